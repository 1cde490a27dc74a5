// Stand-in for MPAndroidChart's BarDataSet (MPAndroidChart is not served): the bars of one series
// and their colour. The label would name the series in a legend, which the stand-in does not draw.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarDataSet {

    private final List<BarEntry> values;
    private int color;

    public BarDataSet(List<BarEntry> values, String label) {
        // Label is dropped; MPAndroidChart's BarDataSet keeps it for getLabel.
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
    }

    public List<BarEntry> getValues() {
        return values;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
