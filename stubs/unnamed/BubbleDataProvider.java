package unnamed;

/** MPAndroidChart stand-in: a chart data provider that hands a bubble renderer its bubble data, transformers, x axis, value limit. */
public interface BubbleDataProvider extends ChartDataProvider {
    BubbleChartData getBubbleData();

    ValueTransformer getTransformer(AxisLabelSettings.Alignment which);

    XAxisSettings getXAxis();

    /** Past this many entries the chart draws no values. */
    int getMaxVisibleCount();
}
