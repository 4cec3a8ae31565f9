// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** Data set drawn as a line that may be filled below (line) or inside (radar). */
public interface ILineRadarDataSet<T extends Entry> extends IDataSet<T> {

    int getFillColor();

    int getFillAlpha();

    float getLineWidth();

    boolean isDrawFilledEnabled();

    void setDrawFilled(boolean enabled);

    int getHighLightColor();

    float getHighlightLineWidth();
}
