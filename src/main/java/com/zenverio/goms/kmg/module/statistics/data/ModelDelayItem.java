/*
 * Pairs a title with a list of strings; the list starts empty rather than null, though setList can
 * replace it with any list, null included.
 */
package com.zenverio.goms.kmg.module.statistics.data;

import java.util.ArrayList;
import java.util.List;

public class ModelDelayItem {
    private List<String> list = new ArrayList<>();
    private String title;

    public ModelDelayItem() {
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
