/*
 * Declares the data source a combined chart renderer reads from, joining the line, ColumnBarChart,
 * bubble, candle and scatter provider contracts with one accessor for the merged data.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;

public interface CombinedChartDataProvider extends LineDataProvider, ColumnBarChart, BubbleDataProvider, CandleDataProvider, ScatterDataProvider {

    /**
     * Returns the combined data that every joined provider contract draws from.
     */
    public CombinedData getCombinedData();

}
