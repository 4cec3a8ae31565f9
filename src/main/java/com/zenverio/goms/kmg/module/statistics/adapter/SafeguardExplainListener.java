package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenverio.goms.acdm.R;

/**
 * Keeps the context of the row it was bound to. Every click creates a new AlertDialog.a from it, so
 * nothing is kept between clicks.
 */
final class SafeguardExplainListener implements View.OnClickListener {

    final Context context;

    SafeguardExplainListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.in_flight_safeguard_explain)
                .setNegativeButton(R.string.i_know, null)
                .show();
    }
}
