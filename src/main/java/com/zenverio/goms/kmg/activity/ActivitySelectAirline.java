/*
 * Lets the user pick airlines from a stored list, in single- or multi-select mode, and returns the
 * choice when the screen is left. initView wires the views, reads the mode and builds an empty
 * main adapter. It then calls initData, which loads the cached airline JSON. On a cache miss,
 * initData registers LoadAirlineListReceiver and starts ServiceAirline, and the receiver calls
 * initData(true) once the service reports success. display fills the side index and the main list,
 * the TextWatcher drives a separate search list, and both back paths run getSelectedAirports,
 * which in multi-select mode puts the selection into the result intent. Selection lives in the
 * isSelected flag of each ModelAirline in mAirlineList.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.view.loading.LoadingDialog;
import com.zenverio.goms.kmg.common.fragment.AirlineListViewBinder;
import com.zenverio.goms.kmg.common.service.ServiceAirline;
import com.zenverio.goms.kmg.util.AirlineListHelper;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.model.json.SelectedAirlineResultModel;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.drakeet.multitype.MultiTypeAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 航空公司选择器
 */
public class ActivitySelectAirline extends ActivityBase implements View.OnClickListener {
	
	/** 返回的已选航空公司JSON **/
	public static final String KEY_JSON = "key_json";
	
	/** 选择模式 **/
	private final static String KEY_TYPE = "key_type";
	
	/** 上次选择的航空公司三字码 **/
	private final static String KEY_SELECT_AIRLINE_IATA_LIST = "key_select_airline_iata_list";
	
	private TextView mTvTitle;
	private EditText mEditSearch;
	private RecyclerView mRecyclerView;
	private RecyclerView mSearchRecyclerView;
	private TextView mTvClearSelected;
	private TextView mTvNoSearchResult;
	private WaveSideBar mWaveSideBar;
	private ImageButton mBtnClear;
	
	private MultiTypeAdapter mAdapter;
	private MultiTypeAdapter mSearchAdapter;
	
	/**
	 * 选择模式（0：单选，1：多选）
	 */
	public final static int TYPE_SINGLE_SELECT = 0;
	public final static int TYPE_MULTIPLE_SELECT = 1;
	/**
	 * Set once in initView before the main adapter is built, since each AirlineListViewBinder
	 * takes it as an argument.
	 */
	private int mType;
	
	/**
	 * Null until initData reads a non-empty cached list; the TextWatcher, getSelectedAirports and
	 * getSelectedAirlineCode return early while it is null.
	 */
	private List<ModelAirline> mAirlineList;

	/** List加载广播接收器 **/
	private LoadAirlineListReceiver mReceiver;
	
	/**
	 * The mode is read back in initView, where a missing extra falls back to 0, single select;
	 * this overload passes no earlier selection.
	 */
	public static Intent getIntent(Context context, int type) {
		Intent intent = new Intent();
		intent.putExtra(KEY_TYPE, type);
		intent.setClass(context, ActivitySelectAirline.class);
		return intent;
	}
	
	/**
	 * Always opens in multi-select mode, with the given IATA codes pre-marked by
	 * initSelectAirlineData; the list is copied into an ArrayList because the extra needs that
	 * type.
	 */
	public static Intent getIntent(Context context, List<String> selectAirlineIATAList) {
		Intent intent = new Intent();
		intent.putExtra(KEY_TYPE, TYPE_MULTIPLE_SELECT);
		intent.putStringArrayListExtra(KEY_SELECT_AIRLINE_IATA_LIST, new ArrayList<>(selectAirlineIATAList));
		intent.setClass(context, ActivitySelectAirline.class);
		return intent;
	}
	
	private TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
			// Empty text restores the browse view: the search list and no-result text are hidden
			// and the side index is shown again.
			if (s.length() == 0) {
				mSearchRecyclerView.setVisibility(View.GONE);
				mTvNoSearchResult.setVisibility(View.GONE);
				mWaveSideBar.setVisibility(View.VISIBLE);
				mBtnClear.setVisibility(View.GONE);
				return;
			}
			// INVISIBLE rather than GONE keeps the side bar's layout space, so the list does not
			// shift while a search is shown.
			mWaveSideBar.setVisibility(View.INVISIBLE);
			mBtnClear.setVisibility(View.VISIBLE);
			
