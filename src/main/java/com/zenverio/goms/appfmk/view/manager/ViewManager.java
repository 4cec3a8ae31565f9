package com.zenverio.goms.appfmk.view.manager;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.util.ActivityUtils;

/**
 * The app's open screens as one stack.
 */
public class ViewManager {

    private static final ViewManager INSTANCE = new ViewManager();

    private ViewManager() {
    }

    public static ViewManager getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every open ActivityBase through the close broadcast. Only screens registered when
     * this is called receive it, so a screen started just before (e.g. login) stays.
     */
    public void clear() {
        ActivityUtils.sendCloseActivityBroadcast(BaseApplication.getContext());
    }
}
