// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/** A radar chart data set; entry i sits on spoke i. */
public class RadarDataSet extends LineRadarDataSet<RadarEntry> implements IRadarDataSet {

    public RadarDataSet(List<RadarEntry> yVals, String label) {
        super(yVals, label);
    }
}
