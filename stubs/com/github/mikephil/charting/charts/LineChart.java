// Stand-in for MPAndroidChart 3.0.x LineChart: draws its data sets' lines and circles over the value range,
// the X axis with the formatter's labels, the left axis limit lines with their labels, and enabled Y axes.
// Dragging, scaling and pinch zoom are not done; animateX redraws at once.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    private boolean drawGridBackground = true;

    // value range and content area, set at each draw
    private float xMin, xMax, yMin, yMax, left, top, right, bottom;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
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

    public Description getDescription() {
        return description;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Not done here: the chart is not dragged. */
    public void setDragEnabled(boolean enabled) {
    }

    /** Not done here: the chart is not scaled. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Not done here: the chart is not zoomed. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Redraws at once, ignoring the duration and easing; MPAndroidChart's animateX reveals the
     * data along the x axis over the given time.
     */
    public void animateX(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    private float px(float x) {
        return xMax == xMin ? (left + right) / 2 : left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    /**
     * No legend is drawn here, though MPAndroidChart draws one for the data sets by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        // Limit values widen the y range here so every limit line stays in view; MPAndroidChart
        // takes the axis range from the data, so a limit outside it is not shown.
        for (LimitLine l : axisLeft.getLimitLines()) {
            yMin = Math.min(yMin, l.getLimit());
            yMax = Math.max(yMax, l.getLimit());
        }
        if (xMin > xMax) {
            return;
        }
        if (yMax == yMin) {
            yMax += 1;
            yMin -= 1;
        }
        float pad = 10 * density;
        float textSize = 10 * density;
        paint.setTextSize(textSize);
        float labelSpace = xAxis.isEnabled() ? textSize + 4 * density : 0;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        left = pad;
        right = getWidth() - pad;
        top = pad + (xBottom ? 0 : labelSpace);
        bottom = getHeight() - pad - (xBottom ? labelSpace : 0);

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawXAxis(canvas, xBottom);
        drawYAxis(canvas, axisLeft, left, Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, right, Paint.Align.LEFT);
        drawLimitLines(canvas);
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
    }

    private void drawXAxis(Canvas canvas, boolean xBottom) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float lineY = xBottom ? bottom : top;
        paint.setColor(0xFF808080);
        paint.setStrokeWidth(xAxis.getAxisLineWidth() * density);
        canvas.drawLine(left, lineY, right, lineY, paint);
        // one label per whole x value, skipping some when they would overlap
        int first = (int) Math.ceil(xMin);
        int count = (int) Math.floor(xMax) - first + 1;
        float widest = 0;
        for (int x = first; x < first + count; x++) {
            widest = Math.max(widest, paint.measureText(xAxis.getFormattedLabel(x)));
        }
        int step = Math.max(1, (int) Math.ceil(count * (widest + 4 * density) / (right - left)));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int x = first; x < first + count; x += step) {
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFE0E0E0);
                paint.setStrokeWidth(density);
                canvas.drawLine(px(x), top, px(x), bottom, paint);
            }
            paint.setColor(xAxis.getTextColor());
            float baseline = xBottom ? bottom + 2 * density - paint.ascent() : top - 2 * density - paint.descent();
            canvas.drawText(xAxis.getFormattedLabel(x), px(x), baseline, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float lineX, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setColor(0xFF808080);
        paint.setStrokeWidth(axis.getAxisLineWidth() * density);
        canvas.drawLine(lineX, top, lineX, bottom, paint);
        paint.setColor(axis.getTextColor());
        paint.setTextAlign(align);
        // Only the top and bottom values get labels here, where MPAndroidChart spreads about six
        // labels along the axis by default.
        canvas.drawText(axis.getFormattedLabel(yMax), lineX, top - paint.ascent(), paint);
        canvas.drawText(axis.getFormattedLabel(yMin), lineX, bottom, paint);
    }

    private void drawLimitLines(Canvas canvas) {
        paint.setTextAlign(Paint.Align.RIGHT);
        for (LimitLine l : axisLeft.getLimitLines()) {
            float y = py(l.getLimit());
            paint.setColor(l.getLineColor());
            paint.setStrokeWidth(l.getLineWidth() * density);
            canvas.drawLine(left, y, right, y, paint);
            if (l.getLabel() != null && !l.getLabel().isEmpty()) {
                float baseline = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_BOTTOM
                        ? y + 2 * density - paint.ascent() : y - 2 * density - paint.descent();
                canvas.drawText(l.getLabel(), right, baseline, paint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        Path path = new Path();
        for (Entry e : set.getValues()) {
            if (path.isEmpty()) {
                path.moveTo(px(e.getX()), py(e.getY()));
            } else {
                path.lineTo(px(e.getX()), py(e.getY()));
            }
        }
        if (set.getValues().isEmpty()) {
            return;
        }
        paint.setColor(set.getColor());
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(px(set.getValues().get(set.getValues().size() - 1).getX()), bottom);
            fill.lineTo(px(set.getValues().get(0).getX()), bottom);
            fill.close();
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        float radius = set.getCircleRadius() * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(set.getValueTextSize() * density);
        for (Entry e : set.getValues()) {
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(px(e.getX()), py(e.getY()), radius, paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(0xFFFFFFFF);
                canvas.drawCircle(px(e.getX()), py(e.getY()), radius / 2, paint);
            }
            if (set.getValueTextSize() > 0) {
                paint.setColor(set.getColor());
                // The raw float is printed with String.valueOf, where MPAndroidChart passes values
                // through a value formatter that rounds to a set number of decimals.
                canvas.drawText(String.valueOf(e.getY()), px(e.getX()), py(e.getY()) - radius - 2 * density, paint);
            }
        }
    }
}
