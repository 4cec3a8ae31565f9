/*
 * Gathers eighteen string ids of the com.zenverio.goms.acdm module under the res package, so code
 * here refers to these resources through StringIds rather than that module's R class. Each field
 * is assigned once from one R.string constant and never changes afterwards.
 */
package com.zenverio.goms.res;

import com.zenverio.goms.acdm.R;

/**
 * Named string resource ids, each the R constant it stands for.
 */
public final class StringIds {
    /**
     * Every field name matches its resource name exactly, camelCase or snake_case alike, so a
     * renamed resource breaks compilation here until its R reference is changed to the new name.
     */
    public static final int actualTimeBrief = R.string.actualTimeBrief;
    public static final int cancel = R.string.cancel;
    public static final int confirm = R.string.confirm;
    public static final int data_parse_error = R.string.data_parse_error;
    public static final int defaultText = R.string.defaultText;
    public static final int estimateTimeBrief = R.string.estimateTimeBrief;
    public static final int feed_time_minutes_ago = R.string.feed_time_minutes_ago;
    public static final int feed_time_today = R.string.feed_time_today;
    public static final int feed_time_yesterday = R.string.feed_time_yesterday;
    public static final int goto_android_authority = R.string.goto_android_authority;
    public static final int h_difference_hour = R.string.h_difference_hour;
    public static final int h_difference_soon = R.string.h_difference_soon;
    public static final int mobile_enable_location = R.string.mobile_enable_location;
    public static final int network_unavailable = R.string.network_unavailable;
    public static final int relogin_hint = R.string.relogin_hint;
    public static final int request_timeout = R.string.request_timeout;
    public static final int server_unavailable = R.string.server_unavailable;
    public static final int unknown_error = R.string.unknown_error;
}
