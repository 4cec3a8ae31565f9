/*
 * Links a bill cell model to a single BillTimeItemView that is the layout root, in both
 * directions. setCell marks bit 0x1 and requests a rebind. executeBindings then pushes ten cell
 * properties into the view through static methods on BillTimeItemView. Four inverse listeners are
 * attached on full invalidation. When the view reports an edit, each listener reads the view's
 * state and writes it into whatever cell is set at that moment.
 */
package com.zenverio.goms.kmg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

public class BillTimeItemBinding extends ItemHfeBillTimeBinding  {

    /**
     * No included layouts and no id-only views, so mapBindings with a count of 1 finds just the
     * root.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.zenverio.goms.kmg.module.hfebill.BillTimeItemView timeItemView;

    public BillTimeItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BillTimeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Slot 0 is the root itself, so the whole item is this one custom view.
        this.timeItemView = (com.zenverio.goms.kmg.module.hfebill.BillTimeItemView) bindings[0];
        this.timeItemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks full invalidation; it is the only bit that also re-attaches the
                // listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 21 is the only variable here; any other id returns false.
        if (21 == variableId) {
            setCell((com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.CellModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // There is no included binding, so only this binding's own bits decide whether work is
        // pending.
        return false;
    }

    @Override
    public void setCell(@Nullable com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.CellModel Cell) {
        // Storing the cell does not touch the view; the push happens on the next executeBindings
        // pass.
        this.cell = Cell;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cell is not observed, so changes made inside it do not refresh the view until
        // setCell or invalidateAll runs.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock so that a concurrent setCell re-marks the
        // binding for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.ArrayList<com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.OptionModel> cellOptions2 = null;
        java.lang.String cellValue = null;
        java.lang.String cellValue2 = null;
        java.lang.String cellParentNameText = null;
        boolean cellMEdited = false;
        java.util.ArrayList<com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.TimeCellModel> cellTimeList = null;
        com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.CellModel cell = this.cell;
        java.util.ArrayList<com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.OptionModel> cellOptions = null;
        java.lang.String cellMUnitText = null;
        java.lang.String cellRes_name = null;
        boolean cellPermission = false;

        // With a null cell every local keeps its default (null strings and lists, false flags),
        // and those defaults are still pushed to the view.
        if ((dirtyFlags & 0x3L) != 0) {

                if (cell != null) {
                    // read cell.parentNameText
                    cellParentNameText = cell.getParentNameText();
                    // read cell.res_name
                    cellRes_name = cell.getRes_name();
                    // read cell.options
                    cellOptions = cell.getOptions();
                    // read cell.mUnitText
                    cellMUnitText = cell.getMUnitText();
                    // read cell.mEdited
                    cellMEdited = cell.getMEdited();
                    // read cell.options2
                    cellOptions2 = cell.getOptions2();
                    // read cell.permission
                    cellPermission = cell.getPermission();
                    // read cell.timeList
                    cellTimeList = cell.getTimeList();
                    // read cell.value
                    cellValue = cell.getValue();
                    // read cell.value2
                    cellValue2 = cell.getValue2();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The calls run in the written order, so each option list reaches the view before its
            // matching selected id.
            com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.setChangedFlag(this.timeItemView, cellMEdited);
            com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.setOptions(this.timeItemView, cellOptions);
            com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.setSelectedIdAndBind(this.timeItemView, cellValue);
            com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.setOptions2(this.timeItemView, cellOptions2);
            com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.setSelectedId2AndBind(this.timeItemView, cellValue2);
            com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.setTimeList2(this.timeItemView, cellTimeList);
            com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.setLabel(this.timeItemView, cellRes_name);
            com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.setParentName(this.timeItemView, cellParentNameText);
            com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.setPermission2(this.timeItemView, cellPermission);
            com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.setTotalTimeUnit(this.timeItemView, cellMUnitText);
        }
        // Listeners are attached only on full invalidation, not on each setCell. This works
        // because they read the cell field when they fire, not when they are attached.
        if ((dirtyFlags & 0x2L) != 0) {

            com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.setChangeListener(this.timeItemView, checkedCallback);
            com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.setSwitchListener(this.timeItemView, valueCallback);
            com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.setSwitchListener2(this.timeItemView, value2Callback);
            com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.setTimeChangeListener(this.timeItemView, timeListCallback);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener checkedCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.isChanged(timeItemView)
            //         is cell.setMEdited((boolean) callbackArg_0)
            boolean callbackSetValue = com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.isChanged(timeItemView);
            // cell != null
            boolean cellJavaLangObjectNull_1 = false;
            // cell
            com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.CellModel cell = BillTimeItemBinding.this.cell;

            // The cell is read at the time of the edit, so after a swap the edit goes to the new
            // cell. With no cell set, the changed flag is dropped.
            cellJavaLangObjectNull_1 = (cell) != (null);
            if (cellJavaLangObjectNull_1) {

                cell.setMEdited(((boolean) (callbackSetValue)));
            }
        }
    };
    /**
     * Copies the view's first selected id into cell.value. The write goes straight to the model,
     * marks no dirty bit and so causes no rebind.
     */
    private InverseBindingListener valueCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.getSelectedId(timeItemView)
            //         is cell.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackSetValue = com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.getSelectedId(timeItemView);
            // cell != null
            boolean cellJavaLangObjectNull_1 = false;
            // cell
            com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.CellModel cell = BillTimeItemBinding.this.cell;

            // With a null cell the selected id is read from the view but discarded.
            cellJavaLangObjectNull_1 = (cell) != (null);
            if (cellJavaLangObjectNull_1) {

                cell.setValue(((java.lang.String ) (callbackSetValue)));
            }
        }
    };
    /**
     * Same pattern for the second selection, which is stored in value2.
     */
    private InverseBindingListener value2Callback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.getSelectedId2(timeItemView)
            //         is cell.setValue2((java.lang.String) callbackArg_0)
            java.lang.String callbackSetValue = com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.getSelectedId2(timeItemView);
            // cell != null
            boolean cellJavaLangObjectNull_1 = false;
            // cell
            com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.CellModel cell = BillTimeItemBinding.this.cell;

            cellJavaLangObjectNull_1 = (cell) != (null);
            if (cellJavaLangObjectNull_1) {

                cell.setValue2(((java.lang.String ) (callbackSetValue)));
            }
        }
    };
    /**
     * Hands the list returned by getTimeCopy to cell.setTimeList.
     */
    private InverseBindingListener timeListCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.getTimeCopy(timeItemView)
            //         is cell.setTimeList((java.util.ArrayList<com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.TimeCellModel>) callbackArg_0)
            java.util.ArrayList<com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.TimeCellModel> callbackSetValue = com.zenverio.goms.kmg.module.hfebill.BillTimeItemView.getTimeCopy(timeItemView);
            // cell != null
            boolean cellJavaLangObjectNull_1 = false;
            // cell
            com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.CellModel cell = BillTimeItemBinding.this.cell;

            cellJavaLangObjectNull_1 = (cell) != (null);
            if (cellJavaLangObjectNull_1) {

                // The list is stored only while a cell is set; otherwise it is discarded.
                cell.setTimeList(((java.util.ArrayList<com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.TimeCellModel> ) (callbackSetValue)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
