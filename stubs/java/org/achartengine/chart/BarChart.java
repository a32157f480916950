// Stand-in for achartengine (org.achartengine): only the members this app calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Draws the dataset as bars: side by side (DEFAULT) or one on another at the same x (STACKED). */
public class BarChart {
    public enum Type { DEFAULT, STACKED }

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Type type;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        this.dataset = dataset;
        this.renderer = renderer;
        this.type = type;
    }

    /**
     * This draws no chart title or legend, unlike achartengine.
     */
    public void draw(Canvas canvas, int width, int height) {
        XYMultipleSeriesRenderer r = renderer;
        int[] m = r.getMargins();
        float left = m[1], top = m[0], right = width - m[3], bottom = height - m[2] - r.getLabelsTextSize() * 1.5f;
        if (r.isApplyBackgroundColor()) {
            canvas.drawColor(r.getMarginsColor());
            paint.setColor(r.getBackgroundColor());
            canvas.drawRect(left, top, right, bottom, paint);
        }
        double xMin = r.getXAxisMin(), xMax = r.getXAxisMax(), yMin = r.getYAxisMin(), yMax = r.getYAxisMax();
        float sx = (float) ((right - left) / (xMax - xMin)), sy = (float) ((bottom - top) / (yMax - yMin));

        // Axes, y labels and grid lines.
        paint.setTextSize(r.getLabelsTextSize());
        // Axes, labels and grid all share this fixed grey. achartengine takes them from the
        // renderer's axes, label and grid colours.
        paint.setColor(0xFF999999);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        Map<Double, String> yLabels = new TreeMap<Double, String>(r.getYTextLabels());
        if (yLabels.isEmpty()) {
            for (int i = 0; i <= r.getYLabels(); i++) {
                double y = yMin + (yMax - yMin) * i / Math.max(1, r.getYLabels());
                yLabels.put(y, String.valueOf(Math.round(y)));
            }
        }
        paint.setTextAlign(r.getYLabelsAlign());
        for (Map.Entry<Double, String> e : yLabels.entrySet()) {
            float y = bottom - (float) (e.getKey() - yMin) * sy;
            canvas.drawText(e.getValue(), left - 4, y + r.getLabelsTextSize() / 3, paint);
            if (r.isShowGrid()) canvas.drawLine(left, y, right, y, paint);
        }
        // x labels: the text labels where given, else evenly spread numbers.
        paint.setTextAlign(Paint.Align.CENTER);
        Map<Double, String> xLabels = new TreeMap<Double, String>(r.getXTextLabels());
        if (xLabels.isEmpty()) {
            for (int i = 0; i <= r.getXLabels(); i++) {
                double x = xMin + (xMax - xMin) * i / Math.max(1, r.getXLabels());
                xLabels.put(x, r.isXRoundedLabels() ? String.valueOf(Math.round(x)) : String.valueOf(x));
            }
        }
        for (Map.Entry<Double, String> e : xLabels.entrySet()) {
            canvas.drawText(e.getValue(), left + (float) (e.getKey() - xMin) * sx, bottom + r.getLabelsTextSize() * 1.2f, paint);
        }

        // Bars; in a stacked chart each series starts where the ones before it at that x ended.
        int n = dataset.getSeriesCount();
        float barWidth = r.getBarWidth() > 0 ? r.getBarWidth() : sx / 2;
        Map<Double, Double> stackTop = new HashMap<Double, Double>();
        for (int s = 0; s < n; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            paint.setColor(r.getSeriesRendererAt(s % r.getSeriesRendererCount()).getColor());
            for (int i = 0; i < series.getItemCount(); i++) {
                double x = series.getX(i), y = series.getY(i), base = yMin;
                float w = barWidth, cx = left + (float) (x - xMin) * sx;
                // Each value is added onto the bars below it. achartengine's STACKED type instead
                // draws each series from the axis, later ones over earlier ones, so its data must
                // already be totals.
                if (type == Type.STACKED) {
                    Double t = stackTop.get(x);
                    if (t != null) base = t;
                    y += base - yMin;
                    stackTop.put(x, y);
                } else {
                    w = barWidth / n;
                    cx += (s - (n - 1) / 2f) * w;
                }
                float yTop = bottom - (float) (y - yMin) * sy, yBase = bottom - (float) (base - yMin) * sy;
                canvas.drawRect(cx - w / 2, yTop, cx + w / 2, yBase, paint);
                if (r.isDisplayChartValues()) {
                    paint.setTextSize(r.getChartValuesTextSize());
                    String v = String.valueOf(series.getY(i));
                    canvas.drawText(v.endsWith(".0") ? v.substring(0, v.length() - 2) : v, cx, yTop - 4, paint);
                    paint.setTextSize(r.getLabelsTextSize());
                }
            }
        }
    }
}
