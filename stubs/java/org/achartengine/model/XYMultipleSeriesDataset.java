// Stand-in for achartengine (org.achartengine): only the members this app calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series a chart draws, paired by index with the renderer's series renderers. */
public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<XYSeries>();

    public void addSeries(XYSeries s) {
        series.add(s);
    }

    public void clear() {
        series.clear();
    }

    public int getSeriesCount() {
        return series.size();
    }

    public XYSeries getSeriesAt(int i) {
        return series.get(i);
    }
}
