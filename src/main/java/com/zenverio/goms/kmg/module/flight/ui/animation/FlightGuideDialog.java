/*
 * Full-screen one-time guide dialog. Tapping the close icon or the guide layout dismisses it and
 * stores a setting so the guide is not shown again.
 */
package com.zenverio.goms.kmg.module.flight.ui.animation;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.airport.select.FlightTabSettings;

public final class FlightGuideDialog extends Dialog {

    public FlightGuideDialog(Context context) {
        super(context, R.style.simple_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_flight_guide, null));
        // Stretches the window to the whole screen so the guide layout covers everything behind
        // it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ((ImageView ) findViewById(ViewIds.iv_close)).setOnClickListener(v -> {
            dismissAndDisableGuide();
        });

        ((RelativeLayout ) findViewById(ViewIds.rl_guide)).setOnClickListener(v -> {
            dismissAndDisableGuide();
        });
    }

    /**
     * Dismisses first, then saves the flag through the dialog's context, so either tap target
     * turns the guide off.
     */
    private final void dismissAndDisableGuide() {
        dismiss();
        Context mContext = getContext();
        FlightTabSettings.setShowFlightGuide(mContext, false);
    }
}
