/*
 * Shows one selectable de-icing place as a tile whose background marks its selected state. A tap
 * reports the item to an optional listener, flips the model's selected flag, and asks the
 * enclosing adapter to rebind that position so the background updates. IcePlaceGroupAdapter
 * creates one instance per group bind, passing the listener it was given.
 */
package com.zenverio.goms.kmg.module.ice.khn.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.ice.khn.data.IcePlaceModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 除冰位置中的单个可选项，点击切换选中状态
 */
public final class IcePlaceAdapter extends ItemViewBinder<IcePlaceModel.ItemModel, IcePlaceAdapter.IcePlaceHolder> {

    public interface PlaceSelectListener {
        void onPlaceSelect(IcePlaceModel.ItemModel item);
    }

    /**
     * May be null, because the click handler checks it before calling.
     */
    private final PlaceSelectListener listener;

    public IcePlaceAdapter(PlaceSelectListener listener) {
        this.listener = listener;
    }

    public static final class IcePlaceHolder extends RecyclerView.ViewHolder {
        public IcePlaceHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public IcePlaceHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_ice_place_child, parent, false);
        return new IcePlaceHolder(view);
    }

    @Override
    public void onBindViewHolder(IcePlaceHolder holder, IcePlaceModel.ItemModel item) {
        // The background depends only on the model flag, so a recycled tile always shows the state
        // of the item now bound.
        int backgroundResId = item.getSelected() ? R.drawable.shape_bg_47ccc4_8dp : R.drawable.shape_bg_e4e4e4_8dp;
        FrameLayout frameLayout = holder.itemView.findViewById(ViewIds.iceChildLayout);
        frameLayout.setBackgroundResource(backgroundResId);
        TextView tvIcePlace = holder.itemView.findViewById(ViewIds.tvIcePlace);
        tvIcePlace.setText(FlightDisplayUtils.valueOrNoData(item.getName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The listener runs before the flag flips, so it sees the previous value. Tapping
                // an unselected place calls it while getSelected() is still false.
                if (listener != null) {
                    listener.onPlaceSelect(item);
                }
                item.setSelected(!item.getSelected());
                // notifyItemChanged reruns onBindViewHolder for this position, and that rerun
                // repaints the background. Changing the flag alone does not touch the view.
                getAdapter().notifyItemChanged(getPosition(holder));
            }
        });
    }

}
