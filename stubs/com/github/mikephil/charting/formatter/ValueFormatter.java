// Stand-in for MPAndroidChart's ValueFormatter (MPAndroidChart is not served): turns axis positions
// and bar values into label text; subclasses override what they shape.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;

public abstract class ValueFormatter {

    public String getAxisLabel(float value, AxisBase axis) {
        return String.valueOf(value);
    }

    public String getBarLabel(BarEntry barEntry) {
        return String.valueOf(barEntry.getY());
    }
}
