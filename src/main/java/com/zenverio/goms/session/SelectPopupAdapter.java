/*
 * Binds each PopupModel to a row showing its name, a check mark when selected and a divider. A tap
 * reports the row to the listener only if it was not already selected, then always closes the
 * owning popup. The listener and popup are injected after construction through setters that reject
 * null.
 */
package com.zenverio.goms.session;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.zenverio.goms.res.IdRes;
import com.zenverio.goms.res.LayoutIds;
import com.zenverio.goms.appfmk.model.PopupModel;

public final class SelectPopupAdapter extends ItemViewBinder<PopupModel, SelectPopupAdapter.PopupViewHolder> {

    private PopupWindow popupWindow;
    private OnItemClickListener2 listener;

    @Override
    public void onBindViewHolder(PopupViewHolder holder, PopupModel model) {
        TextView tvName = (TextView) holder.itemView.findViewById(IdRes.tvName);
        tvName.setText(model.getName());
        ImageView imgSelected = (ImageView) holder.itemView.findViewById(IdRes.imgSelected);
        // INVISIBLE rather than GONE keeps the check mark's space, so the names stay aligned.
        imgSelected.setVisibility(model.getSelected() ? View.VISIBLE : View.INVISIBLE);
        // With three items, position 2 hides its divider, while positions 0 and 1 show it.
        View bottomLine = holder.itemView.findViewById(IdRes.bottomLine);
        // the last item has no divider below it
        bottomLine.setVisibility(holder.getAdapterPosition() == getAdapter().getItemCount() - 1 ? View.GONE : View.VISIBLE);
        // A new click listener is set on each bind and captures the current model, so a recycled
        // row acts on the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!model.getSelected()) {
                    OnItemClickListener2 listener = SelectPopupAdapter.this.listener;
                    if (listener != null) {
                        listener.onItemClick(model);
                    }
                }
                // Dismissal happens even when the selected row is tapped again, which closes the
                // popup without a callback.
                PopupWindow popupWindow = SelectPopupAdapter.this.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public PopupViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(LayoutIds.item_popup, parent, false);
        return new PopupViewHolder(root);
    }

    /**
     * PopupListHelper calls this before the window exists; setPopupWindow is called only after the
     * window is shown.
     */
    public final void setListener(OnItemClickListener2 listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener");
        }
        this.listener = listener;
    }

    public final void setPopupWindow(PopupWindow popup) {
        if (popup == null) {
            throw new IllegalArgumentException("popup");
        }
        this.popupWindow = popup;
    }

    public static interface OnItemClickListener2 {
        void onItemClick(PopupModel model);
    }

    public static final class PopupViewHolder extends RecyclerView.ViewHolder {
        public PopupViewHolder(View itemView) {
            super(itemView);
        }
    }
}
