/*
 * Base RecyclerView adapter with endless scrolling. A scroll listener installed by
 * setLoadMoreListener appends a null item, which getItemViewType maps to a footer row with a
 * progress bar, and then asks the listener for more data. The caller then adds rows with addItems
 * and calls finishLoadMore, which either removes the footer or turns it into a no-more-data
 * notice. These calls share the loading and hasMore flags, the last bound footer holder, and
 * finishPending for a finish that arrives before any footer is bound. The adapter also collects Rx
 * disposables to release on destroy, and dispatches clicks on position-tagged item views.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.OnLoadMoreListener;
import com.zenverio.goms.util.Logger;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Negative view type reserved for the footer, kept apart from normalViewType.
     */
    private final int loadMoreViewType = -9527;

    protected final int normalViewType = 0;

    protected Context context;

    protected LayoutInflater inflater;

    /**
     * A null entry in this list stands for the footer row, not for data.
     */
    private List<Object> items = new ArrayList<>();

    private RecyclerView recyclerView;

    private CompositeDisposable disposables;

    private OnLoadMoreListener loadMoreListener;

    /**
     * True from the moment a load is triggered until finishLoadMore runs; it blocks further
     * triggers while a request is pending.
     */
    private boolean loading;

    /**
     * When false, the scroll listener stops triggering loads. It is set by finishLoadMore or
     * setHasMore.
     */
    private boolean hasMore = true;

    /**
     * The most recently bound footer holder, used to switch between the spinner and the no-more
     * text without rebinding.
     */
    private LoadMoreViewHolder loadMoreHolder;

    /**
     * Set when finishLoadMore(false) runs before any footer holder has been bound, so that the
     * next footer bind shows the no-more text.
     */
    private boolean finishPending = false;

    private OnItemClickListener2 itemClickListener;

    public LoadMoreAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Applies a deferred no-more state exactly once; clearing finishPending stops later binds from
     * repeating it.
     */
    private void bindLoadMoreHolder(LoadMoreViewHolder holder) {
        holder.progressBar.setIndeterminate(true);
        //这个时候 loadMoreHolder已经复制
        if (finishPending) {
            loadMoreHolder.progressBar.setVisibility(View.GONE);
            loadMoreHolder.noMoreText.setVisibility(View.VISIBLE);
            finishPending = false;
        }
    }

    /**
     * The container is created on first use, so an adapter that never registers a disposable
     * allocates none.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null item becomes the footer only when the list holds more than one entry. A lone null
        // falls through to the default type, 0.
        if (items.size() > 1 && items.get(position) == null) {
            Logger.logInfo("loadmore", "getItemViewType == loadmore");
            return loadMoreViewType;
        }

        return super.getItemViewType(position);
    }

    /**
     * Appends to the end and refreshes the whole list; a null list is ignored.
     */
    public void addItems(List<?> list) {
        if (list == null) {
            return;
        }

        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, so changes made through it bypass the notify calls.
     */
    public List<Object> getItems() {
        return items;
    }

    /**
     * With more data expected, a trailing null footer is removed and its former index, equal to
     * the new size, is notified. For example, 11 entries with the footer at index 10 leave 10
     * entries and notify position 10. With no more data, the footer stays and shows the no-more
     * text, either now or at its next bind. In both cases loading is cleared so scrolling can
     * trigger again.
     */
    public void finishLoadMore(boolean hasMore) {
        Logger.logInfo("loadmore", "onLoadMoreFinish");
        this.hasMore = hasMore;
        if (hasMore) {
            if (items != null) {
                if (items.get(items.size() - 1) == null) {
                    items.remove(items.size() - 1);
                    notifyItemRemoved(items.size());
                }
            }
        } else {
            if (loadMoreHolder != null) {
                loadMoreHolder.progressBar.setVisibility(View.GONE);
                loadMoreHolder.noMoreText.setVisibility(View.VISIBLE);
                finishPending = false;
            } else {
                finishPending = true;
            }
        }

        loading = false;

        Logger.logInfo("加载更多", "结束");
    }

    /**
     * CompositeDisposable.clear disposes every registered disposable but leaves the container
     * usable for later additions.
     */
    public void destroy() {
        clearDisposables();
    }

    protected void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Only changes the flag; unlike finishLoadMore, it touches neither the footer row nor the
     * loading flag.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tags every item view with its adapter position, which onClick uses to find the item.
        // Footer holders are also remembered and refreshed.
        holder.itemView.setTag(holder.getAdapterPosition());
        if (holder instanceof LoadMoreViewHolder) {
            this.loadMoreHolder = (LoadMoreViewHolder) holder;
            bindLoadMoreHolder(loadMoreHolder);
            Logger.logInfo("loadmore", "onBindViewHolder");
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Looks up the item through the position tag set in onBindViewHolder, so the clicked
            // view must be such a tagged item view. The item is null when that position holds the
            // footer.
            itemClickListener.onItemClick(v, items.get((int) v.getTag()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the footer type is built here; every other type returns null.
        if (viewType == loadMoreViewType) {
            Logger.logInfo("loadmore", "onCreateViewHolder");
            View view = inflater.inflate(R.layout.item_load_more, parent, false);
            return new LoadMoreViewHolder(view);
        }
        return null;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener, RecyclerView recyclerView) {
        this.loadMoreListener = loadMoreListener;

        // The scroll listener is added only on the first call. It reads the listener field on each
        // scroll, so later calls just replace the listener.
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (LoadMoreAdapter.this.loadMoreListener != null) {
                        if (layoutManager != null) {
                            int totalItemCount = layoutManager.getItemCount();
                            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                            // Triggers when the last item is visible, there are at least two
                            // items, no load is running and more data is expected.
                            if (totalItemCount > 1
                                    && (lastVisibleItem >= totalItemCount - 1)
                                    && !loading
                                    && hasMore ) {
                                Logger.logInfo("loadmore", "lastVisibleItem:" + lastVisibleItem + ", " + getItems().size());
                                if (LoadMoreAdapter.this.loadMoreListener != null) {
                                    // The flag is set before onLoadMore so that scroll events
                                    // during the request cannot trigger it again. The inserted
                                    // null makes the footer appear at the end.
                                    loading = true;
                                    items.add(null);
                                    notifyItemInserted(items.size() - 1);
                                    // A previously bound footer is reset to the spinner, since it
                                    // may still show the no-more text.
                                    if(loadMoreHolder != null){
                                        loadMoreHolder.progressBar.setVisibility(View.VISIBLE);
                                        loadMoreHolder.noMoreText.setVisibility(View.GONE);
                                    }

                                    Logger.logInfo("loadmore","loadMoreViewHolder is null? " + (loadMoreHolder == null));
                                    LoadMoreAdapter.this.loadMoreListener.onLoadMore();
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView noMoreText;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_no_more_data);
        }
    }

    /**
     * Callback receiving the clicked view and the item at its tagged position.
     */
    public interface OnItemClickListener2 {
        void onItemClick(View view, Object item);
    }
}
