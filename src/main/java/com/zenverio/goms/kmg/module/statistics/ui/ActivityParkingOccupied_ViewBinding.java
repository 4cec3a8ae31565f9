/*
 * Connects ActivityParkingOccupied's layoutTitle field to its view when the activity is bound, and
 * clears that field again on unbind.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class ActivityParkingOccupied_ViewBinding implements Unbinder {

    private ActivityParkingOccupied target;

    public ActivityParkingOccupied_ViewBinding(ActivityParkingOccupied target, View source) {

        this.target = target;

        // ButterKnife's findRequiredViewAsType fails at once if the layout has no view with this
        // id or if the view is not a RelativeLayout.
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    }

    @Override
    public void unbind() {

        ActivityParkingOccupied target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before the field, so a second unbind call reaches the exception
        // above.
        this.target = null;

        target.layoutTitle = null;
    }
}
