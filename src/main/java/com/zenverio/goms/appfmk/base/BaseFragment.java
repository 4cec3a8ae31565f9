/*
 * Fragment version of BaseActivity. The model is obtained in onCreate but observed only from
 * onViewCreated, tied to the view's lifecycle owner. Dismiss and exception events also call
 * loadingCompleted, which lets a subclass end its own loading UI.
 */
package com.zenverio.goms.appfmk.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.base.event.DismissLoadingEvent;
import com.zenverio.android.base.event.LoadingEvent;
import com.zenverio.goms.appfmk.view.loading.LoadingDialog;
import com.zenverio.goms.util.AndroidExtKt;
import com.zenverio.goms.util.UiHelper;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public abstract class BaseFragment<VM extends LoadingViewModel> extends FragmentBase {

    private VM viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained once per fragment instance, before any view exists, so it survives view
        // destruction and recreation.
        viewModel = obtainViewModel();
    }


    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VM model = viewModel;
        if (model != null) {
            // Using the view lifecycle owner removes these observers when the view is destroyed. A
            // fragment coming back from the back stack therefore registers a fresh set instead of
            // stacking duplicates.
            model.getLoading().observe(getViewLifecycleOwner(), new Observer<LoadingEvent>() {
                @Override
                public final void onChanged(LoadingEvent status) {
                    Disposable disposable = status.getDisposable();
                    FragmentActivity activity = getActivity();
                    // getActivity is null once the fragment is detached; no dialog is shown then.
                    if (activity != null) {
                        UiHelper.showLoadingDialog(activity, disposable);
                    }
                }
            });
            model.getDismissLoadingEvent().observe(getViewLifecycleOwner(), new Observer<DismissLoadingEvent>() {
                @Override
                public final void onChanged(DismissLoadingEvent status) {
                    LoadingDialog.getInstance().dismiss();
                    loadingCompleted();
                }
            });
            model.getException().observe(getViewLifecycleOwner(), new Observer<Throwable>() {
                @Override
                public final void onChanged(Throwable throwable) {
                    Context context = getContext();
                    // getContext can be null here; getNetErrorMessage then returns null instead of
                    // a text.
                    ErrorHandler.logAndShowError(context, throwable);
                    ErrorHandler.postErrorEvent(throwable);
                    loadingCompleted();
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                }
            });

            // An empty or null message is still passed to the toast helper; only a missing context
            // is skipped.
            model.getToastMsg().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public final void onChanged(String str) {
                    Context context = getContext();
                    if (context != null) {
                        AndroidExtKt.toast(context, str, 0);
                    }
                }
            });
        }
    }

    /**
     * 供子类覆写
     */
    public void loadingCompleted() {

    }

    public abstract VM obtainViewModel();

    public final VM getViewModel() {
        return viewModel;
    }

    public final void setViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }
}
