package unnamed;

/** MPAndroidChart stand-in: a chart that provides its data (the base of `CandleDataProvider`). */
public interface ChartDataProvider {
}
