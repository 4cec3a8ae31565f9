package com.zenverio.goms.kmg.module.statistics.data;

import java.util.List;

public class ModelRunwayLanding {
    private List<ModelRunwayLandingItem> list;

    public ModelRunwayLanding() {
    }

    public List<ModelRunwayLandingItem> getList() {
        return list;
    }

    public void setList(List<ModelRunwayLandingItem> list) {
        this.list = list;
    }

}