			// 展示搜索结果
			if(mAirlineList == null) return;
			List<ModelAirline> searchResult = AirlineListHelper.searchAirlines(s.toString(), mAirlineList);
			if (searchResult != null && searchResult.size() > 0) {
				mSearchRecyclerView.setVisibility(View.VISIBLE);
				mTvNoSearchResult.setVisibility(View.GONE);
				// The search adapter is built lazily on the first non-empty result and is
				// afterwards reused by replacing the contents of its items list.
				if (mSearchAdapter == null) {
					mSearchAdapter = new MultiTypeAdapter();
					mSearchAdapter.register(ModelAirline.class, new AirlineListViewBinder(ActivitySelectAirline.this, mType, getOnSearchItemClickListener()));
					mSearchRecyclerView.setAdapter(mSearchAdapter);

					mSearchAdapter.setItems(searchResult);
				} else {
					mSearchAdapter.getItems().clear();
					mSearchAdapter.getItems().addAll(searchResult);
					mSearchAdapter.notifyDataSetChanged();
				}
				return;
			}
			
			// A null or empty search result lands here and shows the no-result text in place of
			// the search list.
			mSearchRecyclerView.setVisibility(View.GONE);
			mTvNoSearchResult.setVisibility(View.VISIBLE);

		}
	};
	
	/**
	 * 清空所有已选中的航空公司
	 */
	private void clearSelectedAirports() {
		// Reachable only from the clear text, which initView wires only in multi-select mode, so
		// the main list holds no label rows here; the raw-List cast views each adapter's items as
		// ModelAirline so every flag in both lists can be reset.
		if (mAdapter != null && mAdapter.getItems() != null && mAdapter.getItemCount() > 0) {
			List<ModelAirline> list = (List<ModelAirline>) (List) mAdapter.getItems();
			for (ModelAirline modelAirline : list) {
				modelAirline.setSelected(false);
			}
			mAdapter.notifyDataSetChanged();
		}
		
		if (mSearchAdapter != null && mSearchAdapter.getItems() != null && mSearchAdapter.getItemCount() > 0) {
			List<ModelAirline> list = (List<ModelAirline>) (List) mSearchAdapter.getItems();
			for (ModelAirline modelAirline : list) {
				modelAirline.setSelected(false);
			}
			mSearchAdapter.notifyDataSetChanged();
		}
	}
	
	private AirlineListViewBinder.OnMyItemClickListener getOnSearchItemClickListener() {
		return new AirlineListViewBinder.OnMyItemClickListener() {
			
			@Override
			public void onItemClick(View view, ModelAirline airline) {
				
				// 同步更新普通RecyclerView中的元素
				for (int i = 0, size = mAirlineList.size(); i < size; i++) {
					// Redraws the main-list row at the index where an equal airline sits in
					// mAirlineList, so a tap in the search list also shows in the browse list; the
					// loop stops at the first match.
					if (airline.equals(mAirlineList.get(i))) {
						mAdapter.notifyItemChanged(i);
						break;
					}
				}
			}
		};
	}
	
	/**
	 * Collects IATA codes of flagged airlines in mAirlineList order, or returns an empty list if
	 * nothing is loaded; for example, with CA and MU flagged among three airlines the result is
	 * [CA, MU].
	 */
	private ArrayList<String> getSelectedAirlineCode(){

		ArrayList<String> selectedList = new ArrayList<>();
		if(mAirlineList == null || mAirlineList.isEmpty()){
			return selectedList;
		}
		
		for(ModelAirline tempAirline : mAirlineList){
			if(tempAirline.isSelected()){
				selectedList.add(tempAirline.getAirlines_iata());
			}
		}
		return selectedList;
	}
	
	private void getSelectedAirports() {
		// With nothing loaded, the screen closes without setting a result.
		if (mAirlineList == null || mAirlineList.size() == 0) {
			finish();
			return;
		}
		
		switch (mType) {
		
		// 单选模式
		case TYPE_SINGLE_SELECT:
			// Single-select sets no result here; the screen just finishes.
			break;
		
		// 多选模式
		case TYPE_MULTIPLE_SELECT:
			// KEY_JSON carries the Gson form of the built model and "code" carries the flagged
			// IATA codes; if the helper returns null, no result is set, but the screen still
			// finishes.
			SelectedAirlineResultModel model = AirlineListHelper.buildSelectedResult(mAirlineList);
			if(model != null){
				Intent resultIntent = new Intent();
				resultIntent.putExtra(KEY_JSON, new Gson().toJson(model));
				resultIntent.putStringArrayListExtra("code", getSelectedAirlineCode());
				setResult(Activity.RESULT_OK, resultIntent);
			}
			break;
		
		default:
			return;
		}
		
		finish();
	}
	
	/**
	 * 可用航空公司List加载广播接收器
	 * 
	 */
	class LoadAirlineListReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing key_result extra counts as failure.
			boolean result = intent.getBooleanExtra("key_result", false);
			// On success, initData(true) rereads the cache; the refresh flag keeps a still-empty
			// cache from registering the receiver and starting the service a second time.
			if (result) {
				// 获取最新的储存List并展示
				initData(true);
				mLayoutNoData.setVisibility(View.GONE);
			} else {
				// loading结束
				mLayoutNoData.setVisibility(View.VISIBLE);
				// On failure, the no-data layout shows the retry text, the loading dialog is
				// closed, and any key_msg is shown as a toast.
				TextView tvNoData = (TextView) mLayoutNoData.findViewById(R.id.fmk_no_data_text);
				tvNoData.setText(getString(R.string.try_again));
				LoadingDialog.getInstance().dismiss();
				
				String msg = intent.getStringExtra("key_msg");
				if (!TextUtils.isEmpty(msg)) {
					Toast.makeText(ActivitySelectAirline.this, msg, Toast.LENGTH_SHORT).show();
				}
			}

		}
	}
	
	/**
	 * 展示数据
	 */
	private void display() {
		
		// 获取所有航空公司首字母
		mWaveSideBar.setIndexItems(AirlineListHelper.collectFirstLetters(mAirlineList));
		mWaveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
			
			@Override
			public void onSelectIndexItem(String index) {
				if (mAdapter == null) {
					return;
				}
				
				// Only the first character of the index item is used, upper-cased; a result of -1
				// leaves the scroll position unchanged.
				int position = AirlineListHelper.indexOfLetter(index.toUpperCase().charAt(0), mAirlineList);
				if (position != -1) {
					// the history rows stand before the list in single-select mode
					position += mAdapter.getItemCount() - mAirlineList.size();
					// With one label row and three history rows before 50 airlines, the adapter
					// holds 54 items, so a letter found at list index 10 scrolls to row 14; in
					// multi-select mode the difference is 0.
					LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
					layoutManager.scrollToPositionWithOffset(position, 0);
				}
			}
		});
		
		// 单选模式下放入最近选择的记录
		List<Object> list = mAdapter.getItems();
		if (mType == TYPE_SINGLE_SELECT) {
			// the airlines that a tap in this mode saves (AirlineListViewBinder), under a label row
			List<ModelAirline> historyRecords = (List<ModelAirline>) JsonUtils.fromJson((String) ConfigStore.INSTANCE.getAppValue("key_selected_airline_history_record", ""),
					new TypeToken<List<ModelAirline>>() {}.getType());
			// When the stored records decode to null or an empty list, neither the label nor any
			// history row is added, and the list starts with the airlines.
			if (historyRecords != null && historyRecords.size() != 0) {
				ModelAirline label = new ModelAirline();
				label.setLetterLabel(true);
				label.setFirstLetter(getString(R.string.query_record));
				list.add(label);
			    list.addAll(historyRecords);
			}
		}
		
		// 放入所有航空公司
		list.addAll(mAirlineList);
		// Items are appended to the list that initView installed, then the whole adapter is
		// redrawn.
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(boolean refresh) {

		// 1.从本地读取航空公司列表
		String json = (String) ConfigStore.INSTANCE.getAppValue(".user.airline.setting.", "");
		Type type = new TypeToken<List<ModelAirline>>() {

		}.getType();
		List<ModelAirline> allAirlineList = (List<ModelAirline>) JsonUtils.fromJson(json, type);
		// A null or empty cache on the first call starts the service path; on a refresh call it
		// only closes the loading dialog, so a second miss starts no further load.
		if (allAirlineList == null || allAirlineList.size() <= 0) {
			if (!refresh) {
				// 2.如果没有本地缓存，发送获取航空公司列表请求
				initBoardReceiver();
			} else {
				LoadingDialog.getInstance().dismiss();
			}
			return;
		}

		LoadingDialog.getInstance().dismiss();
		// Set before the pre-selection and display, both of which read it.
		mAirlineList = allAirlineList;

		// 是否为多选模式
		if (mType == TYPE_MULTIPLE_SELECT) {
			// Codes passed in by the second getIntent are marked selected before display draws the
			// rows.
			initSelectAirlineData(getIntent().getStringArrayListExtra(KEY_SELECT_AIRLINE_IATA_LIST));
		}

		display();
	}
	
	private void initSelectAirlineData(List<String>selectAirlineIATAList){
		if(mAirlineList == null || mAirlineList.isEmpty() || selectAirlineIATAList == null || selectAirlineIATAList.isEmpty()){
			return;
		}
		for(String tempIATA : selectAirlineIATAList){
			for(ModelAirline tempAirline : mAirlineList){
				// Matching ignores case and skips null codes, and every airline with a matching
				// code is flagged; for example, a passed code "ca" flags an airline stored as
				// "CA".
				if(tempIATA != null && tempIATA.equalsIgnoreCase(tempAirline.getAirlines_iata())){
					tempAirline.setSelected(true);
				}
			}
		}
	}
	
	/**
	 * 初始化广播，并加载航空公司列表数据
	 */
	private void initBoardReceiver() {

		// 注册广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenverio.goms.kmg.flight.list.setting.airline.list");
		mReceiver = new LoadAirlineListReceiver();
		// Registered only here, on a first-call cache miss, which is why onDestroy checks
		// mReceiver before unregistering.
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
		
		// 启动service
		startService(ServiceAirline.createIntent(this));
	}
	
	private void initView() {
		mTvTitle = findViewById(R.id.title_name);
		mEditSearch = findViewById(R.id.edit_query);
		mRecyclerView = findViewById(R.id.recycler_view);
		mSearchRecyclerView = findViewById(R.id.search_recycler_view);
		mTvClearSelected = findViewById(R.id.title_text_right);
		mLayoutNoData = findViewById(R.id.layout_no_data);
		mTvNoSearchResult = findViewById(R.id.tv_no_search_result);
		mWaveSideBar = findViewById(R.id.side_bar);
		mBtnClear = findViewById(R.id.btn_clear);
		
		// 显示加载框
		LoadingDialog.getInstance().show(this);

		mEditSearch.addTextChangedListener(mTextWatcher);
		// Read before the adapter below is built, because the binder takes the mode; only value 1
		// shows and wires the clear text.
		mType = getIntent().getIntExtra(KEY_TYPE, 0);
		if (mType == TYPE_MULTIPLE_SELECT) {
			mTvClearSelected.setVisibility(View.VISIBLE);
			mTvClearSelected.setText(getString(R.string.clear_2));
			mTvClearSelected.setOnClickListener(this);
		}
		
		mBtnClear.setOnClickListener(this);
		
		// 初始化航空公司列表
		mAdapter = new MultiTypeAdapter();
		// The main-list binder gets no click listener; only the search binder reports taps back to
		// this activity.
		mAdapter.register(ModelAirline.class, new AirlineListViewBinder(this, mType, null));
		// Starts with an empty list so display() can append to getItems() directly.
		mAdapter.setItems(new ArrayList<>());
		mRecyclerView.setAdapter(mAdapter);
		
		mTvTitle.setText(getString(R.string.select_airline));
		mEditSearch.setHint(getString(R.string.hint_airline));
		// Runs last, after the mode and adapter are ready, since its success path calls display.
		initData(false);
	}
	
	@Override
	public void onBack(View view) {
		// Both back paths go through getSelectedAirports, which decides whether to set a result
		// before finishing.
		getSelectedAirports();
	}
	
	@Override
	public void onBackPressed() {
		getSelectedAirports();
	}

	@Override
	public void onClick(View view) {
		if (view == mTvClearSelected) {
			clearSelectedAirports();
		} else if (view == mBtnClear) {
			mEditSearch.setText("");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_aridrome);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		if (mReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
		}
		super.onDestroy();
	}
}
