package com.torvodor.app.ui.widget.mpchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.LocalDateTime;

import unnamed.AxisLabelSettings;
import unnamed.ChartAxis;
import unnamed.ChartResolution;
import unnamed.ChartStyleable;
import unnamed.LineChartData;
import unnamed.LineSeries;
import unnamed.Logger3;
import unnamed.StringUtil;
import unnamed.TimeAxisRenderer;
import unnamed.TimezoneMode;
import unnamed.XAxisSettings;

/**
 * Enhanced version of {@link com.github.mikephil.charting.charts.LineChart}.
 * Supports a predefined x-axis period, i.e. we can graph from 2PM to 4PM, instead of automatically
 * graphing from the first value to the last.
 */
public class TimeChart extends LineChart {
    /**
     * Size of x-axis labels
     */
    public float xAxisTextSize = 12f;
    /**
     * Size of y-axis labels
     */
    public float yAxisTextSize = 12f;
    /**
     * Size of x-axis labels used when a day in the shown period is shorter than 24 hours
     */
    public float smallXAxisTextSize = 10f;
    public Typeface typeface;
    public int axisColor = Color.BLACK;

    public Object startTime;
    public Object endTime;

    /**
     * Step in milliseconds between the x-value placeholders.
     */
    public ChartResolution chartResolution;

