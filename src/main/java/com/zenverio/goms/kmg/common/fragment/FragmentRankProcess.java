/*
 * Loads the process ranking page by page for FragmentRank. The user's own entry comes first on a
 * fresh load, ahead of the ranked rows, and each of the two item classes is registered with its
 * own binder.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.text.TextUtils;
import android.view.View;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.MyProcessRankAdapter;
import com.zenverio.goms.kmg.common.adapter.ProcessRankAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelRankMyProcess;
import com.zenverio.goms.kmg.model.json.ModelRankProcess;
import com.zenverio.goms.kmg.model.json.ModelRankProcessItem;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentRankProcess extends FragmentRank {
    public static FragmentRankProcess getInstant() {
        FragmentRankProcess fragmentRank = new FragmentRankProcess();
        return fragmentRank;
    }


    @Override
    protected void getHttpData(int type) {
        Map<String, String> parameters = new HashMap<>();
        // uid is sent only when no airport is chosen or the chosen one is the session's own
        // airport, so the user's own rank is asked for only there.
        if (this.threeCode == null
                || this.threeCode.equals(SessionManager.getAirportIata())) {
            parameters.put("uid", SessionManager.getUid());
        }

        // Mode 3 asks for page + 1; modes 1 and 2 always ask for page 1.
        int index = 1;
        if (type == 3) {
            index = page + 1;
        }

        parameters.put("page", String.valueOf(index));

        // A null or empty threeCode sends no airport filter.
        if (!TextUtils.isEmpty(threeCode)) {
            parameters.put("airport_iata", threeCode);
        }


        // The previous request is disposed so its reply cannot reach display after this one.
        if (mDisposable_1 != null && !mDisposable_1.isDisposed()) {
            mDisposable_1.dispose();
        }
        // No header map is passed; the user travels as the uid parameter instead.
        mDisposable_1 = HttpRequests.<ModelRankProcess>requestWithClass(ApiUrls.inputRankUrl(), null, parameters, ModelRankProcess.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentRequestCallback<ModelHttpResponse>(type, true) {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        List items = null;
                        // On a nonzero errorCode or a null response, items stays null, so display
                        // shows the no-data view in mode 1 or ends load-more in mode 3.
                        if (errorCode == 0 && response != null) {
                            ModelRankProcess rank = (ModelRankProcess) response;

                            // The user's entry is skipped in mode 3 so it is not appended again on
                            // later pages. Example: page 1 with a user rank and 10 rows gives 11
                            // items, while page 2 gives only its rows.
                            if (type != 3 && rank.getUser_rank() != null) {
                                items = new ArrayList();
                                items.add(rank.getUser_rank());
                            }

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
     * MultiTypeAdapter picks the binder by each item's class, so the user entry and the list rows
     * render differently.
     */
    @Override
    protected void registerAdapter() {
        mAdapter.register(ModelRankProcessItem.class, new ProcessRankAdapter());
        mAdapter.register(ModelRankMyProcess.class, new MyProcessRankAdapter());
    }
}
