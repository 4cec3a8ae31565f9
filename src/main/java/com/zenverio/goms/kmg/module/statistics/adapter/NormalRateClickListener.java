/*
 * Opens a row's rate-selection popup when its title is tapped, using the holder captured at bind
 * time. The popup drops below the title and is raised by a third of the title's height. For
 * example, a 60 px title gives an offset of -20, and a 50 px title gives -16, because integer
 * division truncates toward zero.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenverio.goms.attrs.ViewIds;

final class NormalRateClickListener implements View.OnClickListener {

    final AirportNormalRateAdapter.ChartViewHolder holder;

    NormalRateClickListener(AirportNormalRateAdapter.ChartViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        PopupWindow window = holder.getPopup();
        if (window == null) {
            return;
        }
        View itemView = this.holder.itemView;
        TextView textView = (TextView) itemView.findViewById(ViewIds.tvNormalRate);
        window.showAsDropDown(textView, 0, (-textView.getHeight()) / 3);
    }
}
