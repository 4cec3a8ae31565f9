package com.zenverio.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Transparent status bar drawn over the content; screens pad their top bars by
 * getStatusBarHeight.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * Height of the system status bar in pixels, 0 when the platform gives none.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Makes the status bar transparent and lets the content draw behind it.
     */
    public static void setTranslucent(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Transparent status bar with dark icons, for screens with a light top.
     */
    public static void setup(Activity activity) {
        setTranslucent(activity);
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setTranslucentStatus(Activity activity) {
        setTranslucent(activity);
    }

    public static void init(Activity activity) {
        setTranslucent(activity);
    }

    public static void apply(Activity activity) {
        setTranslucent(activity);
    }
}
