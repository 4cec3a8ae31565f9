/*
 * Shows one aircraft's flight card for either the inbound or the outbound leg of a parking record.
 * The static newInstance or Companion factory stores the record as JSON plus a leg type in the
 * fragment arguments. onCreateView inflates the data-binding layout and keeps the binding, then
 * onViewCreated calls initView. initView decodes the record, fills the leg's labels, times and
 * status, hands a ModelAreaAircraft and the session airport code to the binding, and makes the
 * whole card open flight details on tap. initView relies on the binding already being set, so it
 * has to run after onCreateView.
 */
package com.zenverio.goms.kmg.module.adsb.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.databinding.AreaAircraftBinding;
import com.zenverio.goms.kmg.util.FlightNavigator;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.f.flightcolor.FlightStatusColors;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.kmg.model.json.ModelAreaAircraft;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingDynamic;
import com.zenverio.goms.kmg.view.custom.FlightHorizontalProgressBar;

/**
 * Gets all its data from the arguments written by the factory, under the keys "json" and "type",
 * so both sides must change together.
 */
public final class FragmentNewAreaGroundFlight extends FragmentBase {
    /**
     * Leg type for the inbound side, compared against the "type" argument; FLIGHT_OUT (1) selects
     * the outbound side, and any other value fills no leg-specific fields.
     */
    private static final int FLIGHT_IN;
    public static final Companion Companion;
    private static int FLIGHT_OUT;
    /**
     * Assigned in onCreateView; initView throws NullPointerException if it is still null.
     */
    private AreaAircraftBinding binding;
    /**
     * Only assigned through setInOrOutBtnClickListener.
     */
    private InOrOutBtnClickListener mInOrOutBtnClickListener;

