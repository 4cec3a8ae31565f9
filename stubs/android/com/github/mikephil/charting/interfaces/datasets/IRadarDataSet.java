// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

/** A radar chart data set. */
public interface IRadarDataSet extends ILineRadarDataSet<RadarEntry> {
}
