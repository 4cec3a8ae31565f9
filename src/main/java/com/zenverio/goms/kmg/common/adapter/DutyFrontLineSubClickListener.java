/*
 * Click handler for sub-level department rows: on every click, selected or not, it posts a
 * LocalDepartmentPosition with the holder's position at click time and the fixed type
 * DUTY_FRONT_LINE_SUB.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.View;

import com.zenverio.goms.base.util.EventUtils;
import com.zenverio.goms.kmg.model.json.LocalDepartmentPosition;

final class DutyFrontLineSubClickListener implements View.OnClickListener {
    
    final DepartmentAdapter3.DepartmentHolder holder;

    DutyFrontLineSubClickListener(DepartmentAdapter3.DepartmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        EventUtils.postEvent(new LocalDepartmentPosition(holder.getLayoutPosition(), "DUTY_FRONT_LINE_SUB"));
        
    }
}
