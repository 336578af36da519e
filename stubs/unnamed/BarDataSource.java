package unnamed;

/** MPAndroidChart stand-in: a bar data set (IBarDataSet) as `StackedBarDataSet` names its members. */
public interface BarDataSource {
    int getStackCount();

    boolean isStacked();

    int getFillColor();

    int getTextColor();

    int getLabelSize();

    String[] getStackLabels();

    void onFinish();

    void addEntry(Entry e);
}
