/*
 * Base fragment for the flight on-time rate screens. It binds the title time, the "more" button,
 * the inbound/outbound toggle buttons and the pull-to-refresh frame, then fills the shared
 * startDate, endDate and typeDate fields from the fragment arguments or from defaults. Subclasses
 * supply the views in initView and the request in getHttpData. The date dialog writes the chosen
 * range back into the shared fields and reloads page 1. The more menu hands the same range and
 * direction to a sibling fragment through the hosting activity. onHiddenChanged and onResume
 * reload when the arguments differ or RadarMessageCache reports the data as older than 30 seconds.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.activity.ActivityDFlightOnTimeRate;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.dialog.MoreMenuPopup;
import com.zenverio.goms.kmg.model.json.ModelDialogDate;
import com.zenverio.goms.kmg.util.MsgUndoHelper;
import com.zenverio.goms.kmg.view.picker.DateRangePicker;
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder;
import com.zenverio.goms.kmg.view.picker.DialogDatePickerBuilder;
import com.zenverio.goms.kmg.view.picker.OnDateRangeSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.bigkoo.pickerview.listener.CustomListener;

public class FragmentDAOnTimeBase extends DAFragmentBase {
    protected TextView tvTitleTime;
    protected ImageButton btnMore;
    protected Button btnFlightIn;
    protected Button btnFlightOut;
    /**
     * Only written from the arguments; dialogMore and onHiddenChanged read the in/out direction
     * from the buttons' selected state instead.
     */
    private String mTypeInOrOut = "all";// 出港 out,进港 in
    private DateRangePicker mPickerView;
    private Button mBtnHour;
    private Button mBtnDay;
    private Button mBtnMonth;

    /**
     * Runs before the subclass initView, so the fields it assigns are ready there; the layout must
     * contain every id looked up here, or the setVisibility calls fail on a null view.
     */
    private void baseInitView(View view) {
        tvTitleTime = view.findViewById(R.id.update_time);
        btnMore = view.findViewById(R.id.btn_more);
        btnMore.setVisibility(View.VISIBLE);

        View layout = view.findViewById(R.id.layout_btn_in_or_out);
        layout.setVisibility(View.VISIBLE);
        btnFlightIn = view.findViewById(R.id.btn_flight_in);
        btnFlightOut = view.findViewById(R.id.btn_flight_out);

        mPtrFrameLayout = view.findViewById(R.id.list_view_ptr_frame);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);

        Bundle arguments = getArguments();
        // A first show with no arguments selects inbound; the country fragment starts on an hourly
        // range with typeDate "h", every other subclass starts on today with "d".
        if (arguments == null) {
            btnFlightIn.setSelected(true);
            btnFlightOut.setSelected(false);

            if (TAG.equalsIgnoreCase(FragmentDAFlightOnTimeCountry.class.getName())) {
                startDate = MsgUndoHelper.getDateFormatFor(getContext());
                endDate = MsgUndoHelper.getTimeFormatText(getContext());
                typeDate = "h";
            } else {
                startDate = MsgUndoHelper.formatToday();
                endDate = MsgUndoHelper.formatToday();
                typeDate = "d";
            }
        } else {
            // These keys are the ones dialogMore writes. If key_in_or_out is absent, mTypeInOrOut
            // becomes null, "out".equalsIgnoreCase(null) is false, and inbound is selected.
            startDate = arguments.getString("key_start_time");
            endDate = arguments.getString("key_end_time");
            typeDate = arguments.getString("key_time_type");

            mTypeInOrOut = arguments.getString("key_in_or_out");
            if ("out".equalsIgnoreCase(mTypeInOrOut)) {
                btnFlightIn.setSelected(false);
                btnFlightOut.setSelected(true);
            } else {
                btnFlightIn.setSelected(true);
                btnFlightOut.setSelected(false);
            }
        }
    }

    /**
     * Hook for subclasses; runs after baseInitView has bound the shared views and dates.
     */
    protected void initView(View view) {
    }

    /**
     * Hook for subclasses; pageNo 1 with showProgress false is the call used by every reload in
     * this class.
     */
    protected void getHttpData(int pageNo, boolean showProgress) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        baseInitView(view);
        initView(view);
        ConfigStore.INSTANCE.updateUserValue(TAG, 0L);
    }

    /**
     * Parses the current date strings with the pattern for typeDate so the picker opens on the
     * range already shown; the local Calendars shadow the fields, hence the explicit
     * this.startDate.
     */
    protected void dialogDate() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.setTimeInMillis(DateUtil.parseTime(MsgUndoHelper.dateFormatPattern(typeDate), this.startDate));
        endDate.setTimeInMillis(DateUtil.parseTime(MsgUndoHelper.dateFormatPattern(typeDate), this.endDate));

        DatePickerBuilder pickerBuilder = new DialogDatePickerBuilder(getActivity(), new OnDateRangeSelectedListener() {
            @Override
            public void onDateRangeSelected(Date startDate, Date endDate, int type) {
                // mPickerView is assigned before show(), so it is set by the time the user
                // confirms; the model turns the picked dates and type back into the string form
                // the fields and the requests use.
                ModelDialogDate dialogModel = mPickerView.buildDialogDate(startDate, endDate, type);
                FragmentDAOnTimeBase.this.startDate = dialogModel.getStartTime();
                FragmentDAOnTimeBase.this.endDate = dialogModel.getEndTime();
                FragmentDAOnTimeBase.this.typeDate = dialogModel.getType();
                // Requests page 1 without a progress indicator once the new range is stored.
                getHttpData(1, false);
            }
        })
                .setLayoutRes(R.layout.layout_time_range_switch_time_picker, new CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        mBtnHour = (Button) view.findViewById(R.id.btnLeft);
                        mBtnDay = (Button) view.findViewById(R.id.btnMiddle);
                        mBtnMonth = (Button) view.findViewById(R.id.btnRight);
                        mBtnHour.setText(getContext().getString(R.string.by_hour));
                        mBtnDay.setText(getContext().getString(R.string.by_day));
                        mBtnMonth.setText(getContext().getString(R.string.by_month));

                        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the picker, so the shared dates stay
                                // unchanged and nothing is requested.
                                mPickerView.dismiss();
                            }
                        });
                        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPickerView.submitSelection();
                            }
                        });

                        // Called both here and after the picker is built; whichever call runs
                        // second finds both the picker and the three buttons non-null, while the
                        // guard in setSwitchButton turns the earlier call into a no-op.
                        setSwitchButton();
                    }
                }).setContentTextSize(14);

        // columns shown by the picker; the day column is hidden for months, the hour column only shown for hours
        boolean[] type = {true, true, !"m".equals(typeDate), "h".equals(typeDate), false, false};
        // Example: typeDate "m" gives {true, true, false, false, false, false}; "h" gives {true,
        // true, true, true, false, false}; "d" gives {true, true, true, false, false, false}.
        mPickerView = ((DialogDatePickerBuilder) pickerBuilder.setType(type)
                .setStartDate(startDate)
                .setEndDate(endDate)
                .setDialogMode(true))
                .buildPickerView();
        mPickerView.show();
        setSwitchButton();
    }

    private void setSwitchButton() {
        // Returns early until both the picker and the custom layout's buttons exist; see the two
        // call sites in dialogDate.
        if (mPickerView == null || mBtnMonth == null || mBtnDay == null || mBtnHour == null) {
            return;
        }
        mPickerView.setTabViews(null, mBtnMonth, mBtnDay, mBtnHour, null, null);
    }

    /**
     * The three items are added in a fixed order, so positions 0, 1 and 2 map to the airdrome,
     * airline and country fragments in the switch below.
     */
    protected void dialogMore() {

        List<String> items = new ArrayList<>();
        items.add(getString(R.string.airdrom));
        items.add(getString(R.string.base_airline));
        items.add(getString(R.string.internal_and_international));

        MoreMenuPopup.getInstance().show(getActivity(), btnMore, items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Choosing the entry for the fragment already shown leaves cls null, so nothing is
                // switched, but the popup is still dismissed.
                Class<? extends FragmentDAOnTimeBase> cls = null;
                switch (position) {
                    case 0:
                        if (!FragmentDAFlightOnTimeAirdrome.class.getName().equalsIgnoreCase(TAG)) {
                            cls = FragmentDAFlightOnTimeAirdrome.class;
                        }
                        break;
                    case 1:
                        if (!FragmentDAFlightOnTimeAirlineCompany.class.getName().equalsIgnoreCase(TAG)) {
                            cls = FragmentDAFlightOnTimeAirlineCompany.class;
                        }
                        break;
                    case 2:
                        if (!FragmentDAFlightOnTimeCountry.class.getName().equalsIgnoreCase(TAG)) {
                            cls = FragmentDAFlightOnTimeCountry.class;
                        }
                        break;
                }

                if (cls != null) {
                    // The direction comes from the button state, so only "in" or "out" is passed
                    // on, never the "all" default of mTypeInOrOut.
                    String type = btnFlightIn.isSelected() ? "in" : "out";
                    Bundle bundle = new Bundle();
                    bundle.putString("key_start_time", startDate);
                    bundle.putString("key_end_time", endDate);
                    bundle.putString("key_in_or_out", type);// 进出港参数
                    bundle.putString("key_time_type", typeDate);
                    ((ActivityDFlightOnTimeRate) getActivity()).switchFragment(cls, bundle);
                }

                MoreMenuPopup.getInstance().dismiss();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        // Hiding does nothing more than the superclass; state is only compared when the fragment
        // becomes visible again.
        if (hidden) {
            return;
        }

        Bundle arguments = getArguments();
        boolean isChanged = false;
        boolean isChangedOnTime = false;

        if (arguments != null) {
            // Defaults to "in" when the key is absent, the same direction baseInitView picks in
            // that case.
            String type = arguments.getString("key_in_or_out", "in");
            String typeCurr = btnFlightIn.isSelected() ? "in" : "out";

            isChanged = !typeCurr.equalsIgnoreCase(type);
            if (isChanged) {
                if ("out".equalsIgnoreCase(type)) {
                    btnFlightIn.setSelected(false);
                    btnFlightOut.setSelected(true);
                } else {
                    btnFlightIn.setSelected(true);
                    btnFlightOut.setSelected(false);
                }
            }

            String startDateNew = arguments.getString("key_start_time");
            String endDateNew = arguments.getString("key_end_time");
            // typeDate is overwritten unconditionally but does not by itself trigger a reload;
            // only the direction and the start/end strings are compared.
            typeDate = arguments.getString("key_time_type");
            // Example: the same start with a different end makes the && false, so isChangedOnTime
            // is true and the new strings replace the old ones below.
            isChangedOnTime = !(startDateNew.equalsIgnoreCase(startDate) && endDateNew.equalsIgnoreCase(endDate));
            startDate = startDateNew;
            endDate = endDateNew;
        }

        // Reloads page 1 if the direction or the range changed, or if the cache check for this
        // class name reports data older than 30 seconds.
        if (isChanged || isChangedOnTime || RadarMessageCache.isOlderThan30s(getClass().getName())) {
            getHttpData(1, false);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Resuming triggers a reload only on the staleness check, keyed by TAG; range and
        // direction changes are handled in onHiddenChanged.
        if (RadarMessageCache.isOlderThan30s(TAG)) {
            getHttpData(1, false);
        }
    }
}
