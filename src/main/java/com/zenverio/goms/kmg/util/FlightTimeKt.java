package com.zenverio.goms.kmg.util;

import android.view.View;

import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.google.android.material.snackbar.Snackbar;

import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

public final class FlightTimeKt {
    public static final long getCobt(List<? extends ModelFlightDetails.FlightInfoBean.ComputingDataBean> $this$cobt) {
        return getTime($this$cobt, "cobt");
    }

    /**
     * Returns the value of the first entry whose name equals key, ignoring case. An empty list, no
     * match or a null name gives 0.
     */
    public static final long getTime(List<? extends ModelFlightDetails.FlightInfoBean.ComputingDataBean> $this$getTime, String key) {
        if ($this$getTime.isEmpty()) {
            return 0;
        }

        long j = 0;
        Iterator<? extends ModelFlightDetails.FlightInfoBean.ComputingDataBean> it = $this$getTime.iterator();
        Object obj = null;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (StringsKt.equals(((ModelFlightDetails.FlightInfoBean.ComputingDataBean) obj).name, key, true)) {
                break;
            }
        }

        ModelFlightDetails.FlightInfoBean.ComputingDataBean bean = (ModelFlightDetails.FlightInfoBean.ComputingDataBean) obj;
        if (bean != null) {
            j = bean.value;
        }
        return j;
    }

    public static final long getCtot(List<? extends ModelFlightDetails.FlightInfoBean.ComputingDataBean> $this$ctot) {
        return getTime($this$ctot, "ctot");
    }

    public static final void showSnackMsg(View $this$showSnackMsg, String msg) {
        // -1 is Snackbar.LENGTH_SHORT.
        Snackbar.make($this$showSnackMsg, msg, -1).show();
    }
}
