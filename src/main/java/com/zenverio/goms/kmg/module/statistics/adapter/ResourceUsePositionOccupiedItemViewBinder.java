/*
 * Renders one parking-stand occupancy row for a multi-type RecyclerView adapter. The row shows a
 * two-part count with the first number in a dark colour and the slash plus the second number in
 * gray, along with the item's label text.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.data.ModelResourceUseParkingOccupiedItem;
import com.drakeet.multitype.ItemViewBinder;

/**
 * 机位占用统计 item
 *
 */
public class ResourceUsePositionOccupiedItemViewBinder extends ItemViewBinder<ModelResourceUseParkingOccupiedItem, ResourceUsePositionOccupiedItemViewBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(ViewHolder vh, ModelResourceUseParkingOccupiedItem modelResourceUseParkingOccupiedItem) {
        // A null item returns early, so the recycled views keep whatever they showed before.
        if (modelResourceUseParkingOccupiedItem == null) return;

        // The first number is getUse and the second is getUn_use; both become strings by
        // concatenation with "".
        vh.positionOccupied.setText(buildOccupancyText("" + modelResourceUseParkingOccupiedItem.getUse(), "" + modelResourceUseParkingOccupiedItem.getUn_use(), vh.positionOccupied.getContext()));
        vh.textOccupied.setText(modelResourceUseParkingOccupiedItem.getLable());

    }


    /**
     * The span ends come from the lengths of the two strings. Example: "12" and "30" give "12/30":
     * the dark span covers [0, 2) for "12" and the gray span covers [2, 5) for "/30", since 2 + 2
     * + 1 = 5.
     */
    private SpannableStringBuilder buildOccupancyText(String positionOccupied, String totalPosition, Context context){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(positionOccupied + "/" + totalPosition);
        int length = positionOccupied.length();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, com.zenverio.goms.acdm.R.color.text_ff42424a));
        // The span starts at index 0, so the first number is always the dark part.
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, length, 17);
        foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, com.zenverio.goms.acdm.R.color.gray_9f9f9f));
        spannableStringBuilder.setSpan(foregroundColorSpan, length, positionOccupied.length() + totalPosition.length() + 1, 17);

        return spannableStringBuilder;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates against the parent without attaching, leaving attachment to the RecyclerView.
        View root = inflater.inflate(R.layout.item_statistics_resource_use_parking_occupied_item, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    /**
     * A static class, so holders keep no reference to the binder; ButterKnife fills both text
     * fields in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.position_occupied)
        TextView positionOccupied;
        @BindView(R.id.text_occupied)
        TextView textOccupied;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
