package unnamed;

import java.util.ArrayList;
import java.util.List;

/** MPAndroidChart stand-in: the candle chart's data, its data sets. */
public class CandleChartData {
    public final List<Object> dataSets = new ArrayList<>();
}
