package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAIndexParkingPlace {
    private List<Object> array;

    public List<Object> getArray() {
        return array;
    }

    public void setArray(List<Object> array) {
        this.array = array;
    }

}
