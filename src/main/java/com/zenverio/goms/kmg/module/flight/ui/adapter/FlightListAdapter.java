/*
 * Binds one flight row of a multitype RecyclerView list, filling flight or tail number, city,
 * stand/gate/turntable/runway, scheduled and actual-or-estimated times, status text, and either
 * tags or colour highlighting for VIP and strictly controlled flights. Each full bind reads the
 * view direction and column choices from the owning adapter (cast to FilterState) and stores it,
 * plus isInbound, in fields that the helper methods and click listeners then read. Status and
 * aircraft cells may run 2-second FlipAnimations that swap content halfway, stored by flight id so
 * they can be cancelled later. The payload overload reruns only those animated parts, and
 * clearFlipAnimations and dismissTipWindows cancel every stored animation and close every reminder
 * popup.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.DisplayUtils;
import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.data.flight.model.delay.DelayStatus;
import com.zenverio.goms.kmg.airport.select.FlightTabSettings;
import com.zenverio.goms.kmg.module.flight.model.data.CustomParam;
import com.zenverio.goms.kmg.module.flight.model.data.FlightListBo.FlightInfo;
import com.zenverio.goms.kmg.module.flight.model.data.event.SelectAllEvent;
import com.zenverio.goms.kmg.module.flight.ui.animation.FlipAnimation;
import com.zenverio.goms.kmg.module.flight.ui.animation.FlipListenerAdapter;
import com.zenverio.goms.kmg.module.flight.ui.animation.VipRemindPopup;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.FlightAttentionHelper;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.FlightNavigator;
import com.zenverio.goms.kmg.view.CustomMarqueeTextView;

import de.greenrobot.event.EventBus;

import com.drakeet.multitype.ItemViewBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 航班列表动画adapter
 *
 */
public class FlightListAdapter extends ItemViewBinder<FlightInfo, FlightListAdapter.FlightViewHolder> {

    /**
     * Used for resources and strings, and cast to ActivityBase for the reminder popups and to
     * Activity for the attention menu, so it must be an Activity for those paths.
     */
    private Context context;
    private Resources resources;
    /**
     * Reassigned from getAdapter() on every full bind; helpers, animation listeners and click
     * handlers all read this field, so it is null until the first onBindViewHolder(holder, info)
     * call.
     */
    private FilterState filterState;

    /**
     * Row background used only for strictly controlled flights in compact mode.
     */
    private Drawable flipBackground;
    /**
     * VIP row text colour in compact mode; colorWhite marks strict rows, colorNormal is the
     * default compact text colour and colorDim the muted colour in the light theme.
     */
    private int colorHighlight;
    private int colorWhite;
    private int colorNormal;
    private int colorDim;

    /**
     * Bridge and delay icons are sized once in the constructor because setCompoundDrawables uses
     * each drawable's existing bounds rather than its intrinsic size.
     */
    private Drawable bridgeIcon;
    private Drawable noBridgeIcon;
    private Drawable normalIcon;
    private Drawable delayIcon;

    //只显示一次弹出提醒
    private boolean vipTipShown = false;
    /**
     * Set as soon as a tip is scheduled, before the delayed popup runs, so later binds in this
     * adapter instance never queue a second one.
     */
    private boolean strictTipShown = false;
    /**
     * Recomputed on each full bind; updateStatus reads it to choose the inbound or outbound status
     * path.
     */
    private boolean isInbound;

    //动画控制
    private HashMap<String, FlipAnimation> flipAnimations = new HashMap<>();
    /**
     * Every reminder popup shown, kept so dismissTipWindows can close them together.
     */
    private ArrayList<VipRemindPopup> tipWindows = new ArrayList<>();
    /**
     * Read once at construction; a theme change only takes effect in a newly built adapter.
     */
    private boolean compactMode = AirdromeFlags.isDarkFidsTheme();

    /**
     * Shared by all rows, so the 1000 ms tap debounce is adapter-wide: a tap on a different row
     * within a second is ignored too.
     */
    private long lastClickTime = 0;


    public FlightListAdapter(Context context) {
        this.context = context;
        resources = context.getResources();
        flipBackground = resources.getDrawable(R.drawable.bg_strict_flight_display_item_text_view);
        colorHighlight = resources.getColor(R.color.text_fff8e71c);
        colorWhite = resources.getColor(R.color.white);
        colorNormal = resources.getColor(R.color.text_ffbccdcd);
        colorDim = resources.getColor(R.color.text_42424a);
        // Used as the icon size, giving a 10dp square for each compound drawable below.
        int padding = DisplayUtils.dpToPxInt(context,  10);
        bridgeIcon = resources.getDrawable(R.drawable.ic_brige);
        bridgeIcon.setBounds(0, 0, padding, padding);
        noBridgeIcon = resources.getDrawable(R.drawable.ic_nobrige);
        noBridgeIcon.setBounds(0, 0, padding, padding);
        normalIcon = resources.getDrawable(R.drawable.ic_list_normal);
        normalIcon.setBounds(0, 0, padding, padding);
        delayIcon = resources.getDrawable(R.drawable.ic_list_delay);
        delayIcon.setBounds(0, 0, padding, padding);
    }

