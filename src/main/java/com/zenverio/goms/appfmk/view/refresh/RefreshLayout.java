/*
 * A compound view that inflates a layout holding a MyPtrFrameLayout and a RecyclerView, then
 * routes pull-to-refresh and load-more events to a single RefreshListener. A pull down can start a
 * refresh only when the RecyclerView cannot scroll further up. Load-more is wired only when the
 * enableLoadMore attribute is true. Callers set the listener and adapter, then call finishRefresh
 * after either kind of load to end the refresh and update the footer. Child views are looked up
 * once and then kept in a map by id.
 */
package com.zenverio.goms.appfmk.view.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.res.IdRes;
import com.zenverio.goms.res.LayoutIds;
import com.zenverio.goms.res.StyleableAttrs;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

public final class RefreshLayout extends LinearLayout {

    private RefreshListener refreshListener;

    private LoadMoreScrollListener loadMoreListener;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout must be inflated before any child lookup below.
        LayoutInflater.from(context).inflate(LayoutIds.refreshLayout, this, true);
        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableAttrs.refreshLayout);
        // Load-more is off unless the XML attribute turns it on.
        boolean enableLoadMore = arr.getBoolean(StyleableAttrs.refreshLayoutEnableLoadMore, false);
        if (enableLoadMore) {
            loadMoreListener = new LoadMoreScrollListener() {
                @Override
                public void onLoadMore() {
                    // The listener is read when the event fires, so setRefreshListener may be
                    // called after construction.
                    RefreshListener listener = getRefreshListener();
                    if (listener != null) {
                        listener.onLoadMore();
                    }
                }
            };
            getRecyclerView().addOnScrollListener(loadMoreListener);
        }
        // TypedArray must be recycled after its values are read.
        arr.recycle();

        MyPtrFrameLayout refreshFrameLayout = (MyPtrFrameLayout) findCachedViewById(IdRes.ptrFrameLayout);
        refreshFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // Passing the RecyclerView instead of the content view bases the check on the
                // list's own scroll position.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, findCachedViewById(IdRes.recyclerView), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                RefreshListener listener = getRefreshListener();
                if (listener != null) {
                    listener.onRefresh();
                }
            }

        });
    }

    private HashMap viewCache;

    public View findCachedViewById(int id) {

        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A miss calls findViewById; a null result is stored, but it still reads as a miss next
        // time, so ids absent from the layout are searched on every call.
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Ends the refresh with load-more still possible.
     */
    public final void finishRefresh() {
        finishRefresh(true);
    }

    public final void finishRefresh(boolean hasMoreData) {

        System.out.println((Object)("finishRefresh:" + hasMoreData));
        ((MyPtrFrameLayout) findCachedViewById(IdRes.ptrFrameLayout)).refreshComplete();
        // loadMoreListener exists only when the enableLoadMore attribute was true.
        if (loadMoreListener != null) {
            // true removes the footer and keeps load-more on; false shows the no-more-data row and
            // turns load-more off.
            loadMoreListener.finishLoadMore(hasMoreData);
        }
    }

    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(IdRes.recyclerView);

        return recyclerView;
    }

    public final RefreshListener getRefreshListener() {
        return this.refreshListener;
    }

    public final void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * When load-more is enabled, this adapter must be a MultiTypeAdapter, because the scroll
     * listener casts it to one on the first trigger.
     */
    public final void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(IdRes.recyclerView);
        recyclerView.setAdapter(adapter);
    }


    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
