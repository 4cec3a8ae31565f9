package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.kmg.common.fragment.FragmentDADepartOnTimeAirdrome;
import com.zenverio.goms.kmg.util.MsgUndoHelper;

/*
*功能:大数据-离港准点率. Opens on the airport view; the fragments switch between the airport and
* the base-airline views through switchFragment, carrying the range along.
*/
public class ActivityDDepartOnTimeRate extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_analysis_ontime_rate);
		mIncludeFragment = true;

		Bundle bundle = new Bundle();
		bundle.putString("startDate", MsgUndoHelper.getDateFormatFor(this));
		bundle.putString("endDate", MsgUndoHelper.getTimeFormatText(this));
		bundle.putString("typeDate", "h");

		switchFragment(FragmentDADepartOnTimeAirdrome.class, bundle);
	}

	public void switchFragment(Class<? extends Fragment> targetFragmentClass, Bundle bundle) {
		FragmentManager fm = getSupportFragmentManager();
		MsgUndoHelper.showFragmentWithBundle(fm, R.id.layout_fragment, targetFragmentClass, bundle);
	}

	/**
	 * Writes nothing to outState, like the flight on-time screen: the fragments are built anew.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	public static Intent getIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityDDepartOnTimeRate.class);
		return intent;
	}

}