    /**
     * Holds the factory so that Kotlin-style Companion.newInstance calls and the static
     * newInstance share one implementation.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Serializes the model with InstanceHolder's JSON instance, and initView later parses it
         * back with the same instance. The fragment therefore works on a decoded copy of the
         * model, not on the caller's object.
         */
        public final FragmentNewAreaGroundFlight newInstance(int flightType, ModelAreaParkingDynamic model) {
            Bundle bundle = new Bundle();
            bundle.putString("json", InstanceHolder.getInstance().toJson(model));
            bundle.putInt("type", flightType);
            FragmentNewAreaGroundFlight fragmentAirplaneDetailNew = new FragmentNewAreaGroundFlight();
            fragmentAirplaneDetailNew.setArguments(bundle);
            return fragmentAirplaneDetailNew;
        }
    }

    /**
     * Static form of Companion.newInstance, for Kotlin callers.
     */
    public static FragmentNewAreaGroundFlight newInstance(int flightType, ModelAreaParkingDynamic model) {
        return Companion.newInstance(flightType, model);
    }

    /**
     * Declares no methods, so a listener set here carries no callbacks.
     */
    public interface InOrOutBtnClickListener {
    }

    static {
        FLIGHT_IN = 0;
        FLIGHT_OUT = 1;
        // Created during static initialization, so the static newInstance can delegate to it as
        // soon as the class is loaded.
        Companion = new Companion();
        FLIGHT_OUT = 1;
    }

    /**
     * Fills every card view from the arguments. It uses getView() for lookups and the passed root
     * view only for the click listener. Any required view or Context that is missing ends in a
     * NullPointerException instead of a partly filled card.
     */
    private final void initView(View view) {
        // Both placeholders must exist in the layout; they are hidden on every call, before any
        // argument checks.
        TextView tvPlaceholderDes = (TextView) getView().findViewById(ViewIds.tvDesPlaceholder);
        if (tvPlaceholderDes == null) {
            throw new NullPointerException();
        }
        // INVISIBLE hides the placeholder but keeps its space in the layout.
        tvPlaceholderDes.setVisibility(View.INVISIBLE);
        TextView tvPlaceholderDep = (TextView) getView().findViewById(ViewIds.tvDepPlaceholder);
        if (tvPlaceholderDep == null) {
            throw new NullPointerException();
        }
        tvPlaceholderDep.setVisibility(View.INVISIBLE);
        // Without arguments, or when the JSON decodes to null, the card keeps its layout defaults
        // and gets no click listener.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String modelJson = arguments.getString("json");
            ModelAreaParkingDynamic modelAreaParkingDynamic = InstanceHolder.getInstance().fromJson(modelJson, ModelAreaParkingDynamic.class);
            int flightType = arguments.getInt("type");
            if (modelAreaParkingDynamic != null) {
                // Starts empty because only the two known leg branches overwrite it; the other
                // time strings are set on every path.
                String schedulePtd = "";
                String actualPtd;
                String scheduleArr;
                String actualArr;
                TextView tvEstimatedSource;
                boolean isEstimated;
                // Inbound leg: shows the destination parking row and removes the departure row
                // with GONE, then reads the in_ fields of the model.
                if (flightType == FLIGHT_IN) {
                    LinearLayout desParkingLayout = (LinearLayout) getView().findViewById(ViewIds.desParkingLayout);
                    desParkingLayout.setVisibility(View.VISIBLE);
                    LinearLayout depParkingLayout = (LinearLayout) getView().findViewById(ViewIds.depParkingLayout);
                    depParkingLayout.setVisibility(View.GONE);
                    TextView tvDesParking = (TextView) getView().findViewById(ViewIds.tvDesParking);
                    String parkingNum = modelAreaParkingDynamic.getParking_num();
                    Context context = getContext();
                    if (context == null) {
                        throw new NullPointerException();
                    }
                    // Parking text goes through appendOrDash together with the parking2 string
                    // resource.
                    tvDesParking.setText(FlightDisplayUtils.appendOrDash(parkingNum, context.getString(R.string.parking2)));
                    // The VIP badge shows if either the record-wide flag or the inbound flag
                    // equals 1, and the inbound badge uses yellow and brown colors.
                    if (modelAreaParkingDynamic.isVip() || modelAreaParkingDynamic.getIn_is_vip() == 1) {
                        TextView tvVip = (TextView) getView().findViewById(ViewIds.tvVip);
                        if (tvVip == null) {
                            throw new NullPointerException();
                        }
                        tvVip.setVisibility(View.VISIBLE);
                        TextView tvVipApp = (TextView) getView().findViewById(ViewIds.tvVip);
                        Context context2 = getContext();
                        if (context2 == null) {
                            throw new NullPointerException();
                        }
                        ViewHelper.setTextDrawableLeft(tvVipApp, context2, "V", R.color.bg_ffd200, R.color.text_bc7e11);
                    }
                    TextView fnumApp = (TextView) getView().findViewById(ViewIds.tvFnum);
                    if (fnumApp == null) {
                        throw new NullPointerException();
                    }
                    fnumApp.setText(FlightDisplayUtils.valueOrNoData(modelAreaParkingDynamic.getIn_fnum()));
                    // Status text is only filled from flight_status_code when status_text is
                    // blank, but the status color below is applied whenever a Context exists.
                    if (StringUtils.isBlank(modelAreaParkingDynamic.status_text)) {
                        TextView tvAppStatus = (TextView) getView().findViewById(ViewIds.tvStatus);
                        if (tvAppStatus == null) {
                            throw new NullPointerException();
                        }
                        tvAppStatus.setText(FlightDisplayUtils.getFlightStatusText(getContext(), modelAreaParkingDynamic.flight_status_code));
                    }
                    Context it = getContext();
                    if (it != null) {
                        TextView tvAppStatus2 = (TextView) getView().findViewById(ViewIds.tvStatus);
                        if (tvAppStatus2 == null) {
                            throw new NullPointerException();
                        }
                        tvAppStatus2.setTextColor(FlightStatusColors.getStatusColor(it, modelAreaParkingDynamic.flight_status_code));
                    }
                    TextView forgApp = (TextView) getView().findViewById(ViewIds.tvForg);
                    if (forgApp == null) {
                        throw new NullPointerException();
                    }
                    forgApp.setText(FlightDisplayUtils.valueOrNoData(modelAreaParkingDynamic.getIn_forg()));
                    TextView fdstApp = (TextView) getView().findViewById(ViewIds.tvFdst);
                    if (fdstApp == null) {
                        throw new NullPointerException();
                    }
                    fdstApp.setText(FlightDisplayUtils.valueOrNoData(modelAreaParkingDynamic.getIn_fdst()));
                    schedulePtd = modelAreaParkingDynamic.getIn_scheduled_deptime();
                    modelAreaParkingDynamic.getIn_estimated_deptime();
                    actualPtd = modelAreaParkingDynamic.getIn_actual_deptime();
                    scheduleArr = modelAreaParkingDynamic.getIn_scheduled_arrtime();
                    modelAreaParkingDynamic.getIn_estimated_arrtime();
                    actualArr = modelAreaParkingDynamic.getIn_actual_arrtime();
                    tvEstimatedSource = (TextView) getView().findViewById(ViewIds.tvDesEstimatedSource);
                    // On the inbound side the estimated source depends on the arrival: a null or
                    // empty actualArr, or "--", counts as still estimated. For example, actualArr
                    // "--" with estimated_source "A" shows "A", while actualArr "09:30" hides the
                    // view.
                    if (FlightDisplayUtils.isEmptyOrNull(actualArr) || "--".equals(actualArr)) {
                        isEstimated = true;
                    } else {
                        isEstimated = false;
                    }
                    // Passes the primitive flag, which is autoboxed to the Boolean parameter.
                    setEstimatedSource(tvEstimatedSource, isEstimated, modelAreaParkingDynamic.estimated_source);
                } else if (flightType != FLIGHT_OUT) {
                    actualPtd = "";
                    scheduleArr = "";
                    actualArr = "";
                } else {
                    // Outbound leg mirrors the inbound branch, using the departure parking row and
                    // the out_ fields.
                    LinearLayout desParkingLayout2 = (LinearLayout) getView().findViewById(ViewIds.desParkingLayout);
                    desParkingLayout2.setVisibility(View.GONE);
                    LinearLayout depParkingLayout2 = (LinearLayout) getView().findViewById(ViewIds.depParkingLayout);
                    depParkingLayout2.setVisibility(View.VISIBLE);
                    TextView tvDepParking = (TextView) getView().findViewById(ViewIds.tvDepParking);
                    String parkingNum2 = modelAreaParkingDynamic.getParking_num();
                    Context context3 = getContext();
                    if (context3 == null) {
                        throw new NullPointerException();
                    }
                    tvDepParking.setText(FlightDisplayUtils.appendOrDash(parkingNum2, context3.getString(R.string.parking2)));
                    if (modelAreaParkingDynamic.isVip() || modelAreaParkingDynamic.getOut_is_vip() == 1) {
                        TextView tvVipDep = (TextView) getView().findViewById(ViewIds.tvVip);
                        if (tvVipDep == null) {
                            throw new NullPointerException();
                        }
                        tvVipDep.setVisibility(View.VISIBLE);
                        TextView tvVipDepApp = (TextView) getView().findViewById(ViewIds.tvVip);
                        Context context4 = getContext();
                        if (context4 == null) {
                            throw new NullPointerException();
                        }
                        // The outbound VIP badge uses dark grey and white instead of the inbound
                        // yellow and brown.
                        ViewHelper.setTextDrawableLeft(tvVipDepApp, context4, "V", R.color.bg_3b3b3b, R.color.white);
                    }
                    TextView fnumDepApp = (TextView) getView().findViewById(ViewIds.tvFnum);
                    if (fnumDepApp == null) {
                        throw new NullPointerException();
                    }
                    fnumDepApp.setText(FlightDisplayUtils.valueOrNoData(modelAreaParkingDynamic.getOut_fnum()));
                    if (StringUtils.isBlank(modelAreaParkingDynamic.status_text)) {
                        TextView tvDepAppStatus = (TextView) getView().findViewById(ViewIds.tvStatus);
                        if (tvDepAppStatus == null) {
                            throw new NullPointerException();
                        }
                        tvDepAppStatus.setText(FlightDisplayUtils.getFlightStatusText(getContext(), modelAreaParkingDynamic.flight_status_code));
                    }
                    Context it2 = getContext();
                    if (it2 != null) {
                        TextView tvAppStatus3 = (TextView) getView().findViewById(ViewIds.tvStatus);
                        if (tvAppStatus3 == null) {
                            throw new NullPointerException();
                        }
                        tvAppStatus3.setTextColor(FlightStatusColors.getStatusColor(it2, modelAreaParkingDynamic.flight_status_code));
                    }
                    TextView forgDepApp = (TextView) getView().findViewById(ViewIds.tvForg);
                    if (forgDepApp == null) {
                        throw new NullPointerException();
                    }
                    forgDepApp.setText(FlightDisplayUtils.valueOrNoData(modelAreaParkingDynamic.getOut_forg()));
                    TextView fdstDepApp = (TextView) getView().findViewById(ViewIds.tvFdst);
                    if (fdstDepApp == null) {
                        throw new NullPointerException();
                    }
                    fdstDepApp.setText(FlightDisplayUtils.valueOrNoData(modelAreaParkingDynamic.getOut_fdst()));
                    schedulePtd = modelAreaParkingDynamic.getOut_scheduled_deptime();
                    modelAreaParkingDynamic.getOut_estimated_deptime();
                    actualPtd = modelAreaParkingDynamic.getOut_actual_deptime();
                    scheduleArr = modelAreaParkingDynamic.getOut_scheduled_arrtime();
                    modelAreaParkingDynamic.getOut_estimated_arrtime();
                    actualArr = modelAreaParkingDynamic.getOut_actual_arrtime();
                    tvEstimatedSource = (TextView) getView().findViewById(ViewIds.tvDepEstimatedSource);
                    // On the outbound side, estimation depends on the actual departure time
                    // instead of the arrival time.
                    if (FlightDisplayUtils.isEmptyOrNull(actualPtd) || "--".equals(actualPtd)) {
                        isEstimated = true;
                    } else {
                        isEstimated = false;
                    }
                    setEstimatedSource(tvEstimatedSource, isEstimated, modelAreaParkingDynamic.estimated_source);
                }
                // From here on the code runs for every leg type, including unknown ones.
                TextView tvACNo = (TextView) getView().findViewById(ViewIds.tvAircraftNum);
                if (tvACNo == null) {
                    throw new NullPointerException();
                }
                tvACNo.setText(FlightDisplayUtils.valueOrNoData(modelAreaParkingDynamic.getAircraft_num()));
                TextView tvSm = (TextView) getView().findViewById(ViewIds.tvAircraftModel);
                if (tvSm == null) {
                    throw new NullPointerException();
                }
                tvSm.setText(FlightDisplayUtils.valueOrNoData(modelAreaParkingDynamic.getAircraft_model_short()));
                FlightHorizontalProgressBar flightHorizontalProgressBar = (FlightHorizontalProgressBar) getView().findViewById(ViewIds.flightProgressBar);
                if (flightHorizontalProgressBar == null) {
                    throw new NullPointerException();
                }
                // Always resets the progress bar to 0 in grey, whatever the leg or flight state.
                flightHorizontalProgressBar.setProgress(0, getResources().getColor(R.color.gray_b6c0d4), true);
                TextView tvScheduledDestApp = (TextView) getView().findViewById(ViewIds.tvDepScheduledTime);
                if (tvScheduledDestApp == null) {
                    throw new NullPointerException();
                }
                tvScheduledDestApp.setText(FlightDisplayUtils.valueOrNoData(schedulePtd));
                TextView tvBestDep;
                String timeTypeText;
                // Departure label reads "actual" only when actualPtd is non-empty and not "--".
                // For example, "08:15" gives actual, while "--" or an empty value gives estimate.
                if (!FlightDisplayUtils.isEmptyOrNull(actualPtd) && !"--".equals(actualPtd)) {
                    tvBestDep = (TextView) getView().findViewById(ViewIds.tvDepTimeType);
                    if (tvBestDep == null) {
                        throw new NullPointerException();
                    }
                    timeTypeText = getResources().getString(R.string.actual);
                } else {
                    tvBestDep = (TextView) getView().findViewById(ViewIds.tvDepTimeType);
                    if (tvBestDep == null) {
                        throw new NullPointerException();
                    }
                    timeTypeText = getResources().getString(R.string.estimate);
                }
                tvBestDep.setText(timeTypeText);
                TextView tvAppArr = (TextView) getView().findViewById(ViewIds.tvDesScheduledTime);
                if (tvAppArr == null) {
                    throw new NullPointerException();
                }
                tvAppArr.setText(FlightDisplayUtils.valueOrNoData(scheduleArr));
                TextView tvEstArr;
                // The arrival label follows the same rule, applied to actualArr.
                if (!FlightDisplayUtils.isEmptyOrNull(actualArr) && !"--".equals(actualArr)) {
                    tvEstArr = (TextView) getView().findViewById(ViewIds.tvDesTimeType);
                    if (tvEstArr == null) {
                        throw new NullPointerException();
                    }
                    timeTypeText = getResources().getString(R.string.actual);
                } else {
                    tvEstArr = (TextView) getView().findViewById(ViewIds.tvDesTimeType);
                    if (tvEstArr == null) {
                        throw new NullPointerException();
                    }
                    timeTypeText = getResources().getString(R.string.estimate);
                }
                tvEstArr.setText(timeTypeText);
                // This object feeds the data-bound parts of the layout. Unlike the labels above,
                // it takes the record-wide forg and fdst, not the in_ or out_ fields.
                ModelAreaAircraft data = new ModelAreaAircraft();
                data.setAirlines_pic(modelAreaParkingDynamic.airlines_pic);
                // StringBuilder turns a null status_text into the text "null" at the start of the
                // combined status.
                StringBuilder append = new StringBuilder().append(modelAreaParkingDynamic.status_text);
                // Status text is followed by the process time as "(HH:mm)" when one is known
                if (modelAreaParkingDynamic.process_time > 0) {
                    // process_time is multiplied by 1000 before formatting, so it is treated as
                    // seconds. The result is, for example, status text, then "(14:05)", then the
                    // value of getProcess_percent appended as-is.
                    String msg = String.format("(%s)", DateUtil.formatTime("HH:mm", modelAreaParkingDynamic.process_time * 1000));
                    append.append(msg);
                }
                append.append(modelAreaParkingDynamic.getProcess_percent());
                data.setStatus_text(append.toString());
                data.is_bridge = modelAreaParkingDynamic.is_bridge;
                data.setForg(modelAreaParkingDynamic.forg);
                data.setFdst(modelAreaParkingDynamic.fdst);
                data.estimated_source = modelAreaParkingDynamic.estimated_source;
                // The airport IATA code comes from the current session and is bound as the area
                // name.
                String abbreviationName = SessionManager.getAirportIata();
                AreaAircraftBinding areaAircraftBinding = this.binding;
                if (areaAircraftBinding == null) {
                    throw new NullPointerException();
                }
                areaAircraftBinding.setAreaAircraft(data);
                AreaAircraftBinding areaAircraftBinding2 = this.binding;
                if (areaAircraftBinding2 == null) {
                    throw new NullPointerException();
                }
                areaAircraftBinding2.setAreaName(abbreviationName);
                // The listener goes on the root view passed to initView, so a tap anywhere on the
                // card opens details. It captures the decoded model, so the fid used is the one
                // from this fragment's arguments.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clickedView) {
                        // Reads the Context at tap time, which throws if the fragment is detached
                        // by then.
                        Context context = FragmentNewAreaGroundFlight.this.getContext();
                        if (context == null) {
                            throw new NullPointerException();
                        }
                        String fid = modelAreaParkingDynamic.getFid();
                        FlightNavigator.openFlightDetail(context, fid);
                    }
                });
            }
        }
    }

    /**
     * Shows estimatedSource only when it is non-blank and isEstimated is true. Otherwise the view
     * is set to GONE, which also frees its space. A null view always throws, and a null flag
     * throws only when the source is non-blank.
     */
    private final void setEstimatedSource(TextView tvEstimatedSource, Boolean isEstimated, String estimatedSource) {
        if (!StringUtils.isBlank(estimatedSource)) {
            // initView always passes an autoboxed primitive, so this branch only fires for other
            // callers that pass null.
            if (isEstimated == null) {
                throw new NullPointerException();
            }
            if (isEstimated.booleanValue()) {
                if (tvEstimatedSource == null) {
                    throw new NullPointerException();
                }
                tvEstimatedSource.setVisibility(View.VISIBLE);
                tvEstimatedSource.setText(estimatedSource);
                return;
            }
        }
        if (tvEstimatedSource == null) {
            throw new NullPointerException();
        }
        tvEstimatedSource.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToParent is false so the container can attach the returned root itself; the
        // binding is kept for initView.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.layout_new_area_air_plane_detail, viewGroup, false);
        AreaAircraftBinding areaAircraftBinding = this.binding;
        if (areaAircraftBinding == null) {
            throw new NullPointerException();
        }
        return areaAircraftBinding.getRoot();
    }

    /**
     * Only logs the change; showing the fragment again does not re-run initView, so the card keeps
     * the data it was first built with.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.logInfo(TAG, "onHiddenChanged " + hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after super so the root view already exists when initView looks views up and
        // attaches the click listener.
        initView(view);
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public final void setInOrOutBtnClickListener(InOrOutBtnClickListener listener) {
        this.mInOrOutBtnClickListener = listener;
    }
}