    /**
     * Local broadcast, so only receivers registered in this app process for this exact action
     * string get it.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("action_refresh_refresh_attention_list");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 切换选中状态
     */
    private void toggleSelect(FlightInfo flightInfo, TextView checkMark, int pos) {
        // Followed flights cannot be toggled; the bind shows their box ticked regardless of the
        // selected flag.
        if (flightInfo.isFlightAttention()) return;

        // The event carries false after a deselect and true after a select, letting listeners
        // clear a "select all" state when any row is unticked.
        boolean selectAll = true;
        if (flightInfo.isSelected()) {
            selectAll = false;
            checkMark.setSelected(false);
            flightInfo.setSelected(false);
        } else {
            checkMark.setSelected(true);
            flightInfo.setSelected(true);
        }

        // pos comes from getAdapterPosition at tap time, so it follows moves since the bind;
        // notifying without payload leads to a full rebind of that row.
        filterState.notifyItemChanged(pos);
        EventBus.getDefault().post(new SelectAllEvent(selectAll));
    }

    /**
     * is_default is true only when an estimated time is shown; it then gets blue in compact mode
     * or teal otherwise, while actual or missing times use the normal or muted colour.
     */
    private void setTimeColor(TextView time, boolean is_default) {
        int color;
        if (is_default) {
            color = compactMode ?  resources.getColor(R.color.flight_status_blue) : resources.getColor(R.color.bg_47CCC4);
        } else {
            color = compactMode ? colorNormal : colorDim;
        }
        time.setTextColor(color);
    }

    /**
     * 设置桥廊信息
     * @param tv             目标控件
     * @param flightInfo     航班对象
     */
    private void setBridgeIcon(TextView tv, FlightInfo flightInfo) {
        // Only the value 1 means bridge; 0 or any other code shows the no-bridge icon.
        Drawable myIcon = flightInfo.is_bridge() == 1 ? bridgeIcon : noBridgeIcon;
        tv.setCompoundDrawables(myIcon, null, null, null);
    }

    private void setEstimatedSource(TextView tv, String time_source) {
        // Blank sources hide the label so a recycled row does not keep a stale source text.
        if (StringUtils.isBlank(time_source)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(time_source);
        }
    }

    /**
     * Inbound rows show the status text directly. Outbound rows with the flip key enabled start on
     * one face and swap at the halfway point: when the key is allowed they start on the zw
     * departure time and flip to the status; otherwise they start on the status and flip to the
     * coloured zw time. With the key disabled, one face is shown without animation.
     */
    private void updateStatus(FlightViewHolder holder, FlightInfo info) {
        String noDataText = FlightDisplayUtils.valueOrNoData(info.getFlight_status());
        if (isInbound) {
            updateStatusText(holder, info, noDataText, true);
        } else {
            //出港航班时间翻转动画
            long deptime = info.getZw_deptime();
            final String finalNoDataText = noDataText;
            // A new animation is made on every call; on the disabled path it is cancelled at once
            // and never started.
            FlipAnimation animation = new FlipAnimation();
            if (filterState.isKeyEnabled("flip_status_key")) {
                animation.setDuration(2000);
                animation.setListener(new FlipListenerAdapter() {
                    @Override
                    public void onFlipHalfway(float interpolatedTime) {
                        // Content only changes once interpolated time passes 0.5, about 1000 ms
                        // into the 2000 ms run.
                        if (interpolatedTime > 0.5f) {
                            // The allowed state is re-read when the halfway point fires, not
                            // captured at bind time.
                            if (filterState.isKeyAllowed("flip_status_key")) {
                                updateStatusText(holder, info, finalNoDataText, false);
                            } else {
                                setStatusColor(holder, info, deptime);
                            }
                        }
                    }
                });

                //保存动画
                flipAnimations.put(info.getFid(), animation);

                if (filterState.isKeyAllowed("flip_status_key")) {
                    // Only source code 2 counts as a valid zw time; any other source shows the
                    // no-data time text.
                    updateDepartureTime(holder, deptime, 2 == info.getZw_deptime_source());
                } else {
                    holder.statusText.setText(finalNoDataText);
                }
                // The opening face uses the muted colour; the final colour is applied after the
                // halfway swap.
                int color = compactMode ? colorNormal : colorDim;
                holder.statusText.setTextColor(color);
                holder.statusText.startAnimation(animation);
            } else {
                //取消动画
                animation.cancelFlip();
                FlipAnimation running = flipAnimations.get(info.getFid());
                if (running != null) running.cancelFlip();

                if (!filterState.isKeyAllowed("flip_status_key")) {
                    //设置颜色
                    setStatusColor(holder, info, deptime);
                } else {
                    updateStatusText(holder, info, noDataText, false);
                }
            }
        }
    }


