/*
 * Guard summary response that adds six counters and a list of ModelDAFlightGuardContent to
 * ModelHttpResponseMsg. getGridList turns the counters into six grid items, each paired with its
 * label and icon. initListChildren prepares each content's item list for display by prepending a
 * label row and numbering every row.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.acdm.R;

import java.util.ArrayList;
import java.util.List;

public class ModelDAFlightGuard extends ModelHttpResponseMsg {

    private int stop;
    private int aoc;
    private int finish;
    private int processing;
    private int will_in_port;
    private int delay_in_airport;
    private List<ModelDAFlightGuardContent> array;


    public int getAoc() {
        return aoc;
    }

    public List<ModelDAFlightGuardContent> getArray() {
        return array;
    }

    public int getDelay_in_airport() {
        return delay_in_airport;
    }

    public int getFinish() {
        return finish;
    }

    /**
     * The three arrays are parallel and must keep the same length and order; index i pairs one
     * counter with one string and one icon. For example, index 2 pairs stop with
     * R.string.parking_flight and R.mipmap.parking_flight. A new list is built on each call.
     */
    public ArrayList<FlightGuardGridItemModel> getGridList() {
        int[] icons = new int[]{R.mipmap.complete_guard, R.mipmap.guarding,
                R.mipmap.parking_flight, R.mipmap.aoc_flight, R.mipmap.incoming_flight, R.mipmap.pass_time_out};
        int[] arrays = new int[]{this.finish, this.processing, this.stop, this.aoc, this.will_in_port, this.delay_in_airport};
        int[] strings = new int[]{R.string.complete_guard, R.string.processing, R.string.parking_flight, R.string.aoc_flight, R.string.incoming_flight, R.string.depart_time_out};
        ArrayList<FlightGuardGridItemModel> models = new ArrayList<>();
        for (int i = 0; i < arrays.length; i++) {
            models.add(new FlightGuardGridItemModel(strings[i], arrays[i], icons[i]));
        }
        return models;
    }

    public int getProcessing() {
        return processing;
    }

    public int getStop() {
        return stop;
    }

    public int getWill_in_port() {
        return will_in_port;
    }

    /**
     * Each call prepends another label row, so calling it twice leaves two label rows and
     * renumbers from 0 again.
     */
    public void initListChildren() {
        if (this.array != null && this.array.size() > 0) {
            for (ModelDAFlightGuardContent model : this.array) {
                // Null content entries and null item lists are skipped, and an empty item list
                // still gains the label row.
                if (model != null && model.getItem_array() != null) {
                    model.getItem_array().add(0, getLabelModel());
                    for (int i = 0; i < model.getItem_array().size(); i++) {
                        // After the insert the label row gets position 0 and the first real item
                        // gets position 1.
                        model.getItem_array().get(i).setChildPosition(i);
                    }
                }
            }
        }
    }

    /**
     * Builds the label row: its text fields hold Chinese column captions.
     */
    private ModelDAFlightGuardContentDetail getLabelModel() {
        ModelDAFlightGuardContentDetail labelModel = new ModelDAFlightGuardContentDetail();
        labelModel.setAircraft_num("机号");
        labelModel.setGate("登机口");
        labelModel.setFdst("目的地");
        // The two time fields are set to -1 instead of a real time.
        labelModel.setEstimated_deptime(-1);
        labelModel.setFnum("航班");
        labelModel.setParking("机位");
        labelModel.setScheduled_deptime(-1);
        return labelModel;
    }

    public void setAoc(int aoc) {
        this.aoc = aoc;
    }

    public void setArray(List<ModelDAFlightGuardContent> array) {
        this.array = array;
    }

    public void setDelay_in_airport(int delay_in_airport) {
        this.delay_in_airport = delay_in_airport;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setProcessing(int processing) {
        this.processing = processing;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public void setWill_in_port(int will_in_port) {
        this.will_in_port = will_in_port;
    }
}
