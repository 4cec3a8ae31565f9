/*
 * Click listener that calls onSingleClick only when clickCount clicks fall within intervalMillis.
 * It keeps the latest click times in a sliding array.
 */
package com.zenverio.goms.util;

import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener{

    private long[] clickTimes;
    private final int clickCount;
    private final long intervalMillis;

    public SingleClickListener(int clickCount, long intervalMillis) {
        this.clickCount = clickCount;
        this.intervalMillis = intervalMillis;
        clickTimes = new long[clickCount];
    }

    //在间隔时间内点击达到指定次数时回调
    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        if (clickCount <= 0) {
            onSingleClick(v);
            return;
        }
        // Drops the oldest time and appends the newest. With 3 clicks and 500 ms, clicks at 0, 200
        // and 400 fire, and the array then resets so a fresh run is needed.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickCount - 1);
        clickTimes[clickCount - 1] = System.currentTimeMillis();
        if (clickTimes[0] >= System.currentTimeMillis() - intervalMillis) {
            clickTimes = new long[clickCount];
            onSingleClick(v);
        }
    }
}
