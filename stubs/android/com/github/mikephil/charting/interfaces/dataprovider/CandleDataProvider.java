// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.interfaces.dataprovider;

/** A chart that may hold candle data; this app never uses candle data, so nothing is read. */
public interface CandleDataProvider extends BarLineScatterCandleBubbleDataProvider {
}
