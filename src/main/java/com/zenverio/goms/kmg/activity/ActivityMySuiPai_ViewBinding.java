/*
 * Connects ActivityMySuiPai's title, about-me and photo-panel views to views found by id in a
 * given root, and clears those fields on unbind. The activity uses these fields from initView
 * onward, right after binding.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class ActivityMySuiPai_ViewBinding implements Unbinder {

    private ActivityMySuiPai target;

    public ActivityMySuiPai_ViewBinding(ActivityMySuiPai target, View source) {
        this.target = target;

        // Every lookup is required, so a missing id or a view of a different type throws here
        // rather than leaving a null field for initView to hit.
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitleName'", TextView.class);
        target.layoutTitleBtn = Utils.findRequiredViewAsType(source, R.id.layout_suipai_center_title_right, "field 'layoutTitleBtn'", RelativeLayout.class);
        target.layoutAboutMe = Utils.findRequiredViewAsType(source, R.id.layout_about_me, "field 'layoutAboutMe'", FrameLayout.class);
        target.ivAboutMe = Utils.findRequiredViewAsType(source, R.id.iv_about_me, "field 'ivAboutMe'", ImageView.class);
        target.layoutGetPhoto = Utils.findRequiredViewAsType(source, R.id.layout_get_photo, "field 'layoutGetPhoto'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ActivityMySuiPai target = this.target;
        // target doubles as the bound flag: the first unbind clears it, so a second call throws
        // instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the five bound fields are reset; views the activity looks up itself with
        // findViewById are not touched here.
        target.tvTitleName = null;
        target.layoutTitleBtn = null;
        target.layoutAboutMe = null;
        target.ivAboutMe = null;
        target.layoutGetPhoto = null;
    }
}
