/*
 * Shows the driver's card for a trip in progress and lets the passenger call the driver.
 * TravelFragment creates it for state 2 and passes the TravelBO in its arguments. A tap posts a
 * CallPhoneEvent, which the parent turns into a dial through its presenter.
 */
package com.zenverio.goms.travel.passenger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.util.StringUtils;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.model.DriverBO;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.TravelBO;

import de.greenrobot.event.EventBus;

public class TravelingFragment extends FragmentBase implements View.OnClickListener{

    private View view;
    private TravelBO travelBO;


    private CircleImageView driverPortrait;
    private TextView tvTruename;
    private TextView tvGrade;
    private TextView tvOrderCount;
    private TextView tvLicencePlate;

    /**
     * Only valid after the order and driver null checks that initView and onClick perform.
     */
    private DriverBO getDriverModel(){return travelBO.getOrder().getDriver();}
    @Override
    public View  onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(TravelLayouts.layoutTraveling, container, false);
        // The key is set by TravelFragment.setFragmentArgs, and getArguments() must be non-null.
        travelBO = (TravelBO) getArguments().getSerializable("travelBO");

        initView();
        return view;
    }

    private void initView(){
        initViewLocal();
        // With no driver, the card views keep the values from the layout.
        if (travelBO != null && travelBO.getOrder() != null && travelBO.getOrder().getDriver() != null) {
            ImageUtil.loadLocalImage(getContext(),driverPortrait,getDriverModel().getUserphoto());
            tvTruename.setText(getDriverModel().getTruename());
            tvGrade.setText(getDriverModel().getGrade());
            // For example, 12 orders show as 12单.
            tvOrderCount.setText(getDriverModel().getOrder_count() + "单");
            tvLicencePlate.setText(StringUtils.valueOrDash(getDriverModel().getLicence_plate()));
        }
    }

    private void initViewLocal() {
        driverPortrait = view.findViewById(TravelViewIds.driverPortrait);
        tvTruename = view.findViewById(TravelViewIds.tvTruename);
        tvGrade = view.findViewById(TravelViewIds.tvGrade);
        tvOrderCount = view.findViewById(TravelViewIds.tvOrderCount);
        tvLicencePlate = view.findViewById(TravelViewIds.tvLicencePlate);

        // This is the only view given this listener, so onClick needs no id check.
        view.findViewById(TravelViewIds.callDriver).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The driver's mobile goes to TravelFragment.onCallPhone, which passes it to the
        // presenter's dialPhone.
        if (travelBO != null && travelBO.getOrder() != null && travelBO.getOrder().getDriver() != null) {
            EventBus.getDefault().post(new EventBusModel.CallPhoneEvent(getDriverModel().getMobile()));
        }
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }
}
