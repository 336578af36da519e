package unnamed;

/** MPAndroidChart stand-in: formats the value drawn beside an entry. */
public interface ValueFormatter {
    String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler);
}
