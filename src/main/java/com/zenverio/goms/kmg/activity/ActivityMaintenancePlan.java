/*
 * Hosts a two-tab maintenance screen whose title-bar back button closes it and whose two
 * ShapeButtons act as a toggle. The buttons' selected state decides which fragment is put into
 * R.id.layout_fragment through MsgUndoHelper.showFragmentAnimated. Exactly one button is selected
 * at a time: onClick ignores taps on the already selected button, and otherwise btnFlightClick
 * flips both states and swaps the fragment.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.kmg.common.fragment.FragmentMaintenanceAirport;
import com.zenverio.goms.kmg.common.fragment.FragmentMaintenancePosition;
import com.zenverio.goms.kmg.util.MsgUndoHelper;

/**
 * 维护计划
 */
public class ActivityMaintenancePlan extends FragmentActivity implements View.OnClickListener {

    /**
     * The selected state of these two buttons is the only record of which tab is active, and
     * btnFlightClick reads btnLeft to decide which way to switch.
     */
    private ShapeButton  btnLeft; //机位维护
    private ShapeButton  btnRight;//机场维护

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_plan);
        initView();
    }

    private void initView() {
        TextView title_name = (TextView) findViewById(R.id.title_name);
        ImageButton btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
        btn_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        title_name.setText(R.string.maintenance_plan);

        btnLeft = (ShapeButton) findViewById(R.id.flight_list_btn_left);
        btnRight = (ShapeButton) findViewById(R.id.flight_list_btn_right);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnLeft.setSelected(true);
        btnRight.setSelected(false);
        btnLeft.setText(R.string.position_maintenance);
        btnRight.setText(R.string.airport_maintenance);

        // Both fragment classes are handed to the helper here: position first with isShow false,
        // then airport with isShow true. The flags and the order are passed to the helper
        // unchanged.
        switchFragment(FragmentMaintenancePosition.class, null,false);
        switchFragment(FragmentMaintenanceAirport.class, null,true);
    }


    private void switchFragment(final Class<? extends Fragment> clazz, final Bundle bundle,final boolean isShow) {
        MsgUndoHelper.showFragmentAnimated(getSupportFragmentManager(), R.id.layout_fragment, clazz, bundle,isShow);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.flight_list_btn_left:
                // A tap on the tab that is already selected returns early, so the fragment is not
                // replaced again.
                if (btnLeft.isSelected()) {
                    return;
                }
                break;
            case R.id.flight_list_btn_right:
                if (btnRight.isSelected()) {
                    return;
                }
                break;
            // Clicks from any other view id are ignored.
            default:
                return;
        }

        btnFlightClick();
    }

    private void btnFlightClick() {
        Class<? extends Fragment> clazz = null;
        // The toggle follows the current state. If left is selected, a tap on the right button
        // flips the buttons and requests the airport fragment; otherwise the position fragment is
        // requested.
        if (btnLeft.isSelected()) {
            btnLeft.setSelected(false);
            btnRight.setSelected(true);
            clazz = FragmentMaintenanceAirport.class;
        } else {
            btnLeft.setSelected(true);
            btnRight.setSelected(false);
            clazz = FragmentMaintenancePosition.class;
        }
        switchFragment(clazz, null,false);
    }

}
