/*
 * Links a flight segment model to a row of eight views, in both directions: a route label and six
 * FlightGoodsView fields for goods, mail and baggage weights and counts. setFlightSegment marks
 * bit 0x1 and requests a rebind. executeBindings builds the route text and pushes six Integer
 * values, and on full invalidation it also sets labels, units and change listeners. Each of the
 * six listeners reads the edited Integer and writes it into the cargo_info of the segment held at
 * that moment. It skips the write when either the segment or cargo_info is null.
 */
package com.zenverio.goms.kmg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.zenverio.goms.acdm.R;

public class FlightGoodsBinding extends ItemFlightGoodsBinding  {

    /**
     * No included layouts and no id-only views, so mapBindings is given a count of 8 and finds
     * exactly these eight views.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.widget.TextView routeText;
    @NonNull
    private final com.zenverio.goms.kmg.view.FlightGoodsView goodsWeightView;
    @NonNull
    private final com.zenverio.goms.kmg.view.FlightGoodsView goodsNumView;
    @NonNull
    private final com.zenverio.goms.kmg.view.FlightGoodsView mailWeightView;
    @NonNull
    private final com.zenverio.goms.kmg.view.FlightGoodsView mailNumView;
    @NonNull
    private final com.zenverio.goms.kmg.view.FlightGoodsView baggageWeightView;
    @NonNull
    private final com.zenverio.goms.kmg.view.FlightGoodsView baggageNumView;

    public FlightGoodsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FlightGoodsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Slots 0 to 7 follow the view order in the layout. The constructor casts by these
        // indices, so the casts must match that order.
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.routeText = (android.widget.TextView) bindings[1];
        this.routeText.setTag(null);
        this.goodsWeightView = (com.zenverio.goms.kmg.view.FlightGoodsView) bindings[2];
        this.goodsWeightView.setTag(null);
        this.goodsNumView = (com.zenverio.goms.kmg.view.FlightGoodsView) bindings[3];
        this.goodsNumView.setTag(null);
        this.mailWeightView = (com.zenverio.goms.kmg.view.FlightGoodsView) bindings[4];
        this.mailWeightView.setTag(null);
        this.mailNumView = (com.zenverio.goms.kmg.view.FlightGoodsView) bindings[5];
        this.mailNumView.setTag(null);
        this.baggageWeightView = (com.zenverio.goms.kmg.view.FlightGoodsView) bindings[6];
        this.baggageWeightView.setTag(null);
        this.baggageNumView = (com.zenverio.goms.kmg.view.FlightGoodsView) bindings[7];
        this.baggageNumView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. Only it sets labels, units and listeners, so
                // these are applied once rather than on every segment change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 21 is the only variable accepted; any other id returns false and the binding is
        // unchanged.
        if (21 == variableId) {
            setFlightSegment((com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentModel) variable);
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
    public void setFlightSegment(@Nullable com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentModel FlightSegment) {
        // Only the field and bit 0x1 change here; the views pick up the new segment on the next
        // executeBindings pass.
        this.flightSegment = FlightSegment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither the segment nor its cargo data is observed, so edits made inside the model do
        // not reach the views until setFlightSegment or invalidateAll runs.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setFlightSegment call during this
        // pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer goodsWeight = null;
        java.lang.Integer goodsNum = null;
        java.lang.String stringConcatForg_cnFdst_cn = null;
        java.lang.Integer mailNum = null;
        java.lang.Integer baggageNum = null;
        java.lang.Integer baggageWeight = null;
        java.lang.Integer mailWeight = null;
        com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentModel flightSegment = this.flightSegment;
        com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentDataModel flightSegmentCargo_info = null;
        java.lang.String flightSegmentFdst_cn = null;
        java.lang.String flightSegmentForg_cn = null;

        // With a null segment, cargo_info and all six counts stay null, and null is what each
        // FlightGoodsView receives.
        if ((dirtyFlags & 0x3L) != 0) {

                if (flightSegment != null) {
                    // read flightSegment.cargo_info
                    flightSegmentCargo_info = flightSegment.getCargo_info();
                    // read flightSegment.fdst_cn
                    flightSegmentFdst_cn = flightSegment.getFdst_cn();
                    // read flightSegment.forg_cn
                    flightSegmentForg_cn = flightSegment.getForg_cn();
                }
                // The six values are read only through a non-null cargo_info; a segment without
                // cargo data leaves them null.
                if (flightSegmentCargo_info != null) {
                    // read flightSegment.cargo_info.baggage_weight
                    baggageWeight = flightSegmentCargo_info.getBaggage_weight();
                    // read flightSegment.cargo_info.goods_weight
                    goodsWeight = flightSegmentCargo_info.getGoods_weight();
                    // read flightSegment.cargo_info.mail_weight
                    mailWeight = flightSegmentCargo_info.getMail_weight();
                    // read flightSegment.cargo_info.mail_num
                    mailNum = flightSegmentCargo_info.getMail_num();
                    // read flightSegment.cargo_info.goods_num
                    goodsNum = flightSegmentCargo_info.getGoods_num();
                    // read flightSegment.cargo_info.baggage_num
                    baggageNum = flightSegmentCargo_info.getBaggage_num();
                }

                // read (flightSegment.forg_cn) + ("-")
                stringConcatForg_cnFdst_cn = (flightSegmentForg_cn) + ("-");
                // read ((flightSegment.forg_cn) + ("-")) + (flightSegment.fdst_cn)
                stringConcatForg_cnFdst_cn = stringConcatForg_cnFdst_cn + (flightSegmentFdst_cn);
        }
        // Java string concatenation writes a null part as "null". For example, forg_cn "A" and
        // fdst_cn "B" give "A-B", while a null origin with "B" gives "null-B".
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.routeText, stringConcatForg_cnFdst_cn);
            com.zenverio.goms.kmg.view.FlightGoodsView.setEditValueFor(this.goodsWeightView, goodsWeight);
            com.zenverio.goms.kmg.view.FlightGoodsView.setEditValueFor(this.goodsNumView, goodsNum);
            com.zenverio.goms.kmg.view.FlightGoodsView.setEditValueFor(this.mailWeightView, mailWeight);
            com.zenverio.goms.kmg.view.FlightGoodsView.setEditValueFor(this.mailNumView, mailNum);
            com.zenverio.goms.kmg.view.FlightGoodsView.setEditValueFor(this.baggageWeightView, baggageWeight);
            com.zenverio.goms.kmg.view.FlightGoodsView.setEditValueFor(this.baggageNumView, baggageNum);
        }
        // Labels and units come from string resources: the kg string for the three weights and the
        // piece string for the three counts.
        if ((dirtyFlags & 0x2L) != 0) {

            // Each field gets its label, then its listener, then its unit. The listener belongs to
            // that field alone, so each edit writes back to one cargo property.
            com.zenverio.goms.kmg.view.FlightGoodsView.setLabelTextFor(this.goodsWeightView, goodsWeightView.getResources().getString(R.string.good_weight));
            com.zenverio.goms.kmg.view.FlightGoodsView.setChangeListenerFor(this.goodsWeightView, goodsWeightCallback);
            com.zenverio.goms.kmg.view.FlightGoodsView.setUnitFor(this.goodsWeightView, goodsWeightView.getResources().getString(R.string.kg));
            com.zenverio.goms.kmg.view.FlightGoodsView.setLabelTextFor(this.goodsNumView, goodsNumView.getResources().getString(R.string.good_num));
            com.zenverio.goms.kmg.view.FlightGoodsView.setChangeListenerFor(this.goodsNumView, goodsNumCallback);
            com.zenverio.goms.kmg.view.FlightGoodsView.setUnitFor(this.goodsNumView, goodsNumView.getResources().getString(R.string.piece));
            com.zenverio.goms.kmg.view.FlightGoodsView.setLabelTextFor(this.mailWeightView, mailWeightView.getResources().getString(R.string.parcel_weight));
            com.zenverio.goms.kmg.view.FlightGoodsView.setChangeListenerFor(this.mailWeightView, mailWeightCallback);
            com.zenverio.goms.kmg.view.FlightGoodsView.setUnitFor(this.mailWeightView, mailWeightView.getResources().getString(R.string.kg));
            com.zenverio.goms.kmg.view.FlightGoodsView.setLabelTextFor(this.mailNumView, mailNumView.getResources().getString(R.string.mails_nums));
            com.zenverio.goms.kmg.view.FlightGoodsView.setChangeListenerFor(this.mailNumView, mailNumCallback);
            com.zenverio.goms.kmg.view.FlightGoodsView.setUnitFor(this.mailNumView, mailNumView.getResources().getString(R.string.piece));
            com.zenverio.goms.kmg.view.FlightGoodsView.setLabelTextFor(this.baggageWeightView, baggageWeightView.getResources().getString(R.string.baggage_weight));
            com.zenverio.goms.kmg.view.FlightGoodsView.setChangeListenerFor(this.baggageWeightView, baggageWeightCallback);
            com.zenverio.goms.kmg.view.FlightGoodsView.setUnitFor(this.baggageWeightView, baggageWeightView.getResources().getString(R.string.kg));
            com.zenverio.goms.kmg.view.FlightGoodsView.setLabelTextFor(this.baggageNumView, baggageNumView.getResources().getString(R.string.baggage_num));
            com.zenverio.goms.kmg.view.FlightGoodsView.setChangeListenerFor(this.baggageNumView, baggageNumCallback);
            com.zenverio.goms.kmg.view.FlightGoodsView.setUnitFor(this.baggageNumView, baggageNumView.getResources().getString(R.string.piece));
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener goodsWeightCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.zenverio.goms.kmg.view.FlightGoodsView.getEditValueFor(goodsWeightView)
            //         is flightSegment.cargo_info.setGoods_weight((java.lang.Integer) callbackArg_0)
            boolean flightSegmentJavaLangObjectNull = false;

            // The edited value is read before any null check, but it is used only if both the
            // segment and its cargo data exist.
            java.lang.Integer callbackSetValue = com.zenverio.goms.kmg.view.FlightGoodsView.getEditValueFor(goodsWeightView);
            // flightSegment.cargo_info
            com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentDataModel flightSegmentCargo_info = null;
            // flightSegment != null
            boolean flightSegmentJavaLangObjectNull_1 = false;
            // flightSegment
            com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentModel flightSegment = FlightGoodsBinding.this.flightSegment;

            // The segment is read from the binding's field when the edit happens, not when the
            // listener was attached, so edits follow the current segment.
            flightSegmentJavaLangObjectNull_1 = (flightSegment) != (null);
            if (flightSegmentJavaLangObjectNull_1) {

                flightSegmentCargo_info = flightSegment.getCargo_info();

                flightSegmentJavaLangObjectNull = (flightSegmentCargo_info) != (null);
                // If cargo_info is null, the edit has nowhere to go and is dropped without
                // creating cargo data.
                if (flightSegmentJavaLangObjectNull) {

                    // This writes into the model only; no dirty bit is set, so the view is not
                    // re-pushed from the model after the edit.
                    flightSegmentCargo_info.setGoods_weight(((java.lang.Integer ) (callbackSetValue)));
                }
            }
        }
    };
    private InverseBindingListener goodsNumCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.zenverio.goms.kmg.view.FlightGoodsView.getEditValueFor(goodsNumView)
            //         is flightSegment.cargo_info.setGoods_num((java.lang.Integer) callbackArg_0)
            boolean flightSegmentJavaLangObjectNull = false;

            // The goods count uses the same two-level null check as the weight above.
            java.lang.Integer callbackSetValue = com.zenverio.goms.kmg.view.FlightGoodsView.getEditValueFor(goodsNumView);
            // flightSegment.cargo_info
            com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentDataModel flightSegmentCargo_info = null;
            // flightSegment != null
            boolean flightSegmentJavaLangObjectNull_1 = false;
            // flightSegment
            com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentModel flightSegment = FlightGoodsBinding.this.flightSegment;

            flightSegmentJavaLangObjectNull_1 = (flightSegment) != (null);
            if (flightSegmentJavaLangObjectNull_1) {

                flightSegmentCargo_info = flightSegment.getCargo_info();

                flightSegmentJavaLangObjectNull = (flightSegmentCargo_info) != (null);
                if (flightSegmentJavaLangObjectNull) {

                    // A null Integer from the view is stored as is; the setter receives exactly
                    // what getEditValueFor returned.
                    flightSegmentCargo_info.setGoods_num(((java.lang.Integer ) (callbackSetValue)));
                }
            }
        }
    };
    private InverseBindingListener mailWeightCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.zenverio.goms.kmg.view.FlightGoodsView.getEditValueFor(mailWeightView)
            //         is flightSegment.cargo_info.setMail_weight((java.lang.Integer) callbackArg_0)
            boolean flightSegmentJavaLangObjectNull = false;

            // The mail weight is read from its own view, so each listener writes only its own
            // cargo property.
            java.lang.Integer callbackSetValue = com.zenverio.goms.kmg.view.FlightGoodsView.getEditValueFor(mailWeightView);
            // flightSegment.cargo_info
            com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentDataModel flightSegmentCargo_info = null;
            // flightSegment != null
            boolean flightSegmentJavaLangObjectNull_1 = false;
            // flightSegment
            com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentModel flightSegment = FlightGoodsBinding.this.flightSegment;

            flightSegmentJavaLangObjectNull_1 = (flightSegment) != (null);
            if (flightSegmentJavaLangObjectNull_1) {

                flightSegmentCargo_info = flightSegment.getCargo_info();

                flightSegmentJavaLangObjectNull = (flightSegmentCargo_info) != (null);
                if (flightSegmentJavaLangObjectNull) {

                    // The write targets the cargo_info object held by the segment at this moment.
                    flightSegmentCargo_info.setMail_weight(((java.lang.Integer ) (callbackSetValue)));
                }
            }
        }
    };
    private InverseBindingListener mailNumCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.zenverio.goms.kmg.view.FlightGoodsView.getEditValueFor(mailNumView)
            //         is flightSegment.cargo_info.setMail_num((java.lang.Integer) callbackArg_0)
            boolean flightSegmentJavaLangObjectNull = false;

            // For example, an edit in the mail count view with a segment but no cargo_info reads
            // the value and then writes nothing.
            java.lang.Integer callbackSetValue = com.zenverio.goms.kmg.view.FlightGoodsView.getEditValueFor(mailNumView);
            // flightSegment.cargo_info
            com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentDataModel flightSegmentCargo_info = null;
            // flightSegment != null
            boolean flightSegmentJavaLangObjectNull_1 = false;
            // flightSegment
            com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentModel flightSegment = FlightGoodsBinding.this.flightSegment;

            flightSegmentJavaLangObjectNull_1 = (flightSegment) != (null);
            if (flightSegmentJavaLangObjectNull_1) {

                flightSegmentCargo_info = flightSegment.getCargo_info();

                flightSegmentJavaLangObjectNull = (flightSegmentCargo_info) != (null);
                if (flightSegmentJavaLangObjectNull) {

                    // Only mail_num changes; the other five cargo values are left as they are.
                    flightSegmentCargo_info.setMail_num(((java.lang.Integer ) (callbackSetValue)));
                }
            }
        }
    };
    private InverseBindingListener baggageWeightCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.zenverio.goms.kmg.view.FlightGoodsView.getEditValueFor(baggageWeightView)
            //         is flightSegment.cargo_info.setBaggage_weight((java.lang.Integer) callbackArg_0)
            boolean flightSegmentJavaLangObjectNull = false;

            // Baggage weight follows the same read-then-check order as the other listeners.
            java.lang.Integer callbackSetValue = com.zenverio.goms.kmg.view.FlightGoodsView.getEditValueFor(baggageWeightView);
            // flightSegment.cargo_info
            com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentDataModel flightSegmentCargo_info = null;
            // flightSegment != null
            boolean flightSegmentJavaLangObjectNull_1 = false;
            // flightSegment
            com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentModel flightSegment = FlightGoodsBinding.this.flightSegment;

            flightSegmentJavaLangObjectNull_1 = (flightSegment) != (null);
            if (flightSegmentJavaLangObjectNull_1) {

                flightSegmentCargo_info = flightSegment.getCargo_info();

                flightSegmentJavaLangObjectNull = (flightSegmentCargo_info) != (null);
                if (flightSegmentJavaLangObjectNull) {

                    // Values typed here reach the model only through this write; nothing else
                    // copies view input back.
                    flightSegmentCargo_info.setBaggage_weight(((java.lang.Integer ) (callbackSetValue)));
                }
            }
        }
    };
    private InverseBindingListener baggageNumCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.zenverio.goms.kmg.view.FlightGoodsView.getEditValueFor(baggageNumView)
            //         is flightSegment.cargo_info.setBaggage_num((java.lang.Integer) callbackArg_0)
            boolean flightSegmentJavaLangObjectNull = false;

            // The last listener handles the baggage count, and together the six cover every
            // editable cargo field.
            java.lang.Integer callbackSetValue = com.zenverio.goms.kmg.view.FlightGoodsView.getEditValueFor(baggageNumView);
            // flightSegment.cargo_info
            com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentDataModel flightSegmentCargo_info = null;
            // flightSegment != null
            boolean flightSegmentJavaLangObjectNull_1 = false;
            // flightSegment
            com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentModel flightSegment = FlightGoodsBinding.this.flightSegment;

            flightSegmentJavaLangObjectNull_1 = (flightSegment) != (null);
            if (flightSegmentJavaLangObjectNull_1) {

                flightSegmentCargo_info = flightSegment.getCargo_info();

                flightSegmentJavaLangObjectNull = (flightSegmentCargo_info) != (null);
                if (flightSegmentJavaLangObjectNull) {

                    // As with the others, the model write triggers no rebind; the field keeps
                    // showing what the user typed until the next push from executeBindings.
                    flightSegmentCargo_info.setBaggage_num(((java.lang.Integer ) (callbackSetValue)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): flightSegment
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
