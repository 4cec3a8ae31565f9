/*
 * Two-way binds a pair of radio buttons to dayMode, a Boolean ObservableField of a
 * StatisticsViewModel: the first radio shows dayMode and the second shows its negation.
 * executeBindings reads the field, registers it in observer slot 0 so that later set calls mark
 * the binding dirty, and then checks the radios. Each radio's inverse listener writes its checked
 * state back into the field, the second one negated. filterItem is an inherited field replaced
 * through setFilter, and the next pass re-reads and re-registers dayMode from the new model.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.statistics.StatisticsViewModel;
import com.zenverio.goms.kmg.view.CustomHorizontalScrollView;

public class FragmentFlightDateBindingImpl extends FilterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with ids but no expression, each at the bindings slot the constructor casts; slots
        // 0 to 3 are the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.mLayoutTop, 4);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.btn_back, 5);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.radioGroup, 6);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.divideLeft, 7);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.btn_calendar, 8);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.view_content, 9);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.recycler_date, 10);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.hsv_content, 11);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.recycler_view, 12);
    }
    // views
    private final LinearLayout rootLayout;
    // Inverse Binding Event Handlers
    private InverseBindingListener mCheckedCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the checked state of the first radio back to filterItem.dayMode
            boolean dayModeFilterItemBoolean = firstRadio.isChecked();
            // filterItem != null
            boolean filterItemJavaLangObjectNull = false;
            // filterItem
            StatisticsViewModel filterItem = FragmentFlightDateBindingImpl.this.filterItem;
            // filterItem.dayMode
            ObservableField<Boolean> filterItemDayMode = null;
            // filterItem.dayMode != null
            boolean filterItemDayModeJavaLangObjectNull = false;

            // filterItem is read when the change happens, so a listener attached once keeps
            // targeting whichever model setFilter installed last. With no model, or no dayMode
            // field, the change is dropped.
            filterItemJavaLangObjectNull = (filterItem) != (null);
            if (filterItemJavaLangObjectNull) {

                filterItemDayMode = filterItem.getDayMode();

                filterItemDayModeJavaLangObjectNull = (filterItemDayMode) != (null);
                if (filterItemDayModeJavaLangObjectNull) {

                    // ObservableField.set notifies its observers, including this binding through
                    // slot 0, which triggers a rebind that re-checks both radios.
                    filterItemDayMode.set(((boolean) (dayModeFilterItemBoolean)));
                }
            }
        }
    };
    private InverseBindingListener mUncheckedCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the negated checked state of the second radio back to filterItem.dayMode
            boolean dayModeFilterItemBoolean = secondRadio.isChecked();
            // filterItem
            StatisticsViewModel filterItem = FragmentFlightDateBindingImpl.this.filterItem;
            // filterItem != null
            boolean filterItemJavaLangObjectNull = false;
            // filterItem.dayMode
            ObservableField<Boolean> filterItemDayMode = null;
            // filterItem.dayMode != null
            boolean filterItemDayModeJavaLangObjectNull = false;

            filterItemJavaLangObjectNull = (filterItem) != (null);
            if (filterItemJavaLangObjectNull) {

                filterItemDayMode = filterItem.getDayMode();

                filterItemDayModeJavaLangObjectNull = (filterItemDayMode) != (null);
                if (filterItemDayModeJavaLangObjectNull) {

                    // Negated because the second radio stands for dayMode false, so checking it
                    // writes false.
                    filterItemDayMode.set(!dayModeFilterItemBoolean);
                }
            }
        }
    };

    /**
     * Replaced by 0x4 in the constructor's invalidateAll before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentFlightDateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots, indexes 0 to 12, covering the highest index mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentFlightDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves the single observer slot that executeBindings uses for dayMode.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[5]
            , (ImageButton) bindings[8]
            , (View) bindings[7]
            , (CustomHorizontalScrollView) bindings[11]
            , (CustomHorizontalScrollView) bindings[3]
            , (RelativeLayout) bindings[4]
            , (RadioButton) bindings[1]
            , (RadioButton) bindings[2]
            , (RadioGroup) bindings[6]
            , (RecyclerView) bindings[10]
            , (RecyclerView) bindings[12]
            , (NestedScrollView) bindings[9]
            );
        // The bound views carried tags so mapBindings could find them; clearing the tags leaves
        // them free for other use.
        this.contentScroll.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstRadio.setTag(null);
        this.secondRadio.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 43 is the layout's id for the filter variable; any other id returns false.
        if (43 == variableId) {
            setFilter((StatisticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that attaches the radio listeners, so they are installed on
                // the first pass and again after each invalidateAll.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private boolean onChangeCheckedField(ObservableField<Boolean> Checked, int fieldId) {
        // ObservableField notifies with fieldId 0 on set, the only change tracked here; returning
        // true tells the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, and it holds filterItem.dayMode.
        switch (localFieldId) {
            case 0 :
                return onChangeCheckedField((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setFilter(StatisticsViewModel Filter) {
        // The old model's dayMode stays registered until the next executeBindings replaces the
        // registration.
        this.filterItem = Filter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // filterItem
        StatisticsViewModel filterItem = this.filterItem;
        // filterItem.dayMode.get()
        boolean filterItemDayModeGet = false;
        // !filterItem.dayMode.get()
        boolean filterItemDayModeGet1 = false;
        long dirtyFlagsAll = dirtyFlags & 0x7L;
        // filterItem.dayMode
        ObservableField<Boolean> filterItemDayMode = null;

        if (dirtyFlagsAll != 0) {
            // A null filterItem leaves filterItemDayMode null, and updateRegistration then drops
            // any earlier observer from slot 0.
            if ((filterItem) != (null)) {
                // read filterItem.dayMode
                filterItemDayMode = filterItem.getDayMode();
            }
            updateRegistration(0, filterItemDayMode);

            // A null field or a null value unboxes to false, so the first radio is cleared and the
            // second is checked; dayMode true gives the reverse.
            filterItemDayModeGet = safeUnbox(filterItemDayMode != null ? filterItemDayMode.get() : null);
            filterItemDayModeGet1 = safeUnbox(!filterItemDayModeGet);
        }
        if (dirtyFlagsAll != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firstRadio, filterItemDayModeGet);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondRadio, filterItemDayModeGet1);
        }
        // Listeners are attached on invalidate-all passes only; a setFilter call doesn't reattach
        // them, and they don't need it because they read filterItem when they fire.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.firstRadio, null, mCheckedCallback);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.secondRadio, null, mUncheckedCallback);
        }
    }
    /* flag mapping
        flag 0 (0x1L): filterItem.dayMode
        flag 1 (0x2L): filter
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
