/*
 * Immutable note with an author and a creation time, plus one method that formats all three into a
 * single display line. Any missing part is replaced with a placeholder, and the time goes through
 * the shared date formatter.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.util.DateUtil;

import kotlin.jvm.internal.Intrinsics;

public final class FlightDetailAocInfoModel {
    private final String info;
    private final Long create_time;
    private final String username;

    public FlightDetailAocInfoModel(String info, String username, Long create_time) {
        this.info = info;
        this.username = username;
        this.create_time = create_time;
    }

    public final String getInfo() {
        return this.info;
    }

    /**
     * Example: info "Gate change", username null and create_time null give "Gate change（--，"
     * followed by epoch 0 formatted as MM/dd HH:mm and then "）"; the brackets and comma are
     * full-width characters.
     */
    public final String getInfoText() {
        StringBuffer stringBuffer = new StringBuffer();
        String info = this.info;
        if (info == null) {
            info = "--";
        }
        StringBuffer withInfo = stringBuffer.append(info).append("（");
        String username = this.username;
        if (username == null) {
            username = "--";
        }
        StringBuffer withUsername = withInfo.append(username).append("，");
        Long createTime = this.create_time;
        // create_time is multiplied by 1000 before formatting, so it is treated as seconds, and a
        // null time becomes 0.
        String formatTime = DateUtil.formatTime("MM/dd HH:mm", (createTime != null ? createTime.longValue() : 0L) * 1000);
        String result = withUsername.append(formatTime).append("）").toString();
        Intrinsics.checkExpressionValueIsNotNull(result, "strBuffer.toString()");
        return result;
    }
}
