// Stand-in for achartengine (org.achartengine): only the members this app calls.
package org.achartengine.renderer;

import android.graphics.Color;

/** How one series is drawn: its colour. */
public class XYSeriesRenderer {
    private int color = Color.BLUE;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
