/*
 * Handles taps on the chart card's tvSwitch label by showing a drop-down of the two list modes,
 * anchored to that label. It keeps the binder, holder, model, context and the two list adapters
 * captured at bind time. It hands itself to a SwitchPopupListener, which reads these fields to
 * apply the chosen mode.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.model.PopupModel;
import com.zenverio.goms.dialog.view.PopupListHelper;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.ReleaseNormalRateModel;

import java.util.ArrayList;

import com.drakeet.multitype.MultiTypeAdapter;

final class SwitchClickListener implements View.OnClickListener {
    final ReleaseNormalRateChartAdapter adapter;
    final ReleaseNormalRateChartAdapter.ChartViewHolder holder;
    final ReleaseNormalRateModel model;
    final Context context;
    final ReleaseNormalRateAdapter rankAdapter;
    final MultiTypeAdapter listAdapter;

    SwitchClickListener(ReleaseNormalRateChartAdapter adapter, ReleaseNormalRateChartAdapter.ChartViewHolder holder, ReleaseNormalRateModel model, Context context, ReleaseNormalRateAdapter rankAdapter, MultiTypeAdapter listAdapter) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
        this.context = context;
        this.rankAdapter = rankAdapter;
        this.listAdapter = listAdapter;
    }

    @Override
    public final void onClick(View v) {
        // The popup listener receives this object itself, so it reaches the same binder, holder
        // and adapters that were bound.
        SwitchPopupListener listener = new SwitchPopupListener(this);
        ArrayList<PopupModel> popupModels = new ArrayList<>();
        // Each option carries its mode as the string "1" or "2", which SwitchPopupListener parses
        // back. An option is flagged as selected when that mode equals the binder's current
        // chartMode, so only one of the two can be marked.
        popupModels.add(new PopupModel(
                holder.itemView.getContext().getString(R.string.airline_2),
                "1", adapter.getChartMode() == 1
        ));
        popupModels.add(new PopupModel(
                holder.itemView.getContext().getString(R.string.parking2),
                "2", adapter.getChartMode() == 2
        ));
        new PopupListHelper().showDropDown(holder.itemView.getContext(), popupModels, (TextView) holder.itemView.findViewById(ViewIds.tvSwitch), 5, listener);
    }
}
