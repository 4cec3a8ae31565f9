/*
 * Binds area setting rows into a RecyclerView on top of LoadMoreAdapter. Each row shows a key and
 * then one of two layouts. Type 0 items show a select toggle; other types show a value text and a
 * detail icon. Rows that cannot be clicked are recolored. Each holder saves the background and key
 * colors the row was inflated with, so a recycled row that was last shown as disabled can be put
 * back to normal when it is bound to an enabled item. Row clicks go to the adapter itself.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelAreaSettingPlaneItem;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

public class AreaSettingPlaneAdapter extends LoadMoreAdapter {

    /**
     * Every position reports view type 0, so each row is inflated from item_area_setting_plane and
     * the cast in onBindViewHolder holds.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public AreaSettingPlaneAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_area_setting_plane, parent, false);
            // The adapter itself is passed as the click listener, so LoadMoreAdapter has to
            // implement View.OnClickListener.
            view.setOnClickListener(AreaSettingPlaneAdapter.this);
            return new AreaSettingPlaneHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        AreaSettingPlaneHolder viewHolder = (AreaSettingPlaneHolder) holder;
        ModelAreaSettingPlaneItem item = (ModelAreaSettingPlaneItem) getItems().get(position);

        viewHolder.key.setText(FlightDisplayUtils.valueOrNoData(item.getKey()));

        // Disabled items get a white background and dimmed key text. Enabled items get back the
        // colors the row was inflated with.
        if (!item.isEnableClick()) {
            viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.key.setTextColor(context.getResources().getColor(R.color.text_date_day));
        } else {
            // newDrawable builds a fresh drawable from the saved constant state, so each row gets
            // its own instance. A null saved state clears the background.
            viewHolder.layout.setBackground(viewHolder.defaultBackground == null ? null : viewHolder.defaultBackground.newDrawable());
            viewHolder.key.setTextColor(viewHolder.defaultKeyColors);
        }

        // Both branches set all three views' visibility, because a recycled holder may still show
        // the other layout. Only type 0 reflects isSelected on the toggle.
        if (item.getType() == 0) {
            viewHolder.selectButton.setVisibility(View.VISIBLE);
            viewHolder.value.setVisibility(View.GONE);
            viewHolder.detailIcon.setVisibility(View.GONE);

            viewHolder.selectButton.setSelected(item.isSelected());
        } else {
            viewHolder.selectButton.setVisibility(View.GONE);
            viewHolder.value.setVisibility(View.VISIBLE);
            viewHolder.detailIcon.setVisibility(View.VISIBLE);

            // TextUtils.isEmpty is true for both null and "", so either case shows the place_all
            // string instead of the value.
            viewHolder.value.setText(TextUtils.isEmpty(item.getValue()) ? context.getResources().getString(R.string.place_all) : item.getValue());

        }

        // The divider is hidden only on the last item, and it is set for every row.
        viewHolder.bottomLine.setVisibility(position == getItems().size() - 1 ? View.GONE : View.VISIBLE);
    }

    static class AreaSettingPlaneHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout;

        TextView key;

        TextView value;

        ImageView detailIcon;

        ImageButton selectButton;

        View bottomLine;

        /**
         * Taken in the constructor, before any bind recolors the row. This makes it the untouched
         * inflated background.
         */
        Drawable.ConstantState defaultBackground;

        /**
         * Captured with the full state list, so pressed and disabled color states come back when
         * an enabled item is rebound.
         */
        ColorStateList defaultKeyColors;

        public AreaSettingPlaneHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout_view);
            key = itemView.findViewById(R.id.tv_key);
            value = itemView.findViewById(R.id.tv_value);
            detailIcon = itemView.findViewById(R.id.iv_detail);
            selectButton = itemView.findViewById(R.id.btn_select);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            defaultBackground = layout.getBackground() == null ? null : layout.getBackground().getConstantState();
            defaultKeyColors = key.getTextColors();
        }

    }
}
