/*
 * Shows the driver assigned to a passenger's trip while the passenger waits to board, plus the
 * reservation time if the trip is still ahead. A call click posts the driver's mobile number to
 * EventBus. A cancel click asks CancelPresenter for reasons, which come back through
 * setLoadingIndicator and showCancelReasonList. The dialog's choice is then posted as a
 * CancelTravelEvent, and loading shows on the parent TravelFragment's layout.
 */
package com.zenverio.goms.travel.passenger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.util.StringUtils;
import com.zenverio.goms.travel.FragmentTravelBase;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.model.CancelReasonBO;
import com.zenverio.goms.travel.model.DriverBO;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.TravelBO;
import com.zenverio.goms.travel.view.CancelTravelDialog;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

/**
 * 等待上车
 */
public class WaittingGetOnTheCarFragment extends FragmentTravelBase implements CancelReasonView, CancelTravelDialog.CancelListener, View.OnClickListener {

	private View view;
	private TextView tvReservationTime, tvLicencePlate, tvOrderCount, tvGrade, tvTruename;
	private CircleImageView driverPortrait;
	private LinearLayout layoutReservationTime;
	private TravelBO travelBO;
	/**
	 * Created in onCreateView, with this fragment as its CancelReasonView.
	 */
	private CancelPresenter cancelTravelPresenter;
	/**
	 * Holds the dialog from the last showCancelReasonList; each cancel click that returns reasons
	 * replaces it with a new one.
	 */
	private CancelTravelDialog dialog;

	/**
	 * No null checks here; callers must first confirm that the order and its driver exist.
	 */
	private DriverBO getDriverModel() {
		return travelBO.getOrder().getDriver();
	}

	private void initView() {
		initViewLocal();

		// Without an order or its driver, the views keep their layout defaults and no driver data is shown.
		if (null == travelBO || null == travelBO.getOrder() || null == travelBO.getOrder().getDriver()) {
			return;
		}

		long currentTime = Calendar.getInstance().getTimeInMillis();
		// Trip time is in seconds; the reservation row appears only while that time is strictly in
		// the future.
		if (travelBO.getTime() * 1000L > currentTime) {
			layoutReservationTime.setVisibility(View.VISIBLE);
			tvReservationTime.setText(DateUtil.formatFullTimestamp(travelBO.getTime(), getContext()));
		} else {
			layoutReservationTime.setVisibility(View.GONE);
		}

		ImageUtil.loadLocalImage(getContext(), driverPortrait, getDriverModel().getUserphoto());
		tvTruename.setText(getDriverModel().getTruename());
		tvGrade.setText(getDriverModel().getGrade());
		// The count gets 单 appended: 12 becomes 12单.
		tvOrderCount.setText(getDriverModel().getOrder_count() + "单");
		tvLicencePlate.setText(StringUtils.valueOrDash(getDriverModel().getLicence_plate()));
	}

	private void initViewLocal() {
		layoutReservationTime = view.findViewById(TravelViewIds.layout_reservation_time);
		tvReservationTime = view.findViewById(TravelViewIds.tv_reservation_time);
		tvLicencePlate = view.findViewById(TravelViewIds.tv_licence_plate);
		tvOrderCount = view.findViewById(TravelViewIds.tv_order_count);
		tvGrade = view.findViewById(TravelViewIds.tv_grade);
		tvTruename = view.findViewById(TravelViewIds.tv_truename);
		driverPortrait = view.findViewById(TravelViewIds.driver_portrait);

		// Listeners are bound before the null check in initView, so clicks still work without
		// driver data; onClick repeats the checks.
		view.findViewById(TravelViewIds.call_phone).setOnClickListener(this);
		view.findViewById(TravelViewIds.layout_cancel).setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(TravelLayouts.fragment_waitting_get_on_the_car, container, false);
		cancelTravelPresenter = new CancelPresenter(this);
		// getArguments must be non-null; travelBO itself may be null, which initView and onClick
		// tolerate.
		travelBO = (TravelBO) getArguments().getSerializable("travelBO");

		initView();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Left empty: the presenter is built directly in onCreateView instead of being injected.
	 */
	@Override
	public void setPresenter(PassengerView presenter) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == TravelViewIds.call_phone) {//拨打电话
			if (null == travelBO || null == travelBO.getOrder() || null == travelBO.getOrder().getDriver()) {
				return;
			}
			EventBus.getDefault().post(new EventBusModel.CallPhoneEvent(getDriverModel().getMobile()));
		} else if (id == TravelViewIds.layout_cancel) {//取消
			if (null == travelBO || null == travelBO.getOid()) {
				return;
			}
			// showLoading is true, so the parent's loading layout appears and errors are reported.
			cancelTravelPresenter.loadCancelReasons(travelBO.getOid(), true);
		}
	}

	@Override
	public void setLoadingIndicator(boolean active) {
		// Casts the parent fragment, so this fragment must be hosted as a child of TravelFragment.
		if (active) {
			((TravelFragment) getParentFragment()).mLayoutLoading.setVisibility(View.VISIBLE);
		} else {
			((TravelFragment) getParentFragment()).mLayoutLoading.setVisibility(View.GONE);
		}
	}

	@Override
	public void showCancelReasonList(List<CancelReasonBO> cancelReasonList) {
		if (null == cancelReasonList) {
			return;
		}

		// Uses only the first two reasons, titles and then ids, so the list needs at least two
		// entries; any further reasons are not offered.
		dialog = new CancelTravelDialog(getContext(), 0, cancelReasonList.get(0).getTitle(), cancelReasonList.get(1).getTitle(), cancelReasonList.get(0).getId(), cancelReasonList.get(1).getId());
		// The dialog calls back into onCancelTravelClick through CancelListener.
		dialog.setCancelListener(this);
		dialog.show();
	}

	@Override
	public void onCancelTravelClick(int cancelType) {
		// The fragment does not cancel the trip itself; it only forwards the chosen type.
		EventBus.getDefault().post(new CancelTravelEvent(cancelType));
	}
}
