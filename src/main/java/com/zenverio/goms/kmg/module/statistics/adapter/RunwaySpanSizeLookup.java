package com.zenverio.goms.kmg.module.statistics.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public final class RunwaySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * This constructor is package-private, so only classes in this package can create the lookup.
     */
    RunwaySpanSizeLookup() {}

    // Of 12 spans, the first three cells take a third of the row, the rest a quarter
    @Override
    public int getSpanSize(int position) {
        if (position <= 2) {
            return 4;
        }
        return 3;
    }
}