    /**
     * 更新航班七动态方案
     *
     */
    private void updateLocation(TextView icon, FlightInfo info, int index) {
        // index comes from customParam.getInCustom(): 0 shows the arrival stand with a bridge
        // icon, 1 the baggage turntable, 2 the landing runway; any other index returns and leaves
        // the recycled cell's text and icon as they were.
        String value;
        switch (index) {
            case 0://桥廊靠廊
                if (FlightDisplayUtils.isEmptyOrNull(info.getDst_parking())) { //桥廊数据为空
                    // The icon is cleared so a recycled row's bridge icon does not remain beside
                    // the no-data text.
                    icon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    value = context.getString(R.string.no_data_2);
                } else { //有桥廊数据，设置桥廊图标
                    setBridgeIcon(icon, info);
                    value = info.getDst_parking();
                }
                break;
            case 1://行李转盘
                icon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                value =FlightDisplayUtils.valueOrNoData(info.getBaggage_turntable());
                break;
            case 2://跑道
                icon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                value = FlightDisplayUtils.valueOrNoData(info.getTouch_down_runway());
                break;
            default:
                return;
        }
        icon.setText(value);
    }

    /**
     * 设置进港航班
     * @param holder    view holder hodel对象
     * @param info      航班对象
     */
    private void bindDeparture(FlightViewHolder holder, FlightInfo info, int config) {
        // Called for the inbound view (is_in == 1): it shows the departure city and arrival times.
        // Times are seconds converted to milliseconds and formatted as four digits, e.g. half past
        // nine as 0930.
        holder.destinationCity.setText(FlightDisplayUtils.valueOrNoData(info.getDep_city_name())); //目的地 （始发地）
        updateLocation(holder.planePosition, info, config);

        //计划时间
        if (0 != info.getScheduled_arrtime()) {
            holder.planTimeText.setText(DateUtil.formatTime("HHmm", info.getScheduled_arrtime() * 1000));
        } else {
            holder.planTimeText.setText(context.getString(R.string.time_no_data));
        }

        //实际到达时间
        boolean is_default = false;
        // Priority is actual, then estimated, then no data; only the estimated case marks
        // is_default and may show a source label.
        if (0 != info.getActual_arrtime()) {
            holder.actualTimeText.setText(DateUtil.formatTime("HHmm", info.getActual_arrtime() * 1000));
            // Hiding the label here keeps an estimated-source tag from a recycled row off an
            // actual time.
            holder.timeFlagText.setVisibility(View.GONE);
        } else if (0 != info.getEstimated_arrtime()) {
            is_default = true;
            holder.actualTimeText.setText(DateUtil.formatTime("HHmm", info.getEstimated_arrtime() * 1000));
            setEstimatedSource(holder.timeFlagText, info.getEstimated_time_source());
        } else {
            holder.actualTimeText.setText(context.getString(R.string.time_no_data));
            holder.timeFlagText.setVisibility(View.GONE);
        }

        //时间颜色
        setTimeColor(holder.actualTimeText, is_default);
    }

    /**
     * 更新航班七动态显示方案
     *
     * @param position    上下客廊位或登机口
     * @param info        航班信息
     */
    private void updateParking(TextView icon, FlightInfo info, int position) {
        // position comes from customParam.getOutCustom(): 0 shows the departure stand with a
        // bridge icon, 1 the boarding gate; any other value returns with the cell unchanged.
        String value;
        switch (position) {
            case 0://上下客廊位
                if (FlightDisplayUtils.isEmptyOrNull(info.getOrg_parking())) { //无桥廊数据
                    icon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    value = context.getString(R.string.no_data_2);
                } else { //有桥廊数据
                    setBridgeIcon(icon, info);
                    value = info.getOrg_parking();
                }
                break;
            case 1://登机口
                icon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                value = FlightDisplayUtils.valueOrNoData(info.getGate());
                break;
            default:
                return;
        }
        icon.setText(value);
    }

