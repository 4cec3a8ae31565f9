/*
 * Binds one de-icing task card: an optional place/vehicle header, flight number, VIP badge,
 * aircraft line, and top and bottom backgrounds. Below these sits a nested one-row grid of
 * CellModel cells drawn by CellAdapter. The header, divider and placeholders depend on the item's
 * ice-place flag and on its list position, so they are recomputed on every bind. A single click
 * listener that reports the task item is set on the card and passed to every cell.
 */
package com.zenverio.goms.kmg.module.ice.khn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.ice.khn.data.IceTaskModel;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class IceTaskAdapter extends ItemViewBinder<IceTaskModel.ItemModel, IceTaskAdapter.IceTaskHolder> {

    public interface IceTaskListener {
        void onItemClick(IceTaskModel.ItemModel item);
    }

    /**
     * Called without a null check whenever the card or one of its cells is tapped.
     */
    private final IceTaskListener listener;

    public IceTaskAdapter(IceTaskListener onItemClickListener) {
        super();
        this.listener = onItemClickListener;
    }

    public static final class IceTaskHolder extends RecyclerView.ViewHolder {
        public IceTaskHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public IceTaskHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_khn_ice_task, parent, false);
        return new IceTaskHolder(view);
    }

    @Override
    public void onBindViewHolder(IceTaskHolder holder, IceTaskModel.ItemModel item) {
        Context context = holder.itemView.getContext();
        View topLine = holder.itemView.findViewById(ViewIds.topLine);
        // Comparing with Boolean.TRUE makes a null flag count as false. The divider shows only
        // above a header that is not first: the task at position 0 gets its header but no line.
        topLine.setVisibility((Intrinsics.areEqual(item.getMIcePlaceEnable(), Boolean.TRUE) && getPosition(holder) > 0) ? View.VISIBLE : View.GONE);
        TextView tvIcePlaceAndVehicle = holder.itemView.findViewById(ViewIds.tvIcePlaceAndVehicle);
        tvIcePlaceAndVehicle.setVisibility(Intrinsics.areEqual(item.getMIcePlaceEnable(), Boolean.TRUE) ? View.VISIBLE : View.GONE);

        View iceTopPlaceholder = holder.itemView.findViewById(ViewIds.iceTopPlaceholder);
        // The inverse of the header's visibility, so this placeholder fills the top space only
        // when the header is hidden.
        iceTopPlaceholder.setVisibility(Intrinsics.areEqual(item.getMIcePlaceEnable(), Boolean.TRUE) ? View.GONE : View.VISIBLE);

        // only the last item shows the bottom spacer
        View bottomPlaceholder = holder.itemView.findViewById(ViewIds.bottomPlaceholder);
        // Based on the adapter's count at bind time. For example, with 5 tasks only position 4
        // gets the spacer.
        bottomPlaceholder.setVisibility(getPosition(holder) == getAdapter().getItemCount() - 1 ? View.VISIBLE : View.GONE);

        if (Intrinsics.areEqual(item.getMIcePlaceEnable(), Boolean.TRUE)) {
            TextView tvIcePlaceAndVehicle1 = holder.itemView.findViewById(ViewIds.tvIcePlaceAndVehicle);
            tvIcePlaceAndVehicle1.setText(item.getMIcePlace());
        }

        TextView tvFlightNumber = holder.itemView.findViewById(ViewIds.tvFlightNumber);
        String fnum = item.getFnum();
        tvFlightNumber.setText(fnum != null ? fnum : "--");

        TextView imgVip = holder.itemView.findViewById(ViewIds.imgVip);
        imgVip.setVisibility(item.isVip() ? View.VISIBLE : View.GONE);
        TextView tvAircraftMessage = holder.itemView.findViewById(ViewIds.tvAircraftMessage);
        StringBuilder sb = new StringBuilder();
        String aircraftNum = item.getAircraft_num();
        if (aircraftNum == null) {
            aircraftNum = "";
        }
        // A null registration or model becomes an empty string, but the separator is always kept.
        // For example, "X1" with a null model gives "X1 / ".
        StringBuilder messageBuilder = sb.append(aircraftNum).append(" / ");
        String aircraftModel = item.getAircraft_model();
        tvAircraftMessage.setText(messageBuilder.append(aircraftModel != null ? aircraftModel : "").toString());
        LinearLayout topLayout = holder.itemView.findViewById(ViewIds.topLayout);
        topLayout.setBackgroundResource(item.getTopBackgroundResourceId());

        RecyclerView bottomLayout = holder.itemView.findViewById(ViewIds.bottomLayout);
        bottomLayout.setBackgroundResource(item.getBottomBackgroundResourceId());

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                listener.onItemClick(item);
            }
        };

        // The same listener object goes to CellAdapter below, whose cells ignore the clicked view
        // and simply trigger this callback.
        holder.itemView.setOnClickListener(clickListener);

        MultiTypeAdapter cellAdapter = new MultiTypeAdapter();
        cellAdapter.register(IceTaskModel.CellModel.class, new CellAdapter(clickListener));
        cellAdapter.setItems(item.getMItems());

        RecyclerView bottomLayout2 = holder.itemView.findViewById(ViewIds.bottomLayout);

        // The span count equals the number of cells so they all fit on one row; for example, 4
        // cells give 4 equal columns. getMItems() must therefore be non-null and non-empty,
        // because GridLayoutManager rejects a span count below 1.
        bottomLayout2.setLayoutManager(new GridLayoutManager(context, item.getMItems().size()));

        RecyclerView bottomLayout3 = holder.itemView.findViewById(ViewIds.bottomLayout);
        bottomLayout3.setAdapter(cellAdapter);

    }

}
