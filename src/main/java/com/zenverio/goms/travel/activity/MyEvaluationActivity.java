/*
 * Shows a titled evaluation screen whose rating bar is set to a fixed 3.9 and which closes when
 * the cancel view is tapped. It extends the map base activity but supplies no map, returning null
 * from getMapView.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.base.BaseMapActivity;

/**
 * 我的评价界面
 */

public class MyEvaluationActivity extends BaseMapActivity {
    private RatingBar ratingBar;
    private ImageView cancle;
    private TextView titleName;

    public static Intent getIntent(Context context) {
        return new Intent(context, MyEvaluationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TravelLayouts.myEvaluationLayout);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBack(View v) {
        super.onBack(v);
    }

    private void initView() {
        ratingBar = findViewById(TravelViewIds.ratingBar);
        cancle = findViewById(TravelViewIds.cancel);
        titleName = findViewById(TravelViewIds.titleName);
        titleName.setText(getString(TravelStrings.myEvaluationTitle));
        // A fixed value; the change listener below does nothing, so user edits to the rating are
        // not read anywhere in this class.
        ratingBar.setRating(3.9f);
        //评分条发生变化事件
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * No map view is supplied, so the map base class gets null from here.
     */
    @Override
    public MapView getMapView() {
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
