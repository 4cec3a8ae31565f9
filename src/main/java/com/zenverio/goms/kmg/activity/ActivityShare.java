/*
 * Shows the recommend-a-friend screen: it inflates the layout and sets the title bar text, with no
 * other state or behaviour.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;

public class ActivityShare extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting_recommend_friend);

        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.recommend_friend));
    }

}
