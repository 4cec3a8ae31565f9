/*
 * URL string helpers: one reads the host with Uri.parse, one picks the first non-blank value, and
 * one tests for an mp4 ending.
 */
package com.zenverio.goms.util;

import android.net.Uri;

import com.zenverio.android.util.StringUtils;

import java.util.regex.Pattern;

/**
 *
 * url utils
 *
 */
public final class UrlUtils {
	
    public static final UrlUtils INSTANCE = new UrlUtils();
	
    private UrlUtils() {
    }

    /**
     * 从一个url中获取其host信息
     */
    public final static String getHost(String url) {
        return Uri.parse(url).getHost();
    }

    /**
     * 取第一个不空串元素
     */
    public final static String firstNonEmpty(String... list) {
        for (String str : list) {
            if (!StringUtils.isBlank(str)) {
                return str;
            }
        }
        return null;
    }

    /**
     * 判断一个url是不是mp4视频的url
     */
    public final static boolean isMp4Url(String url) {
        // matches needs the whole string to fit, so "a/B.MP4" matches and "a.mp4?x=1" does not.
        return Pattern.compile(".*\\.(mp4)", Pattern.CASE_INSENSITIVE).matcher(url).matches();
    }

}
