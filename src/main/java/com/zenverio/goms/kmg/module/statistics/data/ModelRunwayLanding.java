package com.zenverio.goms.kmg.module.statistics.data;

import java.util.ArrayList;
import java.util.List;

public class ModelRunwayLanding {
    // Starts empty: RunwayLandingViewBinder builds each runway's rows by adding to getList().
    private List<ModelRunwayLandingItem> list = new ArrayList<>();

    public ModelRunwayLanding() {
    }

    public List<ModelRunwayLandingItem> getList() {
        return list;
    }

    public void setList(List<ModelRunwayLandingItem> list) {
        this.list = list;
    }

}
