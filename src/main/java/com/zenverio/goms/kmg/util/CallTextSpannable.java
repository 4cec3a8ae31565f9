/*
 * Builds a two-colour call label for a phone number, with the localized "call" text in the
 * `text_333945` colour and the number after it in the `bg_title` colour.
 */
package com.zenverio.goms.kmg.util;

import android.content.Context;
import android.text.SpannableString;

import androidx.core.content.ContextCompat;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.SpannableUtils;

public final class CallTextSpannable {

    public static final SpannableString buildCallText(Context context, String tel) {
        String call = context.getString(R.string.call);
        int callLen = call.length();
        int telLen = tel.length();
        // The spans split at `callLen`. For example, a three-character call string and the number
        // "12345" give the range 0–3 for the first colour and 3–8 for the second.
        return SpannableUtils.buildDualColorSpan(call + tel,
                ContextCompat.getColor(context, R.color.text_333945),
                0, callLen,
                ContextCompat.getColor(context, R.color.bg_title),
                callLen, callLen + telLen);
    }
}
