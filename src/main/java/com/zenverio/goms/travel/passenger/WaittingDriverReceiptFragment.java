/*
 * Shows a passenger's trip while no driver has accepted it. From the trip time and the
 * isNoDriverReceipt argument it picks one of three layouts: the reservation time with cancel, a
 * seconds countdown with cancel, or the no-driver layout. The countdown runs only once the trip
 * time has passed and switches to the no-driver layout when it ends. Cancel and republish clicks
 * are posted to EventBus rather than handled here.
 */
package com.zenverio.goms.travel.passenger;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.travel.FragmentTravelBase;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.TravelBO;
import com.zenverio.goms.travel.utils.UserPrefs;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * 等待司机接单
 */
public class WaittingDriverReceiptFragment extends FragmentTravelBase implements View.OnClickListener {

	private View view;
	/**
	 * Always created in initView, so onDestroyView can cancel it; it is started only in the
	 * countdown branch.
	 */
	private CountDownTimer countDownTimer;
	private Button commonButton;
	private LinearLayout layoutReservationTime, layoutCountdown, layoutCancel, layoutNoDriverReceipt;
	private TextView surplusWaitTime, tvReservationTime;
	private TravelBO travelBO;
	private boolean isNoDriverReceipt;
	/**
	 * Milliseconds until the wait ends, as computed in initView.
	 */
	private long timeLeft;

	private void initView() {
		initViewLocal();

		long currentTime = Calendar.getInstance().getTimeInMillis();
		// 出行时间后最多等待 5 分钟，多加 1 秒
		timeLeft = (travelBO.getTime() * 1000L + 1000 * 60 * 5) - currentTime + 1000;
		// Example: trip time 1,000,000 s and now 1,000,060,000 ms gives 1,000,000,000 + 300,000 −
		// 1,000,060,000 + 1,000 = 241,000 ms, ticking once a second.
		countDownTimer = new CountDownTimer(timeLeft, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Truncates to whole seconds: 240,999 ms shows 240.
				String countDownTime = String.valueOf((int) (millisUntilFinished / 1000));
				surplusWaitTime.setText(countDownTime);
			}

			@Override
			public void onFinish() {
				// An expired wait gives the same layout as the isNoDriverReceipt case, but
				// UserPrefs is left unchanged.
				layoutReservationTime.setVisibility(View.GONE);
				layoutCountdown.setVisibility(View.GONE);
				layoutCancel.setVisibility(View.GONE);
				layoutNoDriverReceipt.setVisibility(View.VISIBLE);
			}
		};

		// Trip time is in seconds, hence the ×1000 before comparing with the millisecond clock; a
		// trip not yet due shows its time and no countdown.
		if (travelBO.getTime() * 1000L >= currentTime) {
			layoutReservationTime.setVisibility(View.VISIBLE);
			tvReservationTime.setText(DateUtil.formatFullTimestamp(travelBO.getTime(), getContext()));
			layoutCountdown.setVisibility(View.GONE);
			layoutCancel.setVisibility(View.VISIBLE);
			layoutNoDriverReceipt.setVisibility(View.GONE);
		} else {
			if (isNoDriverReceipt) {
				layoutReservationTime.setVisibility(View.GONE);
				layoutCountdown.setVisibility(View.GONE);
				layoutCancel.setVisibility(View.GONE);
				layoutNoDriverReceipt.setVisibility(View.VISIBLE);
				// Only this branch clears the process flag in UserPrefs.
				UserPrefs.setProcess(false);
			} else {
				layoutReservationTime.setVisibility(View.GONE);
				layoutCountdown.setVisibility(View.VISIBLE);
				layoutCancel.setVisibility(View.VISIBLE);
				layoutNoDriverReceipt.setVisibility(View.GONE);
				countDownTimer.start();
			}
		}
	}

	private void initViewLocal() {
		surplusWaitTime = view.findViewById(TravelViewIds.surplus_wait_time);
		layoutCancel = view.findViewById(TravelViewIds.layout_cancel);
		commonButton = view.findViewById(TravelViewIds.common_button);
		tvReservationTime = view.findViewById(TravelViewIds.tv_reservation_time);
		layoutReservationTime = view.findViewById(TravelViewIds.layout_reservation_time);
		layoutCountdown = view.findViewById(TravelViewIds.layout_countdown);
		layoutNoDriverReceipt = view.findViewById(TravelViewIds.layout_no_driver_receipt);

		layoutCancel.setOnClickListener(this);
		commonButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == TravelViewIds.layout_cancel) {//取消
			// Posts cancel type 0 directly, with no reason dialog.
			EventBus.getDefault().post(new CancelTravelEvent(0));
		} else if (id == TravelViewIds.common_button) {//重新发单

			// Republishing needs the trip, so nothing is posted without one.
			if (travelBO != null) {
				EventBus.getDefault().post(new EventBusModel.publicTravelAgainEvent(travelBO));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(TravelLayouts.fragment_waitting_driver_receipt, container, false);
		// Arguments must be present and carry travelBO, because initView reads its time without a
		// null check.
		isNoDriverReceipt = getArguments().getBoolean("isNoDriverReceipt");
		travelBO = (TravelBO) getArguments().getSerializable("travelBO");

		initView();

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		countDownTimer.cancel();
	}
}