    /**
     * 设置出港航班
     * @param holder        view holder model 对象
     * @param info          航班对象
     * @param parking_type  上下客廊位或登机口
     */
    private void bindArrival(FlightViewHolder holder, FlightInfo info, int parking_type, boolean isOutCustom) {
        // Called for the outbound view: shows the arrival city and departure times with the same
        // actual, estimated, no-data priority as bindDeparture.
        holder.destinationCity.setText(FlightDisplayUtils.valueOrNoData(info.getArr_city_name()));//目的地 （始发地）
        updateParking(holder.planePosition, info, parking_type);

        //计划时间
        if (0 != info.getScheduled_deptime()) {
            holder.planTimeText.setText(DateUtil.formatTime("HHmm", info.getScheduled_deptime() * 1000));
        } else {
            holder.planTimeText.setText(context.getString(R.string.time_no_data));
        }

        //实际时间
        boolean is_default = false;
        // Same choice as the inbound path; an estimated departure marks is_default and shows its
        // source label if present.
        if (0 != info.getActual_deptime()) {
            holder.actualTimeText.setText(DateUtil.formatTime("HHmm", info.getActual_deptime() * 1000));
            holder.timeFlagText.setVisibility(View.GONE);
        } else if (0 != info.getEstimated_deptime()) {
            is_default = true;
            holder.actualTimeText.setText(DateUtil.formatTime("HHmm", info.getEstimated_deptime() * 1000));
            setEstimatedSource(holder.timeFlagText, info.getEstimated_time_source());
        } else {
            holder.actualTimeText.setText(context.getString(R.string.time_no_data));
            holder.timeFlagText.setVisibility(View.GONE);
        }

        //设置颜色
        setTimeColor(holder.actualTimeText, is_default);
    }

    /**
     * 更新航班状态与颜色
     * @param holder view holder model对象
     * @param info  航班对象
     * @param status_text 航班状态描述
     * @param is_in 是否进港
     */
    private void updateStatusText(FlightViewHolder holder, FlightInfo info, String status_text, boolean is_in) {
        //录入航班
        boolean is_input = info.getPstatus() == 1;
        //设置颜色
        int color;
        // Compact mode derives the colour from status code, manual-input flag (pstatus 1) and
        // direction; the light theme uses a colour keyed by status code only.
        if (compactMode) {
            color = FlightDisplayUtils.statusTextColorWithFlags(info.getFlight_status_code(),  is_input, is_in);
        } else {
            color = FlightDisplayUtils.getFlightStatusColorRes(context, info.getFlight_status_code());
        }
        holder.statusText.setTextColor(color);

        //滚动方案，总是设置selected
        if (isTextOverflowing(holder.statusText, status_text)) {
            // Example: a 200px view with 10px padding each side leaves 180px; a status measuring
            // 190px scrolls forever (-1 repeats), shorter text is ellipsized at the end instead.
            holder.statusText.setMarqueeRepeatLimit(-1);
            holder.statusText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            holder.statusText.setMarqueeRepeatLimit(0);
            holder.statusText.setEllipsize(TextUtils.TruncateAt.END);
        }
        // A TextView marquee only scrolls while selected, so selection is set in both branches.
        holder.statusText.setSelected(true);
        holder.statusText.setText(status_text);
    }

    /**
     * Light-theme path: the VIP tag needs both the VIP flag and an enabled filter, while the
     * strict tag depends on the strict flag alone.
     */
    private void updateFlagLabels(FlightViewHolder holder, boolean is_vip, boolean is_strict, boolean isFilterDisplay) {
        if (is_vip && isFilterDisplay) {
            holder.vipTag.setVisibility(View.VISIBLE);
            ViewHelper.setTextDrawableLeft(holder.vipTag, context, "V", R.color.yellow_ffbb00, R.color.black);
        } else {
            holder.vipTag.setVisibility(View.GONE);
        }

        if (is_strict) {
            holder.strictTag.setVisibility(View.VISIBLE);
            String strict = context.getResources().getString(R.string.control);
            ViewHelper.setTextDrawableLeft(holder.strictTag, context, strict, R.color.red_e75951, R.color.white);
        } else {
            holder.strictTag.setVisibility(View.GONE);
        }
    }

