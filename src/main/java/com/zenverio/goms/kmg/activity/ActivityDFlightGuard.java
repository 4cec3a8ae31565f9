/*
 * Fetches process-guard data over HTTP and shows it as the single item of a RecyclerView. onCreate
 * builds the views in initView, which wires pull-to-refresh and a tap on the no-data view to
 * getHttpData. onResume also calls getHttpData, but only when RadarMessageCache reports this
 * screen's TAG as stale. Each response is kept in modelDAFlightGuard and passed to displayData,
 * which rebuilds a MultiTypeAdapter around that one model.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.analysis.DataAnalysisConfig;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.FlightGuardAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelDAFlightGuard;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 大数据-进程防护
 *
 */
public class ActivityDFlightGuard extends ActivityDABase {


	/**
	 * Last non-null response; a null response leaves it unchanged, so the earlier model is drawn
	 * again.
	 */
	ModelDAFlightGuard modelDAFlightGuard;
	private TextView tvTitleTime;
	private FrameLayout mLayoutNoData;
	private RecyclerView mRecyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_analysis_process_guard);


		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads with the loading dialog only when RadarMessageCache.isOlderThan30s returns true
		// for TAG; otherwise the screen keeps what it last showed.
		if (RadarMessageCache.isOlderThan30s(TAG)) {
			getHttpData(1);
		}


	}

	/**
	 * 启动此页面
	 */
	public static Intent getIntent(Context context){
		Intent intent = new Intent();
		intent.setClass(context, ActivityDFlightGuard.class);
		return intent;
	}

	private void initView() {

		TextView tvTitleName = (TextView) findViewById(R.id.title_name);
		tvTitleName.setText(getString(R.string.process_guard));

		mLayoutNoData = (FrameLayout) findViewById(R.id.layout_no_data);
		tvTitleTime = (TextView) findViewById(R.id.update_time);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

		mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
		// Keying by TAG keeps the pull header's last-update time separate for this screen.
		mPtrFrameLayout.setLastUpdateTimeKey(TAG);
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
											 View content, View header) {
				// Pull-down is judged by the RecyclerView being at its top, not by the frame's own
				// content view.
				return PtrDefaultHandler.checkContentCanBePulledDown(
						frame, mRecyclerView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getHttpData(2);
			}
		});
		mLayoutNoData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getHttpData(1);
			}
		});

	}

	// pageType: 1 首次加载并显示加载框, 2 下拉刷新
	private void getHttpData(int pageType){
		// The uid goes in the params, and the statistics mode from DataAnalysisConfig goes in a
		// header, turned into a string by concatenating "".
		Map<String,String> paramsMap = new HashMap<String,String>();
		paramsMap.put("uid", SessionManager.INSTANCE.getUid());

		Map<String,String> headsMap = new HashMap<String,String>();
		headsMap.put("statistic_pattern", DataAnalysisConfig.instance.getDataAnalysisSwitchDate(this) + "");

		String url = ApiUrls.processNodeListUrl();
		Class<ModelDAFlightGuard> typeOfT = ModelDAFlightGuard.class;
		// The request runs on the io scheduler and its callback on the main thread; the
		// subscription is stored in the inherited mDisposable_1 and handed to showLoadingDialog
		// when pageType is 1.
		mDisposable_1 = HttpRequests.requestWithClass(url, paramsMap, headsMap,
				typeOfT)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new ActivityBase.ActivityRequestCallback<ModelHttpResponse>(pageType, true) {
					@Override
					public void onResponse(Object response) {
						if (response != null) {
							// If response is null, displayData still runs with the previous model,
							// or with null on a first load.
							modelDAFlightGuard = (ModelDAFlightGuard) response;
						}
						displayData(modelDAFlightGuard);
					}
				});
		if (pageType == 1) {
			showLoadingDialog(mDisposable_1);
		}
	}

	/**
	 * Tints a visible no-permission overlay, then, for a non-null model only, shows the list,
	 * hides the no-data view and binds a new adapter whose one item is rendered by
	 * FlightGuardAdapter.
	 */
	final void displayData(ModelDAFlightGuard model) {
		FrameLayout layout = findViewById(R.id.layout_no_permission);
		if (layout != null && layout.isShown()) {
			layout.setBackgroundColor(getResources().getColor(R.color.fmk_white_99));
		}
		if (model == null) {
			return;
		}
		model.initListChildren();

		mRecyclerView.setVisibility(View.VISIBLE);
		mLayoutNoData.setVisibility(View.GONE);

		// adapter 绑定
		MultiTypeAdapter adapter = new MultiTypeAdapter();
		adapter.register(ModelDAFlightGuard.class, new FlightGuardAdapter());
		List<Object> items = new ArrayList<>();
		items.add(model);
		adapter.setItems(items);
		mRecyclerView.setAdapter(adapter);
		// The time shown is the device clock at display, formatted month/day hour:minute, not a
		// value from the response.
		tvTitleTime.setText(getString(R.string.last_update) + DateUtil.formatTime("MM/dd HH:mm", System.currentTimeMillis()));
	}
}
