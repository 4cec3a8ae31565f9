/*
 * A pull-to-refresh frame that attaches a FlightListHeader as both its header view and a UI
 * handler during construction. It passes the header's previous-data flag and the last-update-time
 * settings through to that header.
 */
package com.zenverio.goms.appfmk.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrFlightListFrameLayout extends PtrFrameLayout {

    private FlightListHeader header;


    /**
     * This is the only constructor, so initViews runs once for each instance, whether it is
     * inflated from XML or built with explicit attributes.
     */
    public PtrFlightListFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        header = new FlightListHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);

        // Keeps the refreshing state visible for at least 200 ms.
        setLoadingMinTime(200);
    }

    public FlightListHeader getHeader() {

        return header;
    }

    public void setIsLoadPreviousData(boolean isLoadPreviousData) {
        // header is assigned in the constructor, so it is non-null once the view exists.
        header.setIsLoadPreviousData(isLoadPreviousData);
    }


    public void setLastUpdateTimeKey(String key) {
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
