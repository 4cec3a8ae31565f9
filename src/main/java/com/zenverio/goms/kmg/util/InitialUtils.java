/*
 * Derives short display labels from names: the first character of each space-separated word, and
 * an upper-case index letter for a pinyin string.
 */
package com.zenverio.goms.kmg.util;

import android.text.TextUtils;

public class InitialUtils {

    public static String getInitials(String nameCN) {

        if (TextUtils.isEmpty(nameCN))
            return "";

        StringBuilder sb = new StringBuilder();
        // For example, "Kunming Changshui" gives "KC".
        String[] english = nameCN.split(" ");
        if (english != null && english.length > 0) {
            for (String name : english) {
                // consecutive or leading spaces produce empty parts
                if (name.length() > 0) {
                    sb.append(name.charAt(0));
                }
            }
        }
        String en = sb.toString();
        return en;
    }

    public static String getFirstLetterLabel(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) return "#";

        String firstLetterLabel = pinyin.substring(0, 1).toUpperCase();
        // Anything that is not A to Z after upper-casing, such as a digit or a Chinese character,
        // maps to "#", as does an empty input.
        if (!firstLetterLabel.matches("[A-Z]")) {
            firstLetterLabel = "#";
        }

        return firstLetterLabel;
    }
}
