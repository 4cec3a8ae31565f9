/*
 * Keeps a list of license plate strings.
 */
package com.zenverio.goms.travel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The license plates a driver has used.
 */
public class LicensePlateModel {

    /**
     * Starts as an empty ArrayList, so a fresh object never returns null here. setLicensePlateList
     * can still replace it with null.
     */
    private List<String> licensePlateList = new ArrayList<>();

    public List<String> getLicensePlateList() {
        return licensePlateList;
    }

    public void setLicensePlateList(List<String> licensePlateList) {
        this.licensePlateList = licensePlateList;
    }
}
