/*
 * Opens a screen that only shows the activity_electronic_list layout, with no further setup.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenverio.goms.acdm.R;

public final class ElectronicListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_electronic_list);
    }
}
