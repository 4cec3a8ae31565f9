/*
 * Resolves a color resource id to its color value through ContextCompat.getColor for the given
 * context.
 */
package com.zenverio.goms.kmg.f.flightstate;

import android.content.Context;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ColorCompat {
    public static final int getCompactColor(Context getColorCompact, int id) {
        Intrinsics.checkParameterIsNotNull(getColorCompact, "$this$getColorCompact");
        return ContextCompat.getColor(getColorCompact, id);
    }
}
