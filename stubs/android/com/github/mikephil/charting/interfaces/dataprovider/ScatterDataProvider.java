// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.interfaces.dataprovider;

/** A chart that may hold scatter data; this app never uses scatter data, so nothing is read. */
public interface ScatterDataProvider extends BarLineScatterCandleBubbleDataProvider {
}
