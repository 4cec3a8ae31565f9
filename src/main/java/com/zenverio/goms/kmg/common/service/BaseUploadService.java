/*
 * Base for IntentService upload workers. Each intent's reply action is resolved when the intent is
 * handled. The broadcast helpers send results to that action through LocalBroadcastManager. The
 * inner observer turns each HTTP reply into a code, a message and a payload for subclasses.
 * Subclasses keep their request subscriptions in the two Disposable fields, so onDestroy can
 * dispose them.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.util.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 基类服务，作广播等作用
 */
public class BaseUploadService extends IntentService {
	
	/**
	 * Reply action for the current intent; while it is null, both sendBroadcast overloads send
	 * nothing.
	 */
	protected String actionBroadcast = null;
	protected static String KEY_ACTION = "action";
	protected Disposable mDisposable;
	protected Disposable mImageDisposable;

	public BaseUploadService(String name) {
		super(name);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		if (mDisposable != null && !mDisposable.isDisposed()) {
			mDisposable.dispose();
		}
		if (mImageDisposable != null && !mImageDisposable.isDisposed()) {
			mImageDisposable.dispose();
		}
	}

	/**
	 * Takes the "action" extra first and falls back to the intent's own action when the extra is
	 * missing or empty; a subclass override must call this for the helpers to broadcast.
	 */
	@Override protected void onHandleIntent(Intent intent) {
		Logger.logInfo(this.getClass().getName(), " started");
		actionBroadcast = intent.getStringExtra(KEY_ACTION);
		if (TextUtils.isEmpty(actionBroadcast)) {
			actionBroadcast = intent.getAction();
		}
	}
	
	protected void sendBroadcast(int result, int code, String msg, String data) {
		if (actionBroadcast != null) {
			Intent intent = new Intent(actionBroadcast);
			intent.putExtra("result", result);
			intent.putExtra("code", code);
			intent.putExtra("msg", msg);
			intent.putExtra("data", data);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}
	
	protected void sendBroadcast(boolean success) {
		if (actionBroadcast != null) {
			Intent intent = new Intent(actionBroadcast);
			intent.putExtra("result", success);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}
	
	
	public class ModelHttpResponseObserver<T> extends DisposableObserver<T> {
		/**
		 * Kept until a reply arrives, so onError reports this initial value, plus the exception's
		 * message, when no response came first.
		 */
		protected int code = -9527;
		protected String msg = null;
		
		public void onResponse(Object responseData) {
			
		}
		
		@Override public void onError(Throwable e) {
			e.printStackTrace();
			sendBroadcast(0, code, msg == null ? e.getMessage(): msg, null);
		}
		
		/**
		 * code and msg are stored before onResponse runs, so overrides can read them; a null
		 * value, a non-ModelHttpResponse value or an empty list payload all reach onResponse as
		 * null.
		 */
		@SuppressWarnings("unchecked") @Override public void onNext(T value) {
			if (value != null) {
				if (value instanceof ModelHttpResponse) {
					ModelHttpResponse resp = (ModelHttpResponse) value;
					code = resp.getCode();
					msg = resp.getMsg();
					if (resp.getData() != null && resp.getData() instanceof List && ((List)resp.getData()).size() == 0) {
						onResponse(null);
					} else {
						onResponse(resp.getData());
					}
				} else {
					onResponse(null);
				}
			} else {
				onResponse(null);
			}
		}
		
		@Override public void onComplete() {
		}
	}
}
