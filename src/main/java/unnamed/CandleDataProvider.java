/*
 * Chart data provider that also returns the candle chart's data.
 */
package unnamed;

public interface CandleDataProvider extends ChartDataProvider {

  CandleChartData getCandleData();

}
