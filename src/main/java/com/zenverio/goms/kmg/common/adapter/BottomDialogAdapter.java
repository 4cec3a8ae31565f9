/*
 * Binds plain strings as rows of a bottom dialog's choice list. Each row shows its text and shows
 * a divider except on the last row. On click, a row reports its adapter position to the listener
 * and then dismisses the dialog given through setDialog. The dialog is optional: clicks still
 * reach the listener if setDialog was never called or was given null.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.dialog.BottomDialog;

import com.drakeet.multitype.ItemViewBinder;

public final class BottomDialogAdapter extends ItemViewBinder<String, BottomDialogAdapter.BottomDialogHolder> {

    public static final class BottomDialogHolder extends RecyclerView.ViewHolder {
        public BottomDialogHolder(View view) {
            super(view);
        }
    }

    /**
     * Receives the clicked row's position, which is an index into the adapter's item list.
     */
    private final BottomDialog.BottomDialogItemListener listener;
    /**
     * Set after construction and may be null, in which case a click dismisses nothing.
     */
    private Dialog dialog;

    public BottomDialogAdapter(BottomDialog.BottomDialogItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final BottomDialogHolder holder, String t) {
        TextView tvItem = (TextView) holder.itemView.findViewById(ViewIds.tvItem);
        tvItem.setText(t);
        View bottomLine = holder.itemView.findViewById(ViewIds.bottomLine);
        // The divider is hidden when the list has a single
        // item, or for the row whose holder.getAdapterPosition() equals count minus 1.
        bottomLine.setVisibility((getAdapter().getItemCount() == 1 || holder.getAdapterPosition() == getAdapter().getItemCount() - 1) ? View.GONE : View.VISIBLE);
        // A new click listener is attached on every bind and replaces the one from the row's
        // previous binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // holder.getAdapterPosition() is evaluated when the click happens, not when the row is bound. The
                // listener is called before the dialog is dismissed.
                listener.onItemClick(holder.getAdapterPosition());
                // Read from the adapter field when the click happens, so a dialog set after
                // binding is still the one dismissed.
                Dialog dialog = BottomDialogAdapter.this.dialog;

                if (dialog != null) {
                    dialog.dismiss();
                }
            };
        });
    }

    @Override
    public BottomDialogHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_bottom_dialog, parent, false);
        return new BottomDialogHolder(view);
    }

    public final void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
