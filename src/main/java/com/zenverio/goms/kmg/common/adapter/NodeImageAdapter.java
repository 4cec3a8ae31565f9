/*
 * Shows the image slots of a flight-process node editor. An empty slot shows a placeholder and
 * opens the recording activity for a result, while a filled slot loads its image and offers delete
 * and full-screen browse. A delete changes the shared parent model, refreshes the whole list
 * through the RecyclerView's current adapter, and sends a local broadcast so in-process receivers
 * learn that the node's files changed. Browsing passes the parent model's full image list and the
 * tapped slot's position.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.camera.RecordActivity;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.activity.FlightProcessNodeEditActivity;
import com.zenverio.goms.kmg.activity.ImageBrowseActivity;
import com.zenverio.goms.kmg.model.json.ImageBrowseModel;
import com.zenverio.goms.kmg.model.json.NodeEditImageModel;
import com.zenverio.goms.kmg.model.json.NodeImageItemModel;

import java.util.ArrayList;

import com.drakeet.multitype.ItemViewBinder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class NodeImageAdapter extends ItemViewBinder<NodeImageItemModel, NodeImageAdapter.NodeImageHolder> {

    /**
     * This activity receives the recording result and hosts the browse transition.
     */
    private final FlightProcessNodeEditActivity activity;
    /**
     * The adapter is looked up from this view at click time rather than being stored.
     */
    private final RecyclerView recyclerView;
    /**
     * This model owns the image list that a delete changes and that browsing reads.
     */
    private final NodeEditImageModel parentModel;

    public NodeImageAdapter(FlightProcessNodeEditActivity activity, RecyclerView recyclerView, NodeEditImageModel parentModel) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.parentModel = parentModel;
    }

    @Override
    public void onBindViewHolder(NodeImageHolder holder, NodeImageItemModel model) {
        Context ctx = holder.itemView.getContext();
        System.out.println("update image, position is " + holder.getAdapterPosition() + ", status is " + model.getUploadStatus());

        // Each branch sets the visibility of both images and the delete button, because a recycled
        // holder may last have been bound in the other branch.
        if (model.isEmpty()) {
            ImageView imgNodePlaceholder = (ImageView) holder.itemView.findViewById(ViewIds.img_node_placeholder);
            imgNodePlaceholder.setVisibility(View.VISIBLE);
            ImageView imgNode = (ImageView) holder.itemView.findViewById(ViewIds.img_node);
            imgNode.setVisibility(View.GONE);
            ImageButton delete = (ImageButton) holder.itemView.findViewById(ViewIds.btn_delete);
            delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The result comes back to the activity's onActivityResult under request code
                    // 119, which the activity has to check for.
                    activity.startActivityForResult(new Intent(activity, RecordActivity.class), 119);
                }
            });
        } else {
            ImageView imgNodePlaceholder = (ImageView) holder.itemView.findViewById(ViewIds.img_node_placeholder);
            imgNodePlaceholder.setVisibility(View.GONE);
            ImageView imgNode = (ImageView) holder.itemView.findViewById(ViewIds.img_node);
            imgNode.setVisibility(View.VISIBLE);
            // The same drawable is passed for both drawable arguments.
            ImageUtil.loadImageWithPlaceholder(ctx, (ImageView) holder.itemView.findViewById(ViewIds.img_node), model.getDisplayImage(),
                    R.drawable.ic_image_placeholder, R.drawable.ic_image_placeholder);
            ImageButton delete = (ImageButton) holder.itemView.findViewById(ViewIds.btn_delete);
            delete.setVisibility(View.VISIBLE);
            ((ImageButton) holder.itemView.findViewById(ViewIds.btn_delete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The model captured by this bind is removed. The full refresh rebinds every
                    // row, since the positions after the removed one shift.
                    parentModel.deleteImage(model);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    adapter.notifyDataSetChanged();
                    // This goes through LocalBroadcastManager with the application context, so
                    // only receivers registered in this process for this action string get it.
                    LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(new Intent("action_node_file_change"));
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The position is read at click time, so it reflects the slot's current index
                    // after any earlier deletions.
                    final ArrayList<ImageBrowseModel> browseList = parentModel.getBrowseImageList();
                    ImageBrowseActivity.Companion.startBrowse(activity, (ImageView) holder.itemView.findViewById(ViewIds.img_node),
                            browseList, "", NodeImageAdapter.this.getPosition(holder));
                }
            });
        }
    }

    @Override
    public NodeImageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_node_image_detail, parent, false);
        return new NodeImageHolder(root);
    }

    public static final class NodeImageHolder extends RecyclerView.ViewHolder {
        public NodeImageHolder(View itemView) {
            super(itemView);
        }
    }
}
