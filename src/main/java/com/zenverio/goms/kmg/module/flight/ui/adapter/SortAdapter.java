/*
 * Lists sort options, each row showing its label and a tick icon that is visible only for the
 * selected option. The tick is removed with GONE otherwise.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.flight.model.data.DisplaySortBean;

import java.util.List;

public class SortAdapter extends SimpleListAdapter<DisplaySortBean, ListViewHolder> {
    private List<DisplaySortBean> sortItems;

    public SortAdapter(int layoutResId, List<DisplaySortBean> sortItems) {
        super(layoutResId, sortItems);
        this.sortItems = sortItems;
    }

    @Override
    protected void convertItem(ListViewHolder holder, DisplaySortBean item) {
        holder.setText2(R.id.tv_sort, item.getSort());
        holder.setVisible(R.id.iv_tick, item.isSelected());

    }
}
