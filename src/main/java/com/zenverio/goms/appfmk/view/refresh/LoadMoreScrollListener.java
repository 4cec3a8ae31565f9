/*
 * Watches a RecyclerView's scrolling, and when the user starts a drag while the last item is fully
 * visible, it appends a loading footer to the list and calls the subclass's onLoadMore. On the
 * first trigger it takes over the RecyclerView's MultiTypeAdapter, keeping its item list and
 * registering the footer binder. The RecyclerView must therefore use a MultiTypeAdapter and a
 * LinearLayoutManager. The caller reports the result through finishLoadMore, which removes the
 * footer or turns it into a no-more-data row. A trailing footer in LOADING state marks a load in
 * progress and blocks repeat triggers.
 */
package com.zenverio.goms.appfmk.view.refresh;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.model.ModelLoadMore;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.List;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Copied into each new footer, so changing it affects only footers created afterwards.
     */
    private boolean whiteProgressBar = false;
    /**
     * While false, scroll events never start a load.
     */
    private  boolean loadMoreEnabled = true;

    /**
     * The adapter's own list, so footers added or removed here are what the adapter displays.
     */
    private List items;

    private MultiTypeAdapter adapter;


    public abstract void onLoadMore();

    public void finishLoadMore(boolean lastPage) {
        finishLoadMoreWithHint(lastPage, null);
    }

    /**
     * @param lastPage 是否还有更多
     * @param noMoreHint 显示在文本框上的无更多数据提示
     */
    public void finishLoadMoreWithHint(boolean lastPage, String noMoreHint) {
        // Passing true keeps scroll-triggered loading on and removes the footer; passing false
        // turns loading off and shows the footer as a no-more-data row.
        this.loadMoreEnabled = lastPage;
        // items stays null until the first trigger captures the adapter, so a call before any load
        // does nothing.
        if (this.items != null && this.items.size() != 0) {
            int lastIndex = -1;
            // Scans from the end for the last footer; with items [a, b, footer] lastIndex becomes
            // 2, and with no footer it stays -1 and nothing changes.
            for(int i = this.items.size() - 1; i >= 0; --i) {
                if (this.items.get(i) instanceof ModelLoadMore) {
                    lastIndex = i;
                    break;
                }
            }

            if (lastIndex != -1) {
                if (lastPage) {
                    this.items.remove(lastIndex);
                    this.adapter.notifyItemRemoved(lastIndex);
                } else {
                    // The same model instance is switched to NO_MORE_DATA and rebound in place, so
                    // the row stays at its position and shows the hint.
                    ModelLoadMore model = (ModelLoadMore) this.items.get(lastIndex);
                    model.setType(ModelLoadMore.NO_MORE_DATA);
                    model.setNoDataHint(noMoreHint);
                    this.adapter.notifyItemChanged(lastIndex);
                }
            }
        }
    }

    /**
     * 显示白色风格ProgressBar
     */
    public void enableWhiteProgressBar() {
        this.whiteProgressBar = true;
    }

    /**
     * The adapter and its list are captured lazily on the first trigger, because the adapter may
     * be set after this listener is added.
     */
    private void triggerLoadMore(RecyclerView recyclerView) {
        if (this.adapter == null) {
            // The cast fails if the RecyclerView's adapter is not a MultiTypeAdapter.
            this.adapter = (MultiTypeAdapter)recyclerView.getAdapter();
            this.items = this.adapter.getItems();
            this.adapter.register(ModelLoadMore.class, new LoadMoreAdapter());
        }

        if (!isLoadingMore()) {
            // The footer is added before onLoadMore runs.
            this.items.add(new ModelLoadMore(ModelLoadMore.LOADING, this.whiteProgressBar));
            // After the add, size minus one is the new footer's index.
            this.adapter.notifyItemInserted(this.items.size() - 1);
            this.onLoadMore();
        }
    }

    /**
     * True only when the last item is a footer in LOADING state; a trailing NO_MORE_DATA footer
     * returns false.
     */
    public boolean isLoadingMore() {
        return this.hasTrailingLoadMore() && ((ModelLoadMore)this.items.get(this.items.size() - 1)).getType() == ModelLoadMore.LOADING;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }


    private boolean isLastItemVisible(RecyclerView recyclerView) {

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int itemsCount = layoutManager.getItemCount();
        // With an empty list this returns NO_POSITION (-1) and itemsCount - 1 is also -1, so an
        // empty list counts as showing its last item.
        int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
        return lastItem == itemsCount - 1;
    }

    private boolean hasTrailingLoadMore() {

        return this.items != null && this.items.size() > 0 && this.items.get(this.items.size() - 1) instanceof ModelLoadMore;

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        super.onScrollStateChanged(recyclerView, newState);
        if (!this.loadMoreEnabled) {
            return;
        }

        // Only the start of a drag triggers a load, not flinging or settling, so the user must
        // touch and drag while already at the end of the list.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                && !this.isLoadingMore()
                && this.isLastItemVisible(recyclerView)) {
            this.triggerLoadMore(recyclerView);
        }
    }
}
