/*
 * Shows a dashboard of analysis data. Two network requests, one for the index and one for parking
 * use, deliver their results on the main thread to displayIndex and displayParking, which fill the
 * title state, the arrival/departure progress rings, the pie chart and on-time list, the cell
 * grids, the first-departure bar, the parking bar and the combined chart. Requests start from the
 * date-type toggle, pull-to-refresh, a tap on the no-permission layer, or the fragment becoming
 * visible while RadarMessageCache reports its data stale. The latest in-port and out-port models
 * are kept so the in/out buttons can redraw that section without a new request. Most view lookups
 * go through rootView, so onViewCreated must set it before initView runs.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog.Builder;

import com.zenverio.android.util.DisplayUtils;
import com.zenverio.android.util.StatusBarHelper;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.activity.ActivityDFlightGuard;
import com.zenverio.goms.kmg.activity.ActivityDFlightOnTimeRate;
import com.zenverio.goms.kmg.activity.ActivityDInOrOutDetail;
import com.zenverio.goms.kmg.activity.ActivityDInitialDepart;
import com.zenverio.goms.kmg.activity.ActivityDMenu;
import com.zenverio.goms.kmg.activity.ActivityDParkingPlace;
import com.zenverio.goms.kmg.activity.ActivityMain;
import com.zenverio.goms.kmg.analysis.DataAnalysisConfig;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.CellGridAdapter;
import com.zenverio.goms.kmg.common.adapter.DataAnalysisIndexAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelDACell;
import com.zenverio.goms.kmg.model.json.ModelDAIndex;
import com.zenverio.goms.kmg.model.json.ModelDAIndexDepart;
import com.zenverio.goms.kmg.model.json.ModelDAIndexExplain;
import com.zenverio.goms.kmg.model.json.ModelDAIndexParking;
import com.zenverio.goms.kmg.model.json.ModelDAIndexParkingItem;
import com.zenverio.goms.kmg.model.json.ModelDAIndexParkingPlace;
import com.zenverio.goms.kmg.model.json.ModelDAIndexParkingPlaceDetail;
import com.zenverio.goms.kmg.model.json.ModelDAIndexProgress;
import com.zenverio.goms.kmg.model.json.ModelDAXYColorStr;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.ProgressViews;
import com.zenverio.goms.kmg.view.chart.GOMSAnalysisCombinedChart;
import com.zenverio.goms.kmg.view.chart.GOMSAnalysisPieChart;
import com.zenverio.goms.kmg.view.custom.MyRoundProgressBar;
import com.zenverio.goms.kmg.view.custom.TouchScrollView;
import com.zenverio.goms.task.model.RadioSwitchEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FragmentDataAnalysis extends DAFragmentBase implements
		View.OnClickListener {

	/**
	 * Values stored under "dataAnalysisSwitchDate". Produce (0) selects the left date button and
	 * Natural (1) selects the right one, as initBtnDateType reads them.
	 */
	private final int TypeDate_Produce = 0;
	private final int TypeDate_Natural = 1;

	private TextView tvTitleName;
	private TextView tvTitleTime;
	private View switchLayout;
	private TextView tvSwitch;
	private TextView tvAirdromeState;

	private GOMSAnalysisCombinedChart mCombinedChart;
	private GOMSAnalysisPieChart mPieChart;

	private GridView gridView_1;
	private GridView gridView_2;
	private GridView gridView_3;
	private GridView gridView_4;

	private MyRoundProgressBar progressBar_1;
	private MyRoundProgressBar progressBar_2;

	private ShapeButton btnDateLeft;
	private ShapeButton btnDateRight;

	private Button btnFlightIn;
	private Button btnFlightOut;

	private LinearLayout layoutOnTimeRate;
	private TouchScrollView mScrollView;

	/**
	 * Cached by displayIndex from the last index response. initInOrOut picks one of the two
	 * according to which flight button is selected, so switching buttons needs no refetch.
	 */
	private ModelDAIndexProgress modelFlightIn;
	private ModelDAIndexProgress modelFlightOut;

	/**
	 * Last parsed responses of the parking and index requests. They stay null until the first
	 * successful reply.
	 */
	ModelDAIndexParkingPlace modelDAParking;
	ModelDAIndex modelDAIndex;

	private View rootView;

	/**
	 * Toggles between the two date types, stores the new choice in ConfigStore, and then reloads
	 * both data sets with loadStatus 1, which also shows the loading layout in getIndexHttpData.
	 */
	private void btnDateSelect() {

		if (btnDateLeft.isSelected()) {
			
			btnDateLeft.setSelected(false);
			btnDateRight.setSelected(true);
			ConfigStore.INSTANCE.updateUserValue(
					"dataAnalysisSwitchDate", 
					Integer.valueOf(TypeDate_Natural));
			
		} else {
			
			btnDateLeft.setSelected(true);
			btnDateRight.setSelected(false);
			ConfigStore.INSTANCE.updateUserValue(
					"dataAnalysisSwitchDate", 
					Integer.valueOf(TypeDate_Produce));
		}

		getIndexHttpData(1);
		getParkingHttpData(1);
	}

	/**
	 * Does nothing when the button is already selected, so repeated taps don't rebuild the
	 * section. Otherwise it swaps the selection and redraws from the cached models.
	 */
	private void btnFlightIn() {

		if (btnFlightIn.isSelected()) {
			return;
		}

		btnFlightIn.setSelected(true);
		btnFlightOut.setSelected(false);
		initInOrOut();
	}

	private void btnFlightOut() {

		if (btnFlightOut.isSelected()) {
			return;
		}

		btnFlightIn.setSelected(false);
		btnFlightOut.setSelected(true);
		initInOrOut();
	}

	/**
	 * Refetches both data sets only when RadarMessageCache's isOlderThan30s check on this
	 * fragment's TAG returns true. It is called when the fragment is shown or resumed.
	 */
	private void checkDataOutOfTime() {
		if (RadarMessageCache.isOlderThan30s(this.TAG)) {
			getIndexHttpData(1);
			getParkingHttpData(1);
		}
	}

	/**
	 * Entry point for a parsed index response. The retry listener on the no-permission layer is
	 * attached before the null check, so a null response still leaves a tappable reload.
	 */
	final void displayIndex(ModelDAIndex model) {
		FrameLayout layoutNoPermission=(FrameLayout) rootView.findViewById(R.id.layout_no_permission);
		if (layoutNoPermission.isShown()) {
			layoutNoPermission.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getIndexHttpData(1);
					getParkingHttpData(1);
				}
			});
		}
		if(model==null)return;
		// The update time shows the device clock at display time, not a time taken from the
		// response.
		rootView.findViewById(R.id.update_time).setVisibility(View.VISIBLE);
		tvTitleTime.setText(getString(R.string.last_update)
				+ DateUtil.formatTime("MM/dd HH:mm", System.currentTimeMillis()));

		// These fields must be set before initInOrOut, which reads them rather than the model
		// argument.
		modelFlightIn = model.getBrief_in_port();
		modelFlightOut = model.getBrief_out_port();

		initAirdromeState(model);
		initInOrOut();
		initFlightGuard(model);
		initialPass(model);
		initParkingPlace(model);

	}

	/**
	 * Writes today's peak parking value and the hours at which it occurred into
	 * tv_max_parking_value. Entries from other days and entries whose actual value is 0 are
	 * ignored. If nothing remains, it shows 0 with "--".
	 */
	private void displayMaxParkingValueOfToday(
			List<ModelDAIndexParkingPlaceDetail> modelArray) {

		if (modelArray == null) {
			return;
		}

		ModelDAIndexParkingPlaceDetail model = null;
		StringBuffer sb = new StringBuffer();

		// collects the hours of today that share the highest non-zero actual value
		long nowTime = System.currentTimeMillis();
		// A greater value clears the buffer and becomes the new peak, an equal value appends a
		// separator and its hour, and a smaller one is skipped. For example, today's hours 08, 09,
		// 10 and 11 with actual values 5, 7, 7 and 3 give peak 7 and the text "09时、10时". Dates are
		// in seconds, hence the multiplication by 1000.
		for (ModelDAIndexParkingPlaceDetail detail : modelArray) {

			if (DateUtil.isSameDay(detail.getDate() * 1000L, nowTime)) {
				if (detail.getActual() == 0) {
					continue; 
                } 
				if (model != null) {
					if (model.getActual() < detail.getActual()) {
						sb.setLength(0);

					} else if (model.getActual() == detail.getActual()) {
						sb.append("、");
						sb.append(DateUtil.formatTime("HH时",
								detail.getDate() * 1000L));
						continue;
					} else {
						continue;
					}
				}
				sb.append(DateUtil.formatTime("HH时", detail.getDate() * 1000L));
				model = detail;
			}
		}

		if (model != null) {
			// Uses getView() rather than rootView. Both refer to the same view once onViewCreated
			// has run.
			TextView tvMaxParkingValue = (TextView)this.getView().findViewById(R.id.tv_max_parking_value);
			tvMaxParkingValue.setText(getResources().getString(
					R.string.max_parking_value, model.getActual(),
					sb.toString()));
		} else {
			TextView tvMaxParkingValue = (TextView)this.getView().findViewById(R.id.tv_max_parking_value);
			tvMaxParkingValue.setText(getResources().getString(
					R.string.max_parking_value, 0, "--"));
		}
	}

	/**
	 * A null parking response leaves the chart and the peak text as they were.
	 */
	final void displayParking(ModelDAIndexParkingPlace model) {

		if (model != null) {
			initCombinedChart(model);
		}
	}

	/**
	 * Requests the index data for the current user. statistic_pattern carries the date type from
	 * DataAnalysisConfig as a decimal string. The subscription goes into the base-class field
	 * mDisposable_1, and the reply is cast to ModelDAIndex and shown on the main thread.
	 * loadStatus 1 is used by the button and visibility paths and shows the loading layout;
	 * pull-to-refresh passes 2.
	 */
	private void getIndexHttpData(int loadStatus) {
		
		Map<String, String> paramsArguments = new HashMap<String, String>();
		paramsArguments.put("uid", SessionManager.INSTANCE.getUid() );
		Map<String, String> paramsForms = new HashMap<String, String>();
		paramsForms.put("statistic_pattern", DataAnalysisConfig.instance.getDataAnalysisSwitchDate(getContext()) + "");

		mDisposable_1 = (Disposable) HttpRequests.requestWithClass(
				ApiUrls.dataLiveUrl(), paramsArguments, paramsForms, ModelDAIndex.class)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new FragmentRequestCallback<ModelHttpResponse>(loadStatus, true) {
							@Override
							public void onResponse(Object responseModel) {
								FragmentDataAnalysis.this.modelDAIndex = (ModelDAIndex) responseModel;
								FragmentDataAnalysis.this.displayIndex(modelDAIndex);
							}
						});
		if (loadStatus == 1)
			mLayoutLoading.setVisibility(View.VISIBLE);
	}

	/**
	 * Same pattern as the index request but without form parameters. It stores the subscription in
	 * mDisposable_2 and passes false rather than true as the callback's second argument.
	 */
	private void getParkingHttpData(int loadStatus) {
		
		Map<String, String> paramsArguments = new HashMap<String, String>();
		paramsArguments.put("uid", SessionManager.INSTANCE.getUid() );

		mDisposable_2 = (Disposable) HttpRequests.requestWithClass(
				ApiUrls.parkingUseWarningUrl(), paramsArguments, null, ModelDAIndexParkingPlace.class)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new FragmentRequestCallback<ModelHttpResponse>(loadStatus, false) {
							@Override
							public void onResponse(Object responseModel) {
								FragmentDataAnalysis.this.modelDAParking = (ModelDAIndexParkingPlace) responseModel;
								FragmentDataAnalysis.this.displayParking(modelDAParking);
							}
						});
	}


	/**
	 * When the state text has a value, its parsed color tints the state label, the whole title
	 * container and the selected color of both date buttons. Otherwise only the label is hidden
	 * and earlier colors remain.
	 */
	private void initAirdromeState(ModelDAIndex model) {
		String state = model.getState();
		if (FlightDisplayUtils.hasValue(state)) {
			tvAirdromeState.setVisibility(View.VISIBLE);
			tvAirdromeState.setText(state);
			int colorClolor = FlightDisplayUtils.parseColorOrDefault(model.getState_color());
			tvAirdromeState.setBackgroundColor(colorClolor);
			rootView.findViewById(R.id.layout_title_container).setBackgroundColor(colorClolor);
			
			btnDateLeft.setSelectedColor(colorClolor);
			btnDateRight.setSelectedColor(colorClolor);
					
		} else {
			tvAirdromeState.setVisibility(View.GONE);
		}
	}

	/**
	 * Restores the stored date type into the button pair. Any value other than Produce selects the
	 * right button.
	 */
	private void initBtnDateType() {
		
		if(DataAnalysisConfig.instance.getDataAnalysisSwitchDate(getContext()) == TypeDate_Produce ){
			btnDateLeft.setSelected(true);
			btnDateRight.setSelected(false);
			
		}else{
			btnDateLeft.setSelected(false);
			btnDateRight.setSelected(true);
		}
	}

	private void initCombinedChart(ModelDAIndexParkingPlace space) {
		displayMaxParkingValueOfToday(space.getArray());
		mCombinedChart.setParkingData(getActivity(), space);
	}

	/**
	 * Fills the second grid with four columns. An empty or missing list clears its adapter so
	 * stale cells are not left behind.
	 */
	private void initFlightGuard(ModelDAIndex model) {
		List<ModelDACell> arr = model.getCareservice();
		if (arr != null && arr.size() > 0) {
			initGridView(gridView_2, arr, 4);
		} else {
			gridView_2.setAdapter(null);
		}
	}

	/**
	 * Sizes the grid to fit all rows without scrolling, using 50dp per row. For example, 6 cells
	 * in 4 columns give ceil(6/4) = 2 rows, 100dp high. Fewer cells than columns shrink the column
	 * count, so 3 cells use 3 columns in 1 row. A fresh adapter is built on every call.
	 */
	private void initGridView(GridView gridView, List<ModelDACell> arr,
			int numberColumn) {
		if (gridView == null || arr == null || arr.size() == 0) {
			return;
		}

		int count = arr.size();
		if (count < numberColumn) {
			numberColumn = count;
		}
		gridView.setNumColumns(numberColumn);

		ViewGroup.LayoutParams para = gridView.getLayoutParams();
		double lines = Math.ceil((double) count / numberColumn);
		para.height = (int) (lines * FlightDisplayUtils.dpToPx(getActivity(), 50));
		gridView.setLayoutParams(para);

		CellGridAdapter adapter = new CellGridAdapter(
				getActivity(), numberColumn);
		gridView.setAdapter(adapter);
		// Cells are added after setAdapter, so the adapter receives the list already attached to
		// the grid.
		adapter.appendToList(arr);
	}

	/**
	 * Redraws the in/out section from whichever cached model matches the selected flight button.
	 * When that model is null, the whole section is hidden.
	 */
	private void initInOrOut() {
		ModelDAIndexProgress foutInOrOut = null;
		if (btnFlightIn.isSelected()) {
			foutInOrOut = modelFlightIn;
		} else {
			foutInOrOut = modelFlightOut;
		}

		if (foutInOrOut == null) {
			rootView.findViewById(R.id.layout_index_in_or_out).setVisibility(View.GONE);
			return;
		} else {
			rootView.findViewById(R.id.layout_index_in_or_out).setVisibility(View.VISIBLE);
		}

		List<ModelDACell> progress = foutInOrOut.getProgress();
		// Both rings start invisible and each is shown only if its progress entry exists. A
		// response with one entry leaves the second ring hidden.
		progressBar_1.setVisibility(View.INVISIBLE);
		progressBar_2.setVisibility(View.INVISIBLE);
		if (progress != null && progress.size() > 0) {

			ModelDACell modele = progress.get(0);
			if (modele != null) {
				progressBar_1.setVisibility(View.VISIBLE);
				// The y value is a fraction scaled to a percentage, so 0.5 becomes 50 before
				// rounding.
				progressBar_1.setProgress(FlightDisplayUtils.roundTwoDecimal(modele.getY()*100)); 
				progressBar_1.setDescribe(FlightDisplayUtils.valueOrNoData(modele.getX()));
			}

			if (progress.size() > 1) {
				ModelDACell model = progress.get(1);
				if (model != null) {
					progressBar_2.setVisibility(View.VISIBLE);
					progressBar_2.setProgress(FlightDisplayUtils.roundTwoDecimal(model.getY()*100));
					progressBar_2.setDescribe(FlightDisplayUtils.valueOrNoData(model.getX()));
				}
			}
		} 

		List<ModelDACell> arr = foutInOrOut.getGrid();
		if (arr != null && arr.size() > 0) {
			initGridView(gridView_1, arr, 4);
		} else {
			gridView_1.setAdapter(null);
		}

		List<ModelDAXYColorStr> listpie = foutInOrOut.getPie();
		// After the data is set, the slice whose x matches either of the two listed labels is
		// highlighted. Labels are compared case-insensitively.
		mPieChart.setPieData(getActivity(), listpie, 0);
		
		if(listpie != null){
			int size = listpie.size();
			for (int i = 0; i < size; i++) {
				ModelDAXYColorStr pieStr =  listpie.get(i);
				if("正常进港".equalsIgnoreCase(pieStr.getX()) || "正常出港".equalsIgnoreCase(pieStr.getX())){
					mPieChart.highlightValue(i, 0);
				}
			}
		}

		// Only a positive rate is shown. For example, 0.85 is multiplied to 85 before formatting
		// and gets a "%" suffix, while 0 or a negative value shows "--".
		double normalRate = foutInOrOut.getOntime_rate();
		TextView tvValue = (TextView)rootView.findViewById(R.id.on_time_rate);
		tvValue.setText(normalRate > 0 ? (FlightDisplayUtils
				.formatTwoDecimal(foutInOrOut.getOntime_rate()*100) +"")+ "%"
				: "--");


		List<ModelDAXYColorStr> rate = foutInOrOut.getPie();

		// The legend rows are rebuilt from scratch on each redraw, so old rows must be removed
		// first or they would pile up.
		if (layoutOnTimeRate.getChildCount() > 0) {
			layoutOnTimeRate.removeAllViews();
		}

		if (rate != null) {
			for (ModelDAXYColorStr item : rate) {

				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.child_layout_data_analysis_on_time_rate, null);

				ImageView statusImage = (ImageView) view
						.findViewById(R.id.status_image);

				FlightDisplayUtils.setImageViewBackgroundColor(statusImage,
						FlightDisplayUtils.parseColorOrDefault(item.getColor())); 

				TextView tvType = (TextView) view.findViewById(R.id.type);
				tvType.setText(FlightDisplayUtils.valueOrNoData(item.getX())); 

				TextView tvNum = (TextView) view.findViewById(R.id.num);
				// The count is truncated to an int, so 12.0 is shown as "12".
				tvNum.setText((int) item.getY() + "");
				
				layoutOnTimeRate.addView(view);
			} 
		}

		rootView.findViewById(R.id.layout_on_time_rate).invalidate();
	}

	/**
	 * Rebuilds the parking-use bar each time after clearing the container. The bar gets the
	 * constant 45 from this code, not a value from the response.
	 */
	private void initParkingPlace(ModelDAIndex model) {
		
		FrameLayout parkingProgressLayout=(FrameLayout)(rootView.findViewById(R.id.parking_progressbar));
		if (parkingProgressLayout.getChildCount() > 0) {
			parkingProgressLayout.removeAllViews();
		}
		
		Drawable res = getResources().getDrawable(R.drawable.bg_progressbar_8ecdf6_and_3c779d);
		View view = ProgressViews.createProgressBarView(getActivity(), 45, res);
		((TextView) view.findViewById(R.id.label))
				.setText(getString(R.string.parking_place_use));
		((TextView) view.findViewById(R.id.label)).setTextColor(getResources()
				.getColor(R.color.text_date_day));
		view.findViewById(R.id.layout_data_analysis_index_parking).setVisibility(View.VISIBLE);
		parkingProgressLayout.addView(view);
		
		// Without parking_count, the labels keep their layout defaults and gridView_4 keeps its
		// previous adapter.
		ModelDAIndexParking parkingCount = model.getParking_count();
		if (parkingCount != null) {
			((TextView) view.findViewById(R.id.parking_use)).setText(parkingCount.getUse() + "");
			((TextView) view.findViewById(R.id.parking_all)).setText(parkingCount.getUse()
					+ parkingCount.getUn_use() + "");
			List<ModelDAIndexParkingItem> arr = parkingCount.getGrid();
			if (arr != null && arr.size() > 0) {
				// The parking items are copied into ModelDACell objects (x, use, all) so that the
				// shared grid adapter can show them in three columns.
				List<ModelDACell> arrCell = new ArrayList<ModelDACell>();
				for (ModelDAIndexParkingItem item : arr) {
					ModelDACell cell = new ModelDACell();
					cell.setX(item.getX());
					cell.setUse(item.getUse());
					cell.setAll(item.getAll());
					arrCell.add(cell);
				}
				initGridView(gridView_4, arrCell, 3);
			} else {
				gridView_4.setAdapter(null);
			}
		}
	}

	/**
	 * Looks up and wires all views once per view creation. On KitKat and later, the title
	 * container is padded by the status bar height so its content clears the bar.
	 */
	private void initView() {
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getContext() != null){
			rootView.findViewById(R.id.layout_title_container).setPadding(0, StatusBarHelper.getStatusBarHeight(getContext()) , 0, 0);
		}
        
		tvTitleName = (TextView) rootView.findViewById(R.id.title_name);
		tvTitleName.setText(getString(R.string.tab_data_analysis));
		tvTitleTime = (TextView) rootView.findViewById(R.id.update_time);

		switchLayout = rootView.findViewById(R.id.switchLayout);
		tvSwitch = (TextView) rootView.findViewById(R.id.tvSwitch);
		tvAirdromeState = (TextView) rootView
				.findViewById(R.id.airdrome_work_status);

		mPieChart = (GOMSAnalysisPieChart) rootView.findViewById(R.id.pie_chart);

		mLayoutLoading = (RelativeLayout) rootView.findViewById(R.id.fmk_layout_loading);

		mPieChart.setTouchEnabled(false);

		mCombinedChart = (GOMSAnalysisCombinedChart) rootView
				.findViewById(R.id.combined_chart);
		progressBar_1 = (MyRoundProgressBar) rootView
				.findViewById(R.id.today_complete_progress);
		progressBar_2 = (MyRoundProgressBar) rootView
				.findViewById(R.id.current_complete_progress);

		gridView_1 = (GridView) rootView.findViewById(R.id.grid_view_1);
		gridView_2 = (GridView) rootView.findViewById(R.id.grid_view_2);
		gridView_3 = (GridView) rootView.findViewById(R.id.grid_view_3);
		gridView_4 = (GridView) rootView.findViewById(R.id.grid_view_4);

		btnDateLeft = (ShapeButton) rootView.findViewById(R.id.btn_date_left);
		btnDateRight = (ShapeButton) rootView.findViewById(R.id.btn_date_right);

		layoutOnTimeRate = (LinearLayout) rootView
				.findViewById(R.id.layout_on_time_rate_data);
		mScrollView = (TouchScrollView) rootView.findViewById(R.id.scroll_view);

		mPtrFrameLayout = (MyPtrFrameLayout) rootView
				.findViewById(R.id.list_view_ptr_frame);
		mPtrFrameLayout.setLastUpdateTimeKey(TAG);
		// A pull starts only when the scroll view is at its top. It then reloads both data sets
		// with loadStatus 2.
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {
 
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						mScrollView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getIndexHttpData(2);
				getParkingHttpData(2);
			}
		});

		btnFlightIn = (Button) rootView.findViewById(R.id.da_btn_flight_in);
		btnFlightOut = (Button) rootView.findViewById(R.id.da_btn_flight_out);

		btnFlightIn.setOnClickListener(this);
		btnFlightOut.setOnClickListener(this);

		// Arrivals are selected by default, so initInOrOut shows the in-port model first.
		btnFlightIn.setSelected(true);

		btnDateLeft.setOnClickListener(this);
		btnDateRight.setOnClickListener(this);


		initBtnDateType(); 

		rootView.findViewById(R.id.flight_safeguard).setOnClickListener(this);
		rootView.findViewById(R.id.in_or_out_current_detail_status)
				.setOnClickListener(this);
		rootView.findViewById(R.id.flight_parking_msg).setOnClickListener(this);
		rootView.findViewById(R.id.explain_dialog).setOnClickListener(this);
		rootView.findViewById(R.id.btn_title_menu).setOnClickListener(this);
		rootView.findViewById(R.id.initial_pass).setOnClickListener(this);
		rootView.findViewById(R.id.layout_on_time_rate)
				.setOnClickListener(this);
		
		// Assumes the host activity is ActivityMain. In the special statistics mode, the title
		// gets a down arrow and opens a switch panel that hides on any tap. Its switch entry calls
		// switchStatisticsMode(true) and then closes the panel.
		if(((ActivityMain) getActivity()).isSpecialStatisticsModeEnable()){
			Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down_bold_white);
			drawable.setBounds(0, 5, drawable.getMinimumWidth() - 5, drawable.getMinimumHeight() + 3);
			tvTitleName.setCompoundDrawables(null, null, drawable, null);
			tvTitleName.setCompoundDrawablePadding(DisplayUtils.dpToPxInt(getContext(), 5));
			
			tvSwitch.setText(getString(R.string.index_statistics));
			
			rootView.findViewById(R.id.titleNameLayout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchLayout.setVisibility(switchLayout.isShown()?View.GONE:View.VISIBLE);
				}
			});
			
			switchLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchLayout.setVisibility(View.GONE);
				}
			});
			
			tvSwitch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((ActivityMain)getActivity()).switchStatisticsMode(true);
					switchLayout.setVisibility(View.GONE);
				}
			});
		}

	}

	/**
	 * Shows the first-departure bar and grid. The bar is added only for a rate of 0 or more. The
	 * bar's int value truncates, so 0.926 gives 92, while the text uses formatTwoDecimal on 92.6.
	 */
	private void initialPass(ModelDAIndex model) {
		
		ModelDAIndexDepart firstData = model.getFirst_dep_rate();
		
		FrameLayout layoutInitialPass=(FrameLayout)rootView.findViewById(R.id.layout_initial_pass_progressbar);
		if (layoutInitialPass.getChildCount() > 0) {
			layoutInitialPass.removeAllViews();
		}

		if (firstData != null) {

			double ontime_rate = firstData.getOntime_rate();

			if (ontime_rate >= 0) {
				Drawable res = getResources().getDrawable(
						R.drawable.bg_progressbar_8ecdf6_and_3c779d);
				View view = ProgressViews.createProgressBarView(getActivity(), (int)(ontime_rate*100), res);
				TextView labelView = (TextView) view.findViewById(R.id.label);
				labelView.setText(getString(R.string.initial_pass_regular_progress));
				labelView.setTextColor(getResources().getColor(R.color.text_date_day));
				TextView percentView = (TextView) view.findViewById(R.id.percent);
				percentView.setTextColor(getResources().getColor(R.color.text_date_day));
				percentView.setText(FlightDisplayUtils.formatTwoDecimal((ontime_rate * 100)) + "%");
				layoutInitialPass.addView(view);
			}

			List<ModelDACell> arr = firstData.getGrid();
			if (arr != null && arr.size() > 0) {
				initGridView(gridView_3, arr, 4);
			} else {
				gridView_3.setAdapter(null);
			}

		} else {

			// A missing first-departure block clears only the grid. The container was already
			// emptied above, so no bar remains.
			gridView_3.setAdapter(null);

		}

	}

	/**
	 * Builds a legend of 11 labels, each paired by index with a color. The first four get type "0"
	 * and the rest type "1". Both arrays and the loop bound must stay at the same length.
	 */
	private void showExplainDialog() {

		String[] ary =
		{ "实际进港", "实际出港", "计划进港", "计划出港", "实际使用", "预测使用", "C级预警", "B级预警", "A级预警","实际停机位", "常规机位线" };

		int cary[] = new int[11];
		cary[0] = getResources().getColor(R.color.bg_25A03A);
		cary[1] = getResources().getColor(R.color.bg_00a0e9); 
		cary[2] = getResources().getColor(R.color.bg_52DD69); 
		cary[3] = getResources().getColor(R.color.bg_8ad4f6);  
		cary[4] = getResources().getColor(R.color.bg_E93399); 
		cary[5] = getResources().getColor(R.color.bg_AD4EE4);
		cary[6] = getResources().getColor(R.color.bg_ffff00);
		cary[7] = getResources().getColor(R.color.bg_ec8b2c);
		cary[8] = getResources().getColor(R.color.bg_e5004f);
		cary[9] = getResources().getColor(R.color.bg_22ac38);
		cary[10] = getResources().getColor(R.color.bg_9e1338);

		List<ModelDAIndexExplain> list = new ArrayList<ModelDAIndexExplain>();

		for (int i = 0; i < 11; i++) {

			ModelDAIndexExplain my = new ModelDAIndexExplain();
			my.setColor(cary[i]);
			my.setName(ary[i]);
			my.setType(i < 4 ? "0" : "1");
			list.add(my);
		}

		Builder builder = new Builder(getActivity());
		// This local rootView is the dialog's own layout and hides the fragment field within this
		// method.
		View rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_data_analysis_index, null);
		GridView gridView = (GridView) rootView.findViewById(R.id.grid_view);
		DataAnalysisIndexAdapter adapter = new DataAnalysisIndexAdapter(
				getActivity());
		gridView.setAdapter(adapter);
		adapter.appendToList(list);

		builder.setView(rootView);
		// The dialog is shown before the confirm listener is attached. The listener dismisses the
		// dialog returned by show().
		final Dialog explainDialog =  builder.show();
		Button _confirm = (Button) rootView.findViewById(R.id.confirm);
		_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (explainDialog != null) {
					explainDialog.dismiss();
				}
			}
		});
	}

	private void switch2Task() {
		EventBus.getDefault().post(new RadioSwitchEvent(0));
	}

	@Override
	public void onClick(View v) {
		
		// navflag is taken from the selection before any toggle in this click, and is passed as
		// "in" or "out" to the menu, detail and on-time screens.
		String navflag="out";
		if (btnFlightIn.isSelected()) { 
			navflag="in";
		} else {
			navflag="out";
		}
		
		Intent target = null;
		switch (v.getId()) { 

			case R.id.da_btn_flight_in:
				btnFlightIn(); 
				break;
	
			case R.id.da_btn_flight_out:
				btnFlightOut();
				break;
	
			case R.id.btn_date_left:
			// Either date button toggles the type, so tapping the already selected button also
			// switches it.
			case R.id.btn_date_right:
				btnDateSelect();				
				break;
			
			case R.id.btn_title_menu:
				target = ActivityDMenu.getIntent(getActivity(),navflag);
				startActivity(target);
				break;
	
			case R.id.flight_safeguard:
				target = ActivityDFlightGuard.getIntent(getActivity());
				startActivity(target);
				break;
	
			case R.id.in_or_out_current_detail_status:
				target = ActivityDInOrOutDetail.getIntent(getActivity(),navflag);
				startActivity(target);
				break;
	
			case R.id.flight_parking_msg:
				target = ActivityDParkingPlace.getIntent(getActivity());
				startActivity(target);
				break;
	
			case R.id.explain_dialog:
				showExplainDialog();
				break;
	
			case R.id.initial_pass:
				target = ActivityDInitialDepart.getIntent(getActivity());
				startActivity(target);
				break;
	
			case R.id.layout_on_time_rate:
				target = ActivityDFlightOnTimeRate.getIntent(getActivity(),navflag);
				startActivity(target);
				break;
	
			default:
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_data_analysis, container, false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Becoming visible again refreshes stale data. Hiding does nothing.
		if (!hidden) {
			checkDataOutOfTime();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshes stale data only when the fragment is visible on resume, so a hidden fragment
		// in the host does not fetch.
		if (this.isVisible()) {
			checkDataOutOfTime();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// rootView must be set before initView and before any display method, because they look up
		// views through it.
		this.rootView = view;

		// Stores 0 under this class's name in ConfigStore each time the view is created.
		ConfigStore.INSTANCE.updateUserValue(getClass().getName(), 0L);

		initView();
	}
	

}
