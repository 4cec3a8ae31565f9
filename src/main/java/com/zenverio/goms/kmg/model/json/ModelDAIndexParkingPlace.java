/*
 * Wraps one list, array, of dated actual counts. The list is null until set, and the getter
 * returns the same list object.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAIndexParkingPlace {
    private List<ModelDAIndexParkingPlaceDetail> array;

    public List<ModelDAIndexParkingPlaceDetail> getArray() {
        return array;
    }

    public void setArray(List<ModelDAIndexParkingPlaceDetail> array) {
        this.array = array;
    }

}
