package unnamed;

import android.graphics.RectF;

/** MPAndroidChart stand-in: the chart's size and the content area inside its offsets. */
public class ViewPortHandler {
    public final RectF contentRect = new RectF();
    public float chartWidth;
    public float chartHeight;

    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        contentRect.set(left, top, chartWidth - right, chartHeight - bottom);
    }
}
