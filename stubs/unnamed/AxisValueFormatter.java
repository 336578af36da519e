package unnamed;

/** MPAndroidChart stand-in: formats an axis label. */
public interface AxisValueFormatter {
    String format(float value);
}
