/*
 * Binds a chat message row that has no binding expressions: the constructor finds every view by id
 * and passes it to the base class fields. setMessage only stores the model and schedules no
 * rebind, so it changes no views here, and executeBindings only clears the dirty bits.
 */
package com.zenverio.goms.kmg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelMsg;

public class ChatMessageItemBinding extends MessageItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the layout ids to slots 1 to 18 of the bindings array; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.chart_user_photo, 2);
        sViewsWithIds.put(R.id.layout_sender, 3);
        sViewsWithIds.put(R.id.tvSender, 4);
        sViewsWithIds.put(R.id.tvDepartment, 5);
        sViewsWithIds.put(R.id.tv_event, 6);
        sViewsWithIds.put(R.id.layout_content, 7);
        sViewsWithIds.put(R.id.tv_context_text, 8);
        sViewsWithIds.put(R.id.contentPhoto, 9);
        sViewsWithIds.put(R.id.voiceLayout, 10);
        sViewsWithIds.put(R.id.voiceBackgroundLayout, 11);
        sViewsWithIds.put(R.id.imgVoice, 12);
        sViewsWithIds.put(R.id.tvVoiceTimeLength, 13);
        sViewsWithIds.put(R.id.imgUnread, 14);
        sViewsWithIds.put(R.id.rl_task, 15);
        sViewsWithIds.put(R.id.tv_task_context_text, 16);
        sViewsWithIds.put(R.id.tv_task_receiver_department, 17);
        sViewsWithIds.put(R.id.btn_task, 18);
    }

    // views
    private final android.widget.RelativeLayout rootLayout;

    public ChatMessageItemBinding(DataBindingComponent bindingComponent, View root) {
        // 19 slots hold the root plus the 18 mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ChatMessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must match the base constructor's parameters, or views will go
        // to the wrong fields.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[18]
                , (com.zenverio.goms.appfmk.view.CircleImageView) bindings[2]
                , (com.zenverio.goms.appfmk.view.roundimage.RoundedImageView) bindings[9]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[15]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[13]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[10]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Only the root carries a binding tag, so it is the only tag cleared here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is read only by hasPendingBindings, since executeBindings clears the bits
            // without testing them.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
        synchronized (this) {
            // This is true from construction, because mDirtyFlags starts as all ones, until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMessage(ModelMsg message) {
        // No dirty bit is set and no rebind is requested; code that needs the message reads
        // mMessage from the base field.
        this.mMessage = message;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the bits is the whole pass, and it makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
