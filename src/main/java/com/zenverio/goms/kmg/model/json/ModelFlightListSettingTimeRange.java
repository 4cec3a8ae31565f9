/*
 * Holds a start time, an end time and an end-day flag that is either CURRENT_DAY or NEXT_DAY. It
 * converts between that flag and its localized label through the application context.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;

public class ModelFlightListSettingTimeRange extends ModelFlightListSettingSingle {

    public static final int CURRENT_DAY = 0;
    public static final int NEXT_DAY = 1;

    public static int getIntEndDayType(String value) {

        int endDayType = CURRENT_DAY;

        // Only an exact match with the localized current_day string gives CURRENT_DAY. Null or any
        // other text, including the next-day label, gives NEXT_DAY.
        if (value != null && value.equals(BaseApplication.getContext().getString(R.string.current_day))) {
            endDayType = CURRENT_DAY;
        } else {
            endDayType = NEXT_DAY;
        }

        return endDayType;
    }

    /**
     * Both times are -1 until set, which tells an unset time apart from 0.
     */
    private int startTime = -1;
    private int endTime = -1;
    private int endDayType;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getEndDayType() {
        return endDayType;
    }

    public String getEndDayTypeStr(int endDayType) {
        // Uses the argument, not the stored field. Any value other than CURRENT_DAY, such as 1 or
        // 5, yields the next_day_2 label.
        return BaseApplication.getContext().getString(endDayType == CURRENT_DAY ? R.string.current_day : R.string.next_day_2);
    }

    public void setEndDayType(int endDayType) {
        this.endDayType = endDayType;
    }


}
