package com.zenverio.goms.kmg.module.talent.ui

import android.view.MotionEvent
import android.view.View

/**
 * Lets a multi-line note field scroll its own text inside the scrolling detail page: while the
 * finger is down the parent may not take the gesture, and it gets it back on release.
 */
class EditTextTouchListener : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only a field that can scroll vertically keeps the gesture for itself.
        if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
            v.parent?.requestDisallowInterceptTouchEvent(true)
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                v.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }
}
