/*
 * Mutable holder for a load-more state: a type, which is LOADING (1) or NO_MORE_DATA (2), an
 * optional hint text and a progress-bar color flag.
 */
package com.zenverio.goms.appfmk.model;

public class ModelLoadMore {
    /**
     * Public static but not final, so these values can be reassigned at runtime.
     */
    public static int LOADING = 1;
    public static int NO_MORE_DATA = 2;

    private int type;
    /**
     * Null until setNoDataHint is called.
     */
    private String noDataHint;

    /**
     * Set only in the constructor; there is no setter.
     */
    private boolean mEnableWhiteProgressBarColor ;

    public ModelLoadMore(int type , boolean enableWhiteProgressBarColor) {
        this.type = type;
        this.mEnableWhiteProgressBarColor = enableWhiteProgressBarColor;
    }

    public String getNoDataHint() {
        return noDataHint;
    }

    public int getType() {
        return type;
    }

    public boolean isEnableWhiteProgressBarColor() {
        return mEnableWhiteProgressBarColor;
    }

    public void setNoDataHint(String noDataHint) {
        this.noDataHint = noDataHint;
    }

    public void setType(int type) {
        this.type = type;
    }
}
