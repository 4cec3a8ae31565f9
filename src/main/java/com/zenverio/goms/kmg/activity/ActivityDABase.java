package com.zenverio.goms.kmg.activity;

import com.zenverio.goms.appfmk.base.ActivityBase;

import io.reactivex.disposables.Disposable;

/**
 * Base of the data-analysis screens: the chosen date range (start and end as shown text), its
 * granularity ("h", "d" or "m", see MsgUndoHelper.dateFormatPattern) and the in/out filter, plus
 * the request that runs for the screen.
 */
public class ActivityDABase extends ActivityBase {

    /**
     * Granularity of the range: "h" hourly, "d" daily, "m" monthly.
     */
    protected String typeDate = "h";
    /**
     * "all", "in" or "out".
     */
    protected String typeInOrOut = "all";
    protected String startDate;
    protected String endDate;
    /**
     * The screen's own request; disposed with the screen.
     */
    protected Disposable mDisposable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
