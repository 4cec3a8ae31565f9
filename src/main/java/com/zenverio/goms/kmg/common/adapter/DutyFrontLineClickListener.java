/*
 * Click handler for top-level department rows: when its Duty is not selected, it posts a
 * LocalDepartmentPosition with the holder's position at click time and the fixed type
 * DUTY_FRONT_LINE; a click on a selected Duty does nothing.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.View;

import com.zenverio.goms.base.util.EventUtils;
import com.zenverio.goms.kmg.model.json.Duty;
import com.zenverio.goms.kmg.model.json.LocalDepartmentPosition;

final class DutyFrontLineClickListener implements View.OnClickListener {
    
    final Duty duty;
    final DepartmentAdapter3.DepartmentHolder holder;

    DutyFrontLineClickListener(Duty duty, DepartmentAdapter3.DepartmentHolder holder) {
        this.duty = duty;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        if (!duty.isSelected()) {
            EventUtils.postEvent(new LocalDepartmentPosition(holder.getLayoutPosition(), "DUTY_FRONT_LINE"));
        }
    }
}