    /**
     * Compact-mode path: VIP with filter enabled takes the highlight colour before strict, but the
     * background depends on strict only, so a VIP strict flight gets highlight text on the strict
     * background.
     */
    private void updateRowColors(FlightViewHolder holder, boolean is_vip, boolean is_strict, boolean isFilterDisplay) {
        if (is_vip && isFilterDisplay) {
            holder.flightNumber.setTextColor(colorHighlight);
            holder.planeNumber.setTextColor(colorHighlight);
            holder.destinationCity.setTextColor(colorHighlight);
            holder.planePosition.setTextColor(colorHighlight);
            holder.planTimeText.setTextColor(colorHighlight);
        } else if (is_strict) {
            holder.flightNumber.setTextColor(colorWhite);
            holder.planeNumber.setTextColor(colorWhite);
            holder.destinationCity.setTextColor(colorWhite);
            holder.planePosition.setTextColor(colorWhite);
            holder.planTimeText.setTextColor(colorWhite);
        } else {
            holder.flightNumber.setTextColor(colorNormal);
            holder.planeNumber.setTextColor(colorNormal);
            holder.destinationCity.setTextColor(colorNormal);
            holder.planePosition.setTextColor(colorNormal);
            holder.planTimeText.setTextColor(colorNormal);
        }
        holder.itemLayout.setBackground(is_strict ? flipBackground : null);
    }

    /**
     * zw 时间更新
     */
    private void updateDepartureTime(FlightViewHolder holder, long deptime, boolean deptime_source) {
        // The time is shown only when it is non-zero and its source is valid; otherwise the
        // no-data time text.
        if (deptime == 0 || !deptime_source) {
            holder.statusText.setText(context.getString(R.string.time_no_data));
        } else {
            holder.statusText.setText(DateUtil.formatTime("HHmm", deptime * 1000));
        }
    }

    /**
     * 设置和更新zw 颜色
     * @param holder            view holder model对象
     * @param deptime           zw预计起飞时间
     */
    private void setStatusColor(FlightViewHolder holder, FlightInfo flightInfo, long deptime) {
        // Example for a flight not yet departed: zw time 20 minutes ahead gives 1200 s / 60 = 20 >
        // 15, so normal colour; 10 minutes ahead gives 10, so amber; a zw time already passed
        // gives a negative value, also amber. After departure, amber means the actual time is
        // later than the zw time.
        int color;
        boolean deptimeSource = flightInfo.getZw_deptime_source() == 2;
        updateDepartureTime(holder, deptime, deptimeSource);

        if (!deptimeSource) {
            color = compactMode ? colorNormal : colorDim;
        } else if (flightInfo.getActual_deptime() == 0) { //未起飞
            //距起飞不超过15分钟时高亮
            if (deptime == 0 || ((deptime - (System.currentTimeMillis() / 1000)) / 60) > 15) {
                color = compactMode ? colorNormal : colorDim;
            } else {
                color = resources.getColor(R.color.text_f2b03a);
            }
        } else if (deptime >= flightInfo.getActual_deptime()) { //正常显示
            color = compactMode ? colorNormal : colorDim;
        } else { //超出起飞时间
            color = resources.getColor(R.color.text_f2b03a);
        }
        holder.statusText.setTextColor(color);
    }

