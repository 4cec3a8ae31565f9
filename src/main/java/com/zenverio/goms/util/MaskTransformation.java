package com.zenverio.goms.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lower-case letters typed into a code input (airline, airport, flight number) as
 * upper-case. Only the display changes; the text itself keeps what was typed, so readers still
 * call toUpperCase on it.
 */
public class MaskTransformation extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
