/*
 * Network observer that mirrors a request's life into a LoadingViewModel. Subscribing posts a
 * LoadingEvent, success or failure posts a DismissLoadingEvent, and failure also stores the
 * Throwable in the view model's exception holder. With silence set, none of this reaches the view
 * model, and errors are only printed.
 */
package com.zenverio.android.base;

import com.zenverio.android.base.event.DismissLoadingEvent;
import com.zenverio.android.base.event.LoadingEvent;
import com.zenverio.android.http.modules.NetworkObserver;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseVMObserver<T> extends NetworkObserver<T> {

    private final LoadingViewModel viewModel;
    private final boolean silence;

    public BaseVMObserver(LoadingViewModel viewModel, boolean silence) {
        super();
        this.viewModel = viewModel;
        this.silence = silence;
    }

    // silence defaults to false, as the default-argument constructor below gives it.
    public BaseVMObserver(LoadingViewModel viewModel) {
        this(viewModel, false);
    }

    // Default-argument constructor: bit 2 of mask means silence was not given.
    public BaseVMObserver(LoadingViewModel viewModel, boolean silence, int mask, DefaultConstructorMarker marker) {
        this(viewModel, (mask & 2) != 0 ? false : silence);
    }

    public final LoadingViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    public void onError(Throwable e) {
        // Errors are printed whether or not silence is set. The exception is stored with setValue,
        // which LiveData allows only on the main thread, while the dismiss event goes through
        // postValue, which works from any thread.
        Intrinsics.checkParameterIsNotNull(e, "e");
        System.out.println("BaseVMObserver onError:" + e.getMessage());
        if(!silence) {
            //关闭弹框
            getViewModel().getDismissLoadingEvent().postValue(new DismissLoadingEvent());
            getViewModel().getException().setValue(e);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if(!silence) {
            // The event carries an empty message and the subscription's Disposable.
            getViewModel().getLoading().postValue(new LoadingEvent("",d));
        }
    }

    /**
     * t is not used here. An override that skips super leaves the loading event without a matching
     * dismiss.
     */
    @Override
    public void onSuccess(T t) {
        if(!silence) {
            getViewModel().getDismissLoadingEvent().postValue(new DismissLoadingEvent());
        }
    }

}
