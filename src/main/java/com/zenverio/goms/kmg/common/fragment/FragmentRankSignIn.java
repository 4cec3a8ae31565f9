/*
 * Loads the sign-in ranking page by page for FragmentRank. The user's own entry leads a fresh
 * load, followed by the ranked rows, and each item class gets its own binder.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.text.TextUtils;
import android.view.View;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.SignInRankAdapter;
import com.zenverio.goms.kmg.common.adapter.SignInRankAdapter2;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelRankMySignIn;
import com.zenverio.goms.kmg.model.json.ModelRankSignIn;
import com.zenverio.goms.kmg.model.json.ModelRankSignInItem;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentRankSignIn extends FragmentRank {
    public static FragmentRankSignIn getInstance() {
        FragmentRankSignIn fragmentRank = new FragmentRankSignIn();
        return fragmentRank;
    }

    @Override
    protected void getHttpData(int type) {
        // A request still running is disposed before the new one is built, so only the newest
        // reply reaches display.
        if (mDisposable_1 != null && !mDisposable_1.isDisposed()) {
            mDisposable_1.dispose();
        }

        Map<String, String> parameters = new HashMap<>();
        // uid is added only for the user's own airport, or when none is chosen, so the server can
        // return the user's rank.
        if (this.threeCode == null
                || this.threeCode.equals(SessionManager.getAirportIata())) {
            parameters.put("uid", SessionManager.getUid());
        }

        // Load-more (mode 3) requests the page after the last one appended; every other mode
        // starts at 1.
        int index = 1;
        if (type == 3) {
            index = page + 1;
        }

        parameters.put("page", String.valueOf(index));

        // The airport filter is sent only for a non-empty threeCode.
        if (!TextUtils.isEmpty(threeCode)) {
            parameters.put("airport_iata", threeCode);
        }


        // Headers are null here; the request depends only on the parameter map.
        mDisposable_1 = HttpRequests.<ModelRankSignIn>requestWithClass(ApiUrls.signRankUrl(), null, parameters, ModelRankSignIn.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentRequestCallback<ModelHttpResponse>(type, true) {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        List items = null;
                        // A failed or empty reply leaves items null, which display handles as "no
                        // data" in mode 1 and as the end of the list in mode 3.
                        if (errorCode == 0 && response != null) {
                            ModelRankSignIn rank = (ModelRankSignIn) response;

                            // Only modes 1 and 2 put the user's entry at the top; appending it in
                            // mode 3 would repeat it on every page.
                            if (type != 3 && rank.getUser_rank() != null) {
                                items = new ArrayList();
                                items.add(rank.getUser_rank());
                            }

                            // A page with an empty rank list but a user entry still yields one
                            // item, so the list shows just the user.
                            if (rank.getRank_list() != null && rank.getRank_list().size() > 0) {
                                if (items == null) {
                                    items = new ArrayList();
                                }
                                items.addAll(rank.getRank_list());
                            }

                        }

                        display(type, items);
                    }
                });
        if (type == 1 && mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binders are chosen by class: ModelRankSignInItem rows use SignInRankAdapter2 and the user
     * entry uses SignInRankAdapter.
     */
    @Override
    protected void registerAdapter() {
        mAdapter.register(ModelRankSignInItem.class, new SignInRankAdapter2());
        mAdapter.register(ModelRankMySignIn.class, new SignInRankAdapter());
    }
}
