/*
 * Thin Kotlin wrappers over Android and library calls used across the app. They start activities
 * and the dialer, convert JSON through JsonUtils, post events to the default EventBus and toggle
 * registration on it, check running services, format timestamps given in seconds, and show toasts.
 * Each one forwards to a single platform or library call, so its behavior and failures are those
 * of that call.
 */
@file:JvmName("AndroidExtKt")

package com.zenverio.goms.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.zenverio.goms.util.DateUtil
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.appfmk.base.FragmentBase
import de.greenrobot.event.EventBus

fun Context.callPhone(phone: String) {
    // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
    startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:${phone}")))
}

/**
 * open appointed activity by intent
 */
fun Context.entry(intent: Intent) {
    startActivity(intent)
}

/**
 * open appointed activity by class
 */
fun <T> Context.entry(clazz: Class<T>) {
    startActivity(Intent(this, clazz))
}

fun <T> Context.startActivityOfClass(clazz: Class<T>) {
    entry(clazz)
}

/**
 * open appointed activity by intent forResult
 */
fun Activity.entryForResult(intent: Intent, requestCode: Int) {
    startActivityForResult(intent, requestCode)
}

/**
 * open appointed activity by class forResult
 */
fun <T> Activity.entryForResult(clazz: Class<T>, requestCode: Int) {
    startActivityForResult(Intent(this, clazz), requestCode)
}

fun Fragment.entryForResult(intent: Intent, requestCode: Int) {
    startActivityForResult(intent, requestCode)
}

// Null for an empty string or text that does not parse.
fun <T> String.fromJson(clazz: Class<T>): T? {
    return JsonUtils.fromJson(this, clazz)
}

fun Any.postEvent() {
    EventBus.getDefault().post(this)
}

/**
 * This toggles rather than only registering. The first call registers this object, and a second
 * call on the same object unregisters it, so callers must pair their calls.
 */
fun ActivityBase.registerEventBus() {
    if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this)
    } else {
        EventBus.getDefault().unregister(this)
    }
}

/**
 * Same toggle as the ActivityBase version, applied to fragments.
 */
fun FragmentBase.registerEventBus() {
    if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this)
    } else {
        EventBus.getDefault().unregister(this)
    }
}

fun toggleActivityEventBus(activity: ActivityBase) {
    activity.registerEventBus()
}

/**
 * 判断service 是否启动
 *
 * @param serviceName service全名
 */
fun Context.serviceRunning(serviceName: String): Boolean {
    var isRunning = false
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // At most 100 running services are returned, so a service beyond that count is reported as not
    // running.
    val serviceList = activityManager.getRunningServices(100)
    if (serviceList.isEmpty()) {
        return false
    }
    for (i in serviceList.indices) {
        // The name must match the fully qualified class name exactly, so a simple name such as
        // "MyService" never matches.
        if (serviceList[i].service.className == serviceName) {
            isRunning = true
            break
        }
    }
    return isRunning
}

/**
 * The receiver is in seconds. For example, 60 becomes 60000 ms before formatting, and 0 yields
 * "--" instead of a formatted value.
 */
fun Long.formatTimestamp(format: String): String = if (this == 0L) "--" else DateUtil.format(
    format,
    this * 1000
)

fun Any.toJson() = JsonUtils.toJson(this)

/**
 * Resolves the string resource here and then delegates to the String overload.
 */
fun Context.toast(stringId: Int, length: Int = Toast.LENGTH_SHORT){
    toast(getString(stringId), length)
}

fun Context.toast(msg: String, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, msg, length).show()
}

fun Activity.showToast(msg: String, length: Int = Toast.LENGTH_SHORT) {
    toast(msg, length)
}
