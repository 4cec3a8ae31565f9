/*
 * Shows ModelFlightListFilterSettingItem entries in a list: each row has a name, an optional
 * description and a selection icon. The icon family depends on selectMode, set in the constructor:
 * mode 0 draws single-choice buttons and any other value draws checkboxes. Row views are recycled
 * through a holder that is kept in each view's tag.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

/**
 * 航班属性Adapter
 */
public class FlightPropertyAdapter extends BaseListAdapter {

    /**
     * Only the value 0 gives single-choice icons; every other value gives checkboxes.
     */
    private int selectMode;// 0单选，1多选

    public FlightPropertyAdapter(Context mContext, int selectMode) {
        super(mContext);
        this.selectMode = selectMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlightPropertyViewHolder holder;
        if (convertView == null) {
            holder = new FlightPropertyViewHolder();

            // Inflated with a null parent, so layout attributes on the row's root are not applied
            // against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_flight_list_filter_setting_flight_property, null);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.selectIcon = convertView.findViewById(R.id.iv_select);
            holder.descriptionText = convertView.findViewById(R.id.tv_description);

            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder set at creation, so findViewById runs
            // only once per view.
            holder = (FlightPropertyViewHolder) convertView.getTag();
        }

        // The list must hold ModelFlightListFilterSettingItem entries; any other type fails at
        // this cast.
        ModelFlightListFilterSettingItem model = (ModelFlightListFilterSettingItem) getList().get(position);
        holder.nameText.setText(FlightDisplayUtils.valueOrNoData(model.getKey()));
        holder.descriptionText.setText(FlightDisplayUtils.nullToEmpty(model.getDescription()));
        // Example: with selectMode 0 and a selected item the icon is btn_single_selected; with
        // selectMode 1 and an unselected item it is checkbox_normal. The icon is set as the
        // background, not the image source.
        holder.selectIcon.setBackgroundResource(selectMode == 0 ? (model.isSelected() ? R.drawable.btn_single_selected : R.drawable.btn_single_normal) : (model.isSelected() ? R.mipmap.checkbox_selected : R.mipmap.checkbox_normal));

        return convertView;
    }

    static class FlightPropertyViewHolder {
        TextView nameText;
        ImageView selectIcon;
        TextView descriptionText;
    }

}
