/*
 * Models the flights in process as a two-level tree: each ProcessingModel group holds its
 * ItemModel flights and becomes their parent node once init() runs. Both types extend
 * TreeViewModel, and init() links each child back to its group and its position, so a child row
 * can find its own context. The aoc list holds ItemModel values directly, and nothing in this file
 * links them to a parent. Each list is null until set.
 */
package com.zenverio.goms.kmg.module.statistics.data;

import com.zenverio.goms.kmg.model.json.TreeViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Flights in process: the groups being processed (ensure, each expanding into its flights) and the
 * AOC flights (aoc).
 */
public class ProcessModel {
    /**
     * Groups as set; each group's init() must still be called before its flights are linked as
     * children.
     */
    private ArrayList<ProcessModel.ProcessingModel> ensure;
    /**
     * Flights outside any group; their parent and child index stay unset unless a caller sets
     * them.
     */
    private ArrayList<ItemModel> aoc;

    public ArrayList<ProcessModel.ProcessingModel> getEnsure() {
        return ensure;
    }

    public void setEnsure(ArrayList<ProcessModel.ProcessingModel> ensure) {
        this.ensure = ensure;
    }

    public ArrayList<ItemModel> getAoc() {
        return aoc;
    }

    public void setAoc(ArrayList<ItemModel> aoc) {
        this.aoc = aoc;
    }

    /**
     * Holds both departure and arrival fields (times, origin and destination names, parking) in
     * one type, whether or not each is filled.
     */
    public static class ItemModel extends TreeViewModel {
        /**
         * Position in the parent group's list, written by ProcessingModel.init(); it stays 0 until
         * init() runs, which is the same value as the first child.
         */
        private int mChildIndex;
        /**
         * Defaults to false when not set.
         */
        private boolean flightIn;
        /**
         * Each time is a long that stays 0 when unset; its unit is not fixed here.
         */
        private long scheduled_deptime;
        private long estimated_deptime;
        private String fnum;
        private boolean vip;
        private String aircraft_num;
        private String fdst_name;
        private long actual_deptime;
        private long scheduled_arrtime;
        private long actual_arrtime;
        private long estimated_arrtime;
        private String gate;
        private String info;
        private String forg_name;
        private String touch_down_runway;
        private String dst_parking;
        private String org_parking;
        /**
         * transient so serialization leaves it out: the parent already holds this item in its
         * list, so serializing the link back would form a cycle. It is null until init() runs.
         */
        private transient ProcessModel.ProcessingModel mParentModel;
        /**
         * Separate from dst_parking and org_parking; nothing here keeps the three parking fields
         * consistent.
         */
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

        public long getEstimated_deptime() {
            return estimated_deptime;
        }

        public void setEstimated_deptime(long estimated_deptime) {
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

        public long getActual_deptime() {
            return actual_deptime;
        }

        public void setActual_deptime(long actual_deptime) {
            this.actual_deptime = actual_deptime;
        }

        public long getScheduled_arrtime() {
            return scheduled_arrtime;
        }

        public void setScheduled_arrtime(long scheduled_arrtime) {
            this.scheduled_arrtime = scheduled_arrtime;
        }

        public long getActual_arrtime() {
            return actual_arrtime;
        }

        public void setActual_arrtime(long actual_arrtime) {
            this.actual_arrtime = actual_arrtime;
        }

        public long getEstimated_arrtime() {
            return estimated_arrtime;
        }

        public void setEstimated_arrtime(long estimated_arrtime) {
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
    /**
     * One group of flights in process: title and progress are shown on the group row, list holds
     * its flights, which become the row's tree children in init().
     */
    public static class ProcessingModel extends TreeViewModel {
        private String title;
        private String progress;
        private ArrayList<ItemModel> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public ArrayList<ItemModel> getList() {
            return list;
        }

        public void setList(ArrayList<ItemModel> list) {
            this.list = list;
        }

        /**
         * 记录每个子项在列表中的位置
         */
        public void init() {
            // With no list, the method returns before calling setChildren, so the group keeps
            // whatever children it already had.
            if (list == null) {
                return;
            }
            // Each flight gets its index and this group. For example, a list of three flights gets
            // indices 0, 1 and 2, each pointing back here. Running it again after the list is
            // reordered renumbers the flights.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setMChildIndex(i);
                list.get(i).setMParentModel(this);
            }
            // setList alone neither numbers the flights nor updates the children, so init() must
            // run again after the list is replaced.
            setChildren(list);
        }
    }
}
