package com.zenverio.goms.kmg.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.zenverio.goms.appfmk.view.refresh.RefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-down frame of the group chat: pulling loads the earlier messages. Its header shows the
 * pull state and the last update time kept under the given key.
 */
public class PtrLoadPreviousFrameLayout extends PtrFrameLayout {

    private RefreshHeader header;

    public PtrLoadPreviousFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrLoadPreviousFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrLoadPreviousFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        header = new RefreshHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
        setLoadingMinTime(200);
    }

    public RefreshHeader getHeader() {
        return header;
    }

    public void setLastUpdateTimeKey(String key) {
        if (header != null) {
            header.setLastUpdateTimeKey(key);
        }
    }
}
