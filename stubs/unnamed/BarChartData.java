package unnamed;

import com.github.mikephil.charting.data.ChartData;

import java.util.List;

/** MPAndroidChart stand-in: the bar data sets of a bar chart; each bar is barWidth x units wide. */
public class BarChartData extends ChartData<DataSetBase> {
    public float barWidth = 0.85f;

    public BarChartData(List<? extends DataSetBase> dataSets) {
        super(dataSets);
    }
}
