package com.zenverio.goms.kmg.model.json;

public class ModelDAFlightGuardContent {
    private boolean item_array;

    public boolean getItem_array() {
        return item_array;
    }

    public void setItem_array(boolean item_array) {
        this.item_array = item_array;
    }

}
