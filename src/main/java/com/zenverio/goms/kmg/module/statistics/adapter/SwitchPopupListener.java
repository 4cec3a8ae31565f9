/*
 * Applies a mode picked from the switch popup. It stores the mode on the chart binder, relabels
 * tvSwitch, passes the mode to the rank binder and swaps in the list data for that mode.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenverio.goms.appfmk.model.PopupModel;
import com.zenverio.goms.session.SelectPopupAdapter;
import com.zenverio.goms.attrs.ViewIds;

public final class SwitchPopupListener implements SelectPopupAdapter.OnItemClickListener2 {

    final SwitchClickListener clickListener;

    SwitchPopupListener(SwitchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemClick(@NonNull PopupModel item) {
        // A null value gives mode 0, and otherwise the string is parsed, so "2" gives mode 2. This
        // step runs first because each later line reads the mode back from the binder.
        clickListener.adapter.setChartMode(item.getValue() == null ? 0 : Integer.parseInt(item.getValue()));
        ((TextView) clickListener.holder.itemView.findViewById(ViewIds.tvSwitch)).setText(
                clickListener.model.getListLabel(clickListener.context, clickListener.adapter.getChartMode())); // chartMode
        clickListener.rankAdapter.setRankMode(clickListener.adapter.getChartMode());  // chartMode
        clickListener.listAdapter.setItems(clickListener.model.getListData(clickListener.adapter.getChartMode())); // chartMode
        // Needed because setItems on MultiTypeAdapter only replaces the list. Without this call
        // the RecyclerView keeps showing the old rows.
        clickListener.listAdapter.notifyDataSetChanged();
    }
}
