/*
 * Wires the views of a message list row into the parent's fields without binding any data to them.
 * The constructor maps a 14-slot array, keeps the root RelativeLayout and calls invalidateAll.
 * setMsg only stores the message, and executeBindings only clears mDirtyFlags. The views therefore
 * show only what the layout or other code puts in them.
 */
package com.zenverio.goms.kmg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelMsg;

public class MsgItemBindingImpl extends MsgItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 13 belong to views with ids; slot 0 is the root, which this class keeps
        // itself.
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.chart_user_photo, 2);
        sViewsWithIds.put(R.id.layout_event, 3);
        sViewsWithIds.put(R.id.tv_event, 4);
        sViewsWithIds.put(R.id.layout_content, 5);
        sViewsWithIds.put(R.id.tv_context_text, 6);
        sViewsWithIds.put(R.id.content_photo, 7);
        sViewsWithIds.put(R.id.voiceLayout, 8);
        sViewsWithIds.put(R.id.tvVoiceTimeLength, 9);
        sViewsWithIds.put(R.id.imgVoice, 10);
        sViewsWithIds.put(R.id.rl_task, 11);
        sViewsWithIds.put(R.id.tv_task_context_text, 12);
        sViewsWithIds.put(R.id.tv_task_receiver_department, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public MsgItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the highest slot used, 13, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MsgItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, so bindings[2], the chart_user_photo
        // view, becomes userPhoto.
        super(bindingComponent, root, 0
            , (com.zenverio.goms.appfmk.view.CircleImageView) bindings[2]
            , (com.zenverio.goms.appfmk.view.roundimage.RoundedImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and requests a rebind. The pass that follows only zeroes the flag, which
        // makes hasPendingBindings return false again.
        invalidateAll();
    }

    /**
     * The app sets this layout's variables through the typed setters only; no variable id of it
     * is known here, so nothing is set by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock that executeBindings also takes, so the reset is seen on other
            // threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setMsg(@Nullable ModelMsg Msg) {
        // Only stores the reference. No dirty bit is set, no rebind is requested and no property
        // change is sent, so hasPendingBindings does not change.
        this.mMsg = Msg;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
