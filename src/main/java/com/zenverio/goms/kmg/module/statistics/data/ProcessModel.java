package com.zenverio.goms.kmg.module.statistics.data;

import java.util.List;

public class ProcessModel {
    private List<ProcessModel.ProcessingModel> ensure;
    private String aoc;

    public List<ProcessModel.ProcessingModel> getEnsure() {
        return ensure;
    }

    public void setEnsure(List<ProcessModel.ProcessingModel> ensure) {
        this.ensure = ensure;
    }

    public String getAoc() {
        return aoc;
    }

    public void setAoc(String aoc) {
        this.aoc = aoc;
    }

    public static class ItemModel {
        private int mChildIndex;
        private boolean flightIn;
        private long scheduled_deptime;
        private int estimated_deptime;
        private String fnum;
        private boolean vip;
        private String aircraft_num;
        private String fdst_name;
        private int actual_deptime;
        private long scheduled_arrtime;
        private int actual_arrtime;
        private int estimated_arrtime;
        private String gate;
        private String info;
        private String forg_name;
        private String touch_down_runway;
        private String dst_parking;
        private String org_parking;
        private ProcessModel.ProcessingModel mParentModel;
        private String parking;

        public int getMChildIndex() {
            return mChildIndex;
        }

        public void setMChildIndex(int mChildIndex) {
            this.mChildIndex = mChildIndex;
        }

        public boolean isFlightIn() {
            return flightIn;
        }

        public void setFlightIn(boolean flightIn) {
            this.flightIn = flightIn;
        }

        public long getScheduled_deptime() {
            return scheduled_deptime;
        }

        public void setScheduled_deptime(long scheduled_deptime) {
            this.scheduled_deptime = scheduled_deptime;
        }

        public int getEstimated_deptime() {
            return estimated_deptime;
        }

        public void setEstimated_deptime(int estimated_deptime) {
            this.estimated_deptime = estimated_deptime;
        }

        public String getFnum() {
            return fnum;
        }

        public void setFnum(String fnum) {
            this.fnum = fnum;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public String getAircraft_num() {
            return aircraft_num;
        }

        public void setAircraft_num(String aircraft_num) {
            this.aircraft_num = aircraft_num;
        }

        public String getFdst_name() {
            return fdst_name;
        }

        public void setFdst_name(String fdst_name) {
            this.fdst_name = fdst_name;
        }

        public int getActual_deptime() {
            return actual_deptime;
        }

        public void setActual_deptime(int actual_deptime) {
            this.actual_deptime = actual_deptime;
        }

        public long getScheduled_arrtime() {
            return scheduled_arrtime;
        }

        public void setScheduled_arrtime(long scheduled_arrtime) {
            this.scheduled_arrtime = scheduled_arrtime;
        }

        public int getActual_arrtime() {
            return actual_arrtime;
        }

        public void setActual_arrtime(int actual_arrtime) {
            this.actual_arrtime = actual_arrtime;
        }

        public int getEstimated_arrtime() {
            return estimated_arrtime;
        }

        public void setEstimated_arrtime(int estimated_arrtime) {
            this.estimated_arrtime = estimated_arrtime;
        }

        public String getGate() {
            return gate;
        }

        public void setGate(String gate) {
            this.gate = gate;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getForg_name() {
            return forg_name;
        }

        public void setForg_name(String forg_name) {
            this.forg_name = forg_name;
        }

        public String getTouch_down_runway() {
            return touch_down_runway;
        }

        public void setTouch_down_runway(String touch_down_runway) {
            this.touch_down_runway = touch_down_runway;
        }

        public String getDst_parking() {
            return dst_parking;
        }

        public void setDst_parking(String dst_parking) {
            this.dst_parking = dst_parking;
        }

        public String getOrg_parking() {
            return org_parking;
        }

        public void setOrg_parking(String org_parking) {
            this.org_parking = org_parking;
        }

        public ProcessModel.ProcessingModel getMParentModel() {
            return mParentModel;
        }

        public void setMParentModel(ProcessModel.ProcessingModel mParentModel) {
            this.mParentModel = mParentModel;
        }

        public String getParking() {
            return parking;
        }

        public void setParking(String parking) {
            this.parking = parking;
        }

    }
    public static class ProcessingModel {
        private List<ItemModel> children;

        public List<ItemModel> getChildren() {
            return children;
        }

        public void setChildren(List<ItemModel> children) {
            this.children = children;
        }

        /**
         * 记录每个子项在列表中的位置
         */
        public void init() {
            if (children == null) {
                return;
            }
            for (int i = 0; i < children.size(); i++) {
                children.get(i).setMChildIndex(i);
            }
        }
    }
}
