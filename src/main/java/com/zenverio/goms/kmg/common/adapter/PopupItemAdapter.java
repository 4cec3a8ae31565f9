/*
 * Binds ListPopup.PopupModel rows for a popup list. Each row shows the item name, a selection mark
 * and a bottom divider. A tap reports the row's adapter position to the ItemSelectListener given
 * at construction.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.dialog.ListPopup;
import com.drakeet.multitype.ItemViewBinder;

public final class PopupItemAdapter extends ItemViewBinder<ListPopup.PopupModel, PopupItemAdapter.PopupItemViewHolder> {
    /**
     * This must not be null, because the click handler calls it without a check.
     */
    private final ListPopup.ItemSelectListener listener;
    private final boolean selectable;

    /**
     * The mark has three states. When selectable is false it is GONE and takes no space. When
     * selectable is true it is VISIBLE if the item is selected and INVISIBLE if not, and INVISIBLE
     * keeps its space.
     */
    @Override
    public void onBindViewHolder(PopupItemViewHolder holder, ListPopup.PopupModel item) {
        ((TextView) holder.itemView.findViewById(ViewIds.tvItem)).setText(item.getItemName());
        ((ImageView) holder.itemView.findViewById(ViewIds.imgSelected)).setVisibility(selectable ? item.isSelected() ? View.VISIBLE : View.INVISIBLE : View.GONE);
        // Hidden where holder.getAdapterPosition() equals getAdapter().getItemCount() minus one, e.g. 4 when the count is 5.
        // All other rows keep the divider.
        holder.itemView.findViewById(ViewIds.bottomLine).setVisibility(holder.getAdapterPosition() == getAdapter().getItemCount() - 1 ? View.GONE : View.VISIBLE);
        // A new listener replaces the old one on every bind, so a recycled row never reports an
        // earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // holder.getAdapterPosition() is read at click time, not at bind time.
                listener.onSelect(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public PopupItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_popup, parent, false);
        return new PopupItemViewHolder(root);
    }

    /**
     * The selectable flag is fixed for the adapter's lifetime, and it decides how the mark behaves
     * on every row.
     */
    public PopupItemAdapter(ListPopup.ItemSelectListener mListener, boolean selectable) {
        listener = mListener;
        this.selectable = selectable;
    }

    public static final class PopupItemViewHolder extends RecyclerView.ViewHolder {
        public PopupItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
