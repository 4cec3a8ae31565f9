/*
 * Expands and collapses a tree kept as a flat RecyclerView list by splicing a node's rows into or
 * out of the adapter's item list right after the clicked row, then notifying the adapter of
 * exactly that range. The constructor is package-private, so code outside this package gets an
 * instance from TreeViewHelper.createExpandListener.
 */
package com.zenverio.goms.kmg.util;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.model.json.TreeViewModel;

import java.util.ArrayList;

public final class ExpandCollapseListener implements TreeViewHelper.TreeItemListener {

    ExpandCollapseListener() {}

    @Override
    public void onItemExpand(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, ArrayList<TreeViewModel> adapterItems, TreeViewModel clickedItem, int position) {
        // Nothing happens for a click with NO_POSITION or for a leaf node.
        if (position != RecyclerView.NO_POSITION && !(clickedItem.getChildren() == null || clickedItem.getChildren().isEmpty())) {
            int newIndex = position + 1;
            adapterItems.addAll(newIndex, clickedItem.getChildren());
            adapter.notifyItemRangeInserted(newIndex, clickedItem.getChildren().size());
        }

    }

    @Override
    public void onItemCollapse(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, ArrayList<TreeViewModel> adapterItems, TreeViewModel clickedItem, int position) {
        if (position != RecyclerView.NO_POSITION && !(clickedItem.getChildren() == null || clickedItem.getChildren().isEmpty())) {
            int nextIndex = position + 1;

            // The number of rows removed comes from getChildCountForHide, not from the size of the
            // direct child list.
            int childCount = TreeViewModel.Companion.getChildCountForHide(clickedItem);
            for (int i = 0; i < childCount ; i++) {
                // Removing at the same index each time works because the later rows shift left
                // after every removal.
                adapterItems.remove(nextIndex);
            }
            adapter.notifyItemRangeRemoved(nextIndex, childCount);
        }


    }


}
