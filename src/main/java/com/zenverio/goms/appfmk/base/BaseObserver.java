/*
 * Base RxJava observer that turns each emitted ModelHttpResponse into one onResponse call and
 * shows errors in one place. onNext records the response code and message, then passes the data on
 * code 0 or null otherwise. onError stores the throwable, reports null, shows the error and then
 * calls onFinish. onComplete disposes any held Disposable and then calls onFinish, so both ends of
 * a stream reach onFinish.
 */
package com.zenverio.goms.appfmk.base;

import android.content.Context;
import android.text.TextUtils;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

public abstract class BaseObserver<T> extends DisposableObserver<T> {


    protected Context context;
    /**
     * Stays -1 until a response arrives, then holds the last response's code, which showError
     * reads.
     */
    protected int errorCode = -1;
    protected String errorMsg = null;
    protected int requestType;
    protected boolean showErrorToast;

    /**
     * Disposed and cleared by onComplete when set and not yet disposed.
     */
    protected Disposable disposable;

    private Throwable error = null;

    //把exception的显示逻辑统一在base里面去做处理

    public BaseObserver() {
    }

    public BaseObserver(Context context, boolean showErrorToast) {
        this.context = context;
        this.showErrorToast = showErrorToast;
    }


    /**
     * Shows the error unless the code is 406 or 1210; code 105 is shown even when toasts are off.
     */
    private void showError(Throwable throwable) {
        if (showErrorToast || errorCode == 105) {
            if (errorCode != 406  && errorCode != 1210) {
                // A throwable wins; for a failed response, with no throwable, a BusinessException
                // is built only when the message is non-empty.
                if (throwable != null) {
                    ErrorHandler.showError(context, throwable);
                } else if (!TextUtils.isEmpty(errorMsg)) {
                    ErrorHandler.showError(context, new BusinessException(errorCode, errorMsg));
                }
            }
        }
    }


    protected abstract void onFinish();

    @Override
    public void onComplete() {
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
            this.disposable = null;
        }
        // Exceptions from the subclass's onFinish are caught and printed, so they do not propagate
        // out of onComplete.
        try {
            this.onFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable e) {
        try {
            this.error = e;
            // Failures also produce one onResponse call, with null, so subclasses see one callback
            // per outcome.
            this.onResponse(null);
            this.showError(e);
            this.onFinish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNext(T t) {
        // Null values, and values that are not ModelHttpResponse, trigger no callback at all.
        if (t != null) {
            if (t instanceof ModelHttpResponse) {
                ModelHttpResponse response = (ModelHttpResponse)t;
                this.errorCode = response.getCode();
                this.errorMsg = response.getMsg();
                // Code 0 is success; any other code, for example 406, reports null and goes
                // through showError's filters.
                if (response.getCode() == 0) {
                    this.onResponse(response.getData());
                } else {
                    this.onResponse(null);
                    showError(null);
                }
            }
        }
    }


    public abstract void onResponse(Object response);
}
