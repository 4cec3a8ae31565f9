/*
 * Binds each terminal setting into a row made of a label and a nested four-column grid of toggle
 * buttons, where the first button works as an all toggle for the rest. The nested RecyclerView is
 * set up only the first time it is bound, and its identity-hash key is recorded in
 * initializedKeys; later binds of the same view only replace its items. Clicking the first button
 * selects or clears every button. Clicking any other button flips it, and the first button is then
 * selected only when all the others are.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTerminal;

import java.util.ArrayList;
import java.util.List;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class TerminalSettingAdapter extends ItemViewBinder<ModelFlightListSettingTerminal, TerminalSettingAdapter.TerminalHolder> {
	static class TerminalHolder extends RecyclerView.ViewHolder {
		private TextView label;
		private RecyclerView buttonList;

		TerminalHolder(View itemView) {
			super(itemView);
			label = itemView.findViewById(R.id.tv_label);
			buttonList = itemView.findViewById(R.id.recycler_view);
		}
	}

	/**
	 * Keys of nested RecyclerViews that already have their adapter, layout manager, decoration and
	 * touch listener; entries are added and never removed.
	 */
	private List<String> initializedKeys = new ArrayList<>();

	/**
	 * Keys a nested list view by System.identityHashCode in hex, so the key follows the view
	 * object rather than the data bound to it, and a recycled holder finds its key already
	 * recorded.
	 */
	private String identityKey(View view) {
		return Integer.toHexString(System.identityHashCode(view));
	}

	private void bindButtonRow(RecyclerView recyclerView, List<ModelFlightListSettingBtnItem> list) {
		// A null or empty list hides the grid and leaves any earlier adapter and its items
		// untouched.
		if (list == null || list.size() == 0) {
			recyclerView.setVisibility(View.GONE);
			return;
		}
		recyclerView.setVisibility(View.VISIBLE);
		String key = identityKey(recyclerView);
		// Refresh path: the adapter came from an earlier bind, so only its items are swapped. The
		// click handler from set-up keeps reading the selected list it captured, so it sees the
		// new items only if getItems hands back that same list.
		if (initializedKeys.contains(key)) {
			//更新数据
			MultiTypeAdapter adapter = (MultiTypeAdapter) recyclerView.getAdapter();
			List<Object> items = adapter.getItems();
			items.clear();
			items.addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			//初始化
			initializedKeys.add(key);
			//adapter
			MultiTypeAdapter adapter = new MultiTypeAdapter();
			adapter.register(ModelFlightListSettingBtnItem.class, new FlightListSettingBtnAdapter());
			// A new list holding the same model objects, so the selection changes made by clicks
			// land on the caller's items while the list itself is separate.
			ArrayList<ModelFlightListSettingBtnItem> selected = new ArrayList<>();
			selected.addAll(list);
			adapter.setItems(selected); //数据
			//布局管理器
			GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), 4);
			recyclerView.setLayoutManager(manager);
			//绑定adapter
			recyclerView.setAdapter(adapter);
			//设置
			recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
					super.getItemOffsets(outRect, view, parent, state);
					Resources resources = recyclerView.getContext().getResources();
					int itemOffsets = resources.getDimensionPixelSize(R.dimen.d5);
					outRect.left = itemOffsets;
					outRect.top = itemOffsets;
					outRect.right = itemOffsets;
					outRect.bottom = itemOffsets;
				}
			});

			//添加点击事件
			recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView.getContext()) {
				@Override
				protected void onItemClick(View view, int position) {
					// Index 0 is treated as the all button.
					ModelFlightListSettingBtnItem modelAll = selected.get(0);
					// Clicking the all button while it is selected clears every button, itself
					// included; clicking it while it is clear selects all of them.
					if (modelAll.isSelected() && position == 0) {
						for (int i = 0; i < selected.size(); i++) {
							selected.get(i).setSelected(false);
							adapter.notifyItemChanged(i);
						}
					} else if (!modelAll.isSelected() && position == 0) {
						for (int i = 0; i < selected.size(); i++) {
							selected.get(i).setSelected(true);
							adapter.notifyItemChanged(i);
						}
					} else {
						// Example with all, A and B where only A is selected: clicking B selects
						// it, isAllOthersSelected sees both others selected, and the all button
						// becomes selected. Clicking B again clears both B and the all button.
						ModelFlightListSettingBtnItem current = selected.get(position);
						current.setSelected(!current.isSelected());
						adapter.notifyItemChanged(position);
						if (isAllOthersSelected(selected)) {
							modelAll.setSelected(true);
						} else {
							modelAll.setSelected(false);
						}
						adapter.notifyItemChanged(0);
					}
				}
			});
		}
	}

	/**
	 * Counts selected items from index 1 onwards and compares the count with size minus one. With
	 * four items and indices 1 to 3 selected, 3 equals 3 and the result is true; a one-item list
	 * gives 0 equals 0, which is also true.
	 */
	private boolean isAllOthersSelected(ArrayList<ModelFlightListSettingBtnItem> list) {
		int count = 0;
		for (int i = 1; i < list.size(); i++) {
			ModelFlightListSettingBtnItem item = list.get(i);
			if (item.isSelected())
				count++;
		}
		return count == list.size() - 1;
	}


	@Override
	public void onBindViewHolder(TerminalHolder holder, ModelFlightListSettingTerminal modelTerminal) {
		holder.label.setText(modelTerminal.getLabel());
		List<ModelFlightListSettingBtnItem> list = modelTerminal.getList();
		bindButtonRow(holder.buttonList, list);
	}

	@NonNull
	@Override
	public TerminalHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_flight_list_setting, parent, false);
		return new TerminalHolder(view);
	}

}
