package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 机位设置: parkingList is the tree of parking groups and their parking places. serverValue holds
 * the wholly chosen groups, parkingNumServer the single places chosen in the other groups.
 */
public class ModelFlightListSettingParking extends ModelFlightListSettingBase {

    private ArrayList<SettingParkingModel> parkingList;
    private List<String> parkingNumServer = new ArrayList<>();

    public ModelFlightListSettingParking() {
    }

    public ArrayList<SettingParkingModel> getParkingList() {
        return parkingList;
    }

    public void setParkingList(ArrayList<SettingParkingModel> parkingList) {
        this.parkingList = parkingList;
    }

    public List<String> getParkingNumServer() {
        return parkingNumServer;
    }

    public void setParkingNumServer(List<String> parkingNumServer) {
        this.parkingNumServer = parkingNumServer;
    }
}
