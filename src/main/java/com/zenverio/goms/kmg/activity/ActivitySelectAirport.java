/*
 * Shows a list of airports passed in as JSON, sorted by IATA code, and returns the one the user
 * taps. getIntent puts the Gson form of the list in the "airport" extra. onCreate runs initView
 * first so that getAirport finds the RecyclerView and title views, and then getAirport decodes,
 * sorts and binds the list. A tap puts the chosen AcdmLoginModel as JSON under KEY_JSON with
 * RESULT_OK and finishes; the title back button finishes with no result.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.kmg.common.adapter.AirportSelectAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ActivitySelectAirport extends ActivityBase {

	
	AirportSelectAdapter selectAirporeAdapter;
	List<AcdmLoginModel> airportList = new ArrayList<>();
	public static final String KEY_JSON = "key_json";
	
	private RecyclerView mRecycleView;
	private TextView tv_title;
	private ImageButton btn_title_back;
	
	public static Intent getIntent(Context context,List<AcdmLoginModel> list) {
		Intent intent = new Intent(context, ActivitySelectAirport.class);
		intent.putExtra("airport", new Gson().toJson(list));
		return intent;
	}
	
	private void getAirport() {
		String airport = getIntent().getStringExtra("airport");
		airportList = new Gson().fromJson(airport, new TypeToken<List<AcdmLoginModel> >() {
		}.getType());

		selectAirporeAdapter = new AirportSelectAdapter(airportList, this);
		if(airportList != null && airportList.size() > 0) {
			// 按机场三字码排序
			int len = airportList.size();
			// Exchange sort in place by airport_iata, ignoring case: each later entry smaller than
			// the one at i is swapped into i. For PEK, CAN, KMG this gives CAN, PEK, KMG after i=0
			// and CAN, KMG, PEK after i=1.
			for (int i = 0; i < len; i++) {
				for (int j = i + 1; j < len; j++) {
					if (airportList.get(i).airport_iata.compareToIgnoreCase(airportList.get(j).airport_iata) > 0) {
						AcdmLoginModel tempModel = airportList.get(i);
						airportList.set(i, airportList.get(j));
						airportList.set(j, tempModel);
					}
				}
			}
			// The adapter is attached to the RecyclerView only for a non-empty list, though the
			// click listener below is set either way.
			mRecycleView.setAdapter(selectAirporeAdapter);
		}
		
		selectAirporeAdapter.setListener(new AirportSelectAdapter.AirportClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				Intent resultIntent = new Intent();
				// The position indexes the sorted airportList, so the returned entry is the one at
				// that row after sorting.
				resultIntent.putExtra(KEY_JSON, JsonUtils.toJson(airportList.get(position)));
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
			}
		});
		tv_title.setText(R.string.select_airport);
		btn_title_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				finish();
			}
			
		});
	}

	private void initView() {
		mRecycleView = (RecyclerView) findViewById(R.id.lv_airport);
		tv_title = (TextView) findViewById(R.id.title_name);
		btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this); 
		mRecycleView.setLayoutManager(mLayoutManager);
		mRecycleView.setHasFixedSize(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_airport);
		initView();
		getAirport();
	}

	
}
