/*
 * Binds a FilterFlags view model and a loading flag to an apron filter panel, in both directions.
 * setViewModel and setLoading record a dirty bit and request a rebind. executeBindings later reads
 * and clears those bits, sets the checked state of one switch and two radio buttons, and hides
 * three views while loading is true. Three inverse listeners write the user's changes to those
 * buttons back into the view model. Both radio buttons reflect the single defaultSelected flag:
 * the first shows it and the second shows its negation. The listeners are attached only on a full
 * pass, which invalidateAll starts with bit 0x4.
 */
package com.zenverio.goms.kmg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.adsb.FilterFlags;

public class ApronFilterBinding extends CheckCodeBinding{

  /**
   * No included layouts are used, so mapBindings gets null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the layout ids of views that have no binding expression to their slots (8 to 33) in the
   * array that mapBindings returns; the constructor reads slots 0 to 7 from the views that carry
   * binding tags.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(butterknife.R.id.title, 8);
    sViewsWithIds.put(R.id.layoutFlightNum, 9);
    sViewsWithIds.put(R.id.layoutPlaneNum, 10);
    sViewsWithIds.put(R.id.layoutFlightSegment, 11);
    sViewsWithIds.put(R.id.layoutHotspotConflictEnable, 12);
    sViewsWithIds.put(R.id.layoutOnlyConflict, 13);
    sViewsWithIds.put(R.id.layoutHotspotConflictDisEnable, 14);
    sViewsWithIds.put(R.id.scrollView, 15);
    sViewsWithIds.put(R.id.layout_flight_track_img_path, 16);
    sViewsWithIds.put(R.id.tvPlaneIn, 17);
    sViewsWithIds.put(R.id.tvPlaneOut, 18);
    sViewsWithIds.put(R.id.tvPlaneVip, 19);
    sViewsWithIds.put(R.id.tvPlaneType, 20);
    sViewsWithIds.put(R.id.ivPlaneType, 21);
    sViewsWithIds.put(R.id.layoutCompanyFilter, 22);
    sViewsWithIds.put(R.id.tvCompanyFilter, 23);
    sViewsWithIds.put(R.id.etCompanyFilter, 24);
    sViewsWithIds.put(R.id.companyFilterRecycle, 25);
    sViewsWithIds.put(R.id.tvAirlinesFilter, 26);
    sViewsWithIds.put(R.id.etAirlines, 27);
    sViewsWithIds.put(R.id.airlinesFilterRecycle, 28);
    sViewsWithIds.put(R.id.tvOut, 29);
    sViewsWithIds.put(R.id.kmgApronMonitoring, 30);
    sViewsWithIds.put(R.id.tvVehicleMonitoring, 31);
    sViewsWithIds.put(R.id.btnSwitchVehicle, 32);
    sViewsWithIds.put(R.id.btnConfirm, 33);
  }

  // views
  private final android.widget.RelativeLayout rootLayout;
  private final android.widget.LinearLayout hotspotLayout;
  /**
   * titleText2 and planeNumLayout are two of the three views that executeBindings hides while
   * loading is true.
   */
  private final android.widget.TextView titleText2;
  private final android.widget.LinearLayout planeNumLayout;
  // Inverse Binding Event Handlers
  private InverseBindingListener switchAListener = new InverseBindingListener() {
    // Reads firstSwitch after the user toggles it and copies the state into viewModel.enabled;
    // with no view model set, the change is not stored anywhere.
    @Override
    public void onChange() {
      // Inverse of viewModel.getEnabled()
      boolean switchButton1 = firstSwitch.isChecked();
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      FilterFlags viewModel = ApronFilterBinding.this.mViewModel;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModel.setEnabled(((boolean) (switchButton1)));
      }
    }
  };
  /**
   * Copies the checked state of firstRadio straight into defaultSelected.
   */
  private InverseBindingListener switchBListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.getDefaultSelected()
      boolean switchButton2 = firstRadio.isChecked();
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      FilterFlags viewModel = ApronFilterBinding.this.mViewModel;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModel.setDefaultSelected(((boolean) (switchButton2)));
      }
    }
  };
  /**
   * secondRadio displays !defaultSelected, so the write is negated: checking secondRadio sets
   * defaultSelected to false.
   */
  private InverseBindingListener switchCListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of !viewModel.getDefaultSelected()
      boolean switchButton2 = secondRadio.isChecked();
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      FilterFlags viewModel = ApronFilterBinding.this.mViewModel;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModel.setDefaultSelected(!switchButton2);
      }
    }
  };
  // End Inverse Binding Event Handlers

  public ApronFilterBinding(DataBindingComponent bindingComponent, View root) {
    // 34 is the slot count, which covers indexes 0 through 33 as used by the constructor and
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
  }
  private ApronFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Hands the mapped views to the base class fields; the order of these casts must match the
    // base constructor's parameter order, or views will land in the wrong fields or fail their
    // casts.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[28]
        , (android.widget.Button) bindings[33]
        , (androidx.appcompat.widget.SwitchCompat) bindings[6]
        , (androidx.appcompat.widget.SwitchCompat) bindings[32]
        , (androidx.recyclerview.widget.RecyclerView) bindings[25]
        , (com.zenverio.goms.kmg.view.CheckCodeEditText) bindings[27]
        , (com.zenverio.goms.kmg.view.CheckCodeEditText) bindings[24]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.LinearLayout) bindings[30]
        , (android.widget.RelativeLayout) bindings[22]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[11]
        , (android.widget.ImageView) bindings[16]
        , (android.view.View) bindings[14]
        , (android.view.View) bindings[12]
        , (android.view.View) bindings[13]
        , (android.view.View) bindings[10]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.RadioButton) bindings[4]
        , (android.widget.RadioButton) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[15]
        , (android.view.View) bindings[8]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[31]
        );
    // Clears the binding tag that mapBindings used to find this view, which leaves the view's tag
    // free for other use.
    this.firstSwitch.setTag(null);
    this.frameContainer.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText2 = (android.widget.TextView) bindings[1];
    this.titleText2.setTag(null);
    this.planeNumLayout = (android.widget.LinearLayout) bindings[2];
    this.planeNumLayout.setTag(null);
    this.hotspotLayout = (android.widget.LinearLayout) bindings[7];
    this.hotspotLayout.setTag(null);
    this.firstRadio.setTag(null);
    this.secondRadio.setTag(null);
    // Links the root view to this binding; invalidateAll then schedules the first full pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so a field change never triggers a rebind.
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, because bit 0x4 lies inside both the 0x5 and 0x6 masks in
        // executeBindings; a full pass therefore covers every block, including the listener setup.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the notifyPropertyChanged ids in setLoading (14) and setViewModel (24).
        if (14 == variableId) {
            setLoading((boolean) variable);
        }
        else if (24 == variableId) {
            setViewModel((FilterFlags) variable);
        }
        else {
            // Any other id is reported as not belonging to this layout.
            variableSet = false;
        }
        return variableSet;
    }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // mDirtyFlags starts as all ones, so this returns true until the first executeBindings
      // clears it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * The base class names the loading flag "enabled"; both setters set it.
   */
  @Override
  public void setEnabled(boolean enabled) {
    setLoading(enabled);
  }

  public void setLoading(boolean loading) {
    // The loading state is stored in the base field mEnabled, which executeBindings reads.
    this.mEnabled = loading;
    synchronized(this) {
      // Bit 0x2 reaches only the 0x6 visibility block, so changing loading leaves the checked
      // states untouched.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  @Override
  public void setViewModel(FilterFlags viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x1 reaches only the 0x5 block that sets the checked states.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits under the lock means a setter that runs during binding sets
      // fresh bits for the next pass instead of having them wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final boolean loading = this.mEnabled;
    final FilterFlags viewModel = this.mViewModel;
    boolean viewModelSwitchButton2 = false;
    boolean belowApi23 = false;
    boolean viewModelSwitchButton1 = false;
    int androidxDatabindingViewDataBindingSafeUnboxLoadingViewGonViewVISIBLE = 0;

    // When the view model is null, all reads fall back to false. Example: firstSwitch and
    // firstRadio end up unchecked, and secondRadio ends up checked because it gets !false.
    if ((dirtyFlags & 0x5L) != 0) {
      // read viewModel != null
      boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      // read viewModel != null ? viewModel.getDefaultSelected() : false
      viewModelSwitchButton2 = viewModelJavaLangObjectNull ? viewModel.getDefaultSelected() : false;
      // read viewModel != null ? viewModel.getEnabled() : false
      viewModelSwitchButton1 = viewModelJavaLangObjectNull ? viewModel.getEnabled() : false;
      // read !viewModel.getDefaultSelected()
      belowApi23 = !viewModelSwitchButton2;
    }
    if ((dirtyFlags & 0x6L) != 0) {
        dirtyFlags |= loading ? 0x10L : 0x8L;

        // read loading ? View.GONE : View.VISIBLE
        androidxDatabindingViewDataBindingSafeUnboxLoadingViewGonViewVISIBLE = ((loading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // The androidx adapter calls setChecked only when the state differs, so pushing the same
        // value again does not make the inverse listeners fire in a loop.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firstSwitch, viewModelSwitchButton1);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firstRadio, viewModelSwitchButton2);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondRadio, belowApi23);
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // A null OnCheckedChangeListener plus the inverse listener; this runs only on the full
        // pass, because the listener objects never change.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.firstSwitch, null, switchAListener);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.firstRadio, null, switchBListener);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.secondRadio, null, switchCListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // While loading, the container, the second title and the plane-number layout are removed
        // from the layout.
        this.frameContainer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLoadingViewGonViewVISIBLE);
        this.titleText2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLoadingViewGonViewVISIBLE);
        this.planeNumLayout.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLoadingViewGonViewVISIBLE);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): loading
      flag 2 (0x4L): null
    flag mapping end*/
}
