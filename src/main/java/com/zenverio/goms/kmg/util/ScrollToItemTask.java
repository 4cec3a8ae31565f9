/*
 * When run, scrolls the given RecyclerView smoothly down by 150 dp;
 * TreeViewHelper.scrollToClickedItem posts it after a delay.
 */
package com.zenverio.goms.kmg.util;

import androidx.recyclerview.widget.RecyclerView;

final class ScrollToItemTask implements Runnable {
    final RecyclerView recyclerView;


    ScrollToItemTask(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        recyclerView.smoothScrollBy(0, FlightDisplayUtils.dpToPx(recyclerView.getContext(), 150));
    }
}
