/*
 * Finds the name and time views of a PreviousFlightProcessViewBinder.ViewHolder by id and clears
 * them in unbind. findRequiredViewAsType fails with a message naming the field if a view is
 * missing or of the wrong type.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class PreviousFlightProcessViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private PreviousFlightProcessViewBinder.ViewHolder target;

    public PreviousFlightProcessViewBinder$ViewHolder_ViewBinding(PreviousFlightProcessViewBinder.ViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        PreviousFlightProcessViewBinder.ViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the holder's references to the views.
        target.tvName = null;
        target.tvTime = null;
    }
}
