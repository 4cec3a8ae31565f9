/*
 * Shows the flight-list filter items as a multi-select list and returns the choice to the caller
 * when the screen is left. The list comes from the "json" extra if one is given, otherwise from
 * the list stored by FlightListSettings. Only when both are missing does it register a local
 * receiver and start a service, and it reloads the stored list once the broadcast reports result
 * -1. Item 0 works as an "all" toggle that is kept in step with the other items. Both back routes
 * go through exit, which writes the selection into the result intent as JSON.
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
import com.zenverio.goms.kmg.common.service.ServiceProcessGuardTest;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.model.json.ModelProcessGuardKeyAndId;
import com.zenverio.goms.kmg.util.FlightListSettings;
import com.zenverio.goms.kmg.util.InstanceHolder;

import java.util.ArrayList;
import java.util.List;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.reflect.TypeToken;

/**
 * 航班列表筛选设置-过程守护
 */
public class FlightListSettingProcessGuardActivity extends ActivityBase {

	private ListView mListView;

	/** 数据源   */
	private FlightPropertyAdapter mAdapter;
	/**
	 * The adapter is filled from this list, item clicks toggle its items in place, and exit
	 * serializes it, so it holds all selection state. Index 0 is the "all" entry.
	 */
	private List<ModelFlightListFilterSettingItem> cacheList;

	/**
	 * Kept so sendBroadcast can unregister the previous receiver before it registers a new one,
	 * and so onDestroy can unregister it.
	 */
	private LocalBroadcastReceiver myReceiver;

	private LinearLayout layout_No_Data;

	/**
	 * json is an earlier result's "obj" extra, so passing it back restores the previous ticks. A
	 * null or empty value makes initView fall back to the stored list.
	 */
	public static Intent getIntent(Context context,String json) {
		Intent intent = new Intent();
		intent.putExtra("json", json);
		intent.setClass(context, FlightListSettingProcessGuardActivity.class);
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
			// The TypeToken carries the generic element type, so the elements are built as
			// ModelFlightListFilterSettingItem and not as plain maps.
			cacheList = (List<ModelFlightListFilterSettingItem>) InstanceHolder.getInstance().fromJson(json,new TypeToken<List<ModelFlightListFilterSettingItem>>() {}.getType());
		}

		if(cacheList == null){
			cacheList = FlightListSettings.getInstance().loadProcessGuardList();
		}


		// Shown before the branch below. initListView dismisses it, and so does the receiver once
		// a result arrives.
		LoadingDialog.getInstance().show(this);

		((TextView)findViewById(R.id.title_name)).setText(getString(R.string.select_process_state));

		mListView = (ListView) findViewById(R.id.list_view);

		if(cacheList != null){
			initListView();
		}else{
			// No list is available, so the screen stays empty until the broadcast arrives.
			sendBroadcast();
		}

		layout_No_Data = (LinearLayout)findViewById(R.id.layout_no_data);
		// Tapping the no-data area retries the request and shows the loading dialog again.
		layout_No_Data.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendBroadcast();
				LoadingDialog.getInstance().show(FlightListSettingProcessGuardActivity.this);
			}
		});


	}

	private void initListView(){

		// A new adapter is built on each load, so a reload after a retry does not append the items
		// onto an old adapter a second time.
		mAdapter = new FlightPropertyAdapter(FlightListSettingProcessGuardActivity.this, 1);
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
			// Ignores positions beyond the list, for example while no list has loaded yet.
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


		// Example with [all, A, B] all unticked: tapping A ticks only A, and tapping B then ticks
		// "all" as well. Tapping "all" after that unticks every item.
		ModelFlightListFilterSettingItem item = cacheList.get(position);
		item.setIsSelected(!item.isSelected());

		if(position == 0){//全部
			for(ModelFlightListFilterSettingItem obj : cacheList){
				obj.setIsSelected(item.isSelected());
			}

		}else{//其他item，需考虑“全部”item
			// "All" ends up ticked only if every item from index 1 onward is ticked, whichever
			// item was tapped.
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
		// The same action string is handed to createGuardIntent at the end of this method.
		filter.addAction("com.zenverio.goms.kmg.flight.list.setting.process.guade");

		// Unregistering first stops repeated retries from leaving several receivers that would
		// each handle the reply.
		if (myReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
		}
		myReceiver = new LocalBroadcastReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver, filter);

		startService(ServiceProcessGuardTest.createGuardIntent(this, "com.zenverio.goms.kmg.flight.list.setting.process.guade"));
	}

	class LocalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only -1 counts as success. A missing extra reads as 0, which is treated as failure.
			int isSuccess = intent.getIntExtra("result", 0);
			if (-1 == isSuccess) {
				layout_No_Data.setVisibility(View.GONE);

				cacheList = FlightListSettings.getInstance().loadProcessGuardList();
				// A lone default item keeps index 0 in place for the "all" logic and for exit.
				if(cacheList == null || cacheList.size() ==0){//没有数据的情况，自己构造
					cacheList = new ArrayList<ModelFlightListFilterSettingItem>();
					cacheList.add(FlightListSettings.createDefaultItem());
				}

				initListView();
			} else {
				String msg = intent.getStringExtra("msg");
				// A failure with no message changes nothing on screen apart from closing the
				// dialog below.
				if(!TextUtils.isEmpty(msg)){
					layout_No_Data.setVisibility(View.VISIBLE);
					LoadingDialog.getInstance().dismiss();					
					Toast.makeText(FlightListSettingProcessGuardActivity.this, msg, Toast.LENGTH_LONG).show();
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
		// When the list is null or empty, no result is set, so the caller receives the default
		// RESULT_CANCELED.
		if(cacheList != null && cacheList.size() > 0){//需要把选择结果返回到列表

			List<ModelProcessGuardKeyAndId> tempSimpleList = null;
			// When "all" is ticked, "value" is left out. Example: with [all off, A on with key a,
			// B off], "value" becomes a list holding one entry with key a and A's serve value.
			if(!cacheList.get(0).isSelected()){//判断是否“全部”处于非选中
				tempSimpleList = new ArrayList<>();
				for(ModelFlightListFilterSettingItem item : cacheList){
					if(item.isSelected()){
						ModelProcessGuardKeyAndId  processGuardIdAndKey = new ModelProcessGuardKeyAndId();
						processGuardIdAndKey.setKey(item.getKey());
						processGuardIdAndKey.setProcess_status(item.getServeValue());
						tempSimpleList.add(processGuardIdAndKey);
					}
				}
			}

			Intent intent = new Intent();
			if(tempSimpleList != null) {
				intent.putExtra("value",  InstanceHolder.getInstance().toJson(tempSimpleList));
			}
			// The full list with its flags is always sent, and the caller can pass it back as
			// "json".
			intent.putExtra("obj", InstanceHolder.getInstance().toJson(cacheList));
			setResult(Activity.RESULT_OK, intent);
		}

		finish();
	}
}
