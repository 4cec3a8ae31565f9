/*
 * Base binding for a settlement bill screen that exposes nine views, among them a signature view,
 * a pull-to-refresh layout, a pager, and title and amount texts. It carries two variables, a
 * SettlementBillModel and an OnSignatureListener. Each is set through an abstract setter that a
 * subclass implements, storing them in mModel and mCallback.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout;
import com.zenverio.goms.kmg.view.InsideViewPager;
import com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView;

abstract public class SettlementBillBinding extends ViewDataBinding {

    // views
    public final View divider;
    public final LinearLayout contentLayout;
    public final HfeSettlementBillSignatureView signatureView;
    public final PagerPtrLayout refreshLayout;
    public final InsideViewPager pager;
    public final View footerView;
    public final TextView titleText;
    public final TextView amountText;
    public final LinearLayout buttonLayout;
    // variables
    protected com.zenverio.goms.kmg.module.hfebill.data.SettlementBillModel mModel;
    protected com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.OnSignatureListener mCallback;

    /**
     * Views arrive in a fixed positional order and are stored as given. Several parameters share a
     * type, such as the two LinearLayouts and the two plain Views, so a subclass that swaps them
     * would still compile while binding the wrong views.
     */
    protected SettlementBillBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View divider, LinearLayout contentLayout, HfeSettlementBillSignatureView signatureView,
        PagerPtrLayout refreshLayout, InsideViewPager pager, View footerView, TextView titleText,
        TextView amountText, LinearLayout buttonLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.signatureView = signatureView;
        this.refreshLayout = refreshLayout;
        this.pager = pager;
        this.footerView = footerView;
        this.titleText = titleText;
        this.amountText = amountText;
        this.buttonLayout = buttonLayout;
    }
    public abstract void setModel(com.zenverio.goms.kmg.module.hfebill.data.SettlementBillModel Model);

    public abstract void setCallback(com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView.OnSignatureListener Callback);
}
