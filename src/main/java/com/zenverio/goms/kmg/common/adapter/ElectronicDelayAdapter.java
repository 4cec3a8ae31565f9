/*
 * Binds electronic delay bill index rows for one flight. Tapping a row opens
 * FlightDelayBillActivity with the flight number, fid, the row's bid as a string and the bill
 * type. The first row shows an add button. The delete button shows on every other row, and on the
 * first row only when it is not an empty bill. Button taps are forwarded to an optional
 * DelayActionListener. The listener is read when the button is pressed, so calling setListener
 * after binding still takes effect.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.model.json.ElectronicDelayIndexModel;
import com.zenverio.goms.kmg.module.hfebill.ui.FlightDelayBillActivity;
import com.drakeet.multitype.ItemViewBinder;

public final class ElectronicDelayAdapter extends ItemViewBinder<ElectronicDelayIndexModel, ElectronicDelayAdapter.ElectronicDelayViewHolder> {
    private final String flightNum;
    private final String fid;
    private final Fragment fragment;
    private final Activity activity;
    /**
     * Passed unchanged to every bill screen this adapter opens.
     */
    private final int billType;
    /**
     * This may be null, and it is null until setListener is called. Each button tap checks it
     * first and does nothing while it is unset.
     */
    private DelayActionListener listener;

    public ElectronicDelayAdapter(Fragment fragment, Activity activity, String flightNum, String fid, int billType) {
        this.flightNum = flightNum;
        this.fid = fid;
        this.fragment = fragment;
        this.activity = activity;
        this.billType = billType;
    }

    @Override
    public void onBindViewHolder(ElectronicDelayViewHolder holder, ElectronicDelayIndexModel item) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment and the activity are checked one after the other, and each host
                // that is not null starts the bill screen.
                if (fragment != null)
                    FlightDelayBillActivity.Companion.startFromFragment(fragment, flightNum, fid,
                            String.valueOf(item.getBid()) != null ? String.valueOf(item.getBid()) : "", billType);
                if (activity != null)
                    FlightDelayBillActivity.Companion.startFromActivity(activity, flightNum, fid,
                            String.valueOf(item.getBid()) != null ? String.valueOf(item.getBid()) : "", billType);
            }
        });
        //第一项显示增加按钮；第一项为空单时不显示删除按钮
        boolean showAddButton = holder.getAdapterPosition() == 0;
        // Worked cases: position 0 with an empty bill gives false, so delete is hidden. Position 0
        // with a filled bill gives true. Position 3 always gives true, whatever the bill holds.
        // Hidden buttons use INVISIBLE rather than GONE, so every row keeps the same button
        // layout.
        boolean showDeleteButton = holder.getAdapterPosition() != 0 || !item.emptyBill();
        ((ImageButton) holder.itemView.findViewById(ViewIds.btnAdd)).setVisibility(showAddButton ? View.VISIBLE : View.INVISIBLE);
        ((ImageButton) holder.itemView.findViewById(ViewIds.btnDelete)).setVisibility(showDeleteButton ? View.VISIBLE : View.INVISIBLE);
        // A click listener is attached only while the button is shown.
        if (showAddButton) {
            ((ImageButton) holder.itemView.findViewById(ViewIds.btnAdd)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is copied into a local variable so the null check and the call use
                    // the same reference.
                    DelayActionListener listener = ElectronicDelayAdapter.this.listener;
                    if (listener != null) {
                        listener.onAdd();
                    }
                }
            });
        }
        if (showDeleteButton) {
            ((ImageButton) holder.itemView.findViewById(ViewIds.btnDelete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DelayActionListener listener = ElectronicDelayAdapter.this.listener;
                    if (listener != null) {
                        // holder.getAdapterPosition() is evaluated when the button is pressed, not when the row was
                        // bound.
                        listener.onDelete(holder.getAdapterPosition(), item);
                    }
                }
            });
        }
    }

    @Override
    public ElectronicDelayViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_flight_detail_electronic_delay, parent, false);
        return new ElectronicDelayViewHolder(root);
    }

    /**
     * This replaces any earlier listener, and passing null turns the button callbacks off.
     */
    public final void setListener(DelayActionListener listener) {
        this.listener = listener;
    }

    public static final class ElectronicDelayViewHolder extends RecyclerView.ViewHolder {
        public ElectronicDelayViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for the row buttons. onAdd carries no data, because only the first row has an add
     * button. onDelete receives the row's position at tap time together with the model that was
     * bound to that row.
     */
    public interface DelayActionListener {
        void onAdd();

        void onDelete(int position, ElectronicDelayIndexModel model);
    }
}
