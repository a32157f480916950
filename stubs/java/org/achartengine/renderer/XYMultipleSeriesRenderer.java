// Stand-in for achartengine (org.achartengine): only the members this app calls.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * How a chart is drawn: axis ranges, labels, margins, colours, bar width.
 */
public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    private final Map<Double, String> yTextLabels = new TreeMap<Double, String>();
    private int xLabels = 5, yLabels = 5;
    /**
     * Axis ranges here start at 0 to 1 and are used as they stand. In achartengine an unset axis
     * range is left unset, and the chart works it out from the series data when it draws.
     */
    private double xMin, xMax = 1, yMin, yMax = 1;
    private float chartValuesTextSize = 10, labelsTextSize = 10, barWidth = -1;
    private float xLabelsPadding, yLabelsPadding;
    private boolean displayChartValues, applyBackgroundColor, showGrid, showLegend = true, xRoundedLabels = true;
    private int backgroundColor = Color.BLACK, marginsColor = Color.TRANSPARENT;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private int[] margins = { 20, 30, 10, 20 };

    public void addSeriesRenderer(XYSeriesRenderer r) { seriesRenderers.add(r); }
    public XYSeriesRenderer getSeriesRendererAt(int i) { return seriesRenderers.get(i); }
    public int getSeriesRendererCount() { return seriesRenderers.size(); }

    public void setXLabels(int n) { xLabels = n; }
    public int getXLabels() { return xLabels; }
    public void setYLabels(int n) { yLabels = n; }
    public int getYLabels() { return yLabels; }
    public void setXAxisMin(double v) { xMin = v; }
    public double getXAxisMin() { return xMin; }
    public void setXAxisMax(double v) { xMax = v; }
    public double getXAxisMax() { return xMax; }
    public void setYAxisMin(double v) { yMin = v; }
    public double getYAxisMin() { return yMin; }
    public void setYAxisMax(double v) { yMax = v; }
    public double getYAxisMax() { return yMax; }

    public void setChartValuesTextSize(float s) { chartValuesTextSize = s; }
    public float getChartValuesTextSize() { return chartValuesTextSize; }
    public void setDisplayChartValues(boolean b) { displayChartValues = b; }
    public boolean isDisplayChartValues() { return displayChartValues; }
    public void setLabelsTextSize(float s) { labelsTextSize = s; }
    public float getLabelsTextSize() { return labelsTextSize; }
    public void setXLabelsPadding(float p) { xLabelsPadding = p; }
    public float getXLabelsPadding() { return xLabelsPadding; }
    public void setYLabelsPadding(float p) { yLabelsPadding = p; }
    public float getYLabelsPadding() { return yLabelsPadding; }
    public void setYLabelsAlign(Paint.Align a) { yLabelsAlign = a; }
    public Paint.Align getYLabelsAlign() { return yLabelsAlign; }
    /** Whether numeric x labels are rounded to whole numbers. */
    public void setXRoundedLabels(boolean b) { xRoundedLabels = b; }
    public boolean isXRoundedLabels() { return xRoundedLabels; }

    public void setApplyBackgroundColor(boolean b) { applyBackgroundColor = b; }
    public boolean isApplyBackgroundColor() { return applyBackgroundColor; }
    public void setBackgroundColor(int c) { backgroundColor = c; }
    public int getBackgroundColor() { return backgroundColor; }
    public void setMarginsColor(int c) { marginsColor = c; }
    public int getMarginsColor() { return marginsColor; }
    public void setShowGrid(boolean b) { showGrid = b; }
    public boolean isShowGrid() { return showGrid; }
    public void setShowLegend(boolean b) { showLegend = b; }
    public boolean isShowLegend() { return showLegend; }
    public void setBarWidth(float w) { barWidth = w; }
    public float getBarWidth() { return barWidth; }
    /** Top, left, bottom, right, in pixels. */
    public void setMargins(int[] m) { margins = m; }
    public int[] getMargins() { return margins; }

    // The chart view of this stand-in neither zooms nor pans, so switching these off changes nothing.
    public void setZoomEnabled(boolean x, boolean y) { }
    public void setPanEnabled(boolean x, boolean y) { }

    public void clearXTextLabels() { xTextLabels.clear(); }
    public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
    public Map<Double, String> getXTextLabels() { return xTextLabels; }
    public void addYTextLabel(double y, String text) { yTextLabels.put(y, text); }
    public Map<Double, String> getYTextLabels() { return yTextLabels; }
}
