/*
 * Adds a view model to ActivityBase. After the base setup, onCreate asks the subclass for its
 * model and binds the model's LiveData streams to this activity's lifecycle. Loading events open
 * the shared loading dialog and dismiss events close it. Exceptions are toasted and turned into
 * session events through ErrorHandler, and toast messages are shown as short toasts.
 */
package com.zenverio.goms.appfmk.base;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.base.event.LoadingEvent;
import com.zenverio.goms.util.AndroidExtKt;
import com.zenverio.goms.util.UiHelper;

public abstract class BaseActivity<VM extends LoadingViewModel> extends ActivityBase {

    private VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called once, after the base onCreate. A null model means nothing is observed, and a
        // model set later through setViewModel gets no observers.
        viewModel = obtainViewModel();
        if (viewModel != null) {
            viewModel.getLoading().observe(this, new Observer<LoadingEvent>() {
                @Override
                public final void onChanged(LoadingEvent status) {
                    UiHelper.showLoadingDialog(BaseActivity.this, status.getDisposable());
                }
            });
            viewModel.getDismissLoadingEvent().observe(this, DismissLoadingObserver.INSTANCE);
            viewModel.getException().observe(this, new Observer<Throwable>() {
                @Override
                public final void onChanged(Throwable throwable) {
                    ErrorHandler.logAndShowError(BaseActivity.this, throwable);
                    ErrorHandler.postErrorEvent(throwable);
                }
            });
            viewModel.getToastMsg().observe(this, new Observer<String>() {
                @Override
                public final void onChanged(String str) {
                    AndroidExtKt.toast(BaseActivity.this, str, 0);
                }
            });
        }
    }

    protected abstract VM obtainViewModel();

    public final VM getViewModel() {
        return viewModel;
    }

    public final void setViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }
}
