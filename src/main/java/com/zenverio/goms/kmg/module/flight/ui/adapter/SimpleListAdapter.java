/*
 * Base adapter for one list of items and one row layout. It inflates rows in onCreateViewHolder,
 * wires a tap handler on each row root and hands each item to the subclass's convertItem. The
 * context and inflater are captured from the parent in onCreateViewHolder, so inflateItemView
 * works only after that has run. setNewData swaps the list and redraws every row.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精简版的列表适配器, 只处理一种类型的数据项.
 */
public abstract class SimpleListAdapter<T, K extends ListViewHolder> extends RecyclerView.Adapter<K> {

	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * 数据
	 */
	protected List<T> items;
	/**
	 * 布局
	 */
	protected int layoutResId;

	protected ItemClickListener itemClickListener;

	protected K createItemViewHolder(ViewGroup parent, int viewType) {
		return createViewHolderFor(parent, layoutResId);
	}

	protected K createViewHolderFor(ViewGroup parent, int viewResId) {
		return createViewHolder(inflateItemView(viewResId, parent));
	}

	protected View inflateItemView(int layoutId, ViewGroup parent) {
		return inflater.inflate(layoutId, parent, false);
	}

	/**
	 * Returns a plain ListViewHolder cast to K. A subclass that declares another holder type must
	 * override this method, or the cast fails where the holder is used as K.
	 */
	protected K createViewHolder(View itemView) {
		return (K) new ListViewHolder(itemView);
	}

	/** 绘制数据 */
	protected abstract void convertItem(K holder, T t);

    /**
     * SimpleListAdapter
     *
     * @param layoutResId itemView layoutResId, ignored when 0
     * @param items       items
     */
	public SimpleListAdapter(int layoutResId, List<T> items) {
		super();
		// A null list is replaced by an empty one, so getItemCount and binding never see null.
		this.items = items == null ? new ArrayList<>() : items;

		// Passing zero leaves layoutResId at its default of zero, and createItemViewHolder then
		// has no usable layout unless a subclass overrides it.
		if (layoutResId != 0) {
			this.layoutResId = layoutResId;
		}
	}


	@Override
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		// These are refreshed on every call, so inflation always uses the current parent's
		// context.
		context = parent.getContext();
		inflater = LayoutInflater.from(context);

		return createItemViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(final K holder, int position) {
		holder.getRootView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ItemClickListener listener = itemClickListener;
				if (listener != null) {
					// The position is read at click time from getLayoutPosition rather than
					// captured at bind time. Taps are ignored while no listener is set.
					int index = holder.getLayoutPosition();
					listener.onItemClick(index);
				}
			}
		});

		T item = items.get(position);
		convertItem(holder, item);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setNewData(List<T> items) {
		this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
	}

	public interface ItemClickListener {
		void onItemClick(int position);
	}

}
