package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.BarChart;

import unnamed.BarChartData;
import unnamed.ChartAnimator;
import unnamed.ChartDataRenderer;
import unnamed.DataSetBase;
import unnamed.Entry;
import unnamed.ValueTransformer;
import unnamed.ViewPortHandler;

/**
 * MPAndroidChart stand-in: draws each entry of a bar chart as a bar from 0 to its value, barWidth wide around its
 * x, and its formatted value beyond the bar's end.
 */
public class BarChartRenderer extends ChartDataRenderer {
    public final BarChart chart;

    /**
     * MPAndroidChart's renderer takes a BarDataProvider; this stub takes the BarChart itself.
     */
    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
    }

    /** The bar of an entry in pixels. */
    public RectF barRect(DataSetBase set, Entry e) {
        ValueTransformer trans = chart.getTransformer(set.getAxisDependency());
        float half = chart.getData().barWidth / 2f;
        float[] pts = {e.x - half, 0f, e.x + half, e.y * animator.phaseY};
        trans.pointValuesToPixel(pts);
        return new RectF(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]), Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]));
    }

    /**
     * Every entry draws as one plain rect; MPAndroidChart also draws shadows, borders and stacked
     * segments and skips bars outside the viewport.
     */
    @Override
    public void drawData(Canvas canvas) {
        BarChartData data = chart.getData();
        for (DataSetBase set : data.dataSets) {
            if (!set.isVisible()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                renderPaint.setColor(set.getColor(i));
                canvas.drawRect(barRect(set, set.getEntryForIndex(i)), renderPaint);
            }
        }
    }

    /**
     * No check against the chart's max visible count here, unlike MPAndroidChart.
     */
    @Override
    public void drawValues(Canvas canvas) {
        for (DataSetBase set : chart.getData().dataSets) {
            if (!set.isVisible() || !set.isDrawValuesEnabled()) continue;
            valuePaint.setColor(set.valueTextColor);
            valuePaint.setTextSize(set.valueTextSize);
            valuePaint.setTypeface(set.valueTypeface);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                String text = set.valueFormatter != null
                        ? set.valueFormatter.getFormattedValue(e.y, e, viewPortHandler) : String.valueOf(e.y);
                RectF bar = barRect(set, e);
                float gap = (chart.drawValueAboveBar ? 1 : -3) * valuePaint.getTextSize() / 2;
                if (chart.getTransformer(set.getAxisDependency()).swapped) {
                    canvas.drawText(text, bar.right + gap, bar.centerY() + valuePaint.getTextSize() / 3, valuePaint);
                } else {
                    valuePaint.setTextAlign(android.graphics.Paint.Align.CENTER);
                    canvas.drawText(text, bar.centerX(), bar.top - gap, valuePaint);
                }
            }
        }
    }
}
