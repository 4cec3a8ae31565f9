/*
 * Loads airport bridge-rate statistics for a date range and shows them as a line chart header
 * above a list that ends with a totals row. A request is sent from getHttpData, and its response
 * goes through displayData. displayData rebuilds the header, the chart and the adapter contents
 * each time. The range and granularity live in the shared startDate, endDate and typeDate strings.
 * Fragment arguments, the date picker and the menu switch all set or pass on these fields. A
 * reload happens on pull-to-refresh, on picker confirmation, and on resume or unhide when the
 * range changed or RadarMessageCache.isOlderThan30s(TAG) reports true.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.activity.ActivityDBridge;
import com.zenverio.goms.kmg.analysis.DataAnalysisConfig;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.AirdromeBridgeAdapter;
import com.zenverio.goms.kmg.dialog.MoreMenuPopup;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelDABridgeAirdrome;
import com.zenverio.goms.kmg.model.json.ModelDABridgeAirdromeItem;
import com.zenverio.goms.kmg.model.json.ModelDAXYLong;
import com.zenverio.goms.kmg.model.json.ModelDialogDate;
import com.zenverio.goms.kmg.util.MsgUndoHelper;
import com.zenverio.goms.kmg.view.ChartMarkerView;
import com.zenverio.goms.kmg.view.chart.OnTimeLineChart;
import com.zenverio.goms.kmg.view.custom.TouchListView;
import com.zenverio.goms.kmg.view.picker.DateRangePicker;
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder;
import com.zenverio.goms.kmg.view.picker.DialogDatePickerBuilder;
import com.zenverio.goms.kmg.view.picker.OnDateRangeSelectedListener;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bigkoo.pickerview.listener.CustomListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FragmentDABridgeAirdrome extends DAFragmentBase implements View.OnClickListener {
	
	/**
	 * Last non-null response, so a response that arrives with null data redraws the previous
	 * result instead of clearing the screen.
	 */
	ModelDABridgeAirdrome modelDABridgeAll;
	
	private AirdromeBridgeAdapter mAdapter;
	
	/**
	 * Header inflated by the previous displayData call, kept so it can be removed before a new one
	 * is added.
	 */
	private View headView;
	
	private TouchListView mListView;
	private ImageButton btnMore;
	private ImageButton btnDate;
	private TextView tvTitleTime;
	private OnTimeLineChart lineChart;
	private DateRangePicker mPickerView;
	private Button mBtnHour;
	private Button mBtnDay;
	private Button mBtnMonth;
	
    /**
     * 构造方法
     */
	public FragmentDABridgeAirdrome(){}
	
	/**
	 * 点击显示日期选择器
	 */
	private void btnDate() {
		Calendar startCalendar = Calendar.getInstance();
		Calendar endCalendar = Calendar.getInstance();
		// The current range strings are parsed with the pattern for typeDate, so the picker opens
		// on the range already shown.
		startCalendar.setTimeInMillis(DateUtil.parseTime(MsgUndoHelper.dateFormatPattern(typeDate), startDate));
		endCalendar.setTimeInMillis(DateUtil.parseTime(MsgUndoHelper.dateFormatPattern(typeDate), endDate));
		
		DialogDatePickerBuilder dateBuilder = new com.zenverio.goms.kmg.view.picker.DialogDatePickerBuilder(getActivity(), new OnDateRangeSelectedListener() {
			@Override
			public void onDateRangeSelected(Date startDate, Date endDate, int type) {
				// mPickerView is assigned before show(), so it is set when the user confirms; the
				// picker turns the chosen dates and type into range strings that replace the
				// fields before the reload.
				ModelDialogDate modelDate = mPickerView.buildDialogDate(startDate, endDate, type);
				FragmentDABridgeAirdrome.this.startDate = modelDate.getStartTime();
				FragmentDABridgeAirdrome.this.endDate = modelDate.getEndTime();
				FragmentDABridgeAirdrome.this.typeDate = modelDate.getType();
				// requestType 1 makes getHttpData show the loading dialog.
				getHttpData(1);
			}
        });
        
        // The custom layout relabels its three tab buttons as hour, day and month; cancel only
        // dismisses, while confirm submits and so reaches onDateRangeSelected.
        DatePickerBuilder initBuilder = dateBuilder.setLayoutRes(R.layout.layout_time_range_switch_time_picker, new CustomListener() {
            @Override
            public void customLayout(View v) {
                mBtnHour = (Button) v.findViewById(R.id.btnLeft);
                mBtnDay = (Button) v.findViewById(R.id.btnMiddle);
                mBtnMonth = (Button) v.findViewById(R.id.btnRight);
                mBtnHour.setText(getContext().getString(R.string.by_hour));
                mBtnDay.setText(getContext().getString(R.string.by_day));
                mBtnMonth.setText(getContext().getString(R.string.by_month));

                View cancelBtn = v.findViewById(R.id.btnCancel);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPickerView.dismiss();
                    }
                });

                View confirmBtn = v.findViewById(R.id.btnConfirm);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPickerView.submitSelection();
                    }
                });

                // setSwitchButton does nothing until mPickerView and all three buttons are set,
                // which is why it is called again after show() below.
                setSwitchButton();
            }
        }).setBackgroundColor(14);
        
        // Columns 0 and 1 are always on, column 2 is on unless typeDate is "m", column 3 only when
        // it is "h", and the last two are always off.
        boolean[] switchType = new boolean[6];
        switchType[0] = true;
        switchType[1] = true;
        switchType[2] = (!"m".equals(typeDate)) ? true : false;
        switchType[3] = ("h".equals(typeDate)) ? true : false;
        switchType[4] = false;
        switchType[5] = false;

        // The chained setters return the base builder type, so the result is cast back to reach
        // buildPickerView.
        DialogDatePickerBuilder dialogDateBuilder = (DialogDatePickerBuilder)
        		initBuilder.setType(switchType).setStartDate(startCalendar).setEndDate(endCalendar).setDialogMode(true);
        
        mPickerView = dialogDateBuilder.buildPickerView();
        
        mPickerView.show();
        setSwitchButton();
	}
	
	/**
	 * 显示内容
	 * @param data
	 */
	final void displayData(ModelDABridgeAirdrome data) {
		FrameLayout layoutNoPermission = (FrameLayout) getView().findViewById(R.id.layout_no_permission);
		// This runs before the null check, so the overlay background is set even when no data
		// arrived.
		if(layoutNoPermission != null && layoutNoPermission.isShown()) {
			layoutNoPermission.setBackgroundColor(getResources().getColor(R.color.fmk_white_99));
		}
		if(data == null) return;
		
		tvTitleTime.setText(startDate + " - " + endDate);	
		// Each call inflates a fresh header, so the old one is removed first to keep headers from
		// stacking.
		if(headView != null) {
			mListView.removeHeaderView(headView);
		} else if(mListView.getHeaderViewsCount() > 0) {
			mListView.removeAllViews();
		}
		
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.headview_data_analysis_depart_ontime, null, false);
		lineChart = headView.findViewById(R.id.line_chart);
		lineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // While a finger is on the chart, pull-to-refresh is disabled so chart drags don't
                // start a refresh; it is enabled again on lift or cancel, and returning false lets
                // the chart still handle the touch.
                if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    mPtrFrameLayout.setEnabled(true);
                } else {
                    mPtrFrameLayout.setEnabled(false);
                }
                return false;
            }
        });
		lineChart.setMarker(new ChartMarkerView(getActivity(), R.layout.pop_view_weather_chart, 0));
		((TextView) headView.findViewById(R.id.label_chart)).setText(getString(R.string.all_airdrome));
		((TextView) headView.findViewById(R.id.label_list)).setText(getString(R.string.airdrome_bridge_data));
		
		// 列表数据
		List<ModelDABridgeAirdromeItem> bridgeList = data.getList() == null ? null
				: new ArrayList<ModelDABridgeAirdromeItem>(data.getList());
		// 线形图数据
		final List<ModelDAXYLong> chart = data.getChart();
		// The header, which holds the chart and both labels, is only added when chart points
		// exist, so an empty chart leaves the list without a header.
		if(chart != null && chart.size() > 0) {
			lineChart.setChartData(getLineData(chart));
			mListView.addHeaderView(headView);
		}else {
			lineChart.clear();
		}
		
		// 列表数据
		if(bridgeList != null && bridgeList.size() > 0) {
			// A blank item is put at index 0 before the total is computed, so the totals loop also
			// sums that blank row. The total row is appended last. A copy of the model's list is
			// changed, so the model keeps its original rows.
			bridgeList.add(0, new ModelDABridgeAirdromeItem());
			// 数据总计
			ModelDABridgeAirdromeItem total = getTotalData(bridgeList);
			bridgeList.add(total);
			// The adapter is reused and cleared between loads; an empty list drops it, so the next
			// non-empty load creates and attaches a new one.
			if(mAdapter != null) {
				mAdapter.clear();
			} else {
				mAdapter = new AirdromeBridgeAdapter(getActivity());
				mListView.setAdapter(mAdapter);
			}
			// Rows get the same date pattern for typeDate that the chart axis uses.
			mAdapter.setBaseDate(MsgUndoHelper.dateFormatPattern(typeDate));
			mAdapter.appendToList(bridgeList);
		}else {
			mListView.setAdapter(null);
			mAdapter = null;
		}
	}
	
	/**
	 * 获取网络数据
	 */
	private void getHttpData(int requestType) {
		Map<String, String> params = new HashMap<>();
		params.put("uid", SessionManager.getUid());
		params.put("start", startDate);
		params.put("end", endDate);
		// date_type and statistic_pattern are sent as strings built by concatenation.
		params.put("date_type", typeDate + "");
		
		Map<String, String> extendParams = new HashMap<String, String>();
		extendParams.put("statistic_pattern", DataAnalysisConfig.instance.getDataAnalysisSwitchDate(getContext()) + "");
		// The request runs on the io scheduler and delivers on the main thread, so onResponse can
		// touch views; the disposable is kept for the loading dialog.
		mDisposable_1 = HttpRequests.requestWithClass(
                ApiUrls.airportOnBridgeRateUrl(), params, extendParams, ModelDABridgeAirdrome.class
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentBase.FragmentRequestCallback<ModelHttpResponse>(requestType, true) {
                    @Override
                    public void onResponse(Object data) {
                        // A null result keeps the previous model, but displayData still runs so
                        // the overlay and title are refreshed.
                        if (data != null) {
                            modelDABridgeAll = (ModelDABridgeAirdrome) data;
                        }
                        displayData(modelDABridgeAll);
                    }
                });
		// Only requestType 1 (picker, resume, unhide) shows the loading dialog; pull-to-refresh
		// passes 2 and gets none.
		if(requestType == 1) {
			showLoadingDialog(mDisposable_1);
		}
	}
	
	/**
	 * 获得线形图数据
	 * @param chartData
	 */
	private LineData getLineData(final List<ModelDAXYLong> chartData) {
		ArrayList<Entry> entries = new ArrayList<Entry>();
		List<Integer> colors = new ArrayList<Integer>();
		// Each point's x is its index and y is the ratio times 100, e.g. 0.853 becomes 85.3, and
		// its circle color comes from colorForScore(85).
		for (int i = 0, n = chartData.size(); i < n; i++) {
			double value = chartData.get(i).getY() * 100.0;
			entries.add(new Entry(i, (float) value));
			colors.add(MsgUndoHelper.colorForScore((int) value));
		}
		
		LineDataSet dataSet = new LineDataSet(entries, "");
		dataSet.setDrawCircleHole(true);
		dataSet.setCircleColorHole(getResources().getColor(R.color.white));
		dataSet.setCircleColors(colors);
		dataSet.setLineWidth(2f);
		dataSet.setCircleRadius(4f);
		dataSet.setColor(getResources().getColor(R.color.bg_title));
		dataSet.setDrawValues(false);
		
		// The axis value is cast back to an index into chartData to label it with that point's X,
		// and typeDate is read at draw time, not when the formatter is made.
		lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				String formatPattern = MsgUndoHelper.dateFormatPattern(typeDate);
				String result = MsgUndoHelper.formatDateUnit(formatPattern, chartData.get((int) value).getX());
				return result;
			}
		});
		
		LineData lineData = new LineData();
		lineData.addDataSet(dataSet);
		return lineData;
	}
	
	/**
	 * 计算列表数据总计
	 */
	private ModelDABridgeAirdromeItem getTotalData(List<ModelDABridgeAirdromeItem> list) {
		// Sums every row in the list, e.g. rows of 10/7 and 20/15 give total 30, on_bridge 22 and
		// a rate of 22/30, about 0.733.
		int total = 0;
		int on_bridge = 0;
		for(ModelDABridgeAirdromeItem temp : list) {
			total = total + temp.getTotal();
			on_bridge = on_bridge + temp.getOn_bridge();
		}
		ModelDABridgeAirdromeItem model = new ModelDABridgeAirdromeItem();
		model.setTotal(total);
		model.setOn_bridge(on_bridge);
		// A zero total gives a rate of 0 instead of dividing by zero.
		model.setBridge_rate(total > 0 ? (double) on_bridge / total : 0);
		return model;
	}

	/**
	 * 初始化控件
	 * @param view
	 */
	private void initView(View view) {
		((TextView) view.findViewById(R.id.title_name)).setText(getString(R.string.airdrome_bridge));
		tvTitleTime = view.findViewById(R.id.update_time);
		mListView = view.findViewById(R.id.list_view);
		mPtrFrameLayout = view.findViewById(R.id.list_view_ptr_frame);
		btnMore = view.findViewById(R.id.btn_more);
		btnDate = view.findViewById(R.id.btn_date);
		
		btnMore.setVisibility(View.VISIBLE);
		btnDate.setVisibility(View.VISIBLE);
		
		// Horizontal swipes are passed through rather than starting a pull, and TAG keys the
		// stored last-refresh time.
		mPtrFrameLayout.disableWhenHorizontalMove(true); 
		mPtrFrameLayout.setLastUpdateTimeKey(TAG);
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list can't scroll further up, i.e. it is at
                // its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });
		
        // 更多
        btnMore.setOnClickListener(this);
        btnDate.setOnClickListener(this);
	}
	
	/**
	 * 设置日期切换按钮
	 */
	private void setSwitchButton() {
		// The month, day and hour buttons fill the second, third and fourth tab slots; the other
		// three slots are null.
		if (mPickerView != null && mBtnMonth != null && mBtnDay != null && mBtnHour != null) {
		    mPickerView.setTabViews(null, mBtnMonth, mBtnDay, mBtnHour, null, null);
		}
	}
	
	/**
	 * 【切换机场 & 基地航司】
	 */
	protected void btnMore() {
		// Position 0 is this airport view and only closes the menu; position 1 switches to
		// FragmentDABridgeAll and passes the current range under the same keys that onCreate and
		// onHiddenChanged read.
		final List<String> items = new ArrayList<>();
		items.add("机场");
		items.add("基地航司");
		
		MoreMenuPopup.getInstance().show(getActivity(), btnMore, items, new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MoreMenuPopup.getInstance().dismiss();
				if(position == 1) {
					Bundle bundle = new Bundle();
					bundle.putString("startDate", startDate);
					bundle.putString("endDate", endDate);
					bundle.putString("key_date_type", typeDate);
					((ActivityDBridge) getActivity()).switchFragment(FragmentDABridgeAll.class, bundle);
				}
			}
		});
	}
	
	// ===========================================================
    // callback
    // ===========================================================
	@Override
	public void onClick(View view) {
		// Both header buttons share this listener and are told apart by identity.
		if(view == btnMore) {
			btnMore();
		}else if(view == btnDate) {
			btnDate();
		}
	}

	// ===========================================================
    // life
    // ===========================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments seed the range and type before any view or request exists.
		Bundle b = getArguments();
		if(b != null) {
			startDate = b.getString("startDate");
			endDate = b.getString("endDate");
			typeDate = b.getString("key_date_type");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with no parent; the fragment system attaches the returned view.
		View view = inflater.inflate(R.layout.fragment_data_analysis_on_time, null);
		return view;
	}
	
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
    }
	
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
		// On becoming visible, the argument dates are compared case-insensitively with the current
		// ones; a changed range forces a reload, and otherwise the 30-second staleness check
		// decides, while typeDate is copied but not compared.
		if(!isHidden) {
			boolean isNeedReLoad = false;
			Bundle b = getArguments();
			if(b != null) {
				String startDateTemp = b.getString("startDate");
				String endDateTemp = b.getString("endDate");
				if(!startDateTemp.equalsIgnoreCase(startDate) ||
						!endDateTemp.equalsIgnoreCase(endDate)) {
					isNeedReLoad = true;
				}
				startDate = startDateTemp;
				endDate = endDateTemp;
				typeDate = b.getString("key_date_type");
			}
			if(isNeedReLoad || RadarMessageCache.isOlderThan30s(TAG)) {
				getHttpData(1);
			}
		}
    }
    
	@Override
	public void onResume() {
		super.onResume();
		// Resuming reloads only when the cache check for TAG reports stale data.
		if(RadarMessageCache.isOlderThan30s(TAG)) {
			getHttpData(1);
		}
	}
}
