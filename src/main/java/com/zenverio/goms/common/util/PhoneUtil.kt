/*
 * Lets Java code call the Context.callPhone extension as a plain static method.
 */
package com.zenverio.goms.common.util

import android.content.Context
import com.zenverio.goms.util.callPhone

// 拨打电话：打开拨号界面并填好号码，由用户确认拨出
object PhoneUtil {

    @JvmStatic
    fun callPhone(context: Context, phone: String) {
        context.callPhone(phone)
    }
}
