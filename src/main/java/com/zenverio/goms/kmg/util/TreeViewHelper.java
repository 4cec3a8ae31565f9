/*
 * Helpers for an expandable tree list in a RecyclerView: a listener that splices rows in and out
 * of the flat item list, a rotation animation for a view, and a delayed scroll that makes room
 * below a clicked row. The static methods forward to the single Companion instance.
 */
package com.zenverio.goms.kmg.util;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.model.json.TreeViewModel;

import java.util.ArrayList;

/**
 * 树形控件的辅助工具类
 */
public final class TreeViewHelper {

    public static final Companion companion = new Companion();

    // Static forms of the companion's members, as the Kotlin callers name them (TreeViewHelper.x(...)).
    public static TreeItemListener createExpandListener() {
        return companion.createExpandListener();
    }

    public static void rotateView(View imgView, float startAngle, float endAngle) {
        companion.rotateView(imgView, startAngle, endAngle);
    }

    public static void scrollToClickedItem(RecyclerView recyclerView, int clickedItemPosition) {
        companion.scrollToClickedItem(recyclerView, clickedItemPosition);
    }

    /**
     * Receives the adapter, its backing list, the clicked node and that node's adapter position,
     * so an implementation can edit the list and notify the adapter together.
     */
    public interface TreeItemListener {
        /**
         * 展开一组二级目录内容
         */
        void onItemExpand(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, ArrayList<TreeViewModel> adapterItems, TreeViewModel clickedItem, int position);

        /**
         * 收起一组二级目录内容
         */
        void onItemCollapse(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, ArrayList<TreeViewModel> adapterItems, TreeViewModel clickedItem, int position);

    }

    public static final class Companion {
        private Companion() {}

        /**
         * 展开一组二级目录时,自动滚动,确保点击的目录可见
         * @param recyclerView 树形图对应的父控件
         * @param clickedItemPosition 点击的分组的在列表中的位置
         */
        public final void scrollToClickedItem(RecyclerView recyclerView, int clickedItemPosition) {
            // Only a LinearLayoutManager is used to look up the clicked view; with any other
            // layout manager the method returns without scrolling.
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            LinearLayoutManager linearLayoutManager = (layoutManager instanceof  LinearLayoutManager ? (LinearLayoutManager) layoutManager : null);
            if (linearLayoutManager == null) return;

            try {
                int totalHeight = recyclerView.getBottom();

                View clickedItemView = linearLayoutManager.findViewByPosition(clickedItemPosition);

                // If less than 45 dp separates the list's bottom, as getBottom reports it, from
                // the clicked row's bottom, a ScrollToItemTask scrolls 150 dp after 150 ms. For
                // example, at density 3 a list bottom of 1000 px and a row bottom of 900 px leave
                // 100 px against 135 px needed, so it scrolls.
                boolean canShowCompletely = (totalHeight - clickedItemView.getBottom()) >= FlightDisplayUtils.dpToPx(recyclerView.getContext(), 45);
                if (!canShowCompletely ) {
                    recyclerView.postDelayed(new ScrollToItemTask(recyclerView), 150);
                }

            } catch (Exception e) {
                // A row that is not laid out gives a null view from findViewByPosition; the
                // resulting exception is printed and no scroll happens.
                e.printStackTrace();
            }

        }


        /**
         * 创建一个目录展开列表收起的事件监听器
         */
        public final TreeItemListener createExpandListener() {
            return new ExpandCollapseListener();
        }

        public final void rotateView(View imgView, float startAngle, float endAngle) {
            // Animates the view's rotation property from startAngle to endAngle, in degrees, over
            // 300 ms; for example, 0 to 180 turns it upside down.
            ObjectAnimator animator = ObjectAnimator.ofFloat(imgView, "rotation", startAngle, endAngle);
            animator.setDuration(300);
            animator.start();
        }
    }

}
