/*
 * Posts the captured lost-item model through AndroidExtKt.postEvent whenever the attached view is
 * clicked.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.View;

import com.zenverio.goms.util.AndroidExtKt;
import com.zenverio.goms.kmg.model.json.CommonLostItems;

final class LostCommonItemClickListener implements View.OnClickListener {
    final CommonLostItems item;

    LostCommonItemClickListener(CommonLostItems items) {
        this.item = items;
    }

    @Override
    public final void onClick(View view) {
        AndroidExtKt.postEvent(this.item);
    }
}
