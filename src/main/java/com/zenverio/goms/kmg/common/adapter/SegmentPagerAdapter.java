/*
 * Builds one ViewPager page per flight segment, filling a detail layout with aircraft data,
 * departure and arrival airport status, weather, scheduled and actual-or-estimated times, flight
 * status, and labels for special states. instantiateItem inflates and fills a fresh view for each
 * position and adds it to the container, and destroyItem removes it; the page view itself is the
 * key object the pager tracks. Click handlers open the cabin layout, flight tracking and airport
 * detail screens, and the local-time links open a dialog built by showTimeDialog. Position-indexed
 * reads use both the segments list and flightDetails.flight_segments, so both must cover every
 * page position.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.constant.KeyCodeChecks;
import com.zenverio.goms.session.UserSession;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.activity.ActivityFlightChartMsg;
import com.zenverio.goms.kmg.activity.ActivityWAirdromeDetail;
import com.zenverio.goms.kmg.activity.FlightTrackActivity;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.zenverio.goms.kmg.dialog.SimpleDialog;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.FlightTimeFormatter;
import com.zenverio.goms.kmg.view.custom.FlightHorizontalProgressBar;

import java.util.List;
import java.util.TimeZone;

/**
 * 航班详情tab分段 PagerAdapter
 */

public class SegmentPagerAdapter extends PagerAdapter {

    private Context context;
    private List<ModelFlightDetails.FlightSegmentsBean> segments;
    private ModelFlightDetails flightDetails;
    /**
     * Passed to the progress bar on each page to choose whether its progress is animated.
     */
    private boolean animateProgress = false;
    /**
     * Read once in the constructor, so a later change to regional mode does not affect pages built
     * by this adapter.
     */
    private boolean showLocalTime = false;
    public SegmentPagerAdapter(Context context, List<ModelFlightDetails.FlightSegmentsBean> segments,
                               ModelFlightDetails flightDetails, boolean animate) {
        this.context = context;
        this.segments = segments;
        this.flightDetails = flightDetails;
        this.animateProgress = animate;
        showLocalTime = AirdromeFlags.isRegionalModeEnabled();
    }

    /**
     * Compares lower-cased codes so the match ignores case; for example, an org of "ABC" matches a
     * session code of "abc". A null org or dst never matches, and either side matching is enough.
     */
    private boolean isUserAirport(String org, String dst) {
        String userAirPort = UserSession.getAirportCode().toLowerCase();
        return (org != null && org.toLowerCase().equals(userAirPort))
                || (dst != null && dst.toLowerCase().equals(userAirPort));
    }

