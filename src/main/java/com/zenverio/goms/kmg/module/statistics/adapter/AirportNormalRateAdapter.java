/*
 * Binds one chart item into a card that shows a title, a four-entry legend and a combined chart
 * drawn from the model. Each view holder owns a popup with two choices. When the adapter is
 * clickable, tapping the title opens that popup through NormalRateClickListener. Picking a choice
 * rewrites the title and reports 1 or 2 to the adapter's listener. The adapter's fields are shared
 * by every row and read at bind or selection time, so a setter call reaches a row only when that
 * row is bound again. The one exception is the listener, which is looked up when a choice is
 * picked.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.AirportNormalRateModel;
import com.zenverio.goms.kmg.module.statistics.view.AirportNormalRateCombinedChart;
import com.zenverio.goms.kmg.module.statistics.view.SimpleSelectPopupWindow;

import java.util.ArrayList;
import java.util.Objects;

import com.drakeet.multitype.ItemViewBinder;

public class AirportNormalRateAdapter extends ItemViewBinder<AirportNormalRateModel.ChartModel, AirportNormalRateAdapter.ChartViewHolder> {

    /**
     * Callback that receives 1 when the release normal rate choice is picked and 2 for any other
     * choice.
     */
    public interface OnRateSelectedListener {
        void onSelected(int type);
    }

    /**
     * Read on every bind; rows already shown keep their old title behaviour until they are
     * rebound.
     */
    private boolean clickable;
    /**
     * Passed unchanged to the chart's bindModel; it stays 0 unless setChartMode is called.
     */
    private int chartMode;
    /**
     * Read through getListener at the moment a choice is picked, not captured at bind, so a
     * listener set after binding still receives later selections.
     */
    private OnRateSelectedListener listener;

    public final OnRateSelectedListener getListener() {
        return listener;
    }

    /**
     * Inner class, so each holder is tied to the adapter instance that created it.
     */
    public final class ChartViewHolder extends RecyclerView.ViewHolder {

        private SimpleSelectPopupWindow popup;

        public ChartViewHolder(View itemView) {
            super(itemView);
            // The popup and its two choices are built once per inflated view and reused across
            // every later bind of this holder.
            popup = new SimpleSelectPopupWindow(itemView.getContext());
            // The order of the list below is the order the choices appear in the popup.
            ArrayList<SimpleSelectPopupWindow.PopupItem> items = new ArrayList<>();
            items.add(new SimpleSelectPopupWindow.PopupItem(itemView.getContext().getResources().getString(R.string.release_normal_rate), true));
            items.add(new SimpleSelectPopupWindow.PopupItem(itemView.getContext().getResources().getString(R.string.take_off_normal_rate), false));
            popup.setItems(items);
        }

        public final SimpleSelectPopupWindow getPopup() {
            return popup;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ChartViewHolder holder, @NonNull AirportNormalRateModel.ChartModel model) {
        final View itemView = holder.itemView;
        final Context context = itemView.getContext();
        ((TextView) itemView.findViewById(ViewIds.tvNormalRate)).setText(model.getName() != null ? model.getName() : context.getResources().getText(R.string.release_normal_rate));
        // The type icon and the title click handler are set here on every bind. The clickable field
        // defaults to false.
        if (clickable) {
            // Each bind attaches a fresh click listener that holds this holder, so the popup that
            // opens is the one owned by the row being tapped.
            final ImageView imgType = itemView.findViewById(ViewIds.imgType);
            imgType.setVisibility(View.VISIBLE);
            ((TextView) itemView.findViewById(ViewIds.tvNormalRate)).setOnClickListener(new NormalRateClickListener(holder));
        } else {
            // Clearing the listener matters because holders are recycled; a row once bound as
            // clickable would otherwise keep opening its popup.
            itemView.findViewById(ViewIds.imgType).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(ViewIds.tvNormalRate)).setOnClickListener(null);
        }
        // The selection listener is replaced on each bind so it writes into this bind's item view
        // and resolves strings with this bind's context.
        SimpleSelectPopupWindow popup = holder.getPopup();
        if (popup != null) {
            popup.setListener(new SimpleSelectPopupWindow.OnItemSelectListener() {

                @Override
                public void onItemSelected(SimpleSelectPopupWindow.PopupItem model) {
                    // The chosen text stays in the title only until the next bind, which resets it
                    // from the model name or the default string.
                    TextView tvNormalRate = itemView.findViewById(ViewIds.tvNormalRate);
                    tvNormalRate.setText(model.getText());
                    // 1: release normal rate, 2: take-off normal rate
                    if (Objects.equals(model.getText(), context.getResources().getString(R.string.release_normal_rate))) {
                        // Selection is matched by the displayed text, so any choice whose text
                        // differs from the release string reports 2.
                        OnRateSelectedListener listener = AirportNormalRateAdapter.this.getListener();
                        if (listener == null) {
                            return;
                        }
                        listener.onSelected(1);
                    } else {
                        OnRateSelectedListener listener = AirportNormalRateAdapter.this.getListener();
                        if (listener == null) {
                            return;
                        }
                        listener.onSelected(2);
                    }
                }
            });
        }

        View legend;
        ImageView icon;

        // Each legend view holds the same four children (top/bottom text and icon); legend_1 only
        // tints its bottom icon and leaves its top icon as inflated.
        legend = itemView.findViewById(ViewIds.legend_1);
        TextView tvTop = legend.findViewById(ViewIds.tvTop);
        tvTop.setText(context.getString(R.string.execute_flight));
        icon = legend.findViewById(ViewIds.imgBottom);
        icon.setColorFilter(context.getResources().getColor(R.color.yellow_FFA100));
        TextView tvBottom = legend.findViewById(ViewIds.tvBottom);
        tvBottom.setText(context.getString(R.string.delay_24hour));

        legend = itemView.findViewById(ViewIds.legend_2);
        icon = legend.findViewById(ViewIds.imgTop);
        icon.setColorFilter(context.getResources().getColor(R.color.blue_9ed8ff));
        tvTop = legend.findViewById(ViewIds.tvTop);
        tvTop.setText(context.getString(R.string.plan_flight));
        icon = legend.findViewById(ViewIds.imgBottom);
        icon.setColorFilter(context.getResources().getColor(R.color.red_f96300));
        tvBottom = legend.findViewById(ViewIds.tvBottom);
        tvBottom.setText(context.getString(R.string.delay_4h));

        legend = itemView.findViewById(ViewIds.legend_3);
        icon = legend.findViewById(ViewIds.imgTop);
        icon.setColorFilter(context.getResources().getColor(R.color.yellow_FFEC67));
        tvTop = legend.findViewById(ViewIds.tvTop);
        tvTop.setText(context.getString(R.string.delay_1hour));
        icon = legend.findViewById(ViewIds.imgBottom);
        icon.setColorFilter(context.getResources().getColor(R.color.red_CC0019));
        tvBottom = legend.findViewById(ViewIds.tvBottom);
        tvBottom.setText(context.getString(R.string.cancel_the_flight));

        legend = itemView.findViewById(ViewIds.legend_4);
        icon = legend.findViewById(ViewIds.imgTop);
        icon.setColorFilter(context.getResources().getColor(R.color.yellow_FFCB5C));
        tvTop = legend.findViewById(ViewIds.tvTop);
        tvTop.setText(context.getString(R.string.delay_12hour));
        icon = legend.findViewById(ViewIds.imgBottom);
        // The drawable is swapped before tinting so the colour filter applies to the line-circle
        // icon.
        icon.setImageResource(R.drawable.ic_note_linecircle);
        icon.setColorFilter(context.getResources().getColor(R.color.green_00c97c));
        tvBottom = legend.findViewById(ViewIds.tvBottom);
        tvBottom.setText(context.getString(R.string.normal_rate));

        // The chart is bound last, using whatever chartMode holds at this bind.
        AirportNormalRateCombinedChart chart = itemView.findViewById(ViewIds.chart);
        chart.bindModel(model, chartMode);

    }

    @Override
    public ChartViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false leaves attaching the view to RecyclerView, which adds item views itself.
        View root = inflater.inflate(R.layout.item_airport_normal_rate_chart, parent, false);
        return new ChartViewHolder(root);
    }

    /**
     * Affects only rows bound after the call.
     */
    public final void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public final void setListener(OnRateSelectedListener listener) {
        this.listener = listener;
    }

    public final void setChartMode(int chartMode) {
        this.chartMode = chartMode;
    }
}
