/*
 * Binds the title TextView of an ActivityGroup to its tvTitle field when constructed and clears
 * that field on unbind, which may run only once.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class ActivityGroup_ViewBinding implements Unbinder {

    private ActivityGroup activity;

    public ActivityGroup_ViewBinding(ActivityGroup activity, View source) {
        this.activity = activity;
        // Looks up R.id.title_name in source and casts it to TextView; the quoted field name is
        // used in the error raised when the view is missing.
        activity.tvTitle = Utils.findRequiredViewAsType(source,R.id.title_name,"field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityGroup target = activity;
        // Nulling activity before clearing the field makes a second unbind call throw instead of
        // silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.tvTitle = null;

    }
}
