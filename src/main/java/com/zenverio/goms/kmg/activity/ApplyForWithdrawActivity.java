/*
 * Shows the withdrawal request page: it sets the layout, paints the title bar and the status bar
 * with the same color resource, binds titleName with ButterKnife and sets the title text.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;

/**
 * 申请提现的页面
 *
 */
public class ApplyForWithdrawActivity extends ActivityBase {


    @BindView(R.id.title_name)
    TextView titleName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_withdraw);
        int color = getResources().getColor(R.color.bg_dd594d);
        View view = findViewById(R.id.title_layout);
        view.setBackgroundColor(color);
        setStatusBarColor(color);
        // Binding must come after setContentView, since it looks up views in that layout, and
        // before any use of titleName.
        ButterKnife.bind(this);

        //设置标题
        titleName.setText("申请提现");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
