/*
 * Shared flight model holding route and flight identifiers, attention flags and VIP data, with
 * helpers that turn those flags into booleans and UI strings. The flag mIsFlightQueryModel picks
 * which pair of attention fields the flight and schedule accessors read and write: is_attention
 * and is_fnum_attention for query results, is_attention_fid and is_attention_fnum otherwise. Its
 * default of false selects the second pair, so query results must call setmIsFlightQueryModel
 * before using those accessors. VIP checks hand the level tests to FlightListSettings and the
 * permission check to SoftConfigHelper.
 */
package com.zenverio.goms.kmg.model.json;

import android.content.Context;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.util.FlightListSettings;
import com.zenverio.goms.kmg.util.SoftConfigHelper;

public class ModelFlightBase {

    public static final Companion Companion = new Companion();

    /* 0: 无关注   1: 有关注 */
    public static final int NON_ATTENTION = 0;
    public static final int ATTENTION = 1;

    private String forg;
    private String fdst;
    private String fnum;
    private String fid = "";

    /**
     * Each flag holds NON_ATTENTION or ATTENTION. Any other value counts as neither in the checks
     * below.
     */
    private int is_attention_fnum;
    private int is_fnum_attention;
    private int is_attention_fid;
    private int is_attention;

    private int is_vip;
    private int vip_level;

    /**
     * 是否是飞行查询列表的数据模型（与首页航班数据模型区分）
     */
    private boolean mIsFlightQueryModel;

    // 是否全部都没有设置关注(航班关注和航班计划关注都未设置)
    public final boolean isAllNotAttention() {
        // Reads only the fid/fnum pair, whatever mIsFlightQueryModel says, so in query mode it
        // ignores is_attention and is_fnum_attention.
        return is_attention_fid == NON_ATTENTION && is_attention_fnum == NON_ATTENTION;
    }

    // 判断 新增加关注
    public final boolean isNewAttention() {
        // True when exactly one of the two flags is ATTENTION. For example, fid 1 with fnum 0
        // gives true, while both 1 or both 0 give false. Like isAllNotAttention, it ignores the
        // query-mode fields.
        return (is_attention_fid == ATTENTION && is_attention_fnum == NON_ATTENTION)
                || (is_attention_fid == NON_ATTENTION && is_attention_fnum == ATTENTION);
    }

    /*
     * 获取 航班关注的  文案
     */
    public final String getAttentionFlightStr(Context context) {
        // The label switches to its cancel form when the flight is already attended, so it always
        // offers the opposite of the current state.
        String attentionFlightStr = context.getString(
                isFlightAttention() ? R.string.cancel_attention_flight : R.string.attention_flight);
        return attentionFlightStr;
    }

    /*
     * 获取 航班计划关注的  文案
     */
    public final String getAttentionScheduleStr(Context context) {
        String attentionScheduleStr = context.getString(
                isFlightSchedultAttention() ? R.string.cancel_attention_flight_schedule : R.string.attention_flight_schedule);
        return attentionScheduleStr;
    }

    public final boolean isFlightAttention() {
        boolean isFlightAttention;
        if (mIsFlightQueryModel) {
            isFlightAttention = is_attention == ATTENTION;
        } else {
            isFlightAttention = is_attention_fid == ATTENTION;
        }
        return isFlightAttention;
    }

    public final void setFlightAttention(boolean flightAttention) {
        if (mIsFlightQueryModel) {
            is_attention = flightAttention ? ATTENTION : NON_ATTENTION;
        } else {
            is_attention_fid = flightAttention ? ATTENTION : NON_ATTENTION;
        }
    }

    public final boolean isFlightSchedultAttention() {
        boolean isFlightSchedultAttention;
        if (mIsFlightQueryModel) {
            isFlightSchedultAttention = is_fnum_attention == ATTENTION;
        } else {
            isFlightSchedultAttention = is_attention_fnum == ATTENTION;
        }
        return isFlightSchedultAttention;
    }

    public final void setFlightSchedultAttention(boolean flightSchedultAttention) {
        if (mIsFlightQueryModel) {
            is_fnum_attention = flightSchedultAttention ? ATTENTION : NON_ATTENTION;
        } else {
            is_attention_fnum = flightSchedultAttention ? ATTENTION : NON_ATTENTION;
        }
    }

    public final boolean isVipFlight() {
        return is_vip == 1;
    }

    public final boolean redMarker() {
        // Needs both is_vip == 1 and a vip_level that FlightListSettings.isGreaterThanOne accepts.
        return isVipFlight() && FlightListSettings.getInstance().isGreaterThanOne(vip_level);
    }

    public final boolean vipFlightEnable() {
        boolean vipFlightEnable = false;
        // The permission model is consulted only when isPositive(vip_level) holds. Otherwise the
        // result stays false and SoftConfigHelper is never touched.
        if (FlightListSettings.getInstance().isPositive(vip_level)) {
            vipFlightEnable = SoftConfigHelper.instance.getPermissionModel().vipFlightEnable();
        }
        return vipFlightEnable;
    }

    public final int is_vip() {
        return is_vip;
    }

    public final void set_vip(int value) {
        this.is_vip = value;
    }

    public final String getVipLevel() {
        // Returns the level as the text produced by FlightListSettings.toEndDayValue, not as the
        // raw integer.
        String vipLevelText = FlightListSettings.getInstance().toEndDayValue(vip_level);
        return vipLevelText;
    }

    public final String getFid() {
        return fid;
    }

    public final void setFid(String fid) {
        this.fid = fid;
    }

    public final String getFnum() {
        return fnum;
    }

    public final void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public final String getForg() {
        return forg;
    }

    public final void setForg(String forg) {
        this.forg = forg;
    }

    public final String getFdst() {
        return fdst;
    }

    public final void setFdst(String fdst) {
        this.fdst = fdst;
    }

    public final void setmIsFlightQueryModel(boolean mIsFlightQueryModel) {
        this.mIsFlightQueryModel = mIsFlightQueryModel;
    }

    public static final class Companion {
        private Companion() {

        }
    }
}
