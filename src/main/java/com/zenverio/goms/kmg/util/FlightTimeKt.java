/*
 * Reads named times from flight computing data and shows short Snackbar messages. getCobt and
 * getCtot call getTime with fixed keys, and getTime returns the value of the first entry whose
 * name matches the key, ignoring case.
 */
package com.zenverio.goms.kmg.util;

import android.view.View;

import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.google.android.material.snackbar.Snackbar;

import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

public final class FlightTimeKt {
    public static final long getCobt(List<? extends ModelFlightDetails.FlightInfoBean.ComputingDataBean> computingData) {
        return getTime(computingData, "cobt");
    }

    /**
     * Returns 0 for an empty list or when no name matches, so callers cannot tell a missing time
     * from a stored 0.
     */
    public static final long getTime(List<? extends ModelFlightDetails.FlightInfoBean.ComputingDataBean> computingData, String key) {
        if (computingData.isEmpty()) {
            return 0;
        }

        long time = 0;
        Iterator<? extends ModelFlightDetails.FlightInfoBean.ComputingDataBean> it = computingData.iterator();
        Object match = null;
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            if (StringsKt.equals(((ModelFlightDetails.FlightInfoBean.ComputingDataBean) match).name, key, true)) {
                break;
            }
        }

        ModelFlightDetails.FlightInfoBean.ComputingDataBean bean = (ModelFlightDetails.FlightInfoBean.ComputingDataBean) match;
        if (bean != null) {
            time = bean.value;
        }
        return time;
    }

    public static final long getCtot(List<? extends ModelFlightDetails.FlightInfoBean.ComputingDataBean> computingData) {
        return getTime(computingData, "ctot");
    }

    /**
     * Shows msg for a short time in a Snackbar made from view.
     */
    public static final void showSnackMsg(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }
}