    /**
     * Popup appears 300 ms later, a quarter of the row width in and one row height above it; if
     * the context is not a live ActivityBase it never appears but strictTipShown stays set, and
     * the stored setting is only written when it does show.
     */
    private void showStrictTip(FlightViewHolder holder) {
        strictTipShown = true;
        //加延迟 展示
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context instanceof ActivityBase) {
                    if (!((ActivityBase) context).isFinishing()) {
                        int[] pos = new int[2];
                        int[] offset = new int[2];
                        holder.itemLayout.getLocationOnScreen(pos);
                        offset[0] = pos[0] + holder.itemLayout.getWidth() / 4;
                        offset[1] = pos[1] - holder.itemLayout.getHeight();
                        String tips = context.getString(R.string.tips_strict_flight);
                        PopupWindow tipView = new VipRemindPopup(context, tips);
                        tipView.showAtLocation(holder.itemLayout, Gravity.NO_GRAVITY, offset[0], offset[1]);
                        tipWindows.add((VipRemindPopup) tipView);

                        FlightTabSettings.setStrictTips(true);
                    }
                }
            }
        }, 300);
    }


    /**
     * VIP提醒
     *
     * @param holder view holder model对象
     */
    private void showVipTip(final FlightViewHolder holder) {
        // Same flow as showStrictTip with the VIP text, offset a tenth of the row width, and the
        // VIP setting written once shown.
        vipTipShown = true;

        //加延迟 展示
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context instanceof ActivityBase) {
                    if (!((ActivityBase) context).isFinishing()) {
                        int[] pos = new int[2];
                        int[] offset = new int[2];
                        holder.itemLayout.getLocationOnScreen(pos);
                        offset[0] = pos[0] + holder.itemLayout.getWidth() / 10;
                        offset[1] = pos[1] - holder.itemLayout.getHeight();
                        String tips = context.getString(R.string.setting_vip);
                        PopupWindow tipView = new VipRemindPopup(context, tips);
                        tipView.showAtLocation(holder.itemLayout, Gravity.NO_GRAVITY, offset[0], offset[1]);
                        tipWindows.add((VipRemindPopup) tipView);

                        FlightTabSettings.setVipTips(true);
                    }
                }
            }
        }, 300);
    }


    /**
     * 固定航班号与机尾号隐藏显示规则。
     * @param f_num         显示的航班号 （required）
     * @param fallback_num  航班号为空时显示的机尾号
     */
    private String pickText(String f_num, String fallback_num) {
        // A blank flight number falls back to the tail number; when both are blank the no-data
        // value is shown.
        return StringUtils.isBlank(f_num) ? FlightDisplayUtils.valueOrNoData(fallback_num) : f_num;
    }

    /**
     * 机尾号与机型翻转显示
     *
     * @param holder        view holder model对象
     * @param isFlipAircraft  为true时不做翻转
     * @param aircraftNum 机尾号
     */
    private void flipAircraftType(final FlightViewHolder holder, final FlightInfo flightInfo, boolean isFlipAircraft, final String aircraftNum) {
        // Runs only when the delay column is not shown; a true flag leaves the tail cell as bound.
        if (!isFlipAircraft) {
            FlipAnimation animation =new FlipAnimation();
            animation.setDuration(2000);
            animation.setListener(new FlipListenerAdapter() {
                @Override
                public void onFlipHalfway(float interpolatedTime) {
                    if (interpolatedTime > 0.5f) {
                        if (filterState.isKeyAllowed("flip_aircraft_key")) {
                            holder.planeNumber.setText(FlightDisplayUtils.valueOrNoData(aircraftNum));
                        }else {
                            holder.planeNumber.setText(FlightDisplayUtils.valueOrNoData(flightInfo.getAircraft_type()));
                        }
                    }
                }
            });
            // put returns the animation previously stored under this key, which the disabled path
            // cancels.
            FlipAnimation previous = flipAnimations.put(flightInfo.getFid() + "-plane", animation);

            //存在翻转KEY
            if (filterState.isKeyEnabled("flip_aircraft_key")) {
                if (!filterState.isKeyAllowed("flip_aircraft_key")) {
                    holder.planeNumber.setText(FlightDisplayUtils.valueOrNoData(aircraftNum));
                } else {
                    holder.planeNumber.setText(FlightDisplayUtils.valueOrNoData(flightInfo.getAircraft_type()));
                }
                holder.planeNumber.startAnimation(animation);
            } else {
                // Cancelling both stops any earlier flip so the static text set below is not
                // overwritten at a later halfway point.
                animation.cancelFlip();
                if (previous != null) previous.cancelFlip();
                boolean isAllow = filterState.isKeyAllowed("flip_aircraft_key");
                holder.planeNumber.setText(isAllow ? FlightDisplayUtils.valueOrNoData(aircraftNum) : FlightDisplayUtils.valueOrNoData(flightInfo.getAircraft_type()));
            }
        }
    }

    /**
     * 是否超出宽度并显示滚动
     * @param tv     対象控件
     * @param text   显示的文本
     */
    private boolean isTextOverflowing(TextView tv, String text) {
        //padding
        int innerWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        //text width
        double textWidth = tv.getPaint().measureText(text);
        // Before layout the width is 0, giving a negative inner width, so any non-empty text
        // counts as overflowing.
        return textWidth > innerWidth;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(FlightViewHolder holder, FlightInfo flightInfo) {

        // Layout position parity gives striped rows in the light theme, e.g. position 3 is odd and
        // gets gray.
        int adapterPos = holder.getLayoutPosition();
        if (compactMode) {
            // Compact mode hides the tags and marks VIP and strict rows by colour in
            // updateRowColors instead.
            holder.strictTag.setVisibility(View.GONE);
            holder.vipTag.setVisibility(View.GONE);
        } else {
            // Ripple drawables need API 21; older versions get a plain colour of the same stripe.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.itemLayout.setBackgroundResource(adapterPos % 2 == 0 ? R.drawable.ripple_white : R.drawable.ripple_gray_ebebeb);
            } else {
                holder.itemLayout.setBackgroundColor(context.getResources().getColor(adapterPos % 2 == 0 ? R.color.white : R.color.gray_ebebeb));
            }

            // Shown here, then updateFlagLabels hides each tag that does not apply.
            holder.strictTag.setVisibility(View.VISIBLE);
            holder.vipTag.setVisibility(View.VISIBLE);
        }

        // Throws ClassCastException if the owning adapter is not a FilterState.
        this.filterState = (FilterState) getAdapter();

        //当前视图
        CustomParam customParam = filterState.customParam;
        int current_view_is_in = customParam.is_in();

        boolean isOutCustom = filterState.isFilterOn();

        //是否进港
        isInbound = (current_view_is_in == 1);

        //设置航班时间
        if (isInbound) {
            bindDeparture(holder, flightInfo, customParam.getInCustom());
        } else {
            bindArrival(holder, flightInfo, customParam.getOutCustom(), isOutCustom);
        }

        //航班信息
        String _fnum = flightInfo.getFnum();
        String _aircraftNum = flightInfo.getAircraft_num();

        holder.flightNumber.setText(pickText(_fnum, _aircraftNum));
        // Tail number first; flipAircraftType may replace it with the aircraft type.
        holder.planeNumber.setText(FlightDisplayUtils.valueOrNoData(_aircraftNum));

        //为true时显示延误时间，不翻转机型
        boolean isFlipAircraft = FlightTabSettings.isOutFirstPosition(current_view_is_in);

        // isFlipAircraft true means the delay column replaces the tail cell and no aircraft flip
        // runs.
        boolean is_vip = (flightInfo.is_vip() == 1);
        boolean is_strict = (flightInfo.is_strict_ctrl() == 1);

        //避免多次刷新导致重复提示
        boolean isShowVipTip = !vipTipShown ? FlightTabSettings.isVipTips() : vipTipShown;
        // Once this adapter has scheduled a tip it counts as shown; before that the persisted
        // setting decides, so the reminder appears at most once across adapter instances that saw
        // it succeed.
        boolean isShowStrictTip = !strictTipShown ? FlightTabSettings.isStrictTips() : strictTipShown;

        if (compactMode) { //更新背景色
            updateRowColors(holder, is_vip, is_strict, filterState.isFilterEnabled());
        } else { //更新标签
            updateFlagLabels(holder, is_vip, is_strict, filterState.isFilterEnabled());
        }

        // Flights with the departure flag get a green tag with the localized initial label.
        if (flightInfo.isDeparture()) { //初
            holder.departureTag.setVisibility(View.VISIBLE);
            String departureText = context.getResources().getString(R.string.initial);
            ViewHelper.setTextDrawableLeft(holder.departureTag, context, departureText, R.color.flight_status_green, R.color.white);

        } else {
            holder.departureTag.setVisibility(View.GONE);
        }

        // The first VIP row bound triggers the reminder; vipTipShown stops the rest.
        if (is_vip && !isShowVipTip) { //vip为1并且没有展示提示
            showVipTip(holder);
        }

        if (is_strict && !isShowStrictTip) {//strict为1并且没有展示提示
            showStrictTip(holder);
        }

        //航班状态与zw动画
        updateStatus(holder, flightInfo);

        //机尾号与机型翻转动画
        flipAircraftType(holder, flightInfo, isFlipAircraft, _aircraftNum);

        //选中状态
        final FlightInfo info = flightInfo;
        // In multi-select mode the box is shown and ticked for selected or followed flights.
        if (filterState.isSelectAll()) {
            holder.selectBox.setSelected(flightInfo.isSelected() || flightInfo.isFlightAttention());
            holder.selectBox.setVisibility(View.VISIBLE);
        } else {
            holder.selectBox.setVisibility(View.GONE);
        }

        //勾选
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listeners are recreated on every bind so a recycled holder acts on the flight it
                // now shows.
                toggleSelect(info, holder.selectBox, holder.getAdapterPosition());
            }
        });
        //item点击侦听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In multi-select mode a row tap toggles selection; otherwise it opens flight
                // details.
                if (filterState.isSelectAll()) {
                    toggleSelect(info,  holder.selectBox, holder.getAdapterPosition());
                } else {

                    long currentTime = System.currentTimeMillis();
                    //过滤多次点击
                    if (currentTime - lastClickTime > 1000) {
                        // Runs only when more than 1000 ms have passed since the last accepted tap
                        // anywhere in the list.
                        FlightNavigator.openFlightDetail(context, info.getFid());
                        lastClickTime = currentTime;
                    }
                }
            }
        });

        //长按  关注操作
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // After a successful change the attention list refresh is broadcast only when the
                // flight is newly followed.
                FlightAttentionHelper.AttentionCallback callback = new FlightAttentionHelper.AttentionCallback() {
                    @Override
                    public void onSuccess() {
                        if (flightInfo.isNewAttention()) {
                            sendRefreshBroadcast();
                        }
                    }
                };
                FlightAttentionHelper attHelper = new FlightAttentionHelper((Activity) context);
                attHelper.showAttentionMenu(flightInfo, callback);
                // Returning true consumes the long press so the click listener does not also fire.
                return true;
            }
        });

        //显示延误时间或机尾号
        if (isFlipAircraft) {
            holder.planeNumber.setVisibility(View.GONE);
            holder.delayLayout.setVisibility(View.VISIBLE);

            //延误时间与图标
            int delayTime = flightInfo.getDelay_time();
            // Example: delay_time -45 with a non-delay status shows the normal icon and 45; 1200
            // with delay status shows the delay icon and is capped at 999. NONE status shows no
            // icon and 0.
            if (flightInfo.getDelay_status() != DelayStatus.NONE.getValue()) {
                Drawable icon = flightInfo.getDelay_status() == DelayStatus.DELAY.getValue() ? delayIcon : normalIcon;
                holder.delayText.setCompoundDrawables(icon, null, null, null);
                int time = Math.abs(delayTime);
                //0 - 999显示
                holder.delayText.setText(String.format("%d", Math.min(time, 999)));
            } else {
                holder.delayText.setCompoundDrawables(null, null, null, null);
                holder.delayText.setText("0");
            }
        } else {
            holder.planeNumber.setVisibility(View.VISIBLE);
            holder.delayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(FlightViewHolder holder, FlightInfo flightInfo, List<?> payloads) {
        // No payload means a full bind; otherwise only the first payload is read, and filterState
        // must already be set by an earlier full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, flightInfo);
        } else {
            Object payload = payloads.get(0);
            // The flip_aircraft_key payload reruns only the aircraft flip, flip_status_key only
            // the status, and any other payload reruns both.
            if (payload.equals("flip_aircraft_key")) {
                boolean isFlipPlane = FlightTabSettings.isOutFirstPosition(filterState.customParam.is_in());
                flipAircraftType(holder, flightInfo, isFlipPlane, flightInfo.getAircraft_num());
            } else if (payload.equals("flip_status_key")) {
                updateStatus(holder, flightInfo);
            } else {
                boolean isFlipPlane = FlightTabSettings.isOutFirstPosition(filterState.customParam.is_in());
                flipAircraftType(holder, flightInfo, isFlipPlane, flightInfo.getAircraft_num());
                updateStatus(holder, flightInfo);
            }
        }
    }

    @Override
    public FlightViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_flight_display_list_tab, parent, false);
        return new FlightViewHolder(view);
    }

    /**
     * 清除动画
     */
    public void clearFlipAnimations() {
        // Animations are cancelled but remain in the map, so a later put for the same key still
        // returns them.
        if (null != flipAnimations && !flipAnimations.isEmpty()) {
            for (FlipAnimation animation : flipAnimations.values()) {
                if (animation != null)  animation.cancelFlip();
            }
        }
    }

    public void dismissTipWindows() {
        // Clearing after dismissal stops the same windows being dismissed again on the next call.
        if (!tipWindows.isEmpty()) {
            for (PopupWindow window : tipWindows) {
                if (null != window) window.dismiss();
            }
            tipWindows.clear();
        }
    }

    /**
     * Looks up every row view once per holder so binding only sets values.
     */
    static class FlightViewHolder extends RecyclerView.ViewHolder {

        TextView selectBox;
        TextView flightNumber;
        TextView planeNumber;

        TextView destinationCity; //始发地、目的地
        TextView planePosition; //机位
        TextView timeFlagText; //时间状态
        CustomMarqueeTextView statusText; //航班状态
        TextView planTimeText; //计划时间
        TextView actualTimeText; //实际时间

        TextView strictTag;
        TextView departureTag;
        TextView vipTag;

        TextView delayText;
        View delayLayout;
        LinearLayout itemLayout;

        public FlightViewHolder(View view) {
            super(view);

            selectBox = (TextView) view.findViewById(R.id.tvSelect);
            flightNumber = (TextView) view.findViewById(R.id.tvFlightNum);
            planeNumber = (TextView) view.findViewById(R.id.tvPlaneNum);
            destinationCity= (TextView) view.findViewById(R.id.tv_destination_or_departure);
            planePosition= (TextView) view.findViewById(R.id.tv_plane_position);
            statusText = (CustomMarqueeTextView) view.findViewById(R.id.tv_status);
            itemLayout = (LinearLayout) view.findViewById(R.id.layout_item);
            planTimeText = (TextView) view.findViewById(R.id.tv_plan_time);
            actualTimeText = (TextView) view.findViewById(R.id.tv_time);
            strictTag = (TextView) view.findViewById(R.id.tvStrictFlight);
            departureTag = (TextView) view.findViewById(R.id.tvDepartureFlight);
            vipTag = (TextView) view.findViewById(R.id.tvVipFlight);
            delayText = (TextView) view.findViewById(R.id.tv_delay_time);
            delayLayout = view.findViewById(R.id.layout_delay_time);
            timeFlagText = (TextView) view.findViewById(R.id.tv_time_flag);
        }
    }

}
