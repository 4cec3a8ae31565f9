/*
 * Shows one of two leaderboards, chosen by the title passed to newInstance: an order-count list or
 * a star-grade list. After the view is created, initView binds the widgets and the adapter, then
 * initHttpData asks the rank API for the board whose type matches the title. A successful reply
 * fills the current user's header row and replaces the list contents through initData.
 * Pull-to-refresh reruns the same request, and onDestroyView disposes the last stored
 * subscription.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.adapter.ReceiptRankAdapter;
import com.zenverio.goms.travel.model.ReceiptRankModel;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.TravelDisplayUtils;
import com.zenverio.goms.travel.utils.UserPrefs;

import com.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.disposables.Disposable;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StarRankFragment extends FragmentBase  {
    /**
     * Arguments key for the title; the title is compared with localized strings to pick the board
     * type, the label and the adapter's behaviour.
     */
    public static final String BUNDLE_TITLE = "title";

    /**
     * Taken from the inflated root view in onCreateView; the request and the callbacks use it to
     * read strings and load images.
     */
    private Context mContext;

    private View rootView;

    private TextView rank;
    private CircleImageView ivHead;
    private TextView name;
    private TextView receiptOrStar;
    private TextView num;
    private RecyclerView recycle;
    private MyPtrFrameLayout mLayoutRefresh;
    private LinearLayout itemStarRank;

    private MultiTypeAdapter mAdapter;
    /**
     * Holds only the most recent request's subscription, because each call to initHttpData
     * replaces it in onSubscribe.
     */
    private Disposable mDisposable;

    private FrameLayout layoutNoData;

    /**
     * The title must equal the text of receipt_rank or star_rank to get a typed request; any other
     * title sends no "type" and leaves the label unchanged.
     */
    public static StarRankFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITLE, title);
        StarRankFragment fragment = new StarRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(TravelLayouts.fragment_star_rank,
                container, false);
        mContext = rootView.getContext();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if(mDisposable  != null){
            // Disposing stops a reply that arrives late from touching views that have been torn
            // down.
            mDisposable.dispose();
        }
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: initHttpData writes to receiptOrStar, and its callback uses the adapter
        // and views that initView sets up.
        initView();
        // State 1 is the first load, so LoadingObserver gets true; pull-to-refresh passes 2, which
        // gives false.
        initHttpData(1);
    }

    private void initData(ReceiptRankModel receiptRankModel) {
        ImageUtil.loadLocalImage(mContext,ivHead,receiptRankModel.getUser().getUserphoto());
        name.setText(TravelDisplayUtils.orNoData(receiptRankModel.getUser().getUname()));
        rank.setText(TravelDisplayUtils.orNoData(receiptRankModel.getUser().getRank()));

        // The header number shows the order count on the receipt board and the grade on the star
        // board; with neither title it keeps its previous text.
        if (getArguments().getString(BUNDLE_TITLE).equals(mContext.getString(TravelStrings.receipt_rank))) {
            num.setText(receiptRankModel.getUser().getOrder_count());
        }

        /** 星级 */
        if (getArguments().getString(BUNDLE_TITLE).equals(mContext.getString(TravelStrings.star_rank))) {
            num.setText(receiptRankModel.getUser().getGrade());
        }

        // Clears the list and then adds every entry, so a refresh replaces the rows instead of
        // appending to them.
        mAdapter.getItems().clear();
        for (int i = 0; i < receiptRankModel.getLists().size(); i++) {
            mAdapter.getItems().add(receiptRankModel.getLists().get(i));
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initHttpData(int loadState) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserPrefs.getUid());
        /** 	榜单类型： 0 接单榜,1 星级榜 */
        if (getArguments().getString(BUNDLE_TITLE).equals(mContext.getString(TravelStrings.receipt_rank))) {
            params.put("type", 0);
            receiptOrStar.setText(mContext.getString(TravelStrings.receipt_label));
        }
        if (getArguments().getString(BUNDLE_TITLE).equals(mContext.getString(TravelStrings.star_rank))) {
            params.put("type", 1);
            receiptOrStar.setText(mContext.getString(TravelStrings.star_label));
        }
        HttpManager.getRetrofit()
                .create(ITravelApi.class)
                .getRank(RequestParams.buildCommonParams(params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ReceiptRankModel>(getActivity(), loadState == 1) {
                    @Override
                    public void onSuccess(ReceiptRankModel receiptRankModel) {
                        // A null model, a null user, or a null or empty list all count as no data;
                        // INVISIBLE hides the list but keeps its space in the layout.
                        if (receiptRankModel ==null ||receiptRankModel.getUser() == null || receiptRankModel.getLists() == null || receiptRankModel.getLists().size() == 0) {
                            layoutNoData.setVisibility(View.VISIBLE);
                            recycle.setVisibility(View.INVISIBLE);
                            // Called in both branches so the pull-to-refresh header always
                            // finishes, whatever the result.
                            mLayoutRefresh.refreshComplete();
                        } else {
                            layoutNoData.setVisibility(View.GONE);
                            recycle.setVisibility(View.VISIBLE);
                            if(!UserPrefs.isDriver()){
                                // For non-drivers the user's own rank row is hidden, and nothing
                                // in this class shows it again.
                                itemStarRank.setVisibility(View.GONE);
                            }
                            initData(receiptRankModel);
                            mLayoutRefresh.refreshComplete();
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorHandler.logAndShowError(mContext, e);
                        // Shows the no-data view but leaves the list's visibility as it was, so
                        // rows from an earlier load can remain underneath.
                        layoutNoData.setVisibility(View.VISIBLE);
                        mLayoutRefresh.refreshComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The super call keeps LoadingObserver's own handling; the disposable is
                        // then kept for onDestroyView.
                        super.onSubscribe(disposable);
                        mDisposable = disposable;
                    }
                });
    }

    private void initView() {
        /** 得到一些view */
        initViewLocal();
        rank.setVisibility(View.VISIBLE);
        /// 下拉刷新
        mLayoutRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list instead of the frame's content view, so a pull only starts
                // refreshing when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recycle, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initHttpData(2);
            }
        });
        mAdapter = new MultiTypeAdapter();
        // The title is handed to the row binder so each row can render for the matching board
        // type.
        mAdapter.register(ReceiptRankModel.ListsBean.class, new ReceiptRankAdapter(getArguments().getString(BUNDLE_TITLE)));
        // A mutable ArrayList lets initData clear it and add to it in place.
        mAdapter.setItems(new ArrayList<Object>());
        recycle.setAdapter(mAdapter);
    }

    private void initViewLocal() {
        rank = rootView.findViewById(com.zenverio.goms.travel.TravelViewIds.tv_rank);
        ivHead = rootView.findViewById(com.zenverio.goms.travel.TravelViewIds.iv_head);
        name = rootView.findViewById(com.zenverio.goms.travel.TravelViewIds.tv_name);
        receiptOrStar = rootView.findViewById(com.zenverio.goms.travel.TravelViewIds.tv_receipt_or_star);
        num = rootView.findViewById(com.zenverio.goms.travel.TravelViewIds.tv_num);
        recycle = rootView.findViewById(com.zenverio.goms.travel.TravelViewIds.recycle);
        mLayoutRefresh = rootView.findViewById(com.zenverio.goms.travel.TravelViewIds.layout_refresh);
        mLayoutLoading = rootView.findViewById(com.zenverio.goms.travel.TravelViewIds.layout_loading);
        itemStarRank = rootView.findViewById(com.zenverio.goms.travel.TravelViewIds.item_star_rank);
        layoutNoData = rootView.findViewById(com.zenverio.goms.travel.TravelViewIds.layout_no_data);
    }


}
