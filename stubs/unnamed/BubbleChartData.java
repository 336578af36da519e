package unnamed;

import com.github.mikephil.charting.data.ChartData;

import java.util.List;

/** MPAndroidChart stand-in: the bubble data sets of a bubble chart. */
public class BubbleChartData extends ChartData<BubbleSeries> {
    public BubbleChartData(List<? extends BubbleSeries> dataSets) {
        super(dataSets);
    }

    /** The count of entries over every data set. */
    public int getEntryCount() {
        int count = 0;
        for (BubbleSeries set : dataSets) count += set.getEntryCount();
        return count;
    }
}
