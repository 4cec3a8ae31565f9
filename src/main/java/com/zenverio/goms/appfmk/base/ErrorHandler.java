/*
 * Static helpers that turn a Throwable into user text and session events. postErrorEvent maps
 * NetException codes to EventBus events. getNetErrorMessage and getErrorMessage pick a string
 * resource by exception type; they differ in whether a NetException or a BusinessException
 * supplies its own text. showToast moves display onto the Android main thread, and handle,
 * showError and logAndShowError combine these pieces.
 */
package com.zenverio.goms.appfmk.base;

import android.content.Context;
import android.text.TextUtils;

import com.zenverio.android.http.modules.NetException;
import com.zenverio.android.util.Logger;
import com.zenverio.goms.appfmk.model.event.ChangePswEvent;
import com.zenverio.goms.appfmk.model.event.ReLoginEvent;
import com.zenverio.goms.res.StringIds;
import com.zenverio.goms.util.NetworkUtils2;
import com.zenverio.goms.util.ToastUtil;

import de.greenrobot.event.EventBus;

import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.HttpException;

public class ErrorHandler {


    /**
     * Code -4 posts ChangePswEvent with the exception message and code 105 posts ReLoginEvent.
     * Other codes, and throwables that are not NetException, post nothing.
     */
    public static void postErrorEvent(Throwable e) {
        if (e instanceof NetException) {
            int code = ((NetException) e).getCode();

            switch (code) {
                case -4:
                    String msg = e.getMessage();
                    ChangePswEvent changePswEvent = new ChangePswEvent(msg);
                    EventBus.getDefault().post(changePswEvent);
                    break;
                case 105:
                    ReLoginEvent event = new ReLoginEvent();
                    EventBus.getDefault().post(event);
                    break;
            }
        }
    }

    /**
     * A 105 code both posts ReLoginEvent and replaces the message with relogin_hint; any other
     * code keeps the exception's own message.
     */
    private static String getBusinessErrorMessage(Context context, BusinessException exception) {
        String hint = exception.getMessage();

        switch (exception.getCode()) {
            case 105:
                ReLoginEvent event = new ReLoginEvent();
                EventBus.getDefault().post(event);
                hint = context.getResources().getString(StringIds.relogin_hint);
                break;
        }
        return hint;
    }

    /**
     * Returns null for a null context and "---" for a null throwable. Example: an
     * UnknownHostException gives server_unavailable while the network is up, and
     * network_unavailable when it is down. An unmatched type such as IllegalStateException gives
     * unknown_error formatted with "IllegalStateException".
     */
    public static String getNetErrorMessage(Context context, Throwable ex) {
        if (context == null) {
            return null;
        }
        if (ex == null) {
            return "---";
        }
        String hint;
        if (ex instanceof ConnectTimeoutException || ex instanceof SocketTimeoutException) {
            hint = context.getResources().getString(StringIds.request_timeout);
        } else if (ex instanceof UnknownHostException || ex instanceof ConnectException || ex instanceof HttpException) {
            hint = context.getResources().getString(NetworkUtils2.isNetworkAvailable(context) ? StringIds.server_unavailable : StringIds.network_unavailable);
        } else if (ex instanceof NetException) {
            NetException netException = (NetException) ex;
            hint = netException.getMessage();
        } else if (ex instanceof JsonSyntaxException) {
            hint = context.getString(StringIds.data_parse_error);
        } else {
            hint = context.getResources().getString(StringIds.unknown_error, ex.getClass().getSimpleName());
        }
        return hint;
    }

    /**
     * Unlike getNetErrorMessage, there is no null check, so context and ex must be non-null. There
     * is also no NetException or JsonSyntaxException branch, so those fall through to
     * unknown_error.
     */
    public static String getErrorMessage(Context context, Throwable ex) {
        String hint;
        if (ex instanceof ConnectTimeoutException || ex instanceof SocketTimeoutException) {
            hint = context.getResources().getString(StringIds.request_timeout);
        } else if (ex instanceof UnknownHostException || ex instanceof ConnectException || ex instanceof HttpException) {
            hint = context.getResources().getString(NetworkUtils2.isNetworkAvailable(context) ? StringIds.server_unavailable : StringIds.network_unavailable);
        } else if (ex instanceof BusinessException) {
            BusinessException businessException = (BusinessException) ex;
            hint = getBusinessErrorMessage(context, businessException);
        } else {
            hint = context.getResources().getString(StringIds.unknown_error, ex.getClass().getSimpleName());
        }
        return hint;
    }

    /**
     * Non-NetException throwables, null included, all yield the fixed -9527.
     */
    public static int getErrorCode(Throwable throwable) {
        if (throwable instanceof NetException) {
            int code = ((NetException) throwable).getCode();
            return code;
        } else {
            return -9527;
        }
    }

    /**
     * The throwable must be non-null.
     */
    public static String getThrowableMessage(Throwable throwable) {
        String msg = throwable.getMessage();
        return msg;
    }

    /**
     * Returns silently on null input; a null or empty message produces no toast.
     */
    public static void showError(Context context, Throwable ex) {
        if (context == null || ex == null) return;
        String errorMessage = getErrorMessage(context, ex);
        if (!TextUtils.isEmpty(errorMessage)) {
            showToast(errorMessage);
        }
    }

    /**
     * Only the message is shown, through showToast.
     */
    public static void showMessage(int code, String message) {
        showToast(message);
    }

    // 切到主线程弹出toast
    public static void showToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // Observable.just emits the message and then completes. Because of observeOn, onComplete
        // runs on the main thread, so showToast may be called from any thread; an error on the
        // stream is ignored.
        Observable.just(message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String msg) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        ToastUtil.showToastDebounced(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                });
    }

    /**
     * Shared handling of a failed request: only the session events (see postErrorEvent); the
     * caller shows its own message.
     */
    public static void handleError(Throwable e) {
        postErrorEvent(e);
    }

    /**
     * Posts the session events and shows the network error text for e.
     */
    public static void handle(Context context, Throwable e) {
        postErrorEvent(e);
        // Uses getNetErrorMessage rather than getErrorMessage, so a NetException shows its own
        // text. A null context yields null, which showToast skips.
        showToast(getNetErrorMessage(context, e));
    }

    // 记录异常日志并提示
    public static void logAndShowError(Context context, Throwable e) {
        // Logs the message, then toasts directly without showToast's thread switch. The LiveData
        // observers in BaseActivity and BaseFragment that call this run on the main thread.
        Logger.error("exception", e.getMessage());
        ToastUtil.showToastDebounced(getNetErrorMessage(context, e));
        return;
    }
}
