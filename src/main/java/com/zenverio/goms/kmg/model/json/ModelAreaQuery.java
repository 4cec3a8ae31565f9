/*
 * Search entry whose type picks between a flight search and a stand-number search, with a display
 * tag derived from it.
 */
package com.zenverio.goms.kmg.model.json;

import android.content.res.Resources;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;

public class ModelAreaQuery {

    /**
     * 0=航班，否则=机场编号
     */
    private int type;

    private String key;

    private String tag;

    public String getKey() {
        return key;
    }

    public String getTag() {
        // Built once on the first call and cached: type 0 prefixes key with the flight string, and
        // any other type uses the airport_num string, so setKey or setType called afterwards does
        // not change the tag.
        if(tag == null){
            Resources resources = BaseApplication.getContext().getResources();
            tag = type==0?resources.getString(R.string.flight)+key
                    : resources.getString(R
                    .string.airport_num)+key;
        }
        return tag;
    }

    public int getType() {
        return type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(int type) {
        this.type = type;
    }
}
