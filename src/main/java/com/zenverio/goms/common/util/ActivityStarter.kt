@file:JvmName("ActivityStarter")

package com.zenverio.goms.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zenverio.goms.util.entry
import com.zenverio.goms.util.entryForResult

/**
 * Opens the activity of the given class; the plain-call form of Context.startActivityOfClass.
 */
fun startActivityOfClass(context: Context, clazz: Class<*>) {
    context.entry(clazz)
}

/**
 * Opens the activity the intent names; the plain-call form of Context.entry(intent).
 */
fun startActivityWithIntent(context: Context, intent: Intent) {
    context.entry(intent)
}

/**
 * Opens the activity the intent names for a result; the plain-call form of
 * Activity.entryForResult(intent, requestCode).
 */
fun startActivityForResultWithIntent(activity: Activity, intent: Intent, requestCode: Int) {
    activity.entryForResult(intent, requestCode)
}
