/*
 * Shows one side of a parking record, either the arriving or the departing flight, together with
 * its ground-handling progress. getInstance stores both models as JSON strings in the arguments
 * Bundle, along with the side. onViewCreated calls initView, which binds the views and parses the
 * arguments back. It then fills the texts for the chosen side, wires the button to the optional
 * listener and keeps the two time blocks aligned after each layout pass. Later, setProcess
 * animates in a new process state, but only once the views exist and the fragment is still added.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingDynamic;
import com.zenverio.goms.kmg.model.json.ModelAreaProcess;

public class FragmentAreaGroundFlight extends FragmentBase {

    /**
     * Values for the "type" argument, and the switch in initView selects the in_ or out_ getters
     * by them. Any other value skips both cases, so flight number, status, route and VIP stay at
     * their layout defaults, and the time strings stay empty.
     */
    public static final int FLIGHT_IN = 0;
    public static final int FLIGHT_OUT = 1;
    /**
     * View fields are null until initView binds them; setProcess checks two of them to tell
     * whether the view has been created yet.
     */
    TextView tvFlightNum;
    TextView vip;
    TextView tvPlaneNum;
    TextView tvPlaneType;
    TextView tvProcessStatus;
    TextView tvProcessTime;
    TextView tvProcessPercent;
    ImageView ivFlightLine;
    TextView tvFlightStatus;
    LinearLayout layoutDeparture;
    TextView tvDeparture;
    TextView tvDestination;
    FrameLayout layoutInOrOut;
    TextView tvInOrOut;
    TextView tvDepartureTimePlan;
    TextView tvDestinationTimePlan;
    TextView tvDepartureTimeActual;
    TextView tvDestinationTimeActual;
    LinearLayout layoutDepTime;
    LinearLayout layoutDesTime;
    /**
     * May be null; it is read only when a click happens, so it can be set before or after the view
     * exists.
     */
    private OnInOrOutBtnClickListener mInOrOutBtnClickListener;

    /**
     * The models travel as JSON under "json" and "process" so they are rebuilt from the arguments
     * whenever the fragment is recreated. inOrOut should be FLIGHT_IN or FLIGHT_OUT.
     */
    public static FragmentAreaGroundFlight getInstance(int inOrOut,
                                                       ModelAreaParkingDynamic leaveFlightMessage,
                                                       ModelAreaProcess modelAreaProcess) {
        Bundle args = new Bundle();
        args.putString("json", InstanceHolder.getInstance().toJson(leaveFlightMessage));
        args.putString("process", InstanceHolder.getInstance().toJson(modelAreaProcess));
        args.putInt("type", inOrOut);
        FragmentAreaGroundFlight fragment = new FragmentAreaGroundFlight();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_area_ground_flight, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logInfo(TAG, "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.logInfo(TAG, "onHiddenChanged " + hidden);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after inflation, so every findViewById in initView can resolve against the inflated
        // layout.
        initView(view);
    }

    private void initView(View view) {
        tvFlightNum = view.findViewById(R.id.tv_flight_num);
        vip = view.findViewById(R.id.tv_vip);
        tvPlaneNum = view.findViewById(R.id.tv_plane_num);
        tvPlaneType = view.findViewById(R.id.tv_plane_type);
        tvProcessStatus = view.findViewById(R.id.tv_process_status);
        tvProcessTime = view.findViewById(R.id.tv_process_time);
        tvProcessPercent = view.findViewById(R.id.tv_process_percent);
        ivFlightLine = view.findViewById(R.id.iv_flight_line);
        tvFlightStatus = view.findViewById(R.id.tv_flight_status);
        layoutDeparture = view.findViewById(R.id.layout_departure);
        tvDeparture = view.findViewById(R.id.tv_departure);
        tvDestination = view.findViewById(R.id.tv_destination);
        layoutInOrOut = view.findViewById(R.id.layout_in_or_out_btn);
        tvInOrOut = view.findViewById(R.id.tv_in_or_out);
        tvDepartureTimePlan = view.findViewById(R.id.tv_departure_time_plan);
        tvDestinationTimePlan = view.findViewById(R.id.tv_destination_time_plan);
        tvDepartureTimeActual = view.findViewById(R.id.tv_departure_time_actual);
        tvDestinationTimeActual = view.findViewById(R.id.tv_destination_time_actual);
        layoutDepTime = view.findViewById(R.id.layout_dep_time);
        layoutDesTime = view.findViewById(R.id.layout_des_time);

        // Without arguments the views stay bound but unfilled, and the button gets no click
        // handler.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        String json = arguments.getString("json");
        String processJson = arguments.getString("process");
        // A null parkingDynamic ends setup below, but a null modelAreaProcess does not. It is used
        // only through initProcess, and only when the record carries a last process message.
        ModelAreaParkingDynamic parkingDynamic = InstanceHolder.getInstance().fromJson(json, ModelAreaParkingDynamic.class);
        ModelAreaProcess modelAreaProcess = InstanceHolder.getInstance().fromJson(processJson, ModelAreaProcess.class);
        int type = arguments.getInt("type");
        if (parkingDynamic == null) {
            return;
        }
        // Empty defaults let an unrecognized type still reach the time formatting below; there
        // each value goes through valueOrNoData.
        String scheduled_deptime = "";
        String estimated_deptime = "";
        String actual_deptime = "";
        String scheduled_arrtime = "";
        String estimated_arrtime = "";
        String actual_arrtime = "";
        switch (type) {
            case FLIGHT_IN:
                tvInOrOut.setText(getResources().getString(R.string.flight_out_type_two));
                // The badge is only ever made visible here, never hidden, so its hidden state
                // comes from the layout. Each side uses its own badge colours.
                if (parkingDynamic.getIn_is_vip() == 1) {
                    vip.setVisibility(View.VISIBLE);
                    ViewHelper.setTextDrawableLeft(vip, this.getContext(), "V", R.color.bg_ffd200, R.color.text_bc7e11);

                }
                tvFlightNum.setText(FlightDisplayUtils.valueOrNoData(parkingDynamic.getIn_fnum()));
                // The status code goes in as a String for the text lookup but as the raw int for
                // the colour.
                tvFlightStatus.setText(FlightDisplayUtils.getFlightStatusText(this.getContext(), String.valueOf(parkingDynamic.getIn_flight_status_code())));
                tvFlightStatus.setTextColor(FlightDisplayUtils.statusBarColor(this.getContext(), parkingDynamic.getIn_flight_status_code()));
                tvDeparture.setText(FlightDisplayUtils.valueOrNoData(parkingDynamic.getIn_forg()));
                tvDestination.setText(FlightDisplayUtils.valueOrNoData(parkingDynamic.getIn_fdst()));
                scheduled_deptime = parkingDynamic.getIn_scheduled_deptime();
                estimated_deptime = parkingDynamic.getIn_estimated_deptime();
                actual_deptime = parkingDynamic.getIn_actual_deptime();
                scheduled_arrtime = parkingDynamic.getIn_scheduled_arrtime();
                estimated_arrtime = parkingDynamic.getIn_estimated_arrtime();
                actual_arrtime = parkingDynamic.getIn_actual_arrtime();
                break;
            case FLIGHT_OUT:
                tvInOrOut.setText(getResources().getString(R.string.flight_in_type_two));
                if (parkingDynamic.getOut_is_vip() == 1) {
                    vip.setVisibility(View.VISIBLE);
                    ViewHelper.setTextDrawableLeft(vip, this.getContext(), "V", R.color.bg_3b3b3b, R.color.white);
                }
                tvFlightNum.setText(FlightDisplayUtils.valueOrNoData(parkingDynamic.getOut_fnum()));
                tvFlightStatus.setText(FlightDisplayUtils.getFlightStatusText(this.getContext(), String.valueOf(parkingDynamic.getOut_flight_status_code())));
                tvFlightStatus.setTextColor(FlightDisplayUtils.statusBarColor(this.getContext(), parkingDynamic.getOut_flight_status_code()));
                tvDeparture.setText(FlightDisplayUtils.valueOrNoData(parkingDynamic.getOut_forg()));
                tvDestination.setText(FlightDisplayUtils.valueOrNoData(parkingDynamic.getOut_fdst()));
                scheduled_deptime = parkingDynamic.getOut_scheduled_deptime();
                estimated_deptime = parkingDynamic.getOut_estimated_deptime();
                actual_deptime = parkingDynamic.getOut_actual_deptime();
                scheduled_arrtime = parkingDynamic.getOut_scheduled_arrtime();
                estimated_arrtime = parkingDynamic.getOut_estimated_arrtime();
                actual_arrtime = parkingDynamic.getOut_actual_arrtime();
                break;
            default:
        }
        // Aircraft number and model are shared by both sides and go through the same "slash"
        // format string.
        tvPlaneNum.setText(getResources().getString(R.string.slash, FlightDisplayUtils.valueOrNoData(parkingDynamic.getAircraft_num())));
        tvPlaneType.setText(getResources().getString(R.string.slash, FlightDisplayUtils.valueOrNoData(parkingDynamic.getAircraft_model_short())));
        tvDepartureTimePlan.setText(getResources().getString(R.string.plan_time, FlightDisplayUtils.valueOrNoData(
                scheduled_deptime)));
        // An actual time wins over an estimate. A null, empty or "--" actual falls back to the
        // estimate: for example, actual "--" with estimated "10:30" shows the estimate_time text
        // with "10:30". A real actual is shown without valueOrNoData, since it is known to be
        // non-empty.
        if (FlightDisplayUtils.isEmptyOrNull(actual_deptime) || "--".equals(actual_deptime)) {
            tvDepartureTimeActual.setText(getResources().getString(R.string.estimate_time, FlightDisplayUtils.valueOrNoData(
                    estimated_deptime)));
        } else {

            tvDepartureTimeActual.setText(getResources().getString(R.string.actual_time, actual_deptime));
        }
        tvDestinationTimePlan.setText(getResources().getString(R.string.plan_time, FlightDisplayUtils.valueOrNoData(
                scheduled_arrtime)));
        // Same actual-over-estimate choice as for departure, applied to the arrival times.
        if (FlightDisplayUtils.isEmptyOrNull(actual_arrtime) || "--".equals(actual_arrtime)) {
            tvDestinationTimeActual.setText(getResources().getString(R.string.estimate_time, FlightDisplayUtils.valueOrNoData(
                    estimated_arrtime)));
        } else {

            tvDestinationTimeActual.setText(getResources().getString(R.string.actual_time, actual_arrtime));
        }

        layoutInOrOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInOrOutBtnClickListener != null) {
                    mInOrOutBtnClickListener.onInOrOutClick();
                }
            }

        });
        // Positions depend on measured sizes, which are zero before layout. The listener is never
        // removed, so it re-aligns the blocks after every layout pass. The departure block starts
        // at the departure text's x. The destination block is placed so its right edge falls at
        // ivFlightLine's right plus tvDestination's right: with 300 and 80 and a width of 120, x
        // is 300 + 80 − 120 = 260.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutDepTime.setX(tvDeparture.getX());
                layoutDesTime.setX(ivFlightLine.getRight() + tvDestination.getRight() - layoutDesTime.getWidth());
            }
        });
        if (parkingDynamic.getLastProcessMessage() != null) {
            initProcess(modelAreaProcess);
        }
    }

    /**
     * node_time is in seconds and is scaled to milliseconds for formatting. When it is zero or
     * negative, tvProcessTime keeps whatever it showed before. process_percent is treated as a
     * fraction: 0.456 becomes 45.6 before the one-decimal formatting and the "%" suffix.
     */
    private void initProcess(ModelAreaProcess modelAreaProcess) {
        tvProcessStatus.setText(FlightDisplayUtils.valueOrNoData(modelAreaProcess.getProcess_name()));
        if (modelAreaProcess.getNode_time() > 0) {
            tvProcessTime.setText(getResources().getString(R.string.department_hint,
                    DateUtil.formatHourMinute(modelAreaProcess.getNode_time() * 1000L, true)));
        }
        String decimal = FlightDisplayUtils.formatOneDecimal(100f * modelAreaProcess.getProcess_percent());
        tvProcessPercent.setText(decimal + "%");
    }

    /**
     * Returns early if the views are not bound, the new node_time is not positive, or the fragment
     * is detached. Otherwise the status slides 54 dp left over 500 ms, and the new values are
     * written only after that slide ends.
     */
    public void setProcess(final ModelAreaProcess modelAreaProcess) {
        if (tvProcessTime == null || tvProcessStatus == null) {
            return;
        }
        if (modelAreaProcess.getNode_time() <= 0) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        ObjectAnimator slide = ObjectAnimator.ofFloat(tvProcessStatus, "translationX", 0, -DensityUtils.dpToPx(getContext(), 54));
        slide.setDuration(500);
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The slide may end after the fragment has been detached, and initProcess calls
                // getResources, which throws when the fragment is not attached.
                if (!isAdded()) {
                    return;
                }
                initProcess(modelAreaProcess);
                // requestLayout re-measures the time for its new text. INVISIBLE keeps its space
                // while it waits, and it turns VISIBLE only when the fade starts, at alpha 0.
                tvProcessTime.requestLayout();
                tvProcessTime.setVisibility(View.INVISIBLE);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(tvProcessTime, "alpha", 0, 1).setDuration(500);
                alpha.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        tvProcessTime.setVisibility(View.VISIBLE);
                    }
                });
                alpha.start();
                // Starts from the current offset plus 100 px and returns to 0. After the slide the
                // offset is −54 dp; at density 2 that is −108 px, so the status moves from −8 px
                // to 0.
                ObjectAnimator show = ObjectAnimator.ofFloat(tvProcessStatus, "translationX", tvProcessStatus.getTranslationX() + 100, 0).setDuration(500);
                show.start();
            }
        });
        slide.start();
    }

    /**
     * Can be set at any point in the fragment's life, because the click handler looks the listener
     * up when the click happens.
     */
    public void setInOrOutBtnClickListener(OnInOrOutBtnClickListener inOrOutBtnClickListener) {
        mInOrOutBtnClickListener = inOrOutBtnClickListener;
    }

    /**
     * Implemented by the host to react to taps on the in/out button area.
     */
    public interface OnInOrOutBtnClickListener {
        void onInOrOutClick();
    }
}
