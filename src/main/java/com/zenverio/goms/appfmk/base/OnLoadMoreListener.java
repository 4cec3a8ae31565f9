/*
 * One-method callback interface whose onLoadMore takes no arguments and returns nothing.
 */
package com.zenverio.goms.appfmk.base;

public interface OnLoadMoreListener {
    void onLoadMore();
}
