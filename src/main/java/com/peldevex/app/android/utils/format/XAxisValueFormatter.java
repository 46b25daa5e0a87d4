/*
 * Maps axis positions to label strings for an MPAndroidChart line chart; the chart argument is not
 * kept.
 */
package com.peldevex.app.android.utils.format;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * X axis labels of the omission chart: the value at x is labelled with the list entry at that index
 * (OmitRankAdapter passes the omission values themselves); an x outside the list gets no label.
 */
public class XAxisValueFormatter implements IAxisValueFormatter {

    private final List<String> labels;

    public XAxisValueFormatter(LineChart chart, List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates toward zero: 2.7 uses index 2, and -0.5 becomes 0, so it still gets
        // the first label.
        int index = (int) value;
        return index >= 0 && index < labels.size() ? labels.get(index) : "";
    }
}
