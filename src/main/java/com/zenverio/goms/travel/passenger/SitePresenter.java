/*
 * Loads the site list for a picker from the local database copy, and from the server when that
 * table is empty. loadSites wraps the database read in an Observable scheduled by RxUtils. A
 * cached list flows to the Consumer, while a server list skips the stream and reaches the view
 * from SiteObserver. Both paths hide the indicator only when showLoading was true, and onClose
 * disposes both the load and the server request.
 */
package com.zenverio.goms.travel.passenger;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.model.db.TravelDatabase;
import com.zenverio.goms.travel.utils.UserPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class SitePresenter implements SitePresenterContract {

    private final SiteView view;
    /**
     * Subscription of the server request, set by SiteObserver; it stays null when the list came
     * from the database.
     */
    private Disposable disposable;
    // Subscription of the whole load; disposing it also disposes the server request started by it.
    private Disposable loadDisposable;

    public SitePresenter(SiteView view) {
        this.view = view;
    }

    public final SiteView getView() {
        return view;
    }

    public final void setDisposable(Disposable requestDisposable) {
        disposable = requestDisposable;
    }

    @Override
    public void loadSites(final boolean showLoading) {
        if (showLoading)
            view.setLoadingIndicator(true);
        Observable<List<SiteBO>> observable = Observable.create(new SiteListSource(this, showLoading));
        // This Consumer only ever receives the cached list; server results reach the view through
        // SiteObserver instead.
        loadDisposable = RxUtils.schedule(observable)
                .subscribe(new Consumer<List<SiteBO>>() {
                    @Override
                    public void accept(List<SiteBO> list) {
                        if (showLoading)
                            view.setLoadingIndicator(false);
                        view.showList(list);
                    }
                });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClose() {
        // Both handles are checked for null, since either may be unset, for example when onClose
        // runs before any load or after a load served from the database.
        if (loadDisposable != null && !loadDisposable.isDisposed()) loadDisposable.dispose();
        if (disposable != null) {
            if (!disposable.isDisposed()) disposable.dispose();
        }
    }


    // Emits the cached sites; when the cache is empty the server list is shown directly by SiteObserver
    static final class SiteListSource implements ObservableOnSubscribe<List<SiteBO>> {
        final SitePresenter presenter;
        final boolean showLoading;
        volatile ObservableEmitter<List<SiteBO>> emitter;

        SiteListSource(SitePresenter sitePresenter, boolean showLoading) {
            presenter = sitePresenter;
            this.showLoading = showLoading;
        }

        @Override
        public final void subscribe(ObservableEmitter<List<SiteBO>> emitter) {
            this.emitter = emitter;
            // An empty result starts the server request. A non-empty one is emitted once, and the
            // stream is never completed.
            List<SiteBO> list = TravelDatabase.Companion.getDatabase(BaseApplication.getContext()).siteDao().getList();
            if (list.isEmpty() == true) {
                Map<String, Object> mapParams = new HashMap<>();
                mapParams.put("uid", UserPrefs.getUid());
                RxUtils.schedule(HttpManager.Companion.build().create(ITravelApi.class)
                        .getSiteList(RequestParams.buildCommonParams(mapParams, null))).subscribe(new SiteObserver(this));
            } else emitter.onNext(list);
        }

        /**
         * Sends server sites straight to the view; this code does not store them in the database.
         */
        static final class SiteObserver extends NetworkObserver<List<SiteBO>> {
            final SiteListSource listSource;

            SiteObserver(SiteListSource siteListSource) {
                listSource = siteListSource;
            }

            @Override
            public void onSuccess(List<SiteBO> list) {
                if (listSource.showLoading) listSource.presenter.getView().setLoadingIndicator(false);
                listSource.presenter.getView().showList(list);
            }

            @Override
            public void onError(Throwable e) {
                if (listSource.showLoading) listSource.presenter.getView().setLoadingIndicator(false);
                // Errors are shown only for loads that showed the indicator; a silent load fails
                // without notice.
                if (listSource.showLoading) ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Also stored on the presenter, so onClose can dispose it directly.
                listSource.presenter.setDisposable(d);
                // Ties the server request to the load, so it is disposed with it, even when already disposed.
                listSource.emitter.setDisposable(d);
            }
        }
    }
}
