/*
 * Builds SpannableStrings that color one or two ranges, or color and size the whole text. Null or
 * empty content gives null, and a null color or size just skips that span.
 */
package com.zenverio.goms.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpannableUtils {

    public static SpannableString buildColorSpan(String content, Integer color, int start, int end) {
        if (content == null || content.length() == 0) {
            return null;
        }
        SpannableString spannableString = new SpannableString(content);
        if (color != null) {
            // Ranges include start and exclude end, so coloring "abcdef" from 2 to 4 covers "cd".
            // Indexes outside the text make setSpan throw.
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString buildDualColorSpan(String content, Integer color1, int start1, int end1,
                                               Integer color2, int start2, int end2) {
        if (content == null || content.length() == 0) {
            return null;
        }
        SpannableString spannableString = new SpannableString(content);
        if (color1 != null) {
            spannableString.setSpan(new ForegroundColorSpan(color1), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (color2 != null) {
            // The second range is set independently, so overlapping ranges keep both spans.
            spannableString.setSpan(new ForegroundColorSpan(color2), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString buildColorAndSizeSpan(String content, Integer color, Integer size) {
        if (content == null || content.length() == 0) {
            return null;
        }
        SpannableString spannableString = new SpannableString(content);
        if (color != null) {
            spannableString.setSpan(new ForegroundColorSpan(color), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (size != null) {
            // AbsoluteSizeSpan with an int takes pixels, so size must already be in pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(size), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
