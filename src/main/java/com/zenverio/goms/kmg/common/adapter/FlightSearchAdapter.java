/*
 * Binds a FlightSearchModel to one flight search result row. The model is first handed to data
 * binding, and then most views are filled by hand from the model: process banner, airline logo,
 * flight and aircraft numbers, property tag, VIP and A badges, stand, runway, times, airports,
 * shared and inverted flights, status or pass-through airports, and a special-status tag. Taps on
 * the row and on the attention area go to a FlightSearchListener along with the row's current
 * adapter position. Hint items stop right after data binding and have no click handling.
 * FlightSearchViewHolder looks up every view once so that binding can reach them through getters.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.databinding.FlightSearchBinding;
import com.zenverio.goms.kmg.model.FlightSearchModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 航班搜索结果的适配器
 */
public final class FlightSearchAdapter extends ItemViewBinder<FlightSearchModel, FlightSearchAdapter.FlightSearchViewHolder> {

    /**
     * May be null; each click handler fetches it through getListener and checks it before calling.
     */
    private final FlightSearchListener listener;

    public FlightSearchAdapter(FlightSearchListener listener) {
        this.listener = listener;
    }

    public final FlightSearchListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(final FlightSearchViewHolder holder, final FlightSearchModel item) {
        final Context context = holder.itemView.getContext();

        // Data binding gets the model before the early return, so hint rows still show whatever
        // the layout binds.
        holder.getBinding().setFlightSearch(item);

        // Holders are recycled, so the listeners a previous flight row attached must be cleared
        // here, or a hint row would report clicks for stale data.
        if (item.isNoProcessingHint()) {
            holder.itemView.setOnClickListener(null);
            holder.getLayoutAttention().setOnClickListener(null);
            return;
        }
        // Created on each bind so that it captures the current item; the position is read when the
        // click happens, so it reflects any later moves in the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlightSearchListener listener = FlightSearchAdapter.this.getListener();
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });


        // Each branch sets all of the banner, both backgrounds and the bottom line, so a recycled
        // row never keeps the look of its previous flight.
        if (!TextUtils.isEmpty(item.getProcess_name())) {
            holder.getLayoutProcess().setVisibility(View.VISIBLE);
            holder.getProcessStatusText().setText(FlightDisplayUtils.valueOrNoData(item.getProcess_name()));
            holder.getLayoutContent().setBackgroundResource(R.drawable.selector_bg_47ccc4_3dp_flight_process);
            holder.getLayoutOtherFlight().setBackgroundResource(R.drawable.shape_bg_e1f2f1_half_3dp);
            holder.getLineBottom().setVisibility(View.GONE);
        } else {
            holder.getLayoutProcess().setVisibility(View.GONE);
            holder.getLayoutContent().setBackgroundResource(R.drawable.selector_bg_white_3dp);
            holder.getLayoutOtherFlight().setBackgroundResource(R.drawable.shape_bg_f7f7f7_half_3dp);
            holder.getLineBottom().setVisibility(View.VISIBLE);

        }
        ImageUtil.loadImage(context, holder.getAirlineImage(), item.getAirlines_img());
        holder.getFlightNumber().setText(FlightDisplayUtils.valueOrNoData(item.getFnum()));
        // Example: if the aircraft number is missing, the text is "/" followed by valueOrNoData's
        // placeholder.
        holder.getFlightNumberCode().setText("/" + FlightDisplayUtils.valueOrNoData(item.getAircraft_num()));

        // Becomes true if the shared-flight line or the inverted-flight line is shown; it controls
        // the visibility of the strip that holds them.
        boolean otherShow = false;
        if (TextUtils.isEmpty(item.getShortName())) {
            holder.getFlightProperty().setVisibility(View.GONE);
        } else {
            holder.getFlightProperty().setVisibility(View.VISIBLE);
            holder.getFlightProperty().setText(item.getShortName());
        }
        /**
         * 是否VIP，0：否，1：是
         */
        if (item.is_vip() == 1) {
            holder.getVipImage().setVisibility(View.VISIBLE);
            // The VIP icon is chosen by FlightDisplayUtils.isCurrentUser on the destination code:
            // vip_in when it matches, vip_out otherwise.
            holder.getVipImage().setBackgroundResource(FlightDisplayUtils.isCurrentUser(item.getFdst()) ? R.mipmap.vip_in : R.mipmap.vip_out);
        } else {
            holder.getVipImage().setVisibility(View.GONE);
        }

        // The A badge appears only when the aoc field has a value.
        if (FlightDisplayUtils.hasValue(item.getAoc())) {
            holder.getImageA().setVisibility(View.VISIBLE);
        } else {
            holder.getImageA().setVisibility(View.GONE);
        }
        // 实际机位为空时取计划机位，都为空时显示 --
        String scheduledParkingStr = item.getActual_parking();
        // Example: actual_parking null and parking "" both fail the check, so the stand shows
        // "--".
        if (FlightDisplayUtils.isEmptyOrNull(scheduledParkingStr)) {
            scheduledParkingStr = item.getParking();
            if (FlightDisplayUtils.isEmptyOrNull(scheduledParkingStr)) {
                scheduledParkingStr = "--";
            }

        }
        holder.getFlightPlaceNumber().setText(scheduledParkingStr);
        holder.getRunwayNumber().setText(FlightDisplayUtils.valueOrNoData(item.getRunway()));

        // The model's times are multiplied by 1000 to give the millisecond value that
        // formatSpannableTime receives.
        holder.getDepartTime().setText(DateUtil.formatSpannableTime(item.getScheduled_deptime() * 1000, context));

        holder.getArriveTime().setText(DateUtil.formatSpannableTime(item.getScheduled_arrtime() * 1000, context));

        // Airport names are set raw, without the valueOrNoData placeholder, so a null name leaves
        // the text empty.
        holder.getHereFlightName().setText(item.getForg_cn());
        holder.getDestinationFlightName().setText(item.getFdst_cn());

        if (!FlightDisplayUtils.isEmptyOrNull(item.getShare_flight_str())) {
            otherShow = true;
            // The line reads the share_flight label, two spaces, then the model's shared-flight
            // string.
            holder.getShareFlight().setText(context.getString(R.string.share_flight) + "  " + item.getShare_flight_str());
            holder.getShareFlight().setVisibility(View.VISIBLE);
        } else {
            holder.getShareFlight().setVisibility(View.GONE);
        }

        //倒挂航班
        if (!FlightDisplayUtils.isEmptyOrNull(item.getVirtual_flight_str())) {
            otherShow = true;
            holder.getInvertedFlight().setText(context.getString(R.string.inverted_flight) + "  " + item.getVirtual_flight_str());
            holder.getInvertedFlight().setVisibility(View.VISIBLE);

        } else {
            holder.getInvertedFlight().setVisibility(View.GONE);
        }

        // Example: shared flights present and no inverted flight means the strip is visible and
        // holds only the shared line.
        holder.getLayoutOtherFlight().setVisibility(otherShow ? View.VISIBLE : View.GONE);

        int flightStatusCode = item.getFlight_status_code();
        // The same status colour tints the icon here and colours the status text in the else
        // branch below.
        holder.getFlightStatusImage().setColorFilter(FlightDisplayUtils.getFlightStatusColorRes(context, flightStatusCode));
        // Pass-through airports take the place of the status text; the two views are never visible
        // together.
        if (item.getPass_airport() != null && !item.getPass_airport().isEmpty()) {
            holder.getPassAirport().setVisibility(View.VISIBLE);
            holder.getFlightStatusText().setVisibility(View.GONE);
            holder.getPassAirport().setText(item.getPassAirportStr());
        } else {
            holder.getPassAirport().setVisibility(View.GONE);
            holder.getFlightStatusText().setVisibility(View.VISIBLE);
            holder.getFlightStatusText().setText(FlightDisplayUtils.getFlightStatusText(context, flightStatusCode));
            holder.getFlightStatusText().setTextColor(FlightDisplayUtils.getFlightStatusColorRes(context, flightStatusCode));
        }

        // length() is called on the result, so getSpecialStatus has to return a non-null string;
        // an empty string means no special tag.
        String specialStatus = item.getSpecialStatus(context);
        if (specialStatus.length() > 0) {
            holder.getSpecialFlight().setVisibility(View.VISIBLE);
            ViewHelper.setTextDrawableLeft(holder.getSpecialFlight(), context, specialStatus, R.color.bg_fc3c56, R.color.white);
        } else {
            holder.getSpecialFlight().setVisibility(View.GONE);
        }

        // Both views share a line, so when both are shown the pass-airport text is capped at the
        // screen width minus 285dp. Example: a 1080px screen at density 3 gives 1080 − 855 =
        // 225px. Otherwise the cap is reset to Integer.MAX_VALUE so that a recycled row does not
        // keep an old limit.
        if (holder.getPassAirport().getVisibility() == View.VISIBLE && holder.getSpecialFlight().getVisibility() == View.VISIBLE) {
            int screenWidth = DensityUtils.getScreenWidth(context);
            holder.getPassAirport().setMaxWidth(screenWidth - DensityUtils.dpToPx(context, 285));
        } else {
            holder.getPassAirport().setMaxWidth(Integer.MAX_VALUE);
        }
        // Re-attached on every bind, after the hint case has returned, so only real flight rows
        // respond to attention taps.
        holder.getLayoutAttention().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FlightSearchListener listener = FlightSearchAdapter.this.getListener();
                if (listener != null) {
                    listener.onAttentionClick(holder.getAdapterPosition(), item);
                }
            }
        });

    }

    @Override
    public FlightSearchViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; the binding is kept
        // in the holder for setFlightSearch.
        FlightSearchBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.item_flight_query_result, parent, false);
        return new FlightSearchViewHolder(binding);
    }

    /**
     * 航班查询结果的ViewHolder
     */
    public static final class FlightSearchViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so that onBindViewHolder can pass each new model to the layout's data binding.
         */
        private final FlightSearchBinding binding;
        @NonNull
        private View layoutNoProcess;
        @NonNull
        private FrameLayout layoutProcess;

        /**
         * 流程点的内容
         */
        @NonNull
        private TextView processStatusText;
        /**
         * 航班的内容视图
         */
        @NonNull
        private View layoutContent;
        /**
         * 航班号
         */
        @NonNull
        private TextView flightNumber;
        /**
         * 机号
         */
        @NonNull
        private TextView flightNumberCode;
        /**
         * 航班的属性
         */
        @NonNull
        private TextView flightProperty;
        /**
         * VIP 航班的标志位
         */
        @NonNull
        private ImageView vipImage;

        /**
         * Badge shown only when the flight's aoc field has a value.
         */
        @NonNull
        private ImageView imageA;
        /**
         * 机位
         */
        @NonNull
        private TextView flightPlaceNumber;
        /**
         * 跑道
         */
        @NonNull
        private TextView runwayNumber;

        /**
         * 出发时间
         */
        @NonNull
        private TextView departTime;
        /**
         * 出发时间的日期标记
         */
        @NonNull
        private TextView departDay;
        /**
         * 出发机场名称
         */
        @NonNull
        private TextView hereFlightName;
        /**
         * 关注的视图
         */
        @NonNull
        private LinearLayout layoutAttention;
        /**
         * 到达时间
         */
        @NonNull
        private TextView arriveTime;
        /**
         * 到达时间的日期
         */
        @NonNull
        private TextView arriveDay;
        /**
         * 到达机场名称
         */
        @NonNull
        private TextView destinationFlightName;
        /**
         * 航班状态图标
         */
        @NonNull
        private ImageView flightStatusImage;

        /**
         * Lists the pass-through airports; it is shown instead of flightStatusText when the model
         * has any.
         */
        @NonNull
        private TextView passAirport;
        /**
         * 航班状态文字
         */
        @NonNull
        private TextView flightStatusText;
        /**
         * 特殊航班提示的视图
         */
        @NonNull
        private TextView specialFlight;
        /**
         * 其他航班的视图
         */
        @NonNull
        private LinearLayout layoutOtherFlight;
        /**
         * 共享航班
         */
        @NonNull
        private TextView shareFlight;
        /**
         * 倒挂航班
         */
        @NonNull
        private TextView invertedFlight;

        /**
         * Divider hidden while the process banner is shown and visible otherwise.
         */
        @NonNull
        private View lineBottom;

        /**
         * Filled by ImageUtil.loadImage from the model's airline image value.
         */
        @NonNull
        private ImageView airlineImage;


        public FlightSearchViewHolder(final FlightSearchBinding binding) {

            super(binding.getRoot());
            this.binding = binding;
            this.layoutNoProcess = this.itemView.findViewById(R.id.layout_no_process);
            this.layoutProcess = (FrameLayout) this.itemView.findViewById(R.id.layout_process);
            this.processStatusText = (TextView) this.itemView.findViewById(R.id.process_status_text);
            this.layoutContent = this.itemView.findViewById(R.id.layout_content);
            this.flightNumber = (TextView) this.itemView.findViewById(R.id.flight_number);
            this.flightNumberCode = (TextView) this.itemView.findViewById(R.id.flight_number_code);
            this.flightProperty = (TextView) this.itemView.findViewById(R.id.tvFlightProperty);
            this.vipImage = (ImageView) this.itemView.findViewById(R.id.vip_image);
            this.imageA = (ImageView) this.itemView.findViewById(R.id.image_A);
            this.flightPlaceNumber = (TextView) this.itemView.findViewById(R.id.text_flight_place_number);
            this.runwayNumber = (TextView) this.itemView.findViewById(R.id.text_runway_number);
            this.departTime = (TextView) this.itemView.findViewById(R.id.depart_time);
            this.departDay = (TextView) this.itemView.findViewById(R.id.depart_day);
            this.hereFlightName = (TextView) this.itemView.findViewById(R.id.here_flight_name);
            this.layoutAttention = (LinearLayout) this.itemView.findViewById(R.id.layout_attention);
            this.arriveTime = (TextView) this.itemView.findViewById(R.id.arrive_time);
            this.arriveDay = (TextView) this.itemView.findViewById(R.id.arrive_day);
            this.destinationFlightName = (TextView) this.itemView.findViewById(R.id.destination_flight_name);
            this.flightStatusImage = (ImageView) this.itemView.findViewById(R.id.image_flight_status);
            this.flightStatusText = (TextView) this.itemView.findViewById(R.id.text_flight_status);
            this.specialFlight = (TextView) this.itemView.findViewById(R.id.special_flight);
            this.layoutOtherFlight = (LinearLayout) this.itemView.findViewById(R.id.layout_other_flight);
            this.shareFlight = (TextView) this.itemView.findViewById(R.id.share_flight);
            this.invertedFlight = (TextView) this.itemView.findViewById(R.id.invented_flight);
            this.lineBottom = this.itemView.findViewById(R.id.line_bottom);
            this.airlineImage = (ImageView) this.itemView.findViewById(R.id.img_airline);
            this.passAirport = (TextView) this.itemView.findViewById(R.id.tv_pass_airport);
        }

        /**
         * Getters hand out the cached references and never look views up again.
         */
        @NonNull
        public final ImageView getImageA() {
            return this.imageA;
        }

        @NonNull
        public final TextView getArriveTime() {
            return this.arriveTime;
        }

        @NonNull
        public final FlightSearchBinding getBinding() {
            return this.binding;
        }

        @NonNull
        public final TextView getDepartTime() {
            return this.departTime;
        }

        @NonNull
        public final TextView getDestinationFlightName() {
            return this.destinationFlightName;
        }

        @NonNull
        public final TextView getFlightNumber() {
            return this.flightNumber;
        }

        @NonNull
        public final TextView getFlightNumberCode() {
            return this.flightNumberCode;
        }

        @NonNull
        public final TextView getProcessStatusText() {
            return this.processStatusText;
        }

        @NonNull
        public final TextView getHereFlightName() {
            return this.hereFlightName;
        }

        @NonNull
        public final ImageView getFlightStatusImage() {
            return this.flightStatusImage;
        }

        @NonNull
        public final ImageView getAirlineImage() {
            return this.airlineImage;
        }

        @NonNull
        public final TextView getInvertedFlight() {
            return this.invertedFlight;
        }

        @NonNull
        public final LinearLayout getLayoutAttention() {
            return this.layoutAttention;
        }

        @NonNull
        public final View getLayoutContent() {
            return this.layoutContent;
        }

        @NonNull
        public final FrameLayout getLayoutProcess() {
            return this.layoutProcess;
        }

        @NonNull
        public final LinearLayout getLayoutOtherFlight() {
            return this.layoutOtherFlight;
        }

        @NonNull
        public final View getLineBottom() {
            return this.lineBottom;
        }

        @NonNull
        public final TextView getShareFlight() {
            return this.shareFlight;
        }

        @NonNull
        public final TextView getSpecialFlight() {
            return this.specialFlight;
        }

        @NonNull
        public final TextView getFlightPlaceNumber() {
            return this.flightPlaceNumber;
        }

        @NonNull
        public final TextView getFlightStatusText() {
            return this.flightStatusText;
        }

        @NonNull
        public final TextView getRunwayNumber() {
            return this.runwayNumber;
        }

        @NonNull
        public final TextView getFlightProperty() {
            return this.flightProperty;
        }

        @NonNull
        public final TextView getPassAirport() {
            return this.passAirport;
        }

        @NonNull
        public final ImageView getVipImage() {
            return this.vipImage;
        }
    }

    /**
     * Receives row and attention taps; the position comes from getAdapterPosition at the moment of
     * the click.
     */
    public interface FlightSearchListener {

        /**
         * Called for a tap anywhere on a real flight row; hint rows never call it.
         */
        void onItemClick(int position, FlightSearchModel searchModel);

        /**
         * Called for a tap on the attention area of a real flight row.
         */
        void onAttentionClick(int position, FlightSearchModel searchModel);
    }
}
