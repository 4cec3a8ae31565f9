package com.zenverio.goms.kmg.module.statistics.data;

public class ModelServiceQualityTabelItem {
    private String tabel_view1;
    private String boundary;
    private String count;
    private String tabel_view2;

    public ModelServiceQualityTabelItem() {
    }

    /**
     * A score row as CapesServiceViewBinder builds it: boundary and count as it computes them from
     * the score, tabel_view1 the score text and tabel_view2 the item's name.
     */
    public ModelServiceQualityTabelItem(int boundary, int count, String tabel_view1, String tabel_view2) {
        this.boundary = String.valueOf(boundary);
        this.count = String.valueOf(count);
        this.tabel_view1 = tabel_view1;
        this.tabel_view2 = tabel_view2;
    }

    public String getTabel_view1() {
        return tabel_view1;
    }

    public void setTabel_view1(String tabel_view1) {
        this.tabel_view1 = tabel_view1;
    }

    public String getBoundary() {
        return boundary;
    }

    public void setBoundary(String boundary) {
        this.boundary = boundary;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTabel_view2() {
        return tabel_view2;
    }

    public void setTabel_view2(String tabel_view2) {
        this.tabel_view2 = tabel_view2;
    }

}
