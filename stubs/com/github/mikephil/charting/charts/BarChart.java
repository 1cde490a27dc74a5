// Stand-in for MPAndroidChart's BarChart view (MPAndroidChart is not served): keeps the data, axes
// and formatters it is given and draws one plain bar per entry, scaled to the largest value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint barPaint = new Paint();
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    // The stand-in neither highlights nor zooms, so touch has nothing to switch.
    public void setTouchEnabled(boolean enabled) {
    }

    // No animation: the bars are drawn at their height at once.
    public void animateY(int durationMillis) {
        invalidate();
    }

    // Each entry gets one slot at its x position; its bar rises in proportion to its value.
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float maxX = 0f;
        // Only axisLeft's maximum counts, and only when it is above every value; no axis, label,
        // formatter, legend or description is drawn, unlike the real chart.
        float maxY = axisLeft.getAxisMaximum();
        for (BarDataSet dataSet : data.getDataSets()) {
            for (BarEntry entry : dataSet.getValues()) {
                maxX = Math.max(maxX, entry.getX());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (maxY <= 0f) {
            return;
        }
        float slot = getWidth() / (maxX + 1f);
        for (BarDataSet dataSet : data.getDataSets()) {
            barPaint.setColor(dataSet.getColor());
            for (BarEntry entry : dataSet.getValues()) {
                float left = slot * entry.getX();
                // Bars stand on the bottom edge and a negative value draws no bar; with maxY 10 on
                // a 200 px tall view, y 5 gives top 100.
                float top = getHeight() * (1f - Math.max(entry.getY(), 0f) / maxY);
                canvas.drawRect(left + slot * 0.1f, top, left + slot * 0.9f, getHeight(), barPaint);
            }
        }
    }
}
