/*
 * Extends ModelHttpResponse with two ModelAirdrome lists, cn and foreign. Each is stored by
 * reference and reads null, not empty, when absent.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.model.ModelAirdrome;

import java.util.List;

public class ModelAirdromeListResponse extends ModelHttpResponse {
    private List<ModelAirdrome> cn;
    private List<ModelAirdrome> foreign;

    public List<ModelAirdrome> getCn() {
        return cn;
    }

    public void setCn(List<ModelAirdrome> cn) {
        this.cn = cn;
    }

    public List<ModelAirdrome> getForeign() {
        return foreign;
    }

    public void setForeign(List<ModelAirdrome> foreign) {
        this.foreign = foreign;
    }

}
