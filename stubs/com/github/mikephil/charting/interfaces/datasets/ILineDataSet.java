// Stand-in for MPAndroidChart 3.0.x ILineDataSet: what LineChart reads to draw one line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getValues();

    int getColor();

    int getCircleColor();

    float getLineWidth();

    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();

    float getValueTextSize();

    boolean isDrawFilledEnabled();
}