    @Override
    public int getCount() {
        // The page count comes from the segments list, so a null list cannot be paged.
        return segments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object given here is the View returned by instantiateItem, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated with a null parent and added to the container only at the end, after every
        // field and listener has been set.
        final View itemView = View.inflate(context, R.layout.layout_flight_detail_dev_dep, null);
        final ModelFlightDetails.FlightSegmentsBean segment = segments.get(position);

        ((TextView) itemView.findViewById(R.id.tv_aircraft_num)).setText(
                FlightDisplayUtils.valueOrNoData(segment.aircraft_num));
        ((TextView) itemView.findViewById(R.id.tv_aircraft_type)).setText(
                FlightDisplayUtils.valueOrNoData(segment.aircraft_model));
        ((TextView) itemView.findViewById(R.id.tv_shipping_space_type)).setText(
                FlightDisplayUtils.valueOrNoData(segment.aircraft_seat_type));

        // the aircraft's cabin layout
        itemView.findViewById(R.id.ll_flight_chart_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(ActivityFlightChartMsg.getIntent(context, segment.fid));
            }
        });

        //起飞机场
        ((TextView) itemView.findViewById(R.id.tv_flight_details_forg_status)).setText(
                FlightDisplayUtils.valueOrNoData(segment.forg_info.status_text));
        ((TextView) itemView.findViewById(R.id.tv_flight_details_forg_temperature)).setText(
                FlightDisplayUtils.nullToEmpty(segment.forg_info.temperature) + context.getString(R.string.teamputer_sign));

        ImageView tempFlagImageView = itemView.findViewById(R.id.forg_temperature_picture);
        // Shows the weather icon only when a picture reference exists and hides it otherwise. The
        // icon is tinted with the same grey as the arrival icon.
        if (!FlightDisplayUtils.isEmptyOrNull(segment.forg_info.weather_pic)) {
            tempFlagImageView.setVisibility(View.VISIBLE);
            ImageUtil.loadTintedImage(context, tempFlagImageView,
                    segment.forg_info.weather_pic,
                    context.getResources().getColor(R.color.a2acac));
        } else {
            tempFlagImageView.setVisibility(View.GONE);
        }

        ((TextView) itemView.findViewById(R.id.tv_detail_forg)).setText(segment.getForg_info().airport_name_cn);
        // In regional mode the departure airport name is blue when the airport is in the regional
        // list and dark grey otherwise. Outside regional mode the layout's own color is kept.
        if (showLocalTime) {
            boolean isResgionAirport = AirdromeFlags.isInRegionalList(segment.getForg());
            int color = isResgionAirport ? context.getResources().getColor(R.color.flight_status_blue)
                    : context.getResources().getColor(R.color.text_42424a);

            ((TextView) itemView.findViewById(R.id.tv_detail_forg)).setTextColor(color);
            
        }
        ((TextView) itemView.findViewById(R.id.forg_three_code)).setText(segment.getForg_info().airport_iata);

        ((TextView) itemView.findViewById(R.id.scheduled_forg_time))
                .setText(FlightDisplayUtils.valueOrTimeNoData(DateUtil.formatTime("MM/dd HHmm",segment.forg_info.getScheduled_time() * 1000L)));

        // Times are epoch seconds and are multiplied by 1000 for the formatter, for example
        // 1700000000 becomes 1700000000000 ms. A positive actual time is labelled as real; zero or
        // a negative value falls back to the estimated time with an estimate label.
        long actualTime = segment.forg_info.actual_time;
        if (actualTime > 0){
            ((TextView) itemView.findViewById(R.id.forg_time)).setText(context.getString(R.string.real_time));
            ((TextView) itemView.findViewById(R.id.tv_real_forg_time)).setText(FlightDisplayUtils.valueOrNoData(DateUtil.formatTime("HHmm",segment.forg_info.getActual_time() * 1000L)));
        }else {
            ((TextView) itemView.findViewById(R.id.forg_time)).setText(context.getString(R.string.estimate));
            ((TextView) itemView.findViewById(R.id.tv_real_forg_time)).setText(FlightDisplayUtils.valueOrNoData(DateUtil.formatTime("HHmm",segment.forg_info.estimated_time * 1000L)));

        }


        //到达机场
        ((TextView) itemView.findViewById(R.id.tv_flight_details_fdst_status)).setText(
                FlightDisplayUtils.valueOrNoData(segment.fdst_info.status_text));
        ((TextView) itemView.findViewById(R.id.tv_flight_details_fdst_temperature)).setText(
                FlightDisplayUtils.nullToEmpty(segment.fdst_info.temperature) + context.getString(R.string.teamputer_sign));
        final ImageView fdstTempFlagImageView = itemView.findViewById(R.id.fdst_temperature_picture);
        // The arrival weather icon is loaded only when a picture reference exists. Its visibility
        // is not changed here, so it keeps whatever the layout defines.
        if (FlightDisplayUtils.isEmptyOrNull(segment.fdst_info.weather_pic) == false) {
            ImageUtil.loadTintedImage(context, fdstTempFlagImageView,
                    segment.fdst_info.weather_pic,
                    context.getResources().getColor(R.color.a2acac));
        }

        ((TextView) itemView.findViewById(R.id.tv_fdst)).setText(segment.fdst_info.airport_name_cn);
        ((TextView) itemView.findViewById(R.id.fdst_three_code)).setText(segment.fdst_info.airport_iata);
        ((TextView) itemView.findViewById(R.id.scheduled_fdst_arrtime)).setText(
                FlightDisplayUtils.valueOrTimeNoData(DateUtil.formatTime("MM/dd HHmm",segment.fdst_info.scheduled_time * 1000L)));

        // Same actual-versus-estimate rule as departure: a positive actual_time wins, otherwise
        // estimated_time is shown under the estimate label.
        if (segment.fdst_info.actual_time > 0){
            ((TextView) itemView.findViewById(R.id.fdst_time)).setText(context.getString(R.string.real_time));
            ((TextView) itemView.findViewById(R.id.estimated__fdst_arrtime)).setText(FlightDisplayUtils.valueOrNoData(DateUtil.formatTime("HHmm",segment.fdst_info.getActual_time() * 1000L)));

        }else {
            ((TextView) itemView.findViewById(R.id.fdst_time)).setText(context.getString(R.string.estimate));
            ((TextView) itemView.findViewById(R.id.estimated__fdst_arrtime)).setText(FlightDisplayUtils.valueOrNoData(DateUtil.formatTime("HHmm",segment.fdst_info.estimated_time * 1000L)));
        }

        // The status code drives both the text and its color, so the label and the progress bar
        // below share one color.
        String statusName = FlightDisplayUtils.getFlightStatusText(this.context, segment.flight_status_code);
        ((TextView) itemView.findViewById(R.id.tv_flight_status)).setText(statusName);
        ((TextView) itemView.findViewById(R.id.tv_flight_status)).setTextColor(FlightDisplayUtils.getFlightStatusColorRes(this.context, segment.flight_status_code));

        // Progress is set from a global layout callback on the container, so it runs after the
        // next layout pass rather than while the page is still detached.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removes itself first so the progress is set only once per instantiated page,
                // even though later layout passes keep firing on the container.
                ViewHelper.removeLayoutListener(container,this);
                FlightHorizontalProgressBar progressBar = itemView.findViewById(R.id.flight_process_horizontal);
                progressBar.setProgress(segment.flight_percent,
                        FlightDisplayUtils.getFlightStatusColorRes(context, segment.flight_status_code), animateProgress);
            }
        }) ;

        // Opens flight tracking with the whole flightDetails object, not just this segment, so
        // every page opens the same flight.
        itemView.findViewById(R.id.flight_process_horizontal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlightTrackActivity.Companion.start(context, flightDetails);
            }
        });


        // is_segment 1 shows the alternate label unless the status code is in key group one;
        // is_segment 2 shows the back label unless it is in key group two. Reads
        // flightDetails.flight_segments at this position, which must therefore exist.
        if(flightDetails.flight_segments.get(position).is_segment == 1 && !KeyCodeChecks.isKeyGroupOne(segment.flight_status_code)) {
            itemView.findViewById(R.id.tv_flight_status_two).setVisibility(View.VISIBLE);
            ViewHelper.setTextDrawableLeft(((TextView) itemView.findViewById(R.id.tv_flight_status_two)), context, context.getString(R.string.alternate_2), R.color.bg_fc3c56, R.color.white);
        } else if(flightDetails.flight_segments.get(position).is_segment == 2 && !KeyCodeChecks.isKeyGroupTwo(segment.flight_status_code)){
            itemView.findViewById(R.id.tv_flight_status_two).setVisibility(View.VISIBLE);
            ViewHelper.setTextDrawableLeft(((TextView) itemView.findViewById(R.id.tv_flight_status_two)), context,context.getString(R.string.back), R.color.bg_fc3c56, R.color.white);
        } else {
            // Hidden only for is_segment 0. Other values, or flagged statuses that skipped the
            // branches above, keep the layout's default visibility.
            if (flightDetails.flight_segments.get(position).is_segment == 0) {
                itemView.findViewById(R.id.tv_flight_status_two).setVisibility(View.GONE);
            }
        }

        // 是否是滑回航班
        if (flightDetails.flight_segments.get(position).is_slideback && !KeyCodeChecks.isButtonB(segment.flight_status_code)) {
            // Shown when the segment is marked as slid back and the status code is not matched by
            // isButtonB; otherwise it is hidden.
            itemView.findViewById(R.id.tv_flight_status_isslide).setVisibility(View.VISIBLE);
            ViewHelper.setTextDrawableLeft(((TextView) itemView.findViewById(R.id.tv_flight_status_isslide)), context,context.getString(R.string.slide), R.color.bg_fc3c56, R.color.white);
        } else {
            itemView.findViewById(R.id.tv_flight_status_isslide).setVisibility(View.GONE);
        }

        


        // Arrival uses INVISIBLE, which keeps its space, while departure uses GONE, which
        // collapses it; the two sides therefore lay out differently when the source is not ADS-B.
        itemView.findViewById(R.id.tv_fdst_adsb).setVisibility(segment.fdst_info.isSource_is_adsb() ? View.VISIBLE : View.INVISIBLE);
        itemView.findViewById(R.id.tv_forg_adsb).setVisibility(segment.forg_info.isSource_is_adsb() ? View.VISIBLE : View.GONE);


        TextView tvPlanTime = (TextView) itemView.findViewById(R.id.tv_plan_time);
        // The plan-time line appears only when the segment departs from or arrives at the session
        // user's airport.
        if (isUserAirport(segment.forg, segment.fdst)){
            CharSequence planTimeText = "";
            // An in_or_out of "in", in any case, builds departure and arrival text from the
            // segment times. Any other value builds pass-time text from tobt, the departure times
            // and prev_flight.
            if("in".equalsIgnoreCase(flightDetails.flight_info.in_or_out)){
              planTimeText   = FlightTimeFormatter.buildDepartArriveText(segment.flight_status_code,
                         segment.forg_info.scheduled_time, segment.forg_info.estimated_time,
                         segment.fdst_info.scheduled_time, segment.fdst_info.estimated_time,
                         segment.fdst_info.actual_time, true,
                         context.getResources().getColor(R.color.green_00c97c));
            } else {
                planTimeText =FlightTimeFormatter.buildPassTimeText(segment.flight_status_code,
                        flightDetails.flight_info.tobt, segment.forg_info.scheduled_time,
                        segment.forg_info.estimated_time, segment.forg_info.actual_time,
                        flightDetails.prev_flight, true,
                        context.getResources().getColor(R.color.green_00c97c));


            }
            // An empty result hides the line, so a builder that returns "" means there is nothing
            // to show.
            tvPlanTime.setVisibility(!TextUtils.isEmpty(planTimeText) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(planTimeText)) {
                tvPlanTime.setText(planTimeText);

            }


        } else {
            tvPlanTime.setVisibility(View.GONE);
        }

        // A zero offset means no time-zone difference, so no local-time link is shown. Otherwise
        // an underlined link opens the arrival time dialog. Arrival hides with INVISIBLE and
        // departure with GONE.
        if(segment.fdst_info.jetlag_second_minuend==0){
            itemView.findViewById(R.id.tv_fdst_local).setVisibility(View.INVISIBLE);
        }else{
            itemView.findViewById(R.id.tv_fdst_local).setVisibility(View.VISIBLE);
            ((TextView)itemView.findViewById(R.id.tv_fdst_local)).getPaint().setFlags(((TextView)itemView.findViewById(R.id.tv_fdst_local)).getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            itemView.findViewById(R.id.tv_fdst_local).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimeDialog(segment.fdst_info,context.getString(R.string.arrive_time));
                }
            });
        }

        if(segment.forg_info.jetlag_second_minuend==0){
            itemView.findViewById(R.id.tv_forg_local).setVisibility(View.GONE);
        }else{
            itemView.findViewById(R.id.tv_forg_local).setVisibility(View.VISIBLE);
            ((TextView)itemView.findViewById(R.id.tv_forg_local)).getPaint().setFlags(((TextView)itemView.findViewById(R.id.tv_forg_local)).getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            itemView.findViewById(R.id.tv_forg_local).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimeDialog(segment.forg_info,context.getString(R.string.depart_time));
                }
            });
        }

        // 起飞机场
        itemView.findViewById(R.id.ll_forg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the IATA code from segment but the airport name from
                // flightDetails.flight_segments at the same position.
                context.startActivity(ActivityWAirdromeDetail.getIntent(context, segment.forg_info.airport_iata, flightDetails.flight_segments.get(position).forg_info.airport_name_cn));
            }
        });

        //到达机场
        itemView.findViewById(R.id.ll_fdst).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(ActivityWAirdromeDetail.getIntent(context, segment.fdst_info.airport_iata, flightDetails.flight_segments.get(position).fdst_info.airport_name_cn));
            }
        });

        // Added here to satisfy the PagerAdapter contract; the same view is returned as the page
        // key.
        container.addView(itemView);
        return itemView;

    }

    /**
     * Used for both departure and arrival info, since both share the ForgInfoBean type. The left
     * column formats with formatTime, while the right column formats the same instants in the zone
     * built from the segment's offset.
     */
    private void showTimeDialog(ModelFlightDetails.FlightSegmentsBean.ForgInfoBean info, String title) {
        View view =LayoutInflater.from(context)
                .inflate(R.layout.view_local_and_target_time,null);
        // The offset from jetlag_second_minuend selects the target zone. The native label uses an
        // offset of 0 through the same helper.
        TimeZone tz = DateUtil.getTimeZoneByOffset(info.jetlag_second_minuend);

        ((TextView)view.findViewById(R.id.tv_title)).setText(title);

        ((TextView)view.findViewById(R.id.tv_native_time)).setText(DateUtil.getTimeZoneByOffset(0L).getDisplayName());
        ((TextView)view.findViewById(R.id.tv_local_time)).setText(tz.getDisplayName());

        ((TextView)view.findViewById(R.id.tv_native_plan_time)).setText(DateUtil.formatTime("MM-dd HH:mm",info.scheduled_time * 1000L));
        ((TextView)view.findViewById(R.id.tv_local_plan_time)).setText(DateUtil.formatInZone(info.scheduled_time * 1000L,"MM-dd HH:mm",tz));
        // A positive actual time fills both actual rows. If there is none but a positive scheduled
        // time exists, the rows are relabelled as estimates and show estimated_time. With neither,
        // the rows keep the layout's defaults.
        if(info.actual_time > 0){
            ((TextView)view.findViewById(R.id.tv_native_actual_time)).setText(DateUtil.formatTime("MM-dd HH:mm",info.getActual_time() * 1000L));
            ((TextView)view.findViewById(R.id.tv_local_actual_time)).setText(DateUtil.formatInZone(info.getActual_time() * 1000L,"MM-dd HH:mm",tz));
        }else{
            if(info.scheduled_time > 0 ){
                ((TextView)view.findViewById(R.id.tv_native_actual_time_text)).setText(context.getString(R.string.estimate));
                ((TextView)view.findViewById(R.id.tv_local_actual_time_text)).setText(context.getString(R.string.estimate));
                ((TextView)view.findViewById(R.id.tv_native_actual_time)).setText(DateUtil.formatTime("MM-dd HH:mm",info.getEstimated_time() * 1000L));
                ((TextView)view.findViewById(R.id.tv_local_actual_time)).setText(DateUtil.formatInZone(info.getEstimated_time()  * 1000L,"MM-dd HH:mm",tz));

            }
        }

        // The dialog closes on an outside touch, on back, on the confirm button, or on any tap on
        // its content view.
        final SimpleDialog dialog = new SimpleDialog(context);
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.show();

        // Listeners are attached after show; they reference the same view instance, so the order
        // has no effect on which view receives clicks.
        view.findViewById(R.id.btn_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });



    }



}
