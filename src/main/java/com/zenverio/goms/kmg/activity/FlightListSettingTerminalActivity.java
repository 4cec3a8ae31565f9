/*
 * Shows the terminal filter items as a multi-select list and returns the choice when the screen is
 * left. The list comes only from the "json" extra. Without it, a local receiver is registered and
 * ParkingAndBoardGateService is started, and a success broadcast yields a list holding one default
 * item. Item 0 works as an "all" toggle that is kept in step with the others, and exit writes the
 * selected keys and the full list into the result intent as JSON.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.common.adapter.FlightPropertyAdapter;
import com.zenverio.goms.kmg.common.service.ParkingAndBoardGateService;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.util.FlightListSettings;
import com.zenverio.goms.kmg.util.InstanceHolder;

import java.util.ArrayList;
import java.util.List;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.reflect.TypeToken;

/**
 * 航班列表筛选设置-航站楼
 */
public class FlightListSettingTerminalActivity extends ActivityBase {

	private ListView mListView;

	/** 数据源   */
	private FlightPropertyAdapter mAdapter;
	/**
	 * The adapter shows this list, clicks toggle its items in place, and exit serializes it. Index
	 * 0 is the "all" entry.
	 */
	private List<ModelFlightListFilterSettingItem> cacheList;

	private LocalBroadcastReceiver myReceiver;

	private LinearLayout layout_No_Data;

	/**
	 * json is an earlier result's "obj" extra. A null or empty value leads to the service request
	 * in initView.
	 */
	public static Intent getIntent(Context context,String json) {
		Intent intent = new Intent();
		intent.putExtra("json", json);
		intent.setClass(context, FlightListSettingTerminalActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_list_filter_setting_flight_status);

		initView();
	}

	@SuppressWarnings("unchecked")
	protected void initView() {
		/** 从已选过的列表传数据过来 */
		String json = getIntent().getStringExtra("json");
		if(!TextUtils.isEmpty(json)){
			// The TypeToken keeps the element type, so the elements are built as
			// ModelFlightListFilterSettingItem.
			cacheList = (List<ModelFlightListFilterSettingItem>) InstanceHolder.getInstance().fromJson(json,new TypeToken<List<ModelFlightListFilterSettingItem>>() {}.getType());
		}

		LoadingDialog.getInstance().show(this);

		((TextView)findViewById(R.id.title_name)).setText(getResources().getString(R.string.chose_terminal));
		mListView = (ListView) findViewById(R.id.list_view);

		if(cacheList != null){
			initListView();
		}else{
			// Unlike the process-state screen, there is no stored list to fall back on here.
			sendBroadcast();
		}

		layout_No_Data = (LinearLayout)findViewById(R.id.layout_no_data);
		// Tapping the no-data area requests again and shows the loading dialog again.
		layout_No_Data.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendBroadcast();
				LoadingDialog.getInstance().show(FlightListSettingTerminalActivity.this);
			}
		});
	}

	private void initListView(){
		// A new adapter on each load, so a later reload does not add the items a second time.
		mAdapter = new FlightPropertyAdapter(FlightListSettingTerminalActivity.this, 1);
		mListView.setAdapter(mAdapter);
		mAdapter.appendToList(cacheList);
		mListView.setOnItemClickListener(onItemClickListener);
		mAdapter.notifyDataSetChanged();

		LoadingDialog.getInstance().dismiss();
	}


	@Override
	public void onBackPressed() {
		exit();
	}

	@Override
	public void onBack(View view) {
		exit();
	}


	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {//设置里列表item点击监听

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
			// Guards against positions beyond the list.
			if(cacheList != null && cacheList.size() > position){
				multipleTypeSelected(position);
				mAdapter.notifyDataSetChanged();
			}

		}
	};

	/**
	 * 多选
	 */
	private void multipleTypeSelected(int position){


		// Example with [all, T1, T2]: ticking T1 and then T2 also ticks "all". Tapping "all" after
		// that unticks every item.
		ModelFlightListFilterSettingItem item = cacheList.get(position);
		item.setIsSelected(!item.isSelected());

		if(position == 0){//全部
			for(ModelFlightListFilterSettingItem obj : cacheList){
				obj.setIsSelected(item.isSelected());
			}

		}else{//其他item，需考虑“全部”item
			// "All" is ticked only if every item from index 1 onward is ticked.
			boolean isSelectAll = true;
			int cacheListSize = cacheList.size();
			for(int i = 1; i < cacheListSize; i++){
				ModelFlightListFilterSettingItem tempItem = cacheList.get(i);
				if(!tempItem.isSelected()){
					isSelectAll = false;
				}
			}

			cacheList.get(0).setIsSelected(isSelectAll);//全部
		}
	}


	/**
	 * 发送请求元数据的广播
	 */
	private void sendBroadcast(){
		//注册本地广播，用于监听请求结束,并且以用于监听list数据
		IntentFilter filter = new IntentFilter();
		filter.addAction("parking_and_board_gate_service_action");

		// Unregistering first keeps retries from piling up receivers.
		if (myReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
		}
		myReceiver = new LocalBroadcastReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver, filter);

		//启动请求元数据的服务
		Intent i = new Intent(this, ParkingAndBoardGateService.class);
		startService(i);
	}

	class LocalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing flag reads as false and is handled as a failure.
			boolean isSuccess = intent.getBooleanExtra("response_status_key", false);
			if (isSuccess) {
				layout_No_Data.setVisibility(View.GONE);

				// The broadcast carries no list. If cacheList is still null or empty, a list of
				// one default item is built, which gives exit its index 0.
				if(cacheList == null || cacheList.size() ==0){//没有数据的情况，自己构造
					cacheList = new ArrayList<ModelFlightListFilterSettingItem>();
					cacheList.add(FlightListSettings.createDefaultItem());
				}

				initListView();
			} else {
				String msg = intent.getStringExtra("response_error_message_key");
				// A failure without a message only closes the dialog.
				if(!TextUtils.isEmpty(msg)){
					layout_No_Data.setVisibility(View.VISIBLE);
					LoadingDialog.getInstance().dismiss();					
					Toast.makeText(FlightListSettingTerminalActivity.this, msg, Toast.LENGTH_LONG).show();
				}
			}

			LoadingDialog.getInstance().dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
		}
	}

	//响应返回键或者点击阴影返回键后解析
	private void exit(){
		// With a null or empty list, no result is set and the caller gets RESULT_CANCELED.
		if(cacheList != null && cacheList.size() > 0){//需要把选择结果返回到列表

			List<String> tempSimpleList = null;
			// When "all" is ticked, "value" is left out. Otherwise it is a JSON list of the ticked
			// keys, for example ["T1"] when only T1 is ticked.
			if(!cacheList.get(0).isSelected()){//判断是否“全部”处于非选中
				tempSimpleList = new ArrayList<>();
				for(ModelFlightListFilterSettingItem item : cacheList){
					if(item.isSelected()){
						tempSimpleList.add(item.getKey());
					}
				}
			}

			Intent intent = new Intent();
			if(tempSimpleList != null) {
				intent.putExtra("value",  InstanceHolder.getInstance().toJson(tempSimpleList));
			}
			// The full list with its flags, which the caller can pass back as "json".
			intent.putExtra("obj", InstanceHolder.getInstance().toJson(cacheList));
			setResult(Activity.RESULT_OK, intent);
		}

		finish();
	}
}
