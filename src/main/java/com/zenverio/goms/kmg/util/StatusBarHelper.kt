/*
 * Switches an activity's status bar icons between dark and light. The first call picks a mode from
 * the device: the MIUI check first, then Meizu or Android 6.0 and later, and otherwise the legacy
 * mode. That choice is stored in darkMode and reused for every later call. Each mode applies the
 * change its own way: the MIUI and Flyme setters use reflection and catch and print their
 * exceptions, and the legacy mode makes no change.
 */
package com.zenverio.goms.kmg.util

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.os.Environment
import android.view.View
import java.io.File
import java.io.FileInputStream
import java.util.Properties

/**
 * 设置状态栏黑色字体
 */
object StatusBarHelper {

    // miui
    private const val MODE_MIUI = 1
    // flyme
    private const val MODE_FLYME = 2
    // android  6.0+
    private const val MODE_ANDROID_M = 3
    // 其他
    private const val MODE_LEGACY = 4

    /**
     * 0 means the device has not been checked yet; it is never reset, so detection runs at most
     * once per process.
     */
    private var darkMode = 0

    /**
     * 是否魅族手机
     */
    private val isMeizuDevice: Boolean
        get() = Build.MANUFACTURER.toLowerCase().contains("meizu")

    /**
     * Reads build.prop from the system root directory. It is true only when
     * ro.miui.ui.version.code is present and parses to 4; a missing file, a missing property or a
     * non-numeric value gives false.
     */
    private val isMiuiV6: Boolean
        get() {
            try {
                val properties = Properties()
                FileInputStream(
                    File(
                        Environment.getRootDirectory(),
                        "build.prop"
                    )
                ).use { properties.load(it) }
                val uiCode = properties.getProperty("ro.miui.ui.version.code", null)
                if (uiCode != null) {
                    return Integer.parseInt(uiCode) == 4
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return false
        }

    @JvmStatic
    fun setStatusBarDark(activity: Activity, dark: Boolean) {
        if (darkMode == 0) {
            darkMode = when {
                // Order matters: a device that passes the MIUI check uses the MIUI setter even on
                // Android 6.0 or later, and Meizu devices get the standard Android 6.0 path, not
                // the Flyme setter.
                isMiuiV6 ->
                    // MIUI
                    MODE_MIUI
                // 魅族手机 或者 android 6.0+
                isMeizuDevice || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
                    MODE_ANDROID_M
                else -> MODE_LEGACY
            }
        }
        // MODE_LEGACY has no branch, so nothing is changed on those devices.
        when (darkMode) {
            MODE_MIUI -> setMiuiDarkIcon(activity, dark)
            MODE_FLYME -> setFlymeDarkIcon(activity, dark)
            MODE_ANDROID_M -> setAndroidMDarkIcon(activity, dark)
        }
    }

    private fun setFlymeDarkIcon(activity: Activity, dark: Boolean) {
        try {
            // 获取对应的参数
            val window = activity.window
            val lp = window.attributes
            val layoutParamsCls = Class.forName("android.view.WindowManager\$LayoutParams")
            val darkFlag = layoutParamsCls
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = layoutParamsCls.getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true

            // The flag is a static field, hence the null receiver; the bit is then set or cleared
            // in the per-window meizuFlags of the attributes object.
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)

            if (dark) {
                // 添加黑色状态栏图标的模式
                value = bit or value
            } else {
                // 清除黑色状态栏图标的模式
                value = value and bit.inv()
            }

            // 应用
            meizuFlags.setInt(lp, value)
            // Reassigning the attributes is what makes the window apply the changed flags.
            activity.window.attributes = lp
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置miui(小米)手机 状态栏图标  黑色
     * @param dark 是否将状态栏图标变黑
     */
    private fun setMiuiDarkIcon(activity: Activity, dark: Boolean) {
        val window = activity.window
        val clazz = window.javaClass
        try {
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            // setExtraFlags takes a value and a mask: passing the flag as both turns dark mode on,
            // and passing 0 with the flag as the mask clears only that bit.
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField =
                clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            if (dark) {
                //设置黑色字体
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
            } else {
                //清除黑色字体
                extraFlagField.invoke(window, 0, darkModeFlag)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * android 6.0+ 设置状态栏字体为黑色
     * @param dark 是否将状态栏图标变黑
     */
    @TargetApi(23)
    private fun setAndroidMDarkIcon(activity: Activity, dark: Boolean) {
        val window = activity.window
        val decorView = window.decorView
        // The assignment replaces every other visibility flag on the decor view. Both branches
        // keep the layout under the status bar, and only the dark branch adds the light-status-bar
        // flag that draws dark icons.
        decorView.systemUiVisibility =
            if (dark) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
