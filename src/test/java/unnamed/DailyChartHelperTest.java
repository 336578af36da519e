package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.torvodor.app.ui.charts.components.llLineChart.LLLineChartView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyChartHelperTest {

    @Test
    public void drawsADay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LLLineChartView chart = new LLLineChartView(context, null);
        List<Entry> high = new ArrayList<>(), low = new ArrayList<>(), glucose = new ArrayList<>();
        for (int m = 0; m <= 1440; m += 15) {
            high.add(new Entry(m, 180));
            low.add(new Entry(m, 70));
            glucose.add(new Entry(m, (float) (130 + 80 * Math.sin(m / 200.0))));
        }
        ValueRangePair band = new ValueRangePair(high, low);
        band.drawFilled = true;
        band.fillColor = Color.GREEN;
        band.colors.set(0, Color.TRANSPARENT);
        band.drawValues = false;
        LineDataSet line = new LineDataSet(glucose, "glucose");
        line.cubicIntensity = 0.2f;
        line.drawValues = false;
        line.lineWidth = 4;
        ColorDrawable icon = new ColorDrawable(Color.BLUE);
        icon.setBounds(0, 0, 20, 20);
        LineDataSet notes = new LineDataSet(List.of(new Entry(480, 330, icon, null)), "notes");
        notes.colors.set(0, Color.TRANSPARENT);
        notes.drawValues = false;
        List<GraphHeaderModel> headers = new ArrayList<>();
        for (long v = 0; v <= 350; v += 50) headers.add(new GraphHeaderModel(v, true));
        DailyChartHelper.populateChart(context, chart, new ChartData(new LocalDateTime(2026, 3, 2, 0, 0),
                new LocalDateTime(2026, 3, 3, 0, 0), 361, headers, GlucoseUnit.MG_PER_DECILITER, List.of(band, line, notes)));
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 400);
        Bitmap bitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        chart.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/daily-graph.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(3, chart.getLineData().dataSets.size());
    }
}
