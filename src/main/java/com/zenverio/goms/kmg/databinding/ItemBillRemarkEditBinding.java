/*
 * Binds a BillRemarkModel to a remark editor in both directions. executeBindings pushes the remark
 * text, edited flag and permission into the EditTextView, while two listeners registered with the
 * editor copy text and edited state back into the model current when they fire. Dirty bit 0x1
 * marks a new model and bit 0x2, from invalidateAll, also triggers the one-time editor setup. Both
 * bits are read and cleared together under the binding's lock.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.BillRemarkModel;
import com.zenverio.goms.kmg.view.EditTextView;

public class ItemBillRemarkEditBinding extends ItemBillRemarkBinding {

  private static final SparseIntArray viewIds = null;

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private final LinearLayout rootLayout;
  private final EditTextView remarkEdit;
  // Inverse binding: writes the edited text back into billRemark.remark
  private InverseBindingListener remarkWatcher = new InverseBindingListener() {
          @Override
          public void onChange() {
              String remarkEditContent = EditTextView.getContent(remarkEdit);
              BillRemarkModel billRemark = ItemBillRemarkEditBinding.this.billRemark;
              // Without a model the edited text is dropped; it is not kept for a model set later.
              if (billRemark != null) {
                  billRemark.setRemark(remarkEditContent);
              }
          }
      };
  // Inverse binding: writes the edited state back into billRemark.edited
  private InverseBindingListener permissionWatcher = new InverseBindingListener() {
          @Override
          public void onChange() {
              boolean edited = EditTextView.isNotifyingChange(remarkEdit);
              BillRemarkModel billRemark = ItemBillRemarkEditBinding.this.billRemark;
              // As with the text listener, a change that arrives while no model is set is lost.
              if (billRemark != null) {
                  billRemark.setEdited(edited);
              }
          }
      };
  /**
   * Starts with all bits set. The constructor's invalidateAll replaces this with 0x2, so the first
   * pass runs both the setup block and the value block.
   */
  private long dirtyFlags = -1L;

  public ItemBillRemarkEditBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds));
  }

  private ItemBillRemarkEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
      );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.remarkEdit = (EditTextView) bindings[1];
        this.remarkEdit.setTag(null);
        setRootTag(root);

        // rebind dependencies
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 21 is handled; any other id returns false and leaves the model
        // untouched.
        if (21 == variableId) {
            setBillRemark((BillRemarkModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

  @Override
  public boolean hasPendingBindings() {
      synchronized (this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public void invalidateAll() {
      synchronized (this) {
          dirtyFlags = 2;
      }
      requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Returns false because no observable fields are registered. Edits made inside the model
      // reach the editor only when setBillRemark is called again.
      return false;
  }

  @Override
  public void setBillRemark(BillRemarkModel BillRemark) {
      this.billRemark = BillRemark;

      synchronized(this) {
          dirtyFlags |= 0x1L;
      }

      notifyPropertyChanged(21);

      super.requestRebind();
  }


  @Override
  protected void executeBindings() {
      long dirtyFlagsLocal = 0;
      synchronized(this) {
          dirtyFlagsLocal = this.dirtyFlags;
          this.dirtyFlags = 0;
      }

      BillRemarkModel billRemark = this.billRemark;
      String billRemarkRemark = null;
      boolean billRemarkGetEdited = false;
      boolean billRemarkPermission = false;

      // With a null model the editor receives null content and false for both edited and
      // permission, replacing whatever the previous model showed.
      if ((dirtyFlagsLocal & 0x3L) != 0 && billRemark != null) {
          billRemarkGetEdited = billRemark.getEdited();
          billRemarkRemark = billRemark.getRemark();
          billRemarkPermission = billRemark.getPermission();
      }
      // Bit 0x2 comes only from invalidateAll and the initial flags, so this block never runs
      // after setBillRemark alone. The listeners and fixed styling are attached once, not once per
      // model.
      if ((dirtyFlagsLocal & 0x2L) != 0) {
          // one-time setup of the remark editor
          EditTextView.setBackground(this.remarkEdit, AppCompatResources.getDrawable(this.remarkEdit.getContext(), R.drawable.shape_bg_dcdcdc_4dp));
          EditTextView.setSecondaryListener(this.remarkEdit, remarkWatcher);
          EditTextView.setInputType(this.remarkEdit, 131073);
          EditTextView.setPrimaryListener(this.remarkEdit, permissionWatcher);
          EditTextView.setGravity(this.remarkEdit, 48);
          EditTextView.setHint(this.remarkEdit, this.remarkEdit.getResources().getString(R.string.bill_limit_50_length));
          EditTextView.setMaxLength(this.remarkEdit, 50);
          EditTextView.setMinLines(this.remarkEdit, 2);
          EditTextView.setPadding(this.remarkEdit, this.remarkEdit.getResources().getDimension(R.dimen.d10));
      }
      // Runs whenever either bit is set, so a new model or a full invalidate rewrites content,
      // edited state and permission together.
      if ((dirtyFlagsLocal & 0x3L) != 0) {
          EditTextView.setContent(this.remarkEdit, billRemarkRemark);
          EditTextView.setNotifyingChange(this.remarkEdit, billRemarkGetEdited);
          EditTextView.setPermission(this.remarkEdit, billRemarkPermission);
      }
  }

}
