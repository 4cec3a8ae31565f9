/*
 * Generated binder that fills the two @BindView fields of ActivitySuiPaiAboutMe from a source
 * view. It fails with an exception if either required id is missing. unbind clears both fields and
 * drops its target reference.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class ActivitySuiPaiAboutMe_ViewBinding implements Unbinder {
    private ActivitySuiPaiAboutMe target;

    public ActivitySuiPaiAboutMe_ViewBinding(ActivitySuiPaiAboutMe target, View source) {
        this.target = target;

        target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field \'lineTop\'");
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field \'layoutTitle\'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ActivitySuiPaiAboutMe target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lineTop = null;
        target.layoutTitle = null;
    }
}
