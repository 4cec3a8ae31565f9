/*
 * Shows a capes-service item as a five-column grid of score cells inside a nested RecyclerView. On
 * each bind it builds a fresh MultiTypeAdapter that renders ModelServiceQualityTabelItem entries
 * through ServiceQualityTableViewBinder. It converts each data entry with toTableItem and attaches
 * the adapter to the row's list. Grid layout and cell spacing are set up once per holder, in the
 * ViewHolder constructor.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.data.ModelServiceQuality;
import com.zenverio.goms.kmg.module.statistics.data.ModelServiceQualityTabelItem;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import java.util.ArrayList;
import java.util.List;
import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class CapesServiceViewBinder extends ItemViewBinder<ModelServiceQuality.CapesServerBean, CapesServiceViewBinder.ViewHolder> {

    private int startAngle = 135;
    /**
     * adapter and items are replaced on every bind, so these fields refer only to the most
     * recently bound row's list.
     */
    private MultiTypeAdapter adapter;
    private ArrayList items;

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View v = layoutInflater.inflate(R.layout.item_statistic_capes_service, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, ModelServiceQuality.CapesServerBean item) {
        // With a missing list or data, the row is cleared of any adapter from an
        // earlier bind.
        if (item == null || item.getList() == null || item.getList().getData() == null) {
            viewHolder.recyclerView.setAdapter(null);
            return;
        }

        // A new adapter per bind means a recycled row never shows the previous item's entries.
        adapter = new MultiTypeAdapter();
        items = new ArrayList();
        adapter.setItems(items);
        adapter.register(ModelServiceQualityTabelItem.class, new ServiceQualityTableViewBinder());


        List<ModelServiceQualityTabelItem> capes = new ArrayList();
        for (ModelServiceQuality.CapesServerBean.ListBean.DataBean data : item.getList().getData()) {
            capes.add(toTableItem(data));
        }
        items.addAll(capes);

        viewHolder.recyclerView.setAdapter(adapter);
    }

    private ModelServiceQualityTabelItem toTableItem(ModelServiceQuality.CapesServerBean.ListBean.DataBean data) {
        // Each cell gets start angle 135 and a sweep of 180 * point / 5, truncated to int, so a
        // point of 4 gives 144 and a point of 5 gives 180; the cell text is the point as written
        // by String.valueOf.
        return new ModelServiceQualityTabelItem(startAngle, (int) (180.00 * data.getPoint() / 5),
                String.valueOf(data.getPoint()), FlightDisplayUtils.valueOrDash(data.getName()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            //每行5列
            GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 5);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The decoration is added here and not in onBindViewHolder, so rebinding never stacks
            // extra offsets. With d5 pixels on every side, neighbouring cells are two d5 apart.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int itemdimen = view.getContext().getResources().getDimensionPixelSize(R.dimen.d5);
                    outRect.left = itemdimen;
                    outRect.top = itemdimen;
                    outRect.right = itemdimen;
                    outRect.bottom = itemdimen;
                }
            });
        }
    }
}
