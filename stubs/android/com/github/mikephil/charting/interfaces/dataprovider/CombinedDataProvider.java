// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.CombinedData;

/** A chart that holds combined (line + bar) data. */
public interface CombinedDataProvider extends LineDataProvider, BarDataProvider, BubbleDataProvider,
        CandleDataProvider, ScatterDataProvider {

    CombinedData getCombinedData();
}
