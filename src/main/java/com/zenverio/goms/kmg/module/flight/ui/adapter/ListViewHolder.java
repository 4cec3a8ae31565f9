/*
 * Row holder that caches child views by id, so repeated lookups during binding skip the view-tree
 * search. getView fills the cache on first use. The setter helpers build on getView and return the
 * holder so calls can be chained.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;

/**
 * 列表项的 ViewHolder.
 */
public class ListViewHolder extends RecyclerView.ViewHolder {

	/** 列表项的视图 */
	public View rootView;

	public ListViewHolder(View itemView) {
		super(itemView);
		this.rootView = itemView;
	}

	public View getRootView() {
		return rootView;
	}

	private final SparseArray<View> views = new SparseArray<>();
	private final LinkedHashSet<Integer> childClickIds = new LinkedHashSet<>();
	private final LinkedHashSet<Integer> childLongClickIds = new LinkedHashSet<>();

	/**
	 * The cast to T is unchecked, so asking for the wrong view type fails with ClassCastException
	 * where the result is used. A failed lookup is cached as null, and because the null check sees
	 * that entry, the search runs again on every call.
	 */
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = rootView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

    public ListViewHolder setText2(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public ListViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hidden views use GONE, so they also give up their layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


}
