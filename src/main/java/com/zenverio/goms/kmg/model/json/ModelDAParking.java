/*
 * Holds a list of parking progress blocks, each with nested items, and a separate list of dated in
 * and out counts. Both lists are null until set.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAParking {
    private List<ModelDAParkingProgress> progress;
    private List<ModelDAParkingWithTime> list;

    public List<ModelDAParkingProgress> getProgress() {
        return progress;
    }

    public void setProgress(List<ModelDAParkingProgress> progress) {
        this.progress = progress;
    }

    public List<ModelDAParkingWithTime> getList() {
        return list;
    }

    public void setList(List<ModelDAParkingWithTime> list) {
        this.list = list;
    }

}
