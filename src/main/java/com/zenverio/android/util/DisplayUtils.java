/*
 * Converts between dp, sp and pixels using the context's display metrics, and reads the width of
 * the default display.
 */
package com.zenverio.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {

	public static float dpToPx(Context context, float dp)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Returns the unrounded float, so 10dp at 480dpi gives 30.
		return dp * (metrics.densityDpi / 160f);
	}

	public static int dpToPxInt(Context context, int dp)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Adding 0.5 before the cast rounds positive results to nearest, so 3dp at 240dpi gives
		// 4.5 + 0.5 = 5.
		return (int) (dp * (metrics.densityDpi / 160f) + 0.5f);
	}

	@SuppressLint("NewApi")
	public static int getScreenWidth(Context context)
	{
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		int screenWidth = 0;
		// API 13 and later read the width through getSize; older releases fall back to getWidth.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point point = new Point();
			display.getSize(point);
			screenWidth = point.x;
		} else {
			screenWidth = display.getWidth();
		}

		return screenWidth;
	}

	public static int pxToDp(Context context, int px) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// This is the inverse of dpToPxInt: 45px at 480dpi gives 45 / 3 + 0.5 = 15.5, which the
		// cast cuts to 15.
		return (int) (px * (160f / metrics.densityDpi) + 0.5f);
	}

	public static int spToPx(Context context, float sp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// scaledDensity includes the user's font-size setting, so the same sp value can give
		// different pixel counts on one device.
		return (int) (sp * metrics.scaledDensity + 0.5f);
	}

}
