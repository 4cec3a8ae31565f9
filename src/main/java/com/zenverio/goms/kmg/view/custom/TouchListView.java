/*
 * A ListView that, after its normal touch handling, calls
 * ViewHelper.setParentDisallowIntercept(this, false) when the event is ACTION_UP or ACTION_CANCEL.
 * It returns the normal handling's result unchanged.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zenverio.goms.util.ViewHelper;

public class TouchListView extends ListView {
    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_CANCEL
                || ev.getAction() == MotionEvent.ACTION_UP) {
            // Runs after super, so the list finishes handling the final event first.
            ViewHelper.setParentDisallowIntercept(this, false);
        }
        return result;
    }

}
