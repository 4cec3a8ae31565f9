/*
 * Shows arrival or departure flight statistics, switching between them with two buttons whose
 * selected state is the only record of the current direction. Both directions call the same URL
 * and differ only in the in_or_out parameter; each keeps its own subscription, mDisposable_1 for
 * in and mDisposable_2 for out, and its own cached model. A response goes to displayData, which
 * rebuilds the ListView header of progress views from the percent cells and refills a reused
 * adapter with the content rows. Data loads on resume when stale, on pull-to-refresh, on a tap on
 * the no-data view, and on every direction switch.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.analysis.DataAnalysisConfig;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.InOrOutAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelDACell;
import com.zenverio.goms.kmg.model.json.ModelDAInOrOut;
import com.zenverio.goms.kmg.model.json.ModelDAInOrOutContent;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.ProgressViews;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 大数据-起降架次
 *
 */
public class ActivityDInOrOutDetail extends ActivityDABase implements View.OnClickListener {

	private TextView tvTitleName;
	private TextView tvTitleTime;
	private FrameLayout mLayoutNoData;
	private Button btnFlightIn;
	private Button btnFlightOut;
	private LinearLayout headView;
	private ListView mListView;
	private InOrOutAdapter mAdapter;
	/**
	 * Last response for each direction; a fetch overwrites it even with null, and displayData then
	 * draws nothing.
	 */
	ModelDAInOrOut modelDAIn;
	ModelDAInOrOut modelDAOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_analysis_in_or_out);
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only the selected direction, with the loading dialog, when RadarMessageCache
		// reports TAG as stale.
		if (RadarMessageCache.isOlderThan30s(TAG)) {
			getHttpData(1);
		}

	}

	@Override
	public void onClick(View v) {
		// Tapping the unselected button switches the direction; the selected one does nothing.
		if ((v == btnFlightIn || v == btnFlightOut) && !v.isSelected()) {
			btnFlightInOrOutClick();
		} else if (v == mLayoutNoData) {
			getHttpData(1);
		}
	}

	private void btnFlightInOrOutClick() {
		// Selection is flipped before getHttpData runs, so the reload fetches the new direction.
		if (btnFlightIn.isSelected()) {
			btnFlightIn.setSelected(false);
			btnFlightOut.setSelected(true);
			tvTitleName.setText(getString(R.string.flight_out_data));
		} else {
			btnFlightIn.setSelected(true);
			btnFlightOut.setSelected(false);
			tvTitleName.setText(getString(R.string.flight_in_data));
		}
		// During a pull refresh, the refresh is ended and both subscriptions are disposed,
		// cancelling any pending response for the old direction; a non-refresh load is left
		// running.
		if (mPtrFrameLayout.isRefreshing()) {
			mPtrFrameLayout.refreshComplete();
			if (mDisposable_1 != null && !mDisposable_1.isDisposed())
				mDisposable_1.dispose();
			if (mDisposable_2 != null && !mDisposable_2.isDisposed())
				mDisposable_2.dispose();
		}
		getHttpData(1);
	}

	// pageType: 1 首次加载并显示加载框, 2 下拉刷新
	private void getHttpData(int pageType){
		// Dispatches on the button state set in initView or by a switch; out is used whenever in
		// is not selected.
		if (btnFlightIn.isSelected()) {
			getHttpDataOfFlightIn(pageType);
		} else {
			getHttpDataOfFlightOut(pageType);
		}
	}

	/**
	 * Direction "in" request: uid and direction go in the params, and the statistics mode from
	 * DataAnalysisConfig goes in a header as a string.
	 */
	private void getHttpDataOfFlightIn(int pageType){
		Map<String,String> paramsMap = new HashMap<String,String>();
		paramsMap.put("uid", SessionManager.INSTANCE.getUid());
		paramsMap.put("in_or_out", "in");

		Map<String,String> headsMap = new HashMap<String,String>();
		headsMap.put("statistic_pattern", DataAnalysisConfig.instance.getDataAnalysisSwitchDate(this) + "");

		String url = ApiUrls.inoutActualConditionUrl();
		Class<ModelDAInOrOut> typeOfT = ModelDAInOrOut.class;

		// Held in mDisposable_1, which the switch handler disposes during a refresh.
		mDisposable_1 = HttpRequests.requestWithClass(url, paramsMap, headsMap,
				typeOfT)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new ActivityBase.ActivityRequestCallback<ModelHttpResponse>(pageType, true) {
					@Override
					public void onResponse(Object response) {
						// The cast accepts null, and displayData returns early for it.
						modelDAIn = (ModelDAInOrOut) response;
						displayData(modelDAIn);
					}
				});
		if (pageType == 1) {
			showLoadingDialog(mDisposable_1);
		}
	}

	/**
	 * Same request as getHttpDataOfFlightIn with in_or_out "out", tracked in mDisposable_2 and
	 * cached in modelDAOut.
	 */
	private void getHttpDataOfFlightOut(int pageType){
		Map<String,String> paramsMap = new HashMap<String,String>();
		paramsMap.put("uid", SessionManager.INSTANCE.getUid());
		paramsMap.put("in_or_out", "out");

		Map<String,String> headsMap = new HashMap<String,String>();
		headsMap.put("statistic_pattern", DataAnalysisConfig.instance.getDataAnalysisSwitchDate(this) + "");

		String url = ApiUrls.inoutActualConditionUrl();
		Class<ModelDAInOrOut> typeOfT = ModelDAInOrOut.class;
		mDisposable_2 = HttpRequests.requestWithClass(url, paramsMap, headsMap,
				typeOfT)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new ActivityBase.ActivityRequestCallback<ModelHttpResponse>(pageType, true) {
					@Override
					public void onResponse(Object response) {
						modelDAOut = (ModelDAInOrOut) response;
						displayData(modelDAOut);
					}
				});
		if (pageType == 1) {
			showLoadingDialog(mDisposable_2);
		}

	}

	/**
	 * Tints a visible no-permission overlay, then, for a non-null model, stamps the update time,
	 * shows the list and rebuilds the header before the rows.
	 */
	final void displayData(ModelDAInOrOut model) {
		FrameLayout layout = findViewById(R.id.layout_no_permission);
		if (layout != null && layout.isShown()) {
			layout.setBackgroundColor(getResources().getColor(R.color.fmk_white_99));
		}
		if (model == null) {
			return;
		}
		//显示tvTitleTime
		tvTitleTime.setText(getString(R.string.last_update) + DateUtil.formatTime("MM/dd HH:mm", System.currentTimeMillis()));
		mListView.setVisibility(View.VISIBLE);
		mLayoutNoData.setVisibility(View.GONE);

		initProgressBar(model.getCondition_percent());
		initContentListView(model.getCondition_data());
	}

	private void initView() {

		tvTitleName = (TextView) findViewById(R.id.title_name);
		tvTitleTime = (TextView) findViewById(R.id.update_time);
		mListView = (ListView) findViewById(R.id.list_view);
		mLayoutNoData = (FrameLayout) findViewById(R.id.layout_no_data);
		View layoutBtnInOrOut = findViewById(R.id.layout_btn_in_or_out);
		layoutBtnInOrOut.setVisibility(View.VISIBLE);
		btnFlightIn = (Button) findViewById(R.id.btn_flight_in);
		btnFlightOut = (Button) findViewById(R.id.btn_flight_out);

		mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
		mPtrFrameLayout.setLastUpdateTimeKey(TAG);
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
											 View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(
						frame, mListView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getHttpData(2);
			}
		});

		// Any value other than "in" (compared ignoring case), including a missing extra, opens the
		// out direction; getIntent writes this same key.
		String type = getIntent().getStringExtra("in_or_out");
		if ("in".equalsIgnoreCase(type)) {
			btnFlightIn.setSelected(true);
			btnFlightOut.setSelected(false);
			tvTitleName.setText(getString(R.string.flight_in_data));
		} else {
			btnFlightIn.setSelected(false);
			btnFlightOut.setSelected(true);
			tvTitleName.setText(getString(R.string.flight_out_data));
		}

		btnFlightIn.setOnClickListener(this);
		btnFlightOut.setOnClickListener(this);
		mLayoutNoData.setOnClickListener(this);

	}

	public static Intent getIntent(Context context, String inOrOut){
		Intent intent = new Intent();
		intent.putExtra("in_or_out", inOrOut);
		intent.setClass(context, ActivityDInOrOutDetail.class);
		return intent;
	}

	private void initContentListView(List<ModelDAInOrOutContent> dataList) {
		if (mAdapter == null) {
			// The adapter is created and attached once; later loads clear and refill it, so the
			// ListView keeps the same adapter.
			mAdapter = new InOrOutAdapter(this);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.clear();;
		}

		mAdapter.appendToList(dataList);
	}


	private void initProgressBar(List<ModelDACell> list) {
		// The previous header is removed first, so repeated loads replace the progress header
		// instead of stacking new ones; headView holds the reference removeHeaderView needs.
		if (mListView.getHeaderViewsCount() > 0) {
			if (headView != null) {
				mListView.removeHeaderView(headView);
			} else {
				mListView.removeAllViews();
			}
		}
		headView = new LinearLayout(this);
		headView.setOrientation(LinearLayout.VERTICAL);
		headView.setBackgroundColor(getResources().getColor(R.color.bg_title));
		// Bottom padding of 15dp, converted to pixels for the screen's density.
		headView.setPadding(0, 0, 0, FlightDisplayUtils.dpToPx(this, 15.0F));


		// One progress view per cell, in list order, built from its x and y values; an empty list
		// gives an empty header.
		for (ModelDACell cell : list) {
			View progressView = ProgressViews.createProgressView(this, cell.getX(), cell.getY());
			headView.addView(progressView);
		}

		mListView.addHeaderView(headView);
	}

}
