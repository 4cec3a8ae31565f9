/*
 * Groups two lists, comment entries and posts, each null until set and stored as the exact list
 * passed in.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelSuiPaiAboutMe {
    /**
     * Holds ModelSuiPaiComment items; the posts go in textInfo_list.
     */
    private List<ModelSuiPaiComment> dynamic_list;
    private List<ModelSuiPai> textInfo_list;

    public List<ModelSuiPaiComment> getDynamic_list() {
        return dynamic_list;
    }

    public void setDynamic_list(List<ModelSuiPaiComment> dynamic_list) {
        this.dynamic_list = dynamic_list;
    }

    public List<ModelSuiPai> getTextInfo_list() {
        return textInfo_list;
    }

    public void setTextInfo_list(List<ModelSuiPai> textInfo_list) {
        this.textInfo_list = textInfo_list;
    }

}
