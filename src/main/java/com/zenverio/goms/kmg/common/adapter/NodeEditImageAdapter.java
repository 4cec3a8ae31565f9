/*
 * Binds the image section of the flight process node edit screen. Each bind builds a new
 * MultiTypeAdapter whose item binder is a NodeImageAdapter given the activity, the row's grid and
 * the bound model, and puts the model's display image list into a three-column grid. One spacing
 * decoration is kept on the binder and reused across binds. Tapping the row hides the keyboard.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.activity.FlightProcessNodeEditActivity;
import com.zenverio.goms.kmg.model.json.NodeEditImageModel;
import com.zenverio.goms.kmg.model.json.NodeImageItemModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class NodeEditImageAdapter extends ItemViewBinder<NodeEditImageModel, NodeEditImageAdapter.ImageViewHolder> {

    private FlightProcessNodeEditActivity activity;
    /**
     * Replaced on every bind, so it refers only to the adapter of the row bound last.
     */
    private MultiTypeAdapter imageAdapter;
    /**
     * Created on the first bind and shared by every row's grid afterwards; it reads its dimension
     * through the context captured in that first bind.
     */
    private RecyclerView.ItemDecoration spacingDecoration;

    public NodeEditImageAdapter(FlightProcessNodeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final NodeEditImageModel item) {
        final Context context = holder.itemView.getContext();
        imageAdapter = new MultiTypeAdapter();
        imageAdapter.register(NodeImageItemModel.class, new NodeImageAdapter(activity, holder.imagesView, item));
        imageAdapter.setItems(item.getDisplayImageList());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        holder.imagesView.setLayoutManager(gridLayoutManager);
        // Removing before re-adding leaves a single copy of the shared decoration on a rebound
        // grid, so its offsets are not applied twice.
        if (spacingDecoration == null) {
            spacingDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Only left and right get d10, so adjacent images sit two d10 apart while top
                    // and bottom offsets stay zero.
                    int space = context.getResources().getDimensionPixelSize(R.dimen.d10);
                    outRect.left = space;
                    outRect.right = space;
                }
            };
            holder.imagesView.addItemDecoration(spacingDecoration);
        } else {
            holder.imagesView.removeItemDecoration(spacingDecoration);
            holder.imagesView.addItemDecoration(spacingDecoration);
        }
        holder.imagesView.setAdapter(imageAdapter);

        // A tap on the row outside the grid hides the soft keyboard for the activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlightDisplayUtils.hideKeyboard(activity);
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_node_edit_image, viewGroup, false);
        return new ImageViewHolder(view);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        RecyclerView imagesView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imagesView = itemView.findViewById(R.id.recycler_view);
        }
    }

}
