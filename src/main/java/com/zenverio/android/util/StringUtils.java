/*
 * Static string helpers for URL and path checks, empty and blank tests, and lenient number parsing
 * that returns 0 instead of throwing. getHost, isHttpUrl, isIpAddress and isImagePath throw on a
 * null argument through the Kotlin intrinsics check.
 */
package com.zenverio.android.util;

import android.net.Uri;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class StringUtils {

    public static final StringUtils INSTANCE = new StringUtils();

    private StringUtils() {
    }

    public static final String getHost(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Uri uri = Uri.parse(url);
        Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(this)");
        String host = uri.getHost();
        // A URI without a host part, such as a relative path, returns "" instead of null.
        return host != null ? host : "";
    }

    /**
     * True for null or "".
     */
    public static final boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null and "" count as blank. Otherwise every character at or below a space is trimmed from
     * both ends, and the string is blank when nothing remains.
     */
    public static final boolean isBlank(String str) {
        int length;
        if (str != null) {
            length = str.length();
        } else {
            length = 0;
        }
        if (length != 0) {
            int textLength;
            if (str != null) {
                textLength = str.length();
            } else {
                textLength = 0;
            }
            if (textLength != 0) {
                boolean startFound = false;
                int start = 0;
                int end = textLength - 1;
                // The start index moves right until it hits the first non-whitespace character;
                // after that the end index moves left. For "  a " this gives start 2, end 2 and
                // the substring "a", so the result is false.
                while (start <= end) {
                    boolean match;
                    int index;
                    if (startFound) {
                        index = end;
                    } else {
                        index = start;
                    }
                    if (str.charAt(index) <= ' ') {
                        match = true;
                    } else {
                        match = false;
                    }
                    if (startFound) {
                        if (!match) {
                            break;
                        }
                        end--;
                    } else if (!match) {
                        startFound = true;
                    } else {
                        start++;
                    }
                }
                if (str.subSequence(start, end + 1).toString().length() == 0) {
                    return true;
                }
                return false;
            }
            return true;
        }
        return true;
    }

    public static final boolean isHttpUrl(String input) {
        Intrinsics.checkParameterIsNotNull(input, "input");
        return Pattern.compile("^([hH][tT]{2}[pP]|[hH][tT]{2}[pP][sS]):\\/\\/\\S*").matcher(input).matches();
    }

    public static final boolean isIpAddress(String input) {
        Intrinsics.checkParameterIsNotNull(input, "input");
        return Pattern.matches("\\d+\\.\\d+\\.\\d+\\.\\d+", input);
    }

    public static final boolean isImagePath(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        // The match ignores case, and the extension may sit anywhere, e.g.
        // "a.PNG?x=1".
        return Pattern.compile(".*\\.(png|jpg|jpeg).*", Pattern.CASE_INSENSITIVE).matcher(path).matches();
    }


    public static final boolean isNumeric(String str) {
        int length;
        if (str != null) {
            length = str.length();
        } else {
            length = 0;
        }
        if (length != 0) {
            // Because the length is non-zero here, only ASCII digit strings match; "-1" and "1.5"
            // give false.
            return Pattern.matches("^[0-9]*$", str);
        }
        return false;
    }

    public static final String toSafeString(Object obj) {
        String text;
        if (obj == null) {
            return "";
        }
        // An object whose toString returns the text "null" is also mapped to "".
        if (!Intrinsics.areEqual(obj.toString(), "null")) {
            text = obj.toString();
        } else {
            text = "";
        }
        return text;
    }

    public static final double toDouble(String str) {
        double value = 0.0d;
        // Blank or null input gives 0.0. Unparseable text is printed and also gives 0.0.
        if (!isBlank(str) && str != null) {
            try {
                value = Double.parseDouble(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }


    public static final float toFloat(String str) {
        String safeString = toSafeString(str);
        float value = 0.0f;
        if (safeString != "") {
            try {
                // Text that Float cannot parse, such as "abc", is printed and gives 0.
                value = Float.valueOf(safeString).floatValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }


    public static final int toInt(String str) {
        String safeString = toSafeString(str);
        int value = 0;
        if (safeString != "") {
            try {
                // Decimals such as "12.5" and values outside the int range fail here and give 0.
                value = Integer.valueOf(safeString).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static final long toLong(String str) {
        String safeString = toSafeString(str);
        long value = 0;
        if (safeString != "") {
            try {
                // As with toInt, values outside the long range or with a fractional part give 0.
                value = java.lang.Long.valueOf(safeString).longValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

}
