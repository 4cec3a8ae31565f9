/*
 * Binds the seven view fields of ReflexConditionSearchActivity for ButterKnife. Each field is
 * looked up by id in the source view with the required-view helper, which throws if the view is
 * missing or of the wrong type and names the field in the message. unbind nulls the same fields
 * and may be called only once per binding.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class ReflexConditionSearchActivity_ViewBinding implements Unbinder {
    private ReflexConditionSearchActivity target;

    /**
     * ButterKnife.bind in the activity's onCreate creates this binding. It must run before
     * initView, which uses these fields.
     */
    public ReflexConditionSearchActivity_ViewBinding(ReflexConditionSearchActivity target, View source) {
        this.target = target;
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.resultListView=Utils.findRequiredViewAsType(source, R.id.result_list_view, "field 'resultListView'", ListView.class);
        target.topText =  Utils.findRequiredViewAsType(source, R.id.top_text, "field 'topText'", TextView.class);
        target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", ListView.class);
        target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", LinearLayout.class);
        // The confirm button is the right-hand title text view, not a separate button.
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.title_text_right, "field 'btnConfirm'", TextView.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageButton.class);
    }

    /**
     * Clears target first and throws on a second call, so each binding is released exactly once.
     */
    public void unbind() {
        ReflexConditionSearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.etContent = null;
        target.resultListView = null;
        target.topText = null;
        target.historyList = null;
        target.historyLayout = null;
        target.btnConfirm = null;
        target.btnDelete = null;
    }
}
