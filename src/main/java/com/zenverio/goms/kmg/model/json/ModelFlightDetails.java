/*
 * Holds the details of one flight as a serializable object graph of nested beans: the flight's own
 * info, cargo and crew and passenger counts, the previous and next flights, the ordered route
 * segments, and deicing, delay and electronic bill models from other modules. Most members only
 * get and set fields. getAirportModels turns the segment list into an ordered list of airport
 * stops for display, and resolves a name, an IATA code and a localized label for alternate or
 * return airports. FlightInfoBean and ComputingDataBean add display helpers that map status codes
 * to color resources and strings, and turn stored second-based times into milliseconds or "HHmm"
 * text. Fields are public, so callers can read them directly or go through the accessors.
 */
package com.zenverio.goms.kmg.model.json;

import android.content.Context;
import android.text.TextUtils;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.util.FlightListSettings;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.module.hfebill.data.HfeBillStatusModel;
import com.zenverio.goms.kmg.module.hfebill.data.HfeDelayModel;
import com.zenverio.goms.kmg.module.ice.pvg.data.FlightInfoModel;
import com.zenverio.goms.kmg.module.ice.pvg.data.PvgDeiceModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModelFlightDetails implements Serializable {

    /**
     * Codes for ForgInfoBean.airport_type. In this class only FLIGHT_DROP and FLIGHT_RETURN change
     * behaviour: getMoveAirportModel gives those two a label and treats every other value,
     * including the default 0 (FLIGHT_OTHER), as unlabeled.
     */
    public final static int FLIGHT_OTHER = 0;
    public final static int FLIGHT_LOCAL = 1;
    public final static int FLIGHT_STOP_TO = 2;
    public final static int FLIGHT_DROP = 3;
    public final static int FLIGHT_RETURN = 4;

    /**
     * Top-level sections of the flight detail. Any of them can be null when the source data leaves
     * a section out, so the helpers here check the ones they read before use.
     */
    public FlightInfoBean flight_info;
    public FlightCargoBean flight_cargo;
    public PrevOrAfterFlightBean prev_flight;
    public PrevOrAfterFlightBean after_flight;
    /**
     * Deicing, delay and electronic bill data come from other modules' model types and are carried
     * here unchanged. No code in this class reads or changes them.
     */
    public PvgDeiceModel flight_deicing;
    public HfeDelayModel delay_bill;
    public HfeBillStatusModel electronic_bill;
    /**
     * Segments in route order. getAirportModels relies on that order: each segment's origin is
     * taken in sequence, and the destination is taken from the last element only.
     */
    public List<FlightSegmentsBean> flight_segments;
    public PrevOrAfterFlightBean getAfter_flight() {
        return after_flight;
    }

    public FlightInfoModel mDeiceFlightInfoModel;


    /**
     * Builds a new list on each call, so callers may change the result freely. For n segments it
     * returns n + 1 stops: the origin of every segment, then the destination of the last one. For
     * example, segments A→B and B→C give [A, B, C]. The code assumes each destination matches the
     * next segment's origin, so fdst_info of any segment before the last is never read. A null or
     * empty segment list returns an empty list, and a null element becomes a "--" placeholder
     * stop.
     */
    public ArrayList<AirportMoveModel> getAirportModels() {
        ArrayList<AirportMoveModel> mAirportMoveModels = new ArrayList<>();
        if (flight_segments != null && !flight_segments.isEmpty()) {
            for (int i = 0; i < flight_segments.size(); i++) {
                FlightSegmentsBean segmentsBean = flight_segments.get(i);
                mAirportMoveModels.add(getMoveAirportModel(segmentsBean, true));
                // The final destination is added after the last origin so that the route's
                // endpoint appears once, at the end. A single segment A→B yields [A, B].
                if (i == flight_segments.size() - 1) {
                    mAirportMoveModels.add(getMoveAirportModel(segmentsBean, false));
                }
            }
        }
        return mAirportMoveModels;
    }

    /**
     * Returns the stop for one end of a segment: the origin when isOrg is true, otherwise the
     * destination. A null segment or a null info bean gives a ("--", "--", null) placeholder, so
     * the list always keeps one entry per expected stop.
     */
    private AirportMoveModel getMoveAirportModel(FlightSegmentsBean flightSegments, boolean isOrg) {
        if (flightSegments == null) {
            return new AirportMoveModel("--", "--", null);
        }
        FlightSegmentsBean.ForgInfoBean airportInfo;
        if (isOrg)
            airportInfo = flightSegments.forg_info;
        else
            airportInfo = flightSegments.fdst_info;

        if (airportInfo == null) {
            return new AirportMoveModel("--", "--", null);
        }
        // The Chinese airport name goes through FlightDisplayUtils.valueOrNoData, which supplies
        // the display text when the name is absent.
        String airportName = FlightDisplayUtils.valueOrNoData(airportInfo.airport_name_cn);
        String airportIata;
        // Only a null airport_iata falls back to the segment's plain forg or fdst code. An empty
        // string is kept as it is and is shown blank.
        if (airportInfo.airport_iata == null) {
            if (isOrg)
                airportIata = flightSegments.forg;
            else
                airportIata = flightSegments.fdst;
        } else {
            airportIata = airportInfo.airport_iata;
        }

        String airportType = null;
        // The label comes from the application context, so this model needs no UI context. An
        // alternate airport gets the alternate_2 string, a return airport gets the back string,
        // and every other type leaves airportType null.
        if (airportInfo.airport_type == FLIGHT_DROP) {
            airportType = BaseApplication.getContext().getString(R.string.alternate_2);
        } else if (airportInfo.airport_type == FLIGHT_RETURN) {
            airportType = BaseApplication.getContext().getString(R.string.back);
        }

        return new AirportMoveModel(airportName, airportIata, airportType);
    }

    public ModelFlightDetails.FlightCargoBean getFlight_cargo() {
        return flight_cargo;
    }

    public ModelFlightDetails.FlightInfoBean getFlight_info() {
        return flight_info;
    }

    public List<ModelFlightDetails.FlightSegmentsBean> getFlight_segments() {
        return flight_segments;
    }

    public ModelFlightDetails.PrevOrAfterFlightBean getPrev_flight() {
        return prev_flight;
    }

    public void setAfter_flight(PrevOrAfterFlightBean after_flight) {
        this.after_flight = after_flight;
    }

    public void setFlight_segments(List<FlightSegmentsBean> flight_segments) {
        this.flight_segments = flight_segments;
    }

    public void setPrev_flight(PrevOrAfterFlightBean prev_flight) {
        this.prev_flight = prev_flight;
    }

    /**
     * Load figures for the flight. The totals are separate strings from the server, not sums
     * computed from the CrewBean, CargoBean and PassengerBean breakdowns, so they can disagree
     * with those breakdowns.
     */
    public static class FlightCargoBean {

        public CrewBean crew;
        public CargoBean cargo;
        public String crew_total;
        public String cargo_total;
        public String passenger_total;
        public PassengerBean passenger;
        public String section_baggage_total;

        public CrewBean getCrew() {
            return crew;
        }

        public CargoBean getCargo() {
            return cargo;
        }

        public String getCrew_total() {
            return crew_total;
        }

        public String getCargo_total() {
            return cargo_total;
        }

        public String getPassenger_total() {
            return passenger_total;
        }

        public void setCargo(CargoBean cargo) {
            this.cargo = cargo;
        }

        public void setCargo_total(String cargo_total) {
            this.cargo_total = cargo_total;
        }

        public void setCrew(CrewBean crew) {
            this.crew = crew;
        }

        public void setCrew_total(String crew_total) {
            this.crew_total = crew_total;
        }

        public void setPassenger(PassengerBean passenger) {
            this.passenger = passenger;
        }

        public void setPassenger_total(String passenger_total) {
            this.passenger_total = passenger_total;
        }

        public PassengerBean getPassenger() {
            return passenger;
        }

        /**
         * Crew counts by role, kept as strings exactly as received.
         */
        public static class CrewBean {
            public String pilot_num;
            public String steward_num;
            public String security_num;

            public String getPilot_num() {
                return pilot_num;
            }

            public String getSecurity_num() {
                return security_num;
            }

            public String getSteward_num() {
                return steward_num;
            }

            public void setPilot_num(String pilot_num) {
                this.pilot_num = pilot_num;
            }

            public void setSecurity_num(String security_num) {
                this.security_num = security_num;
            }

            public void setSteward_num(String steward_num) {
                this.steward_num = steward_num;
            }

        }

        /**
         * Piece counts and weights for baggage, goods and mail, kept as strings. No units are
         * applied here.
         */
        public static class CargoBean {
            public String baggage_num;
            public String baggage_weight;
            public String goods_num;
            public String goods_weight;
            public String mail_num;
            public String mail_weight;

            public String getBaggage_num() {
                return baggage_num;
            }

            public String getBaggage_weight() {
                return baggage_weight;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getGoods_weight() {
                return goods_weight;
            }

            public String getMail_num() {
                return mail_num;
            }

            public String getMail_weight() {
                return mail_weight;
            }

            public void setBaggage_num(String baggage_num) {
                this.baggage_num = baggage_num;
            }

            public void setBaggage_weight(String baggage_weight) {
                this.baggage_weight = baggage_weight;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public void setGoods_weight(String goods_weight) {
                this.goods_weight = goods_weight;
            }

            public void setMail_num(String mail_num) {
                this.mail_num = mail_num;
            }

            public void setMail_weight(String mail_weight) {
                this.mail_weight = mail_weight;
            }
        }

        /**
         * Passenger counts by cabin and by age group, as strings. The two groupings are
         * independent fields, and nothing checks that they add up to the same total.
         */
        public static class PassengerBean {

            public String first_class_num;
            public String business_class_num;
            public String economy_class_num;
            public String adult_num;
            public String children_num;
            public String babies_num;

            public String getFirst_class_num() {
                return first_class_num;
            }

            public void setFirst_class_num(String first_class_num) {
                this.first_class_num = first_class_num;
            }

            public String getBusiness_class_num() {
                return business_class_num;
            }

            public void setBusiness_class_num(String business_class_num) {
                this.business_class_num = business_class_num;
            }

            public String getEconomy_class_num() {
                return economy_class_num;
            }

            public void setEconomy_class_num(String economy_class_num) {
                this.economy_class_num = economy_class_num;
            }

            public String getAdult_num() {
                return adult_num;
            }

            public void setAdult_num(String adult_num) {
                this.adult_num = adult_num;
            }

            public String getChildren_num() {
                return children_num;
            }

            public void setChildren_num(String children_num) {
                this.children_num = children_num;
            }

            public String getBabies_num() {
                return babies_num;
            }

            public void setBabies_num(String babies_num) {
                this.babies_num = babies_num;
            }
        }
    }

    /**
     * Core status data of the flight, plus helpers that turn raw codes into display values:
     * parking color and text, the property label, the VIP checks and the electronic signature
     * flags.
     */
    public static class FlightInfoBean {

        /**
         * Codes that parking_attr is compared against with exact string equality. "0" is the far
         * stand and "1" is the bridge stand.
         */
        private final String farParking = "0";
        private final String nearParking = "1";

        public DynamicMsgBean dynamic_msg;
        public FlightDetailBillModel electronic_bill_status;
        public String baggage_turntable;
        public String fid;
        public String status_show;
        public String log_show;
        /**
         * flight_status_code is a numeric status. status_show and log_show are texts that are
         * stored without being derived from it.
         */
        public int flight_status_code;
        public String gate;
        public String runway;
        public String check_in_num;
        public String board_num;
        public List<ComputingDataBean> computing_data;
        public String security_check_num;
        public String in_or_out;
        public String signature_is_complete;
        public List<String> ctrl_list;
        /**
         * alert_list is private but has a getter and a setter, unlike most fields here.
         */
        private List<FlightAlertBO> alert_list;
        public String fdst;
        /**
         * is_vip and vip_level are independent fields. isPvgVipFlight reads only the level, while
         * isRedMarker needs both the flag and the level.
         */
        public boolean is_vip;
        public int vip_level;
        public int flight_percent;
        public long fdate;
        public int aoc_confirm;
        public String aoc_notice;
        public int release_delay;
        public String delay_reason;

        /**
         * parking holds the stand itself. parking_attr, below, holds the far or near code that
         * drives its color and label.
         */
        public String parking;
        /**
         * Read only by getParkingAttrBackgroundColorId and getParkingAttrString, which share the
         * same "0"/"1" mapping. Keep the two in step when adding codes.
         */
        private String parking_attr;
        /**
         * Stored unscaled. getEstimated_parking multiplies by 1000, so it returns milliseconds
         * when this holds seconds.
         */
        private long estimated_parking;
        public AttentionInfoBean attention_info;
        public FlightDetailAocInfoModel aoc_info;
        /**
         * Read by getPropertyText and isPropertyEmpty together with category_2_cn_name. The
         * capitalized name is used as it stands.
         */
        private String Cla;
        public String forg;
        /**
         * Kept as a raw Object, so callers must check its runtime type before using it.
         */
        public Object release_data;
        public List<ReleaseDataBean> way_point_info;
        public ProcessInfoBean process_info;
        public boolean is_cargo_flight;
        private String category_2_cn_name;
        public long tobt;
        public int is_strict_ctrl;

        public List<FlightAlertBO> getAlert_list() {
            return alert_list;
        }

        public String getAoc_notice() {
            return aoc_notice;
        }

        public AttentionInfoBean getAttention_info() {
            return attention_info;
        }

        public String getBaggage_turntable() {
            return baggage_turntable;
        }

        public String getBoard_num() {
            return board_num;
        }

        public String getCheck_in_num() {
            return check_in_num;
        }

        public List<ComputingDataBean> getComputing_data() {
            return computing_data;
        }

        public List<String> getCtrl_list() {
            return ctrl_list;
        }

        public String getDelay_reason() {
            return delay_reason;
        }

        public String getDep_deadline() {
            return dep_deadline;
        }

        public String dep_deadline;

        /**
         * Scales the stored value by 1000. For example, 1,500 becomes 1,500,000, and an unset
         * value of 0 stays 0, so callers must treat 0 as "no estimate" rather than as a real time.
         */
        public long getEstimated_parking() {
            return estimated_parking * 1000;
        }

        public long getFdate() {
            return fdate;
        }

        public String getFdst() {
            return fdst;
        }

        public String getFid() {
            return fid;
        }

        public int getFlight_percent() {
            return flight_percent;
        }

        public int getFlight_status_code() {
            return flight_status_code;
        }

        public String getForg() {
            return forg;
        }

        public String getFunm() {
            return funm;
        }

        public String funm;

        public String getGate() {
            return gate;
        }

        public String getIn_or_out() {
            return in_or_out;
        }

        public int getIs_strict_ctrl() {
            return is_strict_ctrl;
        }

        public String getLog_show() {
            return log_show;
        }

        public String getParking() {
            return parking;
        }

        /**
         * Defaults to gray. "0" gives blue and "1" gives green. Null, empty or any other text,
         * such as " 0" with a space, stays gray, because the match is exact.
         */
        public int getParkingAttrBackgroundColorId() {
            int parkingBackgroundId = R.color.flight_status_gray;
            if (!TextUtils.isEmpty(parking_attr)) {
                if (parking_attr.equals(farParking)) {
                    parkingBackgroundId = R.color.flight_status_blue;

                } else if (parking_attr.equals(nearParking)) {
                    parkingBackgroundId = R.color.flight_status_green;
                }
            }
            return parkingBackgroundId;
        }

        /**
         * Returns null for a null, empty or unrecognized parking_attr, so callers must handle null
         * before showing the text. The branches match getParkingAttrBackgroundColorId.
         */
        public String getParkingAttrString(Context context) {
            String parkingString = null;
            if (!TextUtils.isEmpty(parking_attr)) {
                if (parking_attr.equals(farParking)) {
                    parkingString = context.getString(R.string.far);
                } else if (parking_attr.equals(nearParking)) {
                    parkingString = context.getString(R.string.bridge);
                }
            }
            return parkingString;
        }

        public ProcessInfoBean getProcess_info() {
            return process_info;
        }

        /**
         * Joins Cla and category_2_cn_name with a space. For example, "A" and "B" give "A B", only
         * "A" gives "A " with a trailing space, only "B" gives "B", and neither gives "". The
         * result is empty exactly when isPropertyEmpty is true.
         */
        public String getPropertyText() {
            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(Cla)) {
                stringBuffer.append(Cla).append(" ");
            }
            if (!TextUtils.isEmpty(category_2_cn_name)) {
                stringBuffer.append(category_2_cn_name);
            }

            return stringBuffer.toString();
        }

        public String getRunway() {
            return runway;
        }

        public String getSecurity_check_num() {
            return security_check_num;
        }

        public String getStatus_show() {
            return status_show;
        }


        /**
         * The display text for vip_level is produced by the shared FlightListSettings instance,
         * not here.
         */
        public String getVipLevelStr() {
            return FlightListSettings.getInstance().toEndDayValue(vip_level);
        }

        /**
         * True only for the exact lowercase string "true". "TRUE", "1" or null all give false.
         */
        public boolean isElectronicComplete() {
            return signature_is_complete != null && signature_is_complete.equals("true");
        }

        /**
         * Visible whenever the field is present at all, including "false" or an empty string. Only
         * null hides it, so isElectronicComplete is false whenever this is false.
         */
        public boolean isElectronicVisible() {
            return signature_is_complete != null;
        }

        public boolean isIs_vip() {
            return is_vip;
        }

        /**
         * True for any non-empty value other than the exact text "unknown". Both "in" and "out"
         * count, and so does "Unknown", because the comparison is case-sensitive. Null or empty
         * gives false.
         */
        public boolean isLocalFlight() {
            return !TextUtils.isEmpty(in_or_out) && !in_or_out.equals("unknown");
        }

        /**
         * Calling equalsIgnoreCase on the literal keeps this null-safe: a null in_or_out gives
         * false, and "OUT" gives true.
         */
        public boolean isOutFlight() {
            return "out".equalsIgnoreCase(in_or_out);
        }

        /**
         * Both parts must be null or empty. This matches getPropertyText returning "".
         */
        public boolean isPropertyEmpty() {
            return TextUtils.isEmpty(Cla)
                    && TextUtils.isEmpty(category_2_cn_name);
        }

        /**
         * Depends only on vip_level through FlightListSettings and ignores the is_vip flag.
         */
        public boolean isPvgVipFlight() {
            return FlightListSettings.getInstance().isPositive(vip_level);
        }

        /**
         * Requires the is_vip flag as well as the FlightListSettings level check. A high level
         * alone, with is_vip false, shows no red marker.
         */
        public boolean isRedMarker() {
            return is_vip && FlightListSettings.getInstance().isGreaterThanOne(vip_level);
        }

        public void setAlert_list(List<FlightAlertBO> alert_list) {
            this.alert_list = alert_list;
        }

        public void setAoc_notice(String aoc_notice) {
            this.aoc_notice = aoc_notice;
        }

        public void setAttention_info(AttentionInfoBean attention_info) {
            this.attention_info = attention_info;
        }

        public void setBaggage_turntable(String baggage_turntable) {
            this.baggage_turntable = baggage_turntable;
        }

        public void setBoard_num(String board_num) {
            this.board_num = board_num;
        }

        public void setCheck_in_num(String check_in_num) {
            this.check_in_num = check_in_num;
        }

        public void setComputing_data(List<ComputingDataBean> computing_data) {
            this.computing_data = computing_data;
        }

        public void setCtrl_list(List<String> ctrl_list) {
            this.ctrl_list = ctrl_list;
        }

        public void setDelay_reason(String delay_reason) {
            this.delay_reason = delay_reason;
        }

        public void setDep_deadline(String dep_deadline) {
            this.dep_deadline = dep_deadline;
        }

        public void setFdate(long fdate) {
            this.fdate = fdate;
        }

        public void setFdst(String fdst) {
            this.fdst = fdst;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setFlight_percent(int flight_percent) {
            this.flight_percent = flight_percent;
        }

        public void setFlight_status_code(int flight_status_code) {
            this.flight_status_code = flight_status_code;
        }

        public void setForg(String forg) {
            this.forg = forg;
        }

        public void setFunm(String funm) {
            this.funm = funm;
        }

        public void setGate(String gate) {
            this.gate = gate;
        }

        public void setIn_or_out(String in_or_out) {
            this.in_or_out = in_or_out;
        }

        public void setIs_strict_ctrl(int is_strict_ctrl) {
            this.is_strict_ctrl = is_strict_ctrl;
        }

        public void setIs_vip(boolean is_vip) {
            this.is_vip = is_vip;
        }

        public void setLog_show(String log_show) {
            this.log_show = log_show;
        }

        public void setParking(String parking) {
            this.parking = parking;
        }

        public void setProcess_info(ProcessInfoBean process_info) {
            this.process_info = process_info;
        }

        public void setRunway(String runway) {
            this.runway = runway;
        }

        public void setSecurity_check_num(String security_check_num) {
            this.security_check_num = security_check_num;
        }

        public void setStatus_show(String status_show) {
            this.status_show = status_show;
        }

        public static class AttentionInfoBean {

            public boolean is_fnum_attention;
            public boolean is_flight_attention;

            public boolean isIs_flight_attention() {
                return is_flight_attention;
            }

            public boolean isIs_fnum_attention() {
                return is_fnum_attention;
            }

            public void setIs_flight_attention(boolean is_flight_attention) {
                this.is_flight_attention = is_flight_attention;
            }

            public void setIs_fnum_attention(boolean is_fnum_attention) {
                this.is_fnum_attention = is_fnum_attention;
            }
        }

        public static class DynamicMsgBean {

            public String msg;
            public long time;

            public String getMsg() {
                return msg;
            }

            public long getTime() {
                return time;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setTime(long time) {
                this.time = time;
            }

        }

        public static class ReleaseDataBean {

            public String color;
            public String name;
            public String value;

            public String getColor() {
                return color;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * One named time value. name identifies the kind, and the ATOBT, COBT and CTOT checks
         * compare it exactly. value is stored unscaled, and getValue(Context) multiplies it by
         * 1000 before formatting.
         */
        public static class ComputingDataBean {
            public String name;
            public long value;

            public String getName() {
                return name;
            }

            public long getValue() {
                return value;
            }

            /**
             * Picks the text in order. A negative value on an ATOBT entry gives the record string.
             * A value of 0 gives the no_data_2 string for any name. Anything else is formatted as
             * "HHmm" from value × 1000 milliseconds. A negative value on a non-ATOBT entry falls
             * through to the formatting branch.
             */
            public String getValue(Context context) {
                String date;
                if (value < 0 && (isATOBT())) {
                    date = context.getString(R.string.record);
                } else if (value == 0) {
                    date = context.getString(R.string.no_data_2);
                } else {
                    date = DateUtil.formatTime("HHmm", this.value * 1000);
                }

                return date;
            }

            /**
             * TextUtils.equals is null-safe and case-sensitive, so a null name or "atobt" gives
             * false. isCOBT and isCTOT behave the same way.
             */
            public boolean isATOBT() {
                return TextUtils.equals("ATOBT", name);
            }

            public boolean isCOBT() {
                return TextUtils.equals("COBT", name);
            }

            public boolean isCTOT() {
                return TextUtils.equals("CTOT", name);
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(long value) {
                this.value = value;
            }
        }

        /**
         * Current process node of the flight, shown by name and time. It also holds fixed
         * milestones in DetailBean and a list of related nodes.
         */
        public static class ProcessInfoBean {


            public DetailBean detail;
            public long process_node_time;
            public String process_node_name;
            public int type;
            public List<RelatedDetailBean> related_detail;

            public DetailBean getDetail() {
                return detail;
            }

            public String getProcess_node_name() {
                return process_node_name;
            }

            public long getProcess_node_time() {
                return process_node_time;
            }

            public List<RelatedDetailBean> getRelated_detail() {
                return related_detail;
            }

            public int getType() {
                return type;
            }

            public void setDetail(DetailBean detail) {
                this.detail = detail;
            }

            public void setProcess_node_name(String process_node_name) {
                this.process_node_name = process_node_name;
            }

            /**
             * There are two overloads. An int argument selects this one, a long selects the next
             * one, and both store into the same long field.
             */
            public void setProcess_node_time(int process_node_time) {
                this.process_node_time = process_node_time;
            }

            public void setProcess_node_time(long process_node_time) {
                this.process_node_time = process_node_time;
            }

            public void setRelated_detail(List<RelatedDetailBean> related_detail) {
                this.related_detail = related_detail;
            }

            public void setType(int type) {
                this.type = type;
            }

            public static class DetailBean {
                public ProcessBean aircraft_push;
                public ProcessBean board_finish;
                public ProcessBean take_off;
                public ProcessBean board_begin;

                public ProcessBean getAircraft_push() {
                    return aircraft_push;
                }

                public ProcessBean getBoard_finish() {
                    return board_finish;
                }

                public ProcessBean getTake_off() {
                    return take_off;
                }

                public ProcessBean getBoard_begin() {
                    return board_begin;
                }

                public void setAircraft_push(ProcessBean aircraft_push) {
                    this.aircraft_push = aircraft_push;
                }

                public void setBoard_finish(ProcessBean board_finish) {
                    this.board_finish = board_finish;
                }

                public void setTake_off(ProcessBean take_off) {
                    this.take_off = take_off;
                }

                public void setBoard_begin(ProcessBean board_begin) {
                    this.board_begin = board_begin;
                }

                /**
                 * One milestone with an internal name, a Chinese name and a time. The setter takes
                 * an int, so through it node_time is limited to the int range. Assigning the
                 * public field directly accepts any long.
                 */
                public static class ProcessBean {

                    public String name;
                    public String cn_name;
                    public long node_time;

                    public String getName() {
                        return name;
                    }

                    public String getCn_name() {
                        return cn_name;
                    }

                    public long getNode_time() {
                        return node_time;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setCn_name(String cn_name) {
                        this.cn_name = cn_name;
                    }

                    public void setNode_time(int node_time) {
                        this.node_time = node_time;
                    }
                }
            }

            /**
             * A related process node with a name, a time and a sort value, as received. Nothing in
             * this class sorts by node_sort. toString prints all three fields.
             */
            public static class RelatedDetailBean {

                public String node_name;
                public long node_time;
                public int node_sort;

                public String getNode_name() {
                    return node_name;
                }

                public long getNode_time() {
                    return node_time;
                }

                public int getNode_sort() {
                    return node_sort;
                }

                public void setNode_name(String node_name) {
                    this.node_name = node_name;
                }

                public void setNode_time(long node_time) {
                    this.node_time = node_time;
                }

                public void setNode_sort(int node_sort) {
                    this.node_sort = node_sort;
                }

                @Override
                public String toString() {
                    return "RelatedDetailBean{" +
                            "node_name='" + node_name + '\'' +
                            ", node_time=" + node_time +
                            ", node_sort=" + node_sort +
                            '}';
                }
            }
        }
    }

    /**
     * Used for both prev_flight and after_flight. It stores scheduled, estimated and actual
     * departure and arrival times as raw longs, next to the origin and destination time zone
     * strings. No zone conversion happens here.
     */
    public static class PrevOrAfterFlightBean {


        public String dst_timezone;
        public String forg;
        public long scheduled_deptime;
        public long scheduled_arrtime;
        public String fdst;
        public long estimated_arrtime;
        public String fnum;
        public int flight_status_code;
        public long actual_arrtime;
        public long actual_deptime;
        public String org_timezone;
        public long estimated_deptime;
        public String fid;

        public long getActual_arrtime() {
            return actual_arrtime;
        }

        public long getActual_deptime() {
            return actual_deptime;
        }

        public String getDst_timezone() {
            return dst_timezone;
        }

        public long getEstimated_arrtime() {
            return estimated_arrtime;
        }

        public long getEstimated_deptime() {
            return estimated_deptime;
        }

        public String getFdst() {
            return fdst;
        }

        public int getFlight_status_code() {
            return flight_status_code;
        }

        public String getFnum() {
            return fnum;
        }

        public String getForg() {
            return forg;
        }

        public String getOrg_timezone() {
            return org_timezone;
        }

        public long getScheduled_arrtime() {
            return scheduled_arrtime;
        }

        public long getScheduled_deptime() {
            return scheduled_deptime;
        }

        public void setActual_arrtime(long actual_arrtime) {
            this.actual_arrtime = actual_arrtime;
        }

        public void setActual_deptime(long actual_deptime) {
            this.actual_deptime = actual_deptime;
        }

        public void setDst_timezone(String dst_timezone) {
            this.dst_timezone = dst_timezone;
        }

        public void setEstimated_arrtime(long estimated_arrtime) {
            this.estimated_arrtime = estimated_arrtime;
        }

        public void setEstimated_deptime(long estimated_deptime) {
            this.estimated_deptime = estimated_deptime;
        }

        public void setFdst(String fdst) {
            this.fdst = fdst;
        }

        public void setFlight_status_code(int flight_status_code) {
            this.flight_status_code = flight_status_code;
        }

        public void setFnum(String fnum) {
            this.fnum = fnum;
        }

        public void setForg(String forg) {
            this.forg = forg;
        }

        public void setOrg_timezone(String org_timezone) {
            this.org_timezone = org_timezone;
        }

        public void setScheduled_arrtime(long scheduled_arrtime) {
            this.scheduled_arrtime = scheduled_arrtime;
        }

        public void setScheduled_deptime(long scheduled_deptime) {
            this.scheduled_deptime = scheduled_deptime;
        }
    }

    /**
     * One leg of the route. forg and fdst are plain codes that getMoveAirportModel uses as a
     * fallback when the matching info bean has no airport_iata. The origin and the destination
     * share the ForgInfoBean type.
     */
    public static class FlightSegmentsBean {

        public String forg;
        public String fdst;
        public ForgInfoBean forg_info;
        public ForgInfoBean fdst_info;
        public String fid;
        public String org_timezone;
        public String dst_timezone;
        public String aircraft_num;
        public String aircraft_model;
        public String aircraft_seat_type;
        public int flight_status_code;
        /**
         * is_current and is_segment are int flags, while is_slideback is a boolean. Each is stored
         * as received.
         */
        public int is_current;
        public boolean is_slideback;
        public int is_segment;
        public int flight_percent;

        public String getAircraft_model() {
            return aircraft_model;
        }

        public String getAircraft_num() {
            return aircraft_num;
        }

        public String getAircraft_seat_type() {
            return aircraft_seat_type;
        }

        public String getDst_timezone() {
            return dst_timezone;
        }

        public String getFdst() {
            return fdst;
        }

        public ForgInfoBean getFdst_info() {
            return fdst_info;
        }

        public String getFid() {
            return fid;
        }

        public int getFlight_percent() {
            return flight_percent;
        }

        public int getFlight_status_code() {
            return flight_status_code;
        }

        public String getForg() {
            return forg;
        }

        public ForgInfoBean getForg_info() {
            return forg_info;
        }

        public int getIs_current() {
            return is_current;
        }

        public int getIs_segment() {
            return is_segment;
        }

        public String getOrg_timezone() {
            return org_timezone;
        }

        public boolean isIs_slideback() {
            return is_slideback;
        }

        public void setAircraft_model(String aircraft_model) {
            this.aircraft_model = aircraft_model;
        }

        public void setAircraft_num(String aircraft_num) {
            this.aircraft_num = aircraft_num;
        }

        public void setAircraft_seat_type(String aircraft_seat_type) {
            this.aircraft_seat_type = aircraft_seat_type;
        }

        public void setDst_timezone(String dst_timezone) {
            this.dst_timezone = dst_timezone;
        }

        public void setFdst(String fdst) {
            this.fdst = fdst;
        }

        public void setFdst_info(ForgInfoBean fdst_info) {
            this.fdst_info = fdst_info;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setFlight_percent(int flight_percent) {
            this.flight_percent = flight_percent;
        }

        public void setForg(String forg) {
            this.forg = forg;
        }

        public void setForg_info(ForgInfoBean forg_info) {
            this.forg_info = forg_info;
        }

        public void setIs_current(int is_current) {
            this.is_current = is_current;
        }

        public void setIs_segment(int is_segment) {
            this.is_segment = is_segment;
        }

        public void setIs_slideback(boolean is_slideback) {
            this.is_slideback = is_slideback;
        }

        public void setOrg_timezone(String org_timezone) {
            this.org_timezone = org_timezone;
        }

        /**
         * Data for one end of a segment. getMoveAirportModel reads only airport_name_cn,
         * airport_iata and airport_type. The position, weather, status and time fields are stored
         * for other callers.
         */
        public static class ForgInfoBean {

            public String airport_name_cn;
            public long actual_time;
            public long scheduled_time;
            public String weather_pic;
            public boolean source_is_adsb;
            public String status_text;
            public double airport_lon;
            public String airport_iata;
            public int status;
            public int jetlag_second_minuend;
            public String temperature;
            public double airport_lat;
            /**
             * Compared against FLIGHT_DROP and FLIGHT_RETURN. The int default of 0 equals
             * FLIGHT_OTHER, so a missing value shows no label.
             */
            public int airport_type;
            public long estimated_time;
            public String estimated_time_source;

            public long getActual_time() {
                return actual_time;
            }

            public String getAirport_iata() {
                return airport_iata;
            }

            public double getAirport_lat() {
                return airport_lat;
            }

            public double getAirport_lon() {
                return airport_lon;
            }

            public String getAirport_name_cn() {
                return airport_name_cn;
            }

            public int getAirport_type() {
                return airport_type;
            }

            public long getEstimated_time() {
                return estimated_time;
            }

            public int getJetlag_second_minuend() {
                return jetlag_second_minuend;
            }

            public long getScheduled_time() {
                return scheduled_time;
            }

            public int getStatus() {
                return status;
            }

            public String getStatus_text() {
                return status_text;
            }

            public String getTemperature() {
                return temperature;
            }

            public String getWeather_pic() {
                return weather_pic;
            }

            public boolean isSource_is_adsb() {
                return source_is_adsb;
            }

            public void setActual_time(long actual_time) {
                this.actual_time = actual_time;
            }

            public void setAirport_iata(String airport_iata) {
                this.airport_iata = airport_iata;
            }

            public void setAirport_lat(double airport_lat) {
                this.airport_lat = airport_lat;
            }

            public void setAirport_lon(double airport_lon) {
                this.airport_lon = airport_lon;
            }

            public void setAirport_name_cn(String airport_name_cn) {
                this.airport_name_cn = airport_name_cn;
            }

            public void setAirport_type(int airport_type) {
                this.airport_type = airport_type;
            }

            public void setEstimated_time(long estimated_time) {
                this.estimated_time = estimated_time;
            }

            public void setJetlag_second_minuend(int jetlag_second_minuend) {
                this.jetlag_second_minuend = jetlag_second_minuend;
            }

            public void setScheduled_time(long scheduled_time) {
                this.scheduled_time = scheduled_time;
            }

            public void setSource_is_adsb(boolean source_is_adsb) {
                this.source_is_adsb = source_is_adsb;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public void setWeather_pic(String weather_pic) {
                this.weather_pic = weather_pic;
            }
        }
    }
}
