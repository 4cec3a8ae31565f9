/*
 * Finds the three views of a FlightDetailReleaseViewBinder.ViewHolder by id, assigns them to its
 * fields, and clears them again in unbind. If a view is missing or has another type,
 * findRequiredViewAsType fails with a message naming the field.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class FlightDetailReleaseViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private FlightDetailReleaseViewBinder.ViewHolder target;

    public FlightDetailReleaseViewBinder$ViewHolder_ViewBinding(FlightDetailReleaseViewBinder.ViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        target.layoutRelease = Utils.findRequiredViewAsType(source, R.id.layout_release, "field 'layoutRelease'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FlightDetailReleaseViewBinder.ViewHolder target = this.target;
        // unbind works only once. A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the views.
        target.tvName = null;
        target.tvValue = null;
        target.layoutRelease = null;
    }
}
