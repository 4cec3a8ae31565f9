/*
 * Declares the views of an electronic signing screen, namely a submit button, header and footer
 * views, a RecyclerView and a MyPtrFrameLayout, along with the ElectronicSigningViewModel they are
 * bound to. A concrete subclass passes the views in through the constructor and implements
 * setViewModel.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.model.viewmodel.ElectronicSigningViewModel;

public abstract class ElectronicSigningBinding extends ViewDataBinding {
    // variables
    @Nullable
    protected ElectronicSigningViewModel mViewModel;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final View headerView;
    @NonNull
    public final View footerView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MyPtrFrameLayout refreshLayout;
    protected ElectronicSigningBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button submitButton
        , View headerView
        , View footerView
        , RecyclerView recyclerView
        , MyPtrFrameLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.headerView = headerView;
        this.footerView = footerView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
    /**
     * mViewModel stays null unless an implementation of this setter assigns it.
     */
    public abstract void setViewModel(@Nullable ElectronicSigningViewModel ViewModel);

}
