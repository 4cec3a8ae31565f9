/*
 * Abstract binding for the scan result screen that exposes its views as public final fields. It
 * keeps the three bound inputs, a statusVisible flag, a ScanCodeItem and a ScanResponse, in
 * protected fields. The constructor only stores the views it is given. ScanResultBinding maps the
 * layout's views, passes them in, and implements the three setters that change the inputs and
 * request a rebind.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.model.ScanCodeItem;
import com.zenverio.goms.kmg.model.ScanResponse;
import com.google.zxing.client.android.ViewfinderView;

public abstract class ScanResultBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView barcodeImageView;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final TextView contentsSupplementTextView;

    @NonNull
    public final TextView contentsTextView;

    @NonNull
    public final TextView formatTextView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView metaTextView;

    @NonNull
    public final TextView metaLabelTextView;

    @NonNull
    public final SurfaceView previewView;

    @NonNull
    public final LinearLayout resultButtonLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final TextView timeTextView;

    @NonNull
    public final TextView tvFlight;

    @NonNull
    public final TextView tvLine;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvGetOn;

    @NonNull
    public final TextView typeTextView;

    @NonNull
    public final ViewfinderView viewfinderView;

    // variables
    protected boolean statusVisible;
    /**
     * The outer FrameLayout; ScanResultBinding passes the view from mapped slot 0 here and clears
     * its tag.
     */
    @NonNull
    public final FrameLayout rootLayout;
    /**
     * Written by setScanCodeItem and setScanResponse in ScanResultBinding and read back in its
     * executeBindings; either may be null.
     */
    protected ScanCodeItem scanCodeItem;
    protected ScanResponse scanResponse;

    /**
     * Arguments are matched by position to the casts in ScanResultBinding's constructor.
     * rootLayout comes seventh, after ivBack, rather than in field declaration order, so swapping
     * two views of the same type would still compile but bind the wrong view.
     */
    protected ScanResultBindingBase(Object bindingComponent, View root, int localFieldCount,
                                    ImageView barcodeImageView, Button btnNext, TextView contentsSupplementTextView,
                                    TextView contentsTextView, TextView formatTextView, ImageView ivBack,
                                    FrameLayout rootLayout, TextView metaTextView,
                                    TextView metaLabelTextView, SurfaceView previewView,
                                    LinearLayout resultButtonLayout, LinearLayout bottomLayout, TextView statusView,
                                    TextView timeTextView, TextView tvFlight, TextView tvLine, TextView tvName, TextView tvGetOn,
                                    TextView typeTextView, ViewfinderView viewfinderView) {

        super(bindingComponent, root, localFieldCount);
        this.barcodeImageView = barcodeImageView;
        this.btnNext = btnNext;
        this.contentsSupplementTextView = contentsSupplementTextView;
        this.contentsTextView = contentsTextView;
        this.formatTextView = formatTextView;
        this.ivBack = ivBack;
        this.rootLayout = rootLayout;
        this.metaTextView = metaTextView;
        this.metaLabelTextView = metaLabelTextView;
        this.previewView = previewView;
        this.resultButtonLayout = resultButtonLayout;
        this.bottomLayout = bottomLayout;
        this.statusView = statusView;
        this.timeTextView = timeTextView;
        this.tvFlight = tvFlight;
        this.tvLine = tvLine;
        this.tvName = tvName;
        this.tvGetOn = tvGetOn;
        this.typeTextView = typeTextView;
        this.viewfinderView = viewfinderView;
    }

    /**
     * ScanResultBinding implements each setter by storing the value, raising a dirty bit and
     * requesting a rebind.
     */
    public abstract void setStatusVisible(boolean statusVisible);

    public abstract void setScanCodeItem(ScanCodeItem scanCodeItem);

    public abstract void setScanResponse(ScanResponse scanResponse);

}
