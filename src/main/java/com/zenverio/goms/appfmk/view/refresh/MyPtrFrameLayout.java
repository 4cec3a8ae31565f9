/*
 * A pull-to-refresh frame that, in both constructors, installs a RefreshHeader as its header view
 * and as a UI handler, so the header follows pull and refresh state. It also forwards the
 * last-update-time settings to that header.
 */
package com.zenverio.goms.appfmk.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyPtrFrameLayout extends PtrFrameLayout {

    private RefreshHeader header;

    public MyPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        header = new RefreshHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
        // Keeps the refreshing state on screen for at least 200 ms, so a quick refresh does not
        // flash the header.
        setLoadingMinTime(200);
    }

    public RefreshHeader getHeader() {
        return header;
    }


    public void setLastUpdateTimeKey(String key) {
        // header is null only before initViews has run during construction.
        if (header != null) {
            header.setLastUpdateTimeKey(key);
        }
    }

    public void setLastUpdateTimeRelateObject(Object obj) {
        if (header != null) {
            header.setLastUpdateTimeRelateObject(obj);
        }
    }
}
