/*
 * Loads the inspection check status and submits a check with an isCheckIn flag through
 * TaskManager. Results are reported through two SingleLiveEvent fields that callers observe.
 */
package com.zenverio.goms.task.viewmodel;

import android.app.Application;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.task.model.CheckBO;
import com.zenverio.goms.task.TaskManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * 巡检数据加载
 */
public final class CheckViewModel extends LoadingViewModel {
	/**
	 * Receives the loaded CheckBO, or null when loading fails.
	 */
	private SingleLiveEvent<CheckBO> checkData = new SingleLiveEvent<>();
	/**
	 * Receives true after a submit succeeds; a failed submit posts nothing here.
	 */
	private SingleLiveEvent<Boolean> successData = new SingleLiveEvent<>();

	public CheckViewModel(Application application) {
		super(application);
		Intrinsics.checkParameterIsNotNull(application, "application");
	}

	public final void submitCheck(boolean isCheckIn) {
		RxUtils.applySchedulers(TaskManager.Companion.getInstance().checkIn(isCheckIn)).subscribe(new BaseVMObserver<Object>(this, false, 2, null) {
			@Override public void onSuccess(Object o) {
				super.onSuccess(o);
				getSuccessData().postValue(true);
			}
		});
	}

	public final SingleLiveEvent<CheckBO> getCheckData() {
		return checkData;
	}

	public final SingleLiveEvent<Boolean> getSuccessData() {
		return successData;
	}

	public final void loadCheck() {
		RxUtils.applySchedulers(TaskManager.Companion.getInstance().fetchCheckStatus()).subscribe(new BaseVMObserver<CheckBO>(this, false, 2, null) {
			@Override public void onError(Throwable th) {
				Intrinsics.checkParameterIsNotNull(th, "e");
				super.onError(th);
				// Observers see null here, which is how a failure shows on checkData.
				getCheckData().postValue(null);
			}

			@Override public void onSuccess(CheckBO checkBO) {
				super.onSuccess(checkBO);
				// A null result on success posts nothing, unlike the error path, which posts null.
				if (checkBO != null) {
					getCheckData().postValue(checkBO);
				}
			}
		});
	}
}
