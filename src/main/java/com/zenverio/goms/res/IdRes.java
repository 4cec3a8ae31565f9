package com.zenverio.goms.res;

import com.zenverio.goms.acdm.R;

/**
 * Named view id resource ids, each the R constant it stands for.
 */
public final class IdRes {
    public static final int LL_dialog_outside = R.id.LL_dialog_outside;
    public static final int bottomLine = R.id.bottomLine;
    public static final int btn_dialog_cancel = R.id.btn_dialog_cancel;
    public static final int btn_dialog_negative = R.id.btn_dialog_negative;
    public static final int btn_dialog_one = R.id.layout_camera;
    public static final int btn_dialog_positive = R.id.btn_dialog_positive;
    public static final int btn_dialog_two = R.id.layout_photo;
    public static final int btn_dispatch = R.id.btn_dispatch;
    public static final int btn_emergency = R.id.btn_emergency;
    public static final int fmkPopRecyclerView = R.id.fmkPopRecyclerView;
    public static final int imgSelected = R.id.imgSelected;
    public static final int layout = R.id.layout;
    public static final int layout_error = R.id.layout_error;
    public static final int layout_loading = R.id.layout_loading;
    public static final int layout_no_data = R.id.layout_no_data;
    public static final int noMoreDataText = R.id.noMoreDataText;
    public static final int no_click_item = R.id.no_click_item;
    public static final int progressBar = R.id.progressBar;
    public static final int ptrFrameLayout = R.id.ptrFrameLayout;
    public static final int recyclerView = R.id.recyclerView;
    public static final int textViewId = R.id.textViewId;
    public static final int tvName = R.id.tvName;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_content_marker = R.id.tv_content_marker;
    public static final int tv_dispatch_num = R.id.tv_dispatch_num;
    public static final int tv_error = R.id.tv_error;
    public static final int tv_label = R.id.tv_label;
    public static final int whiteProgressBar = R.id.whiteProgressBar;
}
