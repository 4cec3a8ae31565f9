/*
 * Converts between dp, sp and pixels using the display metrics, and reads the screen size from the
 * default display. dp conversions scale by densityDpi / 160 and font conversion scales by
 * scaledDensity. Integer results add 0.5 before truncating, so positive values round to the
 * nearest pixel.
 */
package com.zenverio.goms.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class DensityUtils {

    /**
     * 根据手机的分辨率dp 的单位 转成 px像素
     */
    public static float dpToPxFloat(Context context, float dpValue) {
        // The dp to px scale is densityDpi / 160, so 10 dp at 480 dpi
        // returns 30.
        float scale = context.getResources().getDisplayMetrics().densityDpi/160f;
        return dpValue *scale;
    }
    /**
     * 根据手机的分辨率dp 的单位 转成 px像素
     */
    public static int dpToPx(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().densityDpi/160f;
        // Example: 10 dp at 420 dpi gives 10 * 2.625 + 0.5 = 26.75, which truncates to 26.
        return (int) (dpValue *scale + 0.5f);
    }

    public static float getScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 当前缩放密度是否小于2.0
     *
     * @param context
     * @return 小于2.0时返回true
     */
    public static boolean isLowDensity(Context context) {
        // scaledDensity includes the user's font scale, so one screen can change between low and
        // not low when that setting changes.
        float scaledDensity = getScaledDensity(context);
        if (scaledDensity < 2.0f) {
            return true;
        }
        return false;
    }

    /**
     * 获取手机屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Display.getSize needs API 13; older releases fall back to getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            defaultDisplay.getSize(size);
            return size.y;
        } else {
            return defaultDisplay.getHeight();
        }
    }

    /**
     * 获取手机屏幕的宽度
     */
    @SuppressLint("NewApi")
    public static int getScreenWidth(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            defaultDisplay.getSize(size);
            return size.x;
        } else {
            return defaultDisplay.getWidth();
        }
    }

    /**
     * 按字体缩放密度(scaledDensity)将 sp 值换算为 px
     */
    public static int pxToSp(Context context,float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // This multiplies by scaledDensity: 14 at a scaledDensity of 3.0 gives 42.5, which
        // truncates to 42.
        return (int) (pxValue * fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(Context context, int pxValue) {
        float scale = 160f / context.getResources().getDisplayMetrics().densityDpi;
        // Example: 90 px at 480 dpi gives 90 / 3 + 0.5 = 30.5, which truncates to 30.
        return (int) (scale * pxValue + 0.5f);
    }
}
