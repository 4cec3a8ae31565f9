/*
 * About screen that shows a version line and a label naming the airport or A-CDM mode, with a test
 * marker in test mode. Tapping the version text opens the developer screen through a RetryTask
 * click listener.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.RetryTask;
import com.zenverio.goms.kmg.http.Environment2;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

/**
 * 关于
 */

public class ActivitySettingAbout extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.title_name)).setText(R.string.about);
        // The version line is "V" followed by the value returned by getDeviceModel.
        String menu = "V" + FlightDisplayUtils.getDeviceModel();
        String versionDesc;
        // Example: in normal mode with airport code "KMG" the label is "(KMG)"; in test mode it
        // becomes "(KMG) (TEST)".
        if (AirdromeFlags.isVirtualAcdm()) {
            versionDesc = "(A-CDM)";
        } else {
            versionDesc = "(" + SessionManager.INSTANCE.getAirportIata() + ")";
        }
        if (Environment2.isTestMode()) {
            versionDesc += " (TEST)";
        }
        ((TextView) findViewById(R.id.version)).setText(menu);
        ((TextView) findViewById(R.id.tv_version_description)).setText(versionDesc);

        // RetryTask supplies the click listener, and the developer screen opens from its
        // onSingleClick.
        findViewById(R.id.version).setOnClickListener(new RetryTask() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(ActivitySettingAbout.this, DeveloperActivity.class));
            }
        });
    }
}
