package unnamed;

/** MPAndroidChart stand-in: a line data set as line data holds it. */
public interface LineSeries {
    int getEntryCount();
}
