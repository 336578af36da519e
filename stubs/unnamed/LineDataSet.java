package unnamed;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * MPAndroidChart stand-in: a line data set; a cubic intensity above 0 draws it as a curve, else as straight
 * segments.
 */
public class LineDataSet extends DataSetBase implements LineSeries {

    /** Where a fill under a line ends. */
    public interface FillFormatter {
        float getFillLinePosition(LineDataSet dataSet, LineChart chart);
    }

    public List<Integer> circleColors = new ArrayList<>(List.of(Color.BLACK));
    public int circleHoleColor = Color.WHITE;
    public float circleRadius = Utils.convertDpToPixel(4f);
    public float circleHoleRadius = Utils.convertDpToPixel(2f);
    public boolean drawCircleHole = true;
    public float lineWidth = Utils.convertDpToPixel(1f);
    public int highLightColor = Color.rgb(255, 187, 115);
    public float highlightLineWidth = Utils.convertDpToPixel(0.5f);
    public DashPathEffect dashPathEffectHighlight;
    public boolean drawVerticalHighlightIndicator = true;
    public boolean drawHorizontalHighlightIndicator = true;
    /**
     * Defaults to 0 in this stub, while MPAndroidChart's LineDataSet defaults to 0.2.
     */
    public float cubicIntensity = 0f;
    public boolean drawFilled = false;
    public int fillColor = Color.rgb(140, 234, 255);
    public int fillAlpha = 85;
    public Drawable fillDrawable;
    /** 2 fills in steps; any other value follows the line. */
    public int fillFormatterType = 1;
    /**
     * Always gives the left axis minimum here, while MPAndroidChart's default formatter gives 0 or
     * a chart bound, chosen from the y range of the set and of the data.
     */
    public FillFormatter fillFormatter = (set, chart) -> chart.getAxisLeft().axisMinimum;

    public LineDataSet(List<? extends Entry> entries, String label) {
        super(entries, label);
    }

    public int getCircleColor(int index) {
        return circleColors.get(index % circleColors.size());
    }

    public int getCircleColorCount() {
        return circleColors.size();
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public boolean isDrawVerticalHighlightIndicatorEnabled() {
        return drawVerticalHighlightIndicator;
    }

    public boolean isDrawHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlightIndicator;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }
}
