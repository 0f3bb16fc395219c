/*
 * Draws a line chart of the points given to initData, spaced evenly across the view's width, each
 * joined to the one before and marked with a dot, with text along the bottom edge. initData swaps
 * in the list and scale and invalidates, so the next onDraw reads both fields.
 */
package com.beltero.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.beltero.www.enty.LineChartModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The seven-day line: each point's height is its money over max, its date label under it.
 */
public class ClcxLineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<LineChartModel> list = new ArrayList<>();
    private float max;

    public ClcxLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        paint.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void initData(List<LineChartModel> list, float max) {
        this.list = list;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dividing by at least one keeps an empty list from dividing by zero. Each point sits in
        // the middle of its slot: 7 points on a 700-pixel view give x = 50, 150, … 650.
        float step = getWidth() / (float) Math.max(list.size(), 1);
        float bottom = getHeight() - paint.getTextSize() - 8;
        float lastX = 0, lastY = 0;
        for (int i = 0; i < list.size(); i++) {
            LineChartModel point = list.get(i);
            float x = step * (i + 0.5f);
            // Money equal to max reaches y = 8 from the top and zero money sits on the baseline. A
            // max of zero or less puts every point on the baseline instead of dividing by it.
            float y = max > 0 ? bottom - (bottom - 8) * point.getEaringMoney() / max : bottom;
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            canvas.drawCircle(x, y, 5, paint);
            canvas.drawText(point.date == null ? "" : point.date, x, getHeight() - 4, paint);
            lastX = x;
            lastY = y;
        }
    }
}
