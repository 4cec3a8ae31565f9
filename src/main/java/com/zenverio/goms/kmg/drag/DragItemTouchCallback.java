/*
 * Lets a RecyclerView reorder items by long-press dragging in any direction, with swiping turned
 * off. Each move's adapter positions go to a listener, which must reorder the data itself.
 */
package com.zenverio.goms.kmg.drag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class DragItemTouchCallback extends ItemTouchHelper.Callback {
    private final DragItemTouchCallback.OnItemDragListener listener;

    public boolean isLongPressDragEnabled() {
        return true;
    }

    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened; either position can be
        // RecyclerView.NO_POSITION if its holder is no longer bound.
        this.listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 2 is ItemTouchHelper.ACTION_STATE_DRAG and 63 combines UP, DOWN, LEFT, RIGHT, START and
        // END (1+2+4+8+16+32), so dragging works in every direction and no swipe flags are set.
        return ItemTouchHelper.Callback.makeFlag(2, 63);
    }

    public DragItemTouchCallback(DragItemTouchCallback.OnItemDragListener listener) {
        super();
        this.listener = listener;
    }

    public interface OnItemDragListener {
        void onItemMoved(int fromPosition, int toPosition);
    }
}
