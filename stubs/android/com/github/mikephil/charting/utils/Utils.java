// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/** Static helpers for sizes, text measuring and polar positions. */
public final class Utils {

    private static DisplayMetrics sMetrics;

    private Utils() {
    }

    public static void init(Context context) {
        if (context != null) {
            sMetrics = context.getResources().getDisplayMetrics();
        }
    }

    public static float convertDpToPixel(float dp) {
        if (sMetrics == null) {
            return dp;
        }
        return dp * sMetrics.density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text == null ? "" : text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        String s = text == null ? "" : text;
        paint.getTextBounds(s, 0, s.length(), r);
        return r.height();
    }

    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public static float getLineSpacing(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.ascent - fm.top + fm.bottom;
    }

    /**
     * Point at distance dist and angle (degrees, 0 = right, clockwise) from center, written to
     * outputPoint.
     */
    public static void getPosition(MPPointF center, float dist, float angle, MPPointF outputPoint) {
        outputPoint.x = (float) (center.x + dist * Math.cos(Math.toRadians(angle)));
        outputPoint.y = (float) (center.y + dist * Math.sin(Math.toRadians(angle)));
    }

    public static MPPointF getPosition(MPPointF center, float dist, float angle) {
        MPPointF p = MPPointF.getInstance(0, 0);
        getPosition(center, dist, angle, p);
        return p;
    }

    /** Angle folded into [0, 360). */
    public static float getNormalizedAngle(float angle) {
        while (angle < 0.f) {
            angle += 360.f;
        }
        return angle % 360.f;
    }

    /** Rounds to one significant digit, e.g. 0.0314 to 0.03, 347 to 300. */
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        final float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        final int pw = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, pw);
        final long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    /** Number of decimals needed to show values spaced by number. */
    public static int getDecimals(float number) {
        float i = roundToNextSignificant(number);
        if (Float.isInfinite(i) || i == 0f) {
            return 0;
        }
        return (int) Math.ceil(-Math.log10(i)) + 2;
    }

    public static double nextUp(double d) {
        if (d == Double.POSITIVE_INFINITY) {
            return d;
        }
        return Math.nextUp(d);
    }
}
