package unnamed;

/** The sensor coverage report's presenter, and the view it fills. */
public interface CoverageView {
    void attach(Object view);

    void detach(Object view);

    void setDataManager(DataManager dataManager);

    void setData(GlucoseDataSet glucoseData);

    interface Display {
        void showNoData();

        /** Scans, transient readings, average readings a day and percentage complete, over the range. */
        void showCoverage(int scans, int transients, long averagePerDay, long percentComplete, ChartRange range);
    }
}
