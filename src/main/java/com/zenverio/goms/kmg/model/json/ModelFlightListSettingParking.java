package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelFlightListSettingParking {
    private List<SettingParkingModel> parkingList;
    private List<String> serverValue;
    private List<Object> parkingNumServer;
    private int position;
    private int type;
    private String label;

    public ModelFlightListSettingParking() {
    }

    public List<SettingParkingModel> getParkingList() {
        return parkingList;
    }

    public void setParkingList(List<SettingParkingModel> parkingList) {
        this.parkingList = parkingList;
    }

    public List<String> getServerValue() {
        return serverValue;
    }

    public void setServerValue(List<String> serverValue) {
        this.serverValue = serverValue;
    }

    public List<Object> getParkingNumServer() {
        return parkingNumServer;
    }

    public void setParkingNumServer(List<Object> parkingNumServer) {
        this.parkingNumServer = parkingNumServer;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
