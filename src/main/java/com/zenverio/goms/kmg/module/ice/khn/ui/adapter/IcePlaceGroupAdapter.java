/*
 * Renders one group of de-icing places as a nested three-column grid. Each bind builds a fresh
 * MultiTypeAdapter over the group's item list and registers an IcePlaceAdapter carrying the
 * place-select listener given here. Selection toggles inside the grid change the ItemModel objects
 * of that same list.
 */
package com.zenverio.goms.kmg.module.ice.khn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.ice.khn.data.IcePlaceModel;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;

/**
 * 一组除冰位置，以三列网格展示
 */
public final class IcePlaceGroupAdapter extends ItemViewBinder<IcePlaceModel, IcePlaceGroupAdapter.GroupHolder> {

    private final IcePlaceAdapter.PlaceSelectListener listener;

    public IcePlaceGroupAdapter(IcePlaceAdapter.PlaceSelectListener listener) {
        this.listener = listener;
    }

    public static final class GroupHolder extends RecyclerView.ViewHolder {
        public GroupHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public GroupHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_ice_place, parent, false);
        return new GroupHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, IcePlaceModel item) {
        Context context = holder.itemView.getContext();
        MultiTypeAdapter placeAdapter = new MultiTypeAdapter();
        ArrayList<IcePlaceModel.ItemModel> list = item.getList();
        // A null list is replaced with an empty one, so the inner grid shows no tiles rather than
        // receiving null.
        placeAdapter.setItems(list == null ? new ArrayList<>() : list);
        placeAdapter.register(IcePlaceModel.ItemModel.class, new IcePlaceAdapter(listener));
        RecyclerView icePlaceRecyclerView = holder.itemView.findViewById(ViewIds.icePlaceRecyclerView);
        // Three spans per row, so a group of 7 places lays out as rows of 3, 3 and 1.
        icePlaceRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        icePlaceRecyclerView.setAdapter(placeAdapter);
    }

}
