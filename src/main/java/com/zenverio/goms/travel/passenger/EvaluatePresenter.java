/*
 * Loads the evaluation detail of an order and hands it to an EvaluateDetailView.
 * loadEvaluateDetail sends uid and oid through ITravelApi.evaluateDetail on the RxUtils
 * schedulers. Each subscription lands in a lazily created CompositeDisposable. onClose clears that
 * container, so pending responses no longer reach the view.
 */
package com.zenverio.goms.travel.passenger;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.travel.model.EvaluateBO;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.UserPrefs;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;
import java.util.Map;

/**
 * 评分业务
 */
public final class EvaluatePresenter implements EvaluateView {

	private final EvaluateDetailView view;

	/**
	 * Built on the first getDisposables call by EvaluateDisposablesInitializer.
	 */
	private final Lazy disposables$delegate = LazyKt.lazy(EvaluateDisposablesInitializer.INSTANCE);

	public CompositeDisposable getDisposables() {
		Lazy lazy = disposables$delegate;
		return (CompositeDisposable) lazy.getValue();
	}

	public void loadEvaluateDetail(final int oid, final boolean showLoading) {
		// showLoading controls both the indicator and error reporting; when it is false, a failure
		// gets no feedback.
		if (showLoading) {
			view.setLoadingIndicator(true);
		}

		Map<String, Object> params = new HashMap<>();
		params.put("uid", UserPrefs.getUid());
		params.put("oid", oid);

		ITravelApi service = HttpManager.Companion.getRetrofit().create(ITravelApi.class);

		RxUtils.applySchedulers(service.evaluateDetail(RequestParams.buildCommonParams(params, null))).subscribe(new NetworkObserver<EvaluateBO>() {
			@Override
			public void onSubscribe(Disposable d) {
				super.onSubscribe(d);
				// Registering here is what lets onClose stop this request.
				getDisposables().add(d);
			}

			@Override
			public void onSuccess(EvaluateBO data) {
				if (showLoading) {
					view.setLoadingIndicator(false);
				}
				view.showEvaluateDetail(data);
			}

			@Override
			public void onError(Throwable e) {
				if (showLoading) {
					view.setLoadingIndicator(false);
					ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
				}
			}
		});
	}

	public EvaluatePresenter(EvaluateDetailView view) {
		this.view = view;
	}


	public EvaluateDetailView getView() {
		return view;
	}

	public void onClose() {
		// clear disposes every stored subscription but, unlike dispose, leaves the container
		// usable, so later loads on this presenter still work.
		getDisposables().clear();
	}
}
