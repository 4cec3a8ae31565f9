/*
 * Callback that receives a chosen start date, end date and integer selection mode.
 */
package com.zenverio.goms.kmg.view.picker;

import java.util.Date;

/**
 * 日期选择回调
 */
public interface OnDateRangeSelectedListener {
    void onDateRangeSelected(Date startDate, Date endDate, int selectionMode);
}
