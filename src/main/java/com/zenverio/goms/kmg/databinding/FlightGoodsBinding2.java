/*
 * Two-way binds a flight segment to a title and six numeric entry views: first, business and
 * economy class, and adult, child and baby counts. setSegment marks bit 0x1 and requests a rebind.
 * executeBindings copies the cargo_info counts into the views and builds the title from the
 * segment's forg_cn and fdst_cn. On the full pass (bit 0x2) it also sets each view's label and
 * change listener. Each inverse listener reads its view's value and writes it to the matching
 * cargo_info setter, and drops the value when the segment or cargo_info is null.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.FlightGoodsModel;
import com.zenverio.goms.kmg.view.FlightGoodsView;

public class FlightGoodsBinding2 extends FlightGoodsPassengerBinding{

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because all eight views, in slots 0 to 7, are found through their binding tags.
   */
  private static final SparseIntArray sViewsWithIds = null;

  // views
  private final LinearLayout rootLayout;
  private final TextView titleText;
  /**
   * These six FlightGoodsView fields each pair with one cargo_info count and one inverse listener
   * below.
   */
  private final FlightGoodsView firstClassView;
  private final FlightGoodsView businessClassView;
  private final FlightGoodsView economyClassView;
  private final FlightGoodsView adultView;
  private final FlightGoodsView childView;
  private final FlightGoodsView babyView;
  // Inverse Binding Event Handlers
  private InverseBindingListener firstClassListener = new InverseBindingListener() {
    // Writes the first-class value the user edited back into cargo_info.first_class_num.
    @Override
    public void onChange() {
      // Inverse of FlightGoodsView.getEditValueFor(firstClassView)
      Integer firstClassViewEditValueFirstClassView = FlightGoodsView.getEditValueFor(FlightGoodsBinding2.this.firstClassView);
      // segment
      FlightGoodsModel.FlightSegmentModel segment = FlightGoodsBinding2.this.mSegment;
      // segment != null
      boolean segmentJavaLangObjectNull = false;
      // segment.cargo_info
      FlightGoodsModel.FlightSegmentDataModel segmentCargoInfo = null;
      // segment.cargo_info != null
      boolean segmentCargoInfoJavaLangObjectNull = false;

      // The value is stored only when both segment and cargo_info exist; otherwise the edit stays
      // in the view alone.
      segmentJavaLangObjectNull = (segment) != (null);
      if (segmentJavaLangObjectNull) {
        segmentCargoInfo = segment.getCargo_info();

        segmentCargoInfoJavaLangObjectNull = (segmentCargoInfo) != (null);
        if (segmentCargoInfoJavaLangObjectNull) {
          segmentCargoInfo.setFirst_class_num(((Integer) firstClassViewEditValueFirstClassView));
        }
      }
    }
  };
  private InverseBindingListener businessClassListener = new InverseBindingListener() {
    // Writes the edited business-class value into cargo_info.business_class_num, using the same
    // null checks as the first-class listener.
    @Override
    public void onChange() {
      // Inverse of FlightGoodsView.getEditValueFor(businessClassView)
      Integer businessClassViewEditValueBusinessClassView = FlightGoodsView.getEditValueFor(FlightGoodsBinding2.this.businessClassView);
      // segment
      FlightGoodsModel.FlightSegmentModel segment = FlightGoodsBinding2.this.mSegment;
      // segment != null
      boolean segmentJavaLangObjectNull = false;
      // segment.cargo_info
      FlightGoodsModel.FlightSegmentDataModel segmentCargoInfo = null;
      // segment.cargo_info != null
      boolean segmentCargoInfoJavaLangObjectNull = false;

      segmentJavaLangObjectNull = (segment) != (null);
      if (segmentJavaLangObjectNull) {
        segmentCargoInfo = segment.getCargo_info();

        segmentCargoInfoJavaLangObjectNull = (segmentCargoInfo) != (null);
        if (segmentCargoInfoJavaLangObjectNull) {
          segmentCargoInfo.setBusiness_class_num(((Integer) businessClassViewEditValueBusinessClassView));
        }
      }
    }
  };
  private InverseBindingListener economyClassListener = new InverseBindingListener() {
    // Writes the edited economy-class value into cargo_info.economy_class_num.
    @Override
    public void onChange() {
      // Inverse of FlightGoodsView.getEditValueFor(economyClassView)
      Integer economyClassViewEditValueEconomyClassView = FlightGoodsView.getEditValueFor(FlightGoodsBinding2.this.economyClassView);
      // segment
      FlightGoodsModel.FlightSegmentModel segment = FlightGoodsBinding2.this.mSegment;
      // segment != null
      boolean segmentJavaLangObjectNull = false;
      // segment.cargo_info
      FlightGoodsModel.FlightSegmentDataModel segmentCargoInfo = null;
      // segment.cargo_info != null
      boolean segmentCargoInfoJavaLangObjectNull = false;

      segmentJavaLangObjectNull = (segment) != (null);
      if (segmentJavaLangObjectNull) {
        segmentCargoInfo = segment.getCargo_info();

        segmentCargoInfoJavaLangObjectNull = (segmentCargoInfo) != (null);
        if (segmentCargoInfoJavaLangObjectNull) {
          segmentCargoInfo.setEconomy_class_num(((Integer) economyClassViewEditValueEconomyClassView));
        }
      }
    }
  };
  private InverseBindingListener adultListener = new InverseBindingListener() {
    // Writes the edited adult count into cargo_info.adult_num.
    @Override
    public void onChange() {
      // Inverse of FlightGoodsView.getEditValueFor(adultView)
      Integer adultViewEditValueAdultView = FlightGoodsView.getEditValueFor(FlightGoodsBinding2.this.adultView);
      // segment
      FlightGoodsModel.FlightSegmentModel segment = FlightGoodsBinding2.this.mSegment;
      // segment != null
      boolean segmentJavaLangObjectNull = false;
      // segment.cargo_info
      FlightGoodsModel.FlightSegmentDataModel segmentCargoInfo = null;
      // segment.cargo_info != null
      boolean segmentCargoInfoJavaLangObjectNull = false;

      segmentJavaLangObjectNull = (segment) != (null);
      if (segmentJavaLangObjectNull) {
        segmentCargoInfo = segment.getCargo_info();

        segmentCargoInfoJavaLangObjectNull = (segmentCargoInfo) != (null);
        if (segmentCargoInfoJavaLangObjectNull) {
          segmentCargoInfo.setAdult_num(((Integer) adultViewEditValueAdultView));
        }
      }
    }
  };
  private InverseBindingListener childListener = new InverseBindingListener() {
    // Writes the edited child count into cargo_info.children_num.
    @Override
    public void onChange() {
      // Inverse of FlightGoodsView.getEditValueFor(childView)
      Integer childViewEditValueChildView = FlightGoodsView.getEditValueFor(FlightGoodsBinding2.this.childView);
      // segment
      FlightGoodsModel.FlightSegmentModel segment = FlightGoodsBinding2.this.mSegment;
      // segment != null
      boolean segmentJavaLangObjectNull = false;
      // segment.cargo_info
      FlightGoodsModel.FlightSegmentDataModel segmentCargoInfo = null;
      // segment.cargo_info != null
      boolean segmentCargoInfoJavaLangObjectNull = false;

      segmentJavaLangObjectNull = (segment) != (null);
      if (segmentJavaLangObjectNull) {
        segmentCargoInfo = segment.getCargo_info();

        segmentCargoInfoJavaLangObjectNull = (segmentCargoInfo) != (null);
        if (segmentCargoInfoJavaLangObjectNull) {
          segmentCargoInfo.setChildren_num(((Integer) childViewEditValueChildView));
        }
      }
    }
  };
  private InverseBindingListener babyListener = new InverseBindingListener() {
    // Writes the edited baby count into cargo_info.babies_num.
    @Override
    public void onChange() {
      // Inverse of FlightGoodsView.getEditValueFor(babyView)
      Integer babyViewEditValueBabyView = FlightGoodsView.getEditValueFor(FlightGoodsBinding2.this.babyView);
      // segment
      FlightGoodsModel.FlightSegmentModel segment = FlightGoodsBinding2.this.mSegment;
      // segment != null
      boolean segmentJavaLangObjectNull = false;
      // segment.cargo_info
      FlightGoodsModel.FlightSegmentDataModel segmentCargoInfo = null;
      // segment.cargo_info != null
      boolean segmentCargoInfoJavaLangObjectNull = false;

      segmentJavaLangObjectNull = (segment) != (null);
      if (segmentJavaLangObjectNull) {
        segmentCargoInfo = segment.getCargo_info();

        segmentCargoInfoJavaLangObjectNull = (segmentCargoInfo) != (null);
        if (segmentCargoInfoJavaLangObjectNull) {
          segmentCargoInfo.setBabies_num(((Integer) babyViewEditValueBabyView));
        }
      }
    }
  };
  // End Inverse Binding Event Handlers

  public FlightGoodsBinding2(DataBindingComponent bindingComponent, View root) {
    // 8 slots: the root, the title, and the six entry views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FlightGoodsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base class takes no views, so this class keeps all of them in its own fields.
    super(bindingComponent, root, 0
        );
    // Each tag is cleared after mapBindings has used it to find the view.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText = (android.widget.TextView) bindings[1];
    this.titleText.setTag(null);
    this.firstClassView = (com.zenverio.goms.kmg.view.FlightGoodsView) bindings[2];
    this.firstClassView.setTag(null);
    this.businessClassView = (com.zenverio.goms.kmg.view.FlightGoodsView) bindings[3];
    this.businessClassView.setTag(null);
    this.economyClassView = (com.zenverio.goms.kmg.view.FlightGoodsView) bindings[4];
    this.economyClassView.setTag(null);
    this.adultView = (com.zenverio.goms.kmg.view.FlightGoodsView) bindings[5];
    this.adultView.setTag(null);
    this.childView = (com.zenverio.goms.kmg.view.FlightGoodsView) bindings[6];
    this.childView.setTag(null);
    this.babyView = (com.zenverio.goms.kmg.view.FlightGoodsView) bindings[7];
    this.babyView.setTag(null);
    setRootTag(root);
    // Schedules the first full pass, which sets labels and listeners as well as values.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 lies inside both the 0x3 and 0x2 masks, so a full pass runs every block in
        // executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the same id that setSegment passes to notifyPropertyChanged.
        if (21 == variableId) {
            setSegment((FlightGoodsModel.FlightSegmentModel) variable);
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
    return false;
  }

  @Override
  public void setSegment(FlightGoodsModel.FlightSegmentModel segment) {
    this.mSegment = segment;
    synchronized(this) {
      // Bit 0x1 reaches only the 0x3 value block; labels and listeners are not set again.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are taken and cleared under the lock, so a setSegment call during binding
      // triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final FlightGoodsModel.FlightSegmentModel segment = this.mSegment;
    java.lang.Integer segmentCargoInfoAdultNum = null;
    java.lang.Integer segmentCargoInfoFirstClassNum = null;
    java.lang.Integer segmentCargoInfoBusinessClassNum = null;
    java.lang.String javaLangStringSegment = null;
    java.lang.Integer segmentCargoInfoChildrenNum = null;
    java.lang.Integer segmentCargoInfoBabiesNum = null;
    java.lang.Integer segmentCargoInfoEconomyClassNum = null;
    FlightGoodsModel.FlightSegmentDataModel segmentCargoInfo = null;
    java.lang.String segmentForgCn = null;
    java.lang.String segmentFdstCn = null;

    if ((dirtyFlags & 0x3L) != 0) {

        // A null segment leaves every read as null, and the counts stay null as well.
        if (segment != null) {
            // read segment.cargo_info
            segmentCargoInfo = segment.getCargo_info();
            // read segment.fdst_cn
            segmentFdstCn = segment.getFdst_cn();
            // read segment.forg_cn
            segmentForgCn = segment.getForg_cn();
        }
        // When cargo_info is null, each view is given null as its value.
        if (segmentCargoInfo != null) {
            // read segment.cargo_info.adult_num
            segmentCargoInfoAdultNum = segmentCargoInfo.getAdult_num();
            // read segment.cargo_info.babies_num
            segmentCargoInfoBabiesNum = segmentCargoInfo.getBabies_num();
            // read segment.cargo_info.business_class_num
            segmentCargoInfoBusinessClassNum = segmentCargoInfo.getBusiness_class_num();
            // read segment.cargo_info.children_num
            segmentCargoInfoChildrenNum = segmentCargoInfo.getChildren_num();
            // read segment.cargo_info.first_class_num
            segmentCargoInfoFirstClassNum = segmentCargoInfo.getFirst_class_num();
            // read segment.cargo_info.economy_class_num
            segmentCargoInfoEconomyClassNum = segmentCargoInfo.getEconomy_class_num();
        }
        // read segment.forg_cn + "-"
        javaLangStringSegment = segmentForgCn + "-";
        // read (segment.forg_cn + "-") + segment.fdst_cn
        javaLangStringSegment = javaLangStringSegment + segmentFdstCn;
    }
    // Uses the same mask as the block that computed the values, so the values it pushes are always
    // freshly read.
    if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, javaLangStringSegment);
      com.zenverio.goms.kmg.view.FlightGoodsView.setEditValueFor(this.firstClassView, segmentCargoInfoFirstClassNum);
      com.zenverio.goms.kmg.view.FlightGoodsView.setEditValueFor(this.businessClassView, segmentCargoInfoBusinessClassNum);
      com.zenverio.goms.kmg.view.FlightGoodsView.setEditValueFor(this.economyClassView, segmentCargoInfoEconomyClassNum);
      com.zenverio.goms.kmg.view.FlightGoodsView.setEditValueFor(this.adultView, segmentCargoInfoAdultNum);
      com.zenverio.goms.kmg.view.FlightGoodsView.setEditValueFor(this.childView, segmentCargoInfoChildrenNum);
      com.zenverio.goms.kmg.view.FlightGoodsView.setEditValueFor(this.babyView, segmentCargoInfoBabiesNum);
    }
    // Labels come from string resources and do not depend on the segment, so they are set,
    // together with the listeners, only on the full pass.
    if ((dirtyFlags & 0x2L) != 0) {
      com.zenverio.goms.kmg.view.FlightGoodsView.setLabelTextFor(this.firstClassView, this.firstClassView.getResources().getString(R.string.first_class_2));
      com.zenverio.goms.kmg.view.FlightGoodsView.setChangeListenerFor(this.firstClassView, firstClassListener);
      com.zenverio.goms.kmg.view.FlightGoodsView.setLabelTextFor(this.businessClassView, this.businessClassView.getResources().getString(R.string.business_class2));
      com.zenverio.goms.kmg.view.FlightGoodsView.setChangeListenerFor(this.businessClassView, businessClassListener);
      com.zenverio.goms.kmg.view.FlightGoodsView.setLabelTextFor(this.economyClassView, this.economyClassView.getResources().getString(R.string.economy_class));
      com.zenverio.goms.kmg.view.FlightGoodsView.setChangeListenerFor(this.economyClassView, economyClassListener);
      com.zenverio.goms.kmg.view.FlightGoodsView.setLabelTextFor(this.adultView, this.adultView.getResources().getString(R.string.adult));
      com.zenverio.goms.kmg.view.FlightGoodsView.setChangeListenerFor(this.adultView, adultListener);
      com.zenverio.goms.kmg.view.FlightGoodsView.setLabelTextFor(this.childView, this.childView.getResources().getString(R.string.child));
      com.zenverio.goms.kmg.view.FlightGoodsView.setChangeListenerFor(this.childView, childListener);
      com.zenverio.goms.kmg.view.FlightGoodsView.setLabelTextFor(this.babyView, this.babyView.getResources().getString(R.string.baby));
      com.zenverio.goms.kmg.view.FlightGoodsView.setChangeListenerFor(this.babyView, babyListener);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): segment
      flag 1 (0x2L): null
    flag mapping end*/
}
