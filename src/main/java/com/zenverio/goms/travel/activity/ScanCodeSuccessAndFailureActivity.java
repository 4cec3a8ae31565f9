/*
 * Displays the outcome of a code scan. onCreate inflates the result layout, reads the
 * "isScanCodeSuccess" boolean from the launching intent, and then initView chooses the icon and
 * message. On success it also shows the current time; on failure the time line is hidden.
 */
package com.zenverio.goms.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.travel.DrawableRes;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;

public class ScanCodeSuccessAndFailureActivity extends ActivityBase {

    private TextView titleName;
    private ImageView imScanCode;
    private TextView tvScanCode;
    private TextView tvScanCodeTime;
    /**
     * The default of true is overwritten in onCreate before initView reads it.
     */
    boolean isScanCodeSuccess = true;

    private void initView(){
        titleName = (TextView) findViewById(TravelViewIds.titleName);
        imScanCode = (ImageView) findViewById(TravelViewIds.imScanCode);
        tvScanCode = (TextView) findViewById(TravelViewIds.tvScanCode);
        tvScanCodeTime = (TextView) findViewById(TravelViewIds.tvScanCodeTime);

        titleName.setText(getResources().getString(TravelStrings.scanTitle));
        if(isScanCodeSuccess){
            imScanCode.setBackground(getResources().getDrawable(DrawableRes.successIcon));
            tvScanCode.setText(getResources().getString(TravelStrings.scanSuccessText));
            tvScanCodeTime.setVisibility(View.VISIBLE);
            // The time shown is when this screen is built, formatted as year-month-day
            // hours:minutes, not a time sent along with the scan.
            tvScanCodeTime.setText(DateUtil.formatTime("yyyy-MM-dd HH:mm",System.currentTimeMillis()));
        }else{
            imScanCode.setBackground(getResources().getDrawable(DrawableRes.failureIcon));
            tvScanCode.setText(getResources().getString(TravelStrings.scanFailureText));
            tvScanCodeTime.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TravelLayouts.layoutScanResult);

        Intent intent = getIntent();
        // A missing extra defaults to false, so the failure view is shown.
        isScanCodeSuccess = intent.getBooleanExtra("isScanCodeSuccess",false);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
