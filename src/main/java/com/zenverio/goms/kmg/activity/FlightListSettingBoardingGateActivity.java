package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;

/**
 * 航班列表筛选设置-登机口
 * Same multi-select list as the terminal screen (data from ParkingAndBoardGateService, "all" at
 * index 0, result extras "value" and "obj"); only the title differs.
 */
public class FlightListSettingBoardingGateActivity extends FlightListSettingTerminalActivity {

	public static Intent getIntent(Context context, String json) {
		Intent intent = new Intent();
		intent.putExtra("json", json);
		intent.setClass(context, FlightListSettingBoardingGateActivity.class);
		return intent;
	}

	@Override
	protected void initView() {
		super.initView();
		((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.select_boarding_gate));
	}
}
