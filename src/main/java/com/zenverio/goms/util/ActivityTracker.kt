/*
 * Holds one Activity set by callers and reports visibility only for an ActivityBase, false
 * otherwise.
 */
package com.zenverio.goms.util

import android.annotation.SuppressLint
import android.app.Activity
import com.zenverio.goms.appfmk.base.ActivityBase

// Activity跟踪工具
@SuppressLint("StaticFieldLeak")
object ActivityTracker {
    private var activity: Activity? = null

    fun getActivity(): Activity? {
        return activity
    }

    fun isActivityVisible(): Boolean {
        return (activity as? ActivityBase)?.isVisible() ?: false
    }

    fun clearActivity(activity: Activity) {
        // Clears only when the given activity is the one held, so a late call from an older
        // activity does not drop a newer one.
        if (this.activity == activity) {
            this.activity = null
        }
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }
}
