/*
 * Click handler that wipes the strokes from the given `SignaturePad`. `SignatureDialog` uses it
 * for its clear button.
 */
package com.zenverio.goms.kmg.util;

import android.view.View;

import com.github.gcacace.signaturepad.views.SignaturePad;

final class ClearClickListener implements View.OnClickListener {

    final SignaturePad pad;

    ClearClickListener(SignaturePad pad) {
        this.pad = pad;
    }

    @Override
    public final void onClick(View it) {
        this.pad.clear();
    }
}
