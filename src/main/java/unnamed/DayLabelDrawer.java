/*
 * Draws one x-axis tick per call. At midnight, when the renderer's day split is on, it draws a
 * longer tick and adds weekday labels. The caller passes the tick time, tick length and x value as
 * boxed objects, and xCoords[0] gives the tick's pixel x. The time's runtime type must match the
 * renderer's timezone mode: LocalDateTime for LOCAL, DateTime otherwise.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import kotlin.jvm.functions.Function3;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.joda.time.base.AbstractDateTime;

/**
 * Draws an x-axis tick and, at midnight, the day labels on either side of it.
 */
public final class DayLabelDrawer implements Function3<Object, Object, Object, Object> {
    public final TimeAxisRenderer chart;
    public final Canvas canvas;
    public final float[] xCoords;

    public DayLabelDrawer(TimeAxisRenderer chart, Canvas canvas, float[] xCoords) {
        this.chart = chart;
        this.canvas = canvas;
        this.xCoords = xCoords;
    }

    @Override
    public final Object invoke(Object time, Object tickSize, Object xIndex) {
        float lengthFactor;
        TimeAxisRenderer renderer = chart;
        Canvas canvas = this.canvas;
        float[] positions = xCoords;
        Object dateTime = time;
        float tickLength = ((Integer) tickSize).intValue();
        Paint paint = renderer.tickPaint;
        int xValue = ((Integer) xIndex).intValue();
        float bottom = renderer.chart.getViewPortHandler().contentRect.bottom;
        int hourOfDay = renderer.timezoneMode == TimezoneMode.LOCAL ? ((LocalDateTime) dateTime).getHourOfDay() : ((DateTime) dateTime).getHourOfDay();
        float lineX = positions[0];
        // Midnight ticks are drawn longer when day labels are shown
        if (renderer.showDaySplit && hourOfDay == 0) {
            lengthFactor = 2.5f;
        } else {
            lengthFactor = 1.0f;
        }
        // The tick runs from factor times length above the content bottom to length below it. With
        // length 10, an ordinary tick spans bottom-10 to bottom+10, and a midnight tick spans
        // bottom-25 to bottom+10.
        canvas.drawLine(lineX, bottom - (lengthFactor * tickLength), lineX, bottom + tickLength, tickLength >= 10.0f ? renderer.tickPaint : paint);
        if (hourOfDay == 0 && renderer.showDaySplit) {
            // The labels are clipped to the content rect between save and restore, so labels past
            // the edge are cut and later drawing is not clipped.
            canvas.save();
            canvas.clipRect(renderer.viewPortHandler.contentRect);
            float labelY = bottom - tickLength;
            float labelX = xValue;
            // The label anchors sit 15 chart units right (today) and left (yesterday) of the
            // tick's x value and are converted to pixels. Only the x of each point is used.
            float[] todayPosition = {labelX + 15.0f, 0.0f};
            renderer.chart.getTransformer(AxisLabelSettings.Alignment.LEFT).pointValuesToPixel(todayPosition);
            String today = renderer.timezoneMode == TimezoneMode.LOCAL ? ((LocalDateTime) dateTime).toString("EEE") : ((DateTime) dateTime).toString("EEE");
            canvas.drawText(today, todayPosition[0], labelY, renderer.todayLabelPaint);
            Logger3.verbose("todayStr==%s", today);
            if (renderer.timezoneMode != TimezoneMode.LOCAL) {
                // One hour before midnight falls on the previous day, so its weekday names the day
                // left of the tick. In LOCAL mode only today's label is drawn.
                AbstractDateTime previousHour = ((DateTime) dateTime).minusHours(1);
                float[] yesterdayPosition = {labelX - 15.0f, 0.0f};
                renderer.chart.getTransformer(AxisLabelSettings.Alignment.LEFT).pointValuesToPixel(yesterdayPosition);
                String yesterday = previousHour.toString("EEE");
                canvas.drawText(yesterday, yesterdayPosition[0], labelY, renderer.yesterdayLabelPaint);
                Logger3.verbose("yesterdayStr==%s", yesterday);
            }
            canvas.restore();
        }
        // Returns TRUE for every tick, midnight or not.
        return Boolean.TRUE;
    }
}
