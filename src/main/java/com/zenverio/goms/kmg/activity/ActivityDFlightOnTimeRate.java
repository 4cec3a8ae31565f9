/*
 * Hosts FragmentDAFlightOnTimeAirdrome in R.id.layout_fragment and hands it a Bundle built once in
 * onCreate: start and end text from MsgUndoHelper, time type "h", and the in-or-out value the
 * caller put in the Intent through getIntent.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.kmg.common.fragment.FragmentDAFlightOnTimeAirdrome;
import com.zenverio.goms.kmg.util.MsgUndoHelper;

/*
*功能:大数据-航班准点率
*/
public class ActivityDFlightOnTimeRate extends ActivityBase {

	//arguments
	public static final String KEY_START_TIME = "key_start_time";
	public static final String KEY_END_TIME = "key_end_time";
	public static final String KEY_TIME_TYPE = "key_time_type";
	/**
	 * KEY_IN_OR_OUT is both the Intent extra read in onCreate and the Bundle key passed to the
	 * fragment.
	 */
	public static final String KEY_IN_OR_OUT = "key_in_or_out";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_analysis_ontime_rate);
		mIncludeFragment = true;

		String inOrOut = getIntent().getStringExtra(KEY_IN_OR_OUT);
		Bundle bundle = new Bundle();
		bundle.putString(KEY_START_TIME, MsgUndoHelper.getDateFormatFor(this));
		bundle.putString(KEY_END_TIME, MsgUndoHelper.getTimeFormatText(this));
		// The fragment always starts with time type "h"; only the direction comes from the caller,
		// and it is null if the extra was never set.
		bundle.putString(KEY_TIME_TYPE, "h");
		bundle.putString(KEY_IN_OR_OUT, inOrOut);

		switchFragment(FragmentDAFlightOnTimeAirdrome.class, bundle);
	}
	
	public void switchFragment(Class<? extends Fragment> targetFragmentClass, Bundle bundle) {
		FragmentManager fm = getSupportFragmentManager();
		MsgUndoHelper.showFragmentWithBundle(fm, R.id.layout_fragment, targetFragmentClass, bundle);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	}


	public static Intent getIntent(Context context, String inOrOut){
		Intent intent = new Intent();
		intent.setClass(context, ActivityDFlightOnTimeRate.class);
		intent.putExtra(KEY_IN_OR_OUT, inOrOut);
		return intent;
	}
	
}
