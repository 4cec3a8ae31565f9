/*
 * Holds a key, a display value and a text color string. getTextColor parses the color with
 * Color.parseColor. If the string is null, empty or cannot be parsed, it falls back to
 * ViewCompat.MEASURED_STATE_MASK, which is 0xFF000000, opaque black.
 */
package com.zenverio.goms.kmg.model.json;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.view.ViewCompat;

public final class StateModel {
    private String key;
    private String text_color;
    private String value;

    public final String getKey() {
        return this.key;
    }

    public final int getTextColor() {
        try {
            if (!TextUtils.isEmpty(this.text_color)) {
                return Color.parseColor(this.text_color);
            }
            return ViewCompat.MEASURED_STATE_MASK;
        } catch (Exception e) {
            e.printStackTrace();
            return ViewCompat.MEASURED_STATE_MASK;
        }
    }

    public final String getValue() {
        return this.value;
    }
}
