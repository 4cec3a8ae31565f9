/*
 * Shows settings menu rows, each with a title and a secondary text, from a list of ModelMenuItem.
 * getList narrows the list type of BaseListAdapter so callers and getView can use ModelMenuItem
 * without casting. Row views are found through ViewHolderUtils.findCachedView rather than a holder
 * class.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.bean.ModelMenuItem;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

/**
 * 个人设置列表
 */
public class MenuItemAdapter extends BaseListAdapter {

    public MenuItemAdapter(Context context) {
        super(context);
    }

    /**
     * The rows are ModelMenuItem; callers change a row's text through this list.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ModelMenuItem> getList() {
        // The cast is unchecked, so a list holding other types fails only when an element is used
        // as a ModelMenuItem.
        return (List<ModelMenuItem>) super.getList();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_setting_menu, null);
        }

        // Both views are fetched on every bind, for new and recycled rows alike.
        TextView menuTextView = (TextView) ViewHolderUtils.findCachedView(convertView, R.id.menu_text);
        TextView otherTextView = (TextView) ViewHolderUtils.findCachedView(convertView, R.id.other_text);
        ModelMenuItem menuItem = getList().get(position);
        // Both texts are set on every bind, so a recycled row never shows the previous item's
        // text.
        otherTextView.setText(FlightDisplayUtils.nullToEmpty(menuItem.getOtherMsg()));
        menuTextView.setText(menuItem.getMenuTitle());
        return convertView;
    }
}