    /**
     * Constructor. Initializes various settings.
     */
    public TimeChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context, attrs);
    }

    /**
     * Constructor with a default style. Applies the same settings as the two-argument constructor.
     */
    public TimeChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp(context, attrs);
    }

    private void setUp(Context context, AttributeSet attrs) {
        // Options are read first because setAxisAndGridLines copies typeface, axisColor and the
        // text sizes into the axes.
        TypedArray custom = context.obtainStyledAttributes(attrs, ChartStyleable.ATTRIBUTES);
        setRendererOptions(custom);
        custom.recycle();

        setAxisAndGridLines();

        // Use our own renderer for the day/time labels of the x-axis
        mXAxisRenderer = new TimeAxisRenderer(this);
        setDoubleTapToZoomEnabled(false);
        setPinchZoom(false);
        setScaleEnabled(false);
    }

    /**
     * Sets fonts, font sizes and colors of the x-axis and y-axes.
     */
    public void setAxisAndGridLines() {
        ChartAxis rightAxis = getAxisRight();
        rightAxis.drawGridLines = false;
        rightAxis.drawLabels = false;
        rightAxis.axisLineColor = axisColor;
        rightAxis.gridColor = axisColor;

        AxisLabelSettings leftAxis = getAxisLeft();
        leftAxis.typeface = typeface;
        leftAxis.setTextSize(yAxisTextSize);
        leftAxis.textColor = axisColor;
        leftAxis.gridColor = axisColor;
        leftAxis.axisLineColor = axisColor;

        XAxisSettings xAxis = getXAxis();
        xAxis.drawGridLines = false;
        xAxis.drawAxisLine = true;
        xAxis.drawLabels = true;
        xAxis.position = 2;
        xAxis.typeface = typeface;
        xAxis.setTextSize(xAxisTextSize);
        xAxis.textColor = axisColor;
    }

    public float getYAxisTop() {
        return getTopPaddingOffset();
    }

    public float getYAxisBottom() {
        return (getHeight() - getBottomPaddingOffset());
    }

    public void setRendererOptions(TypedArray custom) {

        int gridBackgroundColor = custom.getColor(9, Color.WHITE);

        setGridBackgroundColor(gridBackgroundColor);

        boolean showLegend = custom.getBoolean(11, true);
        getLegend().enabled = showLegend;

        setDrawBorders(custom.getBoolean(6, false));
        String fontPath = custom.getString(0);

        if (StringUtil.isNotEmpty(fontPath)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        } else {
            typeface = null;
        }

        axisColor = custom.getColor(1, Color.BLACK);

        float scale = getResources().getDisplayMetrics().density;
        // Dimensions come in pixels and are divided back to dp. Unset defaults are divided too:
        // 12f at density 2 gives 6.
        yAxisTextSize = custom.getDimension(17, 12f) / scale;
        xAxisTextSize = custom.getDimension(15, 12f) / scale;
        smallXAxisTextSize = custom.getDimension(16, 10f) / scale;
    }

    /**
     * Sets the time for the first and last x-axis entries.
     *
     * @param start DateTime or LocalDateTime for the start time of the period to be graphed
     * @param end   DateTime or LocalDateTime for the end time of this period
     */
    public void setTimeAxis(Object start, Object end) {
        // Set the timezone mode before calling. It decides which Joda type is accepted, and every
        // getter below casts startTime and endTime by the same mode.
        if (getTimezoneMode() == TimezoneMode.LOCAL) {
            if (!(start instanceof LocalDateTime)) {
                throw new IllegalArgumentException("for LOCAL timezone, start parameter needs to be joda LocalDateTime");
            }
            if (!(end instanceof LocalDateTime)) {
                throw new IllegalArgumentException("for LOCAL timezone, end parameter needs to be joda LocalDateTime");
            }
            startTime = start;
            // The stored end is one minute (60000 ms) past the given end, so 16:00 is kept as
            // 16:01.
            endTime = ((LocalDateTime) end).plusMillis(60000);

            getXAxis().setTextSize(xAxisTextSize);

        } else {
            if (!(start instanceof DateTime)) {
                throw new IllegalArgumentException("for non-Local timezone, start parameter needs to be joda DateTime");
            }
            if (!(end instanceof DateTime)) {
                throw new IllegalArgumentException("for non-Local timezone, end parameter needs to be joda DateTime");
            }
            startTime = start;
            endTime = ((DateTime) end).plusMillis(60000);

            //Check if any day is shorter than 24 hours (in local timezone)
            final boolean isChartTooSmall;
            // Day lengths are checked in the device's default zone. The duration runs from
            // midnight of the start day to midnight after the end day.
            DateTime localStart = ((DateTime) start).withZone(DateTimeZone.getDefault());
            DateTime localEnd = ((DateTime) end).withZone(DateTimeZone.getDefault());
            Duration duration = new Duration(localStart.withTimeAtStartOfDay(), localEnd.withTimeAtStartOfDay().plusDays(1));

            DateTime currDay = localStart.withTimeAtStartOfDay();
            int i = 0;
            while (true) {
                // Days 0 through the standard day count are checked, inclusive. A single day gives
                // a duration of 1, so days 0 and 1 are checked. The isBefore test ignores a day
                // starting after end.
                if (i > duration.getStandardDays()) {
                    isChartTooSmall = false;
                    break;
                }
                DateTime timeIWantToEvaluate = currDay.plusDays(i);
                // A 23-hour daylight-saving day picks the small label size. A 25-hour day does
                // not.
                long currHours = new Duration(timeIWantToEvaluate, timeIWantToEvaluate.plusDays(1)).getStandardHours();

                if (currHours < 24 && timeIWantToEvaluate.isBefore((DateTime) end)) {
                    isChartTooSmall = true;
                    break;
                }
                i += 1;
            }

            final float xAxisTextSize = isChartTooSmall ? smallXAxisTextSize : this.xAxisTextSize;
            Logger3.info("Set x-axis font size to %s", xAxisTextSize);
            getXAxis().setTextSize(xAxisTextSize);

        }
    }

    public long getStartTimeAsMillis() {
        if (getTimezoneMode() == TimezoneMode.LOCAL) {
            // In LOCAL mode the times are millis since midnight of the start day, not epoch
            // millis.
            return ((LocalDateTime) startTime).getMillisOfDay();

        }
        DateTime start = (DateTime) startTime;
        return (start).getMillis();
    }

    public long getEndTimeAsMillis() {
        if (getTimezoneMode() == TimezoneMode.LOCAL) {
            final long timeBetweenDays;
            // Both times are converted through UTC, so the gap has no daylight-saving shifts. For
            // 14:00 to 16:00 (stored 16:01) the gap is 7,260,000, and the result is 7,260,000 +
            // 50,400,000 = 57,660,000.
            timeBetweenDays = new Duration(
                    ((LocalDateTime) startTime).toDateTime(DateTimeZone.UTC),
                    ((LocalDateTime) endTime).toDateTime(DateTimeZone.UTC)).getMillis();
            return timeBetweenDays + ((LocalDateTime) startTime).getMillisOfDay();
        }
        DateTime end = (DateTime) endTime;
        return (end).getMillis();
    }

    public Object getEndTime() {
        return endTime;
    }

    public Object getStartTime() {
        return startTime;
    }

    /**
     * @return The number of milliseconds each pixel represents.
     */
    public double getMillsPerPixel() {
        // Uses the larger of the laid-out and the measured width. If both are 0, the view is
        // measured unconstrained once.
        float maxOfWidthAndMeasuredWidth = Math.max(getWidth(), getMeasuredWidth());
        //not laid out yet, so measure the view first
        if (maxOfWidthAndMeasuredWidth == 0) {
            measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            maxOfWidthAndMeasuredWidth = getMeasuredWidth();
        }

        //still no width after measuring
        if (maxOfWidthAndMeasuredWidth == 0) {
            // Returning 1 keeps callers from using a zero width as a divisor.
            return 1;
        }

        long pixels;
        if (getTimezoneMode() == TimezoneMode.LOCAL) {
            pixels = getEndTimeAsMillis() - getStartTimeAsMillis();
        } else {
            // Duration gives the exact elapsed milliseconds between start and end.
            pixels = new Duration((DateTime) startTime, (DateTime) endTime).getMillis();
        }
        // Despite its name, pixels holds milliseconds. The result is rounded to whole ms:
        // 7,260,000 ms over 726 px gives 10000.
        return Math.round(pixels / maxOfWidthAndMeasuredWidth);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    public float getPhaseY() {
        return 1;
    }

    /**
     * @param data line data sets to show
     */
    public void setData(List<LineSeries> data) {
        // An empty list is ignored. An IllegalArgumentException from LineChartData is logged and
        // dropped, so the chart keeps its earlier data.
        if (!data.isEmpty()) {
            Logger3.debug("Adding %d entries", data.get(0).getEntryCount());
            try {
                setData(new LineChartData(data));
            } catch (IllegalArgumentException e) {
                Logger3.error(e);
            }
        }
    }

    public void setChartResolution(ChartResolution chartResolution) {
        this.chartResolution = chartResolution;
    }

    public ChartResolution getChartResolution() {
        return chartResolution;
    }

    /**
     * Returns an empty placeholder for each x-value step between the start and end time.
     */
    private List<String> getXValPlaceHolders() {
        List<String> xVals = new ArrayList<String>();
        long startingPoint = getStartTimeAsMillis();
        final long endingPoint = getEndTimeAsMillis();
        Logger3.debug("getXValPlaceHolders() startingPoint==" + startingPoint + " && endingPoint==" + endingPoint);
        while (startingPoint <= endingPoint) {
            xVals.add("");
            startingPoint += chartResolution.intervalMillis;
        }
        Logger3.debug("getXValPlaceHolders() xVals.size()==%s", xVals.size());
        return xVals;
    }

    /**
     * The mode is stored on the x-axis renderer, so label drawing shares it. This needs the
     * TimeAxisRenderer that both constructors set.
     */
    public TimezoneMode getTimezoneMode() {
        return getTimeAxisRenderer().timezoneMode;
    }

    public void setTimezoneMode(TimezoneMode timezoneMode) {
        getTimeAxisRenderer().timezoneMode = timezoneMode;
    }

    public TimeAxisRenderer getTimeAxisRenderer() {
        return (TimeAxisRenderer) getRendererXAxis();
    }

    public void setShowDaySplit(boolean show) {
        getTimeAxisRenderer().showDaySplit = show;
    }
}
