package com.zenverio.goms.res;

import com.zenverio.goms.acdm.R;

/**
 * Named layout resource ids, each the R constant it stands for.
 */
public final class LayoutIds {
    public static final int dialog_action = R.layout.dialog_action;
    public static final int dialog_choice = R.layout.dialog_choice;
    public static final int item_popup = R.layout.item_popup;
    public static final int label_view = R.layout.label_view;
    public static final int layout_dispatch_global = R.layout.layout_dispatch_global;
    public static final int layout_emergency_global = R.layout.layout_emergency_global;
    public static final int layout_fmk_pop_view = R.layout.layout_fmk_pop_view;
    public static final int loadMoreItem = R.layout.load_more_item;
    public static final int refreshLayout = R.layout.refresh_layout;
}
