/*
 * Binds a SettlementBillModel and a signature callback to a settlement bill screen with flight
 * text views and three signature views. setModel sets dirty bit 0x1, setCallback sets bit 0x2 and
 * invalidateAll sets bit 0x4, and executeBindings masks these bits to choose which groups to
 * refresh. Model data flows one way into the text views and into each signature view's image,
 * permission and type. Three inverse listeners copy each signature view's image string back into
 * the pic_url of its matching signature item in the current model. The callback is handed to all
 * three signature views, and every access to mDirtyFlags after construction is under the instance
 * lock.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.hfebill.data.SettlementBillModel;
import com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView;

public class SettlementBillBinding2 extends SettlementBillBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views for slots 9 to 14 are found by id; slots 0 to 8 are filled without this table,
        // which makes the 15 slots requested from mapBindings.
        sViewsWithIds.put(R.id.titleLayout, 9);
        sViewsWithIds.put(R.id.noDataLayout, 10);
        sViewsWithIds.put(R.id.settlementBillRefreshLayout, 11);
        sViewsWithIds.put(R.id.refreshChildLayout, 12);
        sViewsWithIds.put(R.id.settlementBillViewPager, 13);
        sViewsWithIds.put(R.id.viewPagerPointLayout, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @Nullable
    private final TextView flightNumText;
    @Nullable
    private final TextView aircraftNumText;
    @Nullable
    private final TextView aircraftModelText;
    @Nullable
    private final HfeSettlementBillSignatureView crewSignatureView;
    @Nullable
    private final HfeSettlementBillSignatureView dutySignatureView;
    // listeners
    private InverseBindingListener crewSignatureListener = new InverseBindingListener() {
        // Called when the crew signature view reports a change: readSignatureImage returns its
        // image as a String, which is stored as the pic_url of the model's crew signature item.
        @Override
        public void onChange() {
            // Inverse of model.mCrewSignatureModel.pic_url
            String modelCrewSignatureView = HfeSettlementBillSignatureView.readSignatureImage(crewSignatureView);
            // localize variables for thread safety
            // model
            SettlementBillModel model = SettlementBillBinding2.this.mModel;
            // model.getMCrewSignatureModel()
            SettlementBillModel.SignatureItemModel mCrewSignatureModel = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model != null
            modelJavaLangObjectNull = (model) != (null);
            // Both the model and its crew signature item must exist, or the view's value is
            // dropped; no dirty bit is set, so the write triggers no rebind.
            if (modelJavaLangObjectNull) {
                mCrewSignatureModel = model.getMCrewSignatureModel();

                // model.getMCrewSignatureModel() != null
                boolean mCrewSignatureModelJavaLangObjectNull__MJavaLangObjectNull = (mCrewSignatureModel) != (null);
                if (mCrewSignatureModelJavaLangObjectNull__MJavaLangObjectNull) {
                    mCrewSignatureModel.setPic_url(modelCrewSignatureView);
                }
            }
        }
    };
    /**
     * Same pattern for the duty signature view and the model's duty signature item.
     */
    private InverseBindingListener dutySignatureListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.mDutySignatureModel.pic_url
            String modelDutySignatureView = HfeSettlementBillSignatureView.readSignatureImage(dutySignatureView);
            // localize variables for thread safety
            // model
            SettlementBillModel model = SettlementBillBinding2.this.mModel;
            // model.getMDutySignatureModel()
            SettlementBillModel.SignatureItemModel mDutySignatureModel = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model != null
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                mDutySignatureModel = model.getMDutySignatureModel();

                // model.getMDutySignatureModel() != null
                boolean mDutySignatureModelJavaLangObjectNull__MJavaLangObjectNull = (mDutySignatureModel) != (null);
                if (mDutySignatureModelJavaLangObjectNull__MJavaLangObjectNull) {
                    mDutySignatureModel.setPic_url(modelDutySignatureView);
                }
            }
        }
    };
    /**
     * Same pattern for the base class's signatureView, whose image goes into the model's replace
     * signature item.
     */
    private InverseBindingListener replaceSignatureListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.mReplaceSignatureModel.pic_url
            String modelDutySignatureView = HfeSettlementBillSignatureView.readSignatureImage(signatureView);
            // localize variables for thread safety
            // model
            SettlementBillModel model = SettlementBillBinding2.this.mModel;
            // model.getMReplaceSignatureModel()
            SettlementBillModel.SignatureItemModel mReplaceSignatureModel = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model != null
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                mReplaceSignatureModel = model.getMReplaceSignatureModel();

                // model.getMReplaceSignatureModel() != null
                boolean mReplaceSignatureModelJavaLangObjectNull__MJavaLangObjectNull = (mReplaceSignatureModel) != (null);
                if (mReplaceSignatureModelJavaLangObjectNull__MJavaLangObjectNull) {
                    mReplaceSignatureModel.setPic_url(modelDutySignatureView);
                }
            }
        }
    };
    // Dirty flag
    private long mDirtyFlags = -1;

    public SettlementBillBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SettlementBillBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives slots in its own parameter order (10, 12, 8, 11, 13, 9, 4, 5,
        // 14); the one signature view passed up is slot 8, while slots 6 and 7 stay here as the
        // crew and duty views.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[10]
                , (android.widget.LinearLayout) bindings[12]
                , (com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView) bindings[8]
                , (com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout) bindings[11]
                , (com.zenverio.goms.kmg.view.InsideViewPager) bindings[13]
                , (android.view.View) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[14]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.flightNumText = (android.widget.TextView) bindings[1];
        this.flightNumText.setTag(null);
        this.aircraftNumText = (android.widget.TextView) bindings[2];
        this.aircraftNumText.setTag(null);
        this.aircraftModelText = (android.widget.TextView) bindings[3];
        this.aircraftModelText.setTag(null);
        this.crewSignatureView = (com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView) bindings[6];
        this.crewSignatureView.setTag(null);
        this.dutySignatureView = (com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView) bindings[7];
        this.dutySignatureView.setTag(null);
        // These three are base-class fields filled from the slots passed up; their tags are
        // cleared here like those of the local views.
        this.signatureView.setTag(null);
        this.titleText.setTag(null);
        this.amountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x4, which drops pending 0x1 and 0x2 bits. Every mask in executeBindings (0x5,
     * 0x4, 0x6) contains 0x4, so a full invalidation still refreshes every group.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 21 carries the model and id 35 the callback, matching the ids the two
        // setters report; any other id returns false.
        if (21 == variableId) {
            setModel((SettlementBillModel) variable);
        }
        else if (35 == variableId) {
            setCallback((HfeSettlementBillSignatureView.OnSignatureListener) variable);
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

    /**
     * Zero local fields and no registration, so edits inside the model are not observed; the
     * screen rereads the model only after setModel, setVariable or invalidateAll.
     */
    @Override
    public void setModel(@Nullable SettlementBillModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2 only, so the next pass rebinds the callback without rereading the model.
     */
    @Override
    public void setCallback(@Nullable HfeSettlementBillSignatureView.OnSignatureListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; a setter running during the pass sets new bits for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model
        SettlementBillModel model = this.mModel;
        // callback
        HfeSettlementBillSignatureView.OnSignatureListener callback = this.mCallback;
        // currFlight.getDepTime()
        String currFlightDepTime = null;
        // currFlight.getFnum()
        String currFlightFnum = null;
        // currFlight.getAircraft_num()
        String currFlightAircraftNum = null;
        // currFlight.getAircraft_model()
        String currFlightAircraftModel = null;
        // currFlight.getArriveTime()
        String currFlightArriveTime = null;
        // model.getMReplaceSignatureModel().getType()
        Integer mReplaceSignatureModelType = null;
        // model.getMReplaceSignatureModel().getPic_url()
        String modelMReplaceSignatureModelPicUrl = null;
        // model.getMCrewSignatureModel().getType()
        Integer modelMCrewSignatureModelType = null;
        // model.haveEditPermission()
        boolean modelHaveEditPermission = false;
        // model.getMCrewSignatureModel().getPic_url()
        String modelMCrewSignatureModelPicUrl = null;
        // model.getMDutySignatureModel().getPic_url()
        String modelMDutySignatureModelPicUrl = null;
        // model.getMDutySignatureModel().getType()
        Integer modelMDutySignatureModelType = null;

        // Mask 0x5 means the model changed or everything is invalid. Example: setModel gives 0x1,
        // and 0x1 & 0x5 = 1, so the model is read; setCallback alone gives 0x2, and 0x2 & 0x5 = 0,
        // so reading is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            // model.getMCrewSignatureModel()
            SettlementBillModel.SignatureItemModel modelMCrewSignatureModel = null;
            // model.getMDutySignatureModel()
            SettlementBillModel.SignatureItemModel modelMDutySignatureModel = null;
            // model.getCurr_flight()
            SettlementBillModel.FlightInfoModel modelCurrFlight = null;
            // model.getMReplaceSignatureModel()
            SettlementBillModel.SignatureItemModel modelMReplaceSignatureModel = null;

            // Read from model
            if (model != null) {
                modelMCrewSignatureModel = model.getMCrewSignatureModel();
                // read model.haveEditPermission()
                modelHaveEditPermission = model.haveEditPermission();
                modelMDutySignatureModel = model.getMDutySignatureModel();
                modelCurrFlight = model.getCurr_flight();
                modelMReplaceSignatureModel = model.getMReplaceSignatureModel();
            }

            // Each nested object is checked separately, so a missing crew, duty or replace item,
            // or a missing current flight, leaves only its own values null.
            if (modelMCrewSignatureModel != null) {
                // read model.getMCrewSignatureModel().getType()
                modelMCrewSignatureModelType = modelMCrewSignatureModel.getType();
                // read model.getMCrewSignatureModel().getPic_url()
                modelMCrewSignatureModelPicUrl = modelMCrewSignatureModel.getPic_url();
            }
            if (modelMDutySignatureModel != null) {
                // read model.getMDutySignatureModel().getPic_url()
                modelMDutySignatureModelPicUrl = modelMDutySignatureModel.getPic_url();
                // read model.getMDutySignatureModel().getType()
                modelMDutySignatureModelType = modelMDutySignatureModel.getType();
            }
            if (modelCurrFlight != null) {
                // read model.getCurr_flight().getDepTime()
                currFlightDepTime = modelCurrFlight.getDepTime();
                // read model.getCurr_flight().getFnum()
                currFlightFnum = modelCurrFlight.getFnum();
                // read model.getCurr_flight().getAircraft_num()
                currFlightAircraftNum = modelCurrFlight.getAircraft_num();
                // read model.getCurr_flight().getAircraft_model()
                currFlightAircraftModel = modelCurrFlight.getAircraft_model();
                // read model.getCurr_flight().getArriveTime()
                currFlightArriveTime = modelCurrFlight.getArriveTime();
            }
            if (modelMReplaceSignatureModel != null) {
                // read model.getMReplaceSignatureModel().getType()
                mReplaceSignatureModelType = modelMReplaceSignatureModel.getType();
                // read model.getMReplaceSignatureModel().getPic_url()
                modelMReplaceSignatureModelPicUrl = modelMReplaceSignatureModel.getPic_url();
            }
        }

        // Writes whatever was read, nulls included, so values from a previous model do not stay on
        // screen.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.flightNumText, currFlightFnum);
            TextViewBindingAdapter.setText(this.aircraftNumText, currFlightAircraftNum);
            TextViewBindingAdapter.setText(this.aircraftModelText, currFlightAircraftModel);
            com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.writeSignatureImage(this.crewSignatureView, modelMCrewSignatureModelPicUrl);
            // All three signature views receive the same model-wide edit permission; only image
            // and type differ between them.
            com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.bindHasPermission(this.crewSignatureView, modelHaveEditPermission);
            com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.bindSignatureType(this.crewSignatureView, modelMCrewSignatureModelType);
            com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.writeSignatureImage(this.dutySignatureView, modelMDutySignatureModelPicUrl);
            com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.bindHasPermission(this.dutySignatureView, modelHaveEditPermission);
            com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.bindSignatureType(this.dutySignatureView, modelMDutySignatureModelType);
            com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.writeSignatureImage(this.signatureView, modelMReplaceSignatureModelPicUrl);
            com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.bindHasPermission(this.signatureView, modelHaveEditPermission);
            com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.bindSignatureType(this.signatureView, mReplaceSignatureModelType);
            TextViewBindingAdapter.setText(this.titleText, currFlightArriveTime);
            TextViewBindingAdapter.setText(this.amountText, currFlightDepTime);
        }
        // The three inverse listeners are attached only on passes started by invalidateAll, such
        // as the constructor's; setModel and setCallback passes skip this.
        if ((dirtyFlags & 0x4L) != 0) {
            com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.bindChangeListener(this.crewSignatureView, crewSignatureListener);
            com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.bindChangeListener(this.dutySignatureView, dutySignatureListener);
            com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.bindChangeListener(this.signatureView, replaceSignatureListener);
        }
        // Mask 0x6 means the callback changed or everything is invalid. Example: setCallback gives
        // 0x2, and 0x2 & 0x6 = 2, so the callback, even null, goes to all three views while the
        // model views stay untouched; setModel alone gives 0x1 & 0x6 = 0, so the callback is not
        // passed again.
        if ((dirtyFlags & 0x6L) != 0) {
            com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.bindSignatureListener(this.crewSignatureView, callback);
            com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.bindSignatureListener(this.dutySignatureView, callback);
            com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.bindSignatureListener(this.signatureView, callback);
        }
    }
    // flag mapping
        //         flag 0 (0x1L): model
        //         flag 1 (0x2L): callback
        //         flag 2 (0x4L): null
    // end
}
