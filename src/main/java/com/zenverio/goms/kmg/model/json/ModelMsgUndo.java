/*
 * Describes one message item: its content, type and send time, the flight it concerns, its sender,
 * and the confirmation state of each receiving department. The outer class links three nested
 * static classes: Flight for the flight fields, FromDepartmentInfo for the sender, and
 * ToDepartmentInfo for each receiver listed in to_department_confirm_info. No type here holds
 * logic, and each value is stored and returned as given.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;

import java.util.List;

public class ModelMsgUndo {
    /**
     * adapterType is the only camelCase field, while the rest keep snake_case names; it is an int
     * and reads 0 until set.
     */
    private int adapterType;
    /**
     * Holds one entry per receiving department. It stays null until set, so callers must check it
     * before iterating.
     */
    private ArrayList<ModelMsgUndo.ToDepartmentInfo> to_department_confirm_info;
    /**
     * flight and from_department_confirm_info are single objects and are null when never set.
     */
    private ModelMsgUndo.Flight flight;
    private ModelMsgUndo.FromDepartmentInfo from_department_confirm_info;
    /**
     * send_time is a long, and need_confirm is an int rather than a boolean; both read 0 when
     * unset.
     */
    private long send_time;
    private int need_confirm;
    /**
     * info_type is a String, so its values are not limited to a fixed set here.
     */
    private String info_type;
    private String content;

    /**
     * Leaves every field at its default, null for references and zero for numbers.
     */
    public ModelMsgUndo() {
    }

    public int getAdapterType() {
        return adapterType;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    /**
     * Returns the list itself rather than a copy, so changes made through it change this object.
     */
    public ArrayList<ModelMsgUndo.ToDepartmentInfo> getTo_department_confirm_info() {
        return to_department_confirm_info;
    }

    public void setTo_department_confirm_info(ArrayList<ModelMsgUndo.ToDepartmentInfo> to_department_confirm_info) {
        this.to_department_confirm_info = to_department_confirm_info;
    }

    public ModelMsgUndo.Flight getFlight() {
        return flight;
    }

    public void setFlight(ModelMsgUndo.Flight flight) {
        this.flight = flight;
    }

    public ModelMsgUndo.FromDepartmentInfo getFrom_department_confirm_info() {
        return from_department_confirm_info;
    }

    public void setFrom_department_confirm_info(ModelMsgUndo.FromDepartmentInfo from_department_confirm_info) {
        this.from_department_confirm_info = from_department_confirm_info;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public int getNeed_confirm() {
        return need_confirm;
    }

    public void setNeed_confirm(int need_confirm) {
        this.need_confirm = need_confirm;
    }

    public String getInfo_type() {
        return info_type;
    }

    public void setInfo_type(String info_type) {
        this.info_type = info_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Static, so it can be built without a ModelMsgUndo instance; it holds the flight fields for a
     * message, all Strings.
     */
    public static class Flight {
        private String fnum;
        private String aircraft_num;
        /**
         * forg_cn and fdst_cn are kept as given, and nothing here derives them from other fields.
         */
        private String forg_cn;
        private String fdst_cn;
        private String parking;

        public String getFnum() {
            return fnum;
        }

        public void setFnum(String fnum) {
            this.fnum = fnum;
        }

        public String getAircraft_num() {
            return aircraft_num;
        }

        public void setAircraft_num(String aircraft_num) {
            this.aircraft_num = aircraft_num;
        }

        public String getForg_cn() {
            return forg_cn;
        }

        public void setForg_cn(String forg_cn) {
            this.forg_cn = forg_cn;
        }

        public String getFdst_cn() {
            return fdst_cn;
        }

        public void setFdst_cn(String fdst_cn) {
            this.fdst_cn = fdst_cn;
        }

        public String getParking() {
            return parking;
        }

        public void setParking(String parking) {
            this.parking = parking;
        }

    }
    /**
     * Static holder for the sender, a department and a truename, both Strings with no checks.
     */
    public static class FromDepartmentInfo {
        private String department;
        private String truename;

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

    }
    /**
     * Static holder for one receiving department's confirmation: its status, time and user, its
     * object id, its department name and is_mine.
     */
    public static class ToDepartmentInfo {
        /**
         * confirmed_status and is_mine are ints rather than booleans, and no values are checked.
         */
        private int confirmed_status;
        /**
         * info_object_id is an int here, as in ModelFlightTask, and a String in
         * ModelMsgDepartment.
         */
        private int info_object_id;
        /**
         * confirmed_time is a long and reads 0 until set.
         */
        private long confirmed_time;
        private String confirmed_user;
        private int is_mine;
        private String department;

        public int getConfirmed_status() {
            return confirmed_status;
        }

        public void setConfirmed_status(int confirmed_status) {
            this.confirmed_status = confirmed_status;
        }

        public int getInfo_object_id() {
            return info_object_id;
        }

        public void setInfo_object_id(int info_object_id) {
            this.info_object_id = info_object_id;
        }

        public long getConfirmed_time() {
            return confirmed_time;
        }

        public void setConfirmed_time(long confirmed_time) {
            this.confirmed_time = confirmed_time;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getConfirmed_user() {
            return confirmed_user;
        }

        public void setConfirmed_user(String confirmed_user) {
            this.confirmed_user = confirmed_user;
        }

        public int getIs_mine() {
            return is_mine;
        }

        public void setIs_mine(int is_mine) {
            this.is_mine = is_mine;
        }

    }
}
