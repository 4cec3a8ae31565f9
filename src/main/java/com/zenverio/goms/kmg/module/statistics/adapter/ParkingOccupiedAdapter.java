/*
 * Binds one parking-occupancy card: a title, occupied and free counts, an occupancy progress bar
 * and an expandable panel of per-type breakdown rows. The holder finds its views once, when it is
 * constructed, and onBindViewHolder fills them from a ModelDAParkingProgress on each bind. The
 * expanded or collapsed state is stored on the model through isOpenDetail/setOpenDetail, not on
 * the holder. A recycled holder therefore shows whatever its new model last recorded. The header
 * click listener changes the model flag and the views together.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelDAParkingProgress;
import com.zenverio.goms.kmg.model.json.ModelDAParkingProgressItem;
import com.zenverio.goms.kmg.util.Utils;

import java.util.ArrayList;
import java.util.List;

import com.drakeet.multitype.ItemViewBinder;

public class ParkingOccupiedAdapter extends ItemViewBinder<ModelDAParkingProgress, ParkingOccupiedAdapter.ParkingOccupiedHolder> {

    @Override
    public ParkingOccupiedHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.view_data_analysis_parking_occupied_progressbar, viewGroup, false);
        return new ParkingOccupiedHolder(root);
    }

    @Override
    public void onBindViewHolder(ParkingOccupiedHolder holder, ModelDAParkingProgress model) {

        // Every bind restores the icon and the detail panel from the model's open state. The click
        // handler below swaps the icon together with the detail panel.
        holder.detailButton.setImageResource(model.isOpenDetail() ? R.mipmap.ic_parking_occupied_unexpand : R.mipmap.ic_parking_occupied_expand);
        holder.detailLayout.setVisibility(model.isOpenDetail() ? View.VISIBLE : View.GONE);

        // Concatenating with "" turns X and the numeric use and un_use counts into strings before
        // they go through Utils.valueOrDash.
        holder.labelView.setText(Utils.valueOrDash(model.getX() + ""));
        holder.useLabelView.setText(Utils.valueOrDash(model.getUse() + ""));
        holder.unUseLabelView.setText(Utils.valueOrDash(model.getUn_use() + ""));

        // A new listener replaces the previous one on every bind, so a click always toggles the
        // model that is bound now and not one from an earlier use of this holder.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(model.getArray()!= null){
                        if(model.getArray().size()>=0){
                            // Each toggle writes the new state into the model as well as the
                            // views, so the next bind of this model restores the same state.
                            if(!model.isOpenDetail()){
                                holder.detailLayout.setVisibility(View.VISIBLE);
                                model.setOpenDetail(true);
                                holder.detailButton.setImageResource(R.mipmap.ic_parking_occupied_unexpand);
                            }else{
                                holder.detailLayout.setVisibility(View.GONE);
                                model.setOpenDetail(false);
                                holder.detailButton.setImageResource(R.mipmap.ic_parking_occupied_expand);
                            }

                        }
                }
            }
        });


        //占用百分比
        if (model.getUse() > 0 || model.getUn_use() > 0) {
            // This is an integer percentage that is truncated. For example, use 3 and un_use 7
            // give 300 / 10 = 30. The surrounding check keeps the divisor from being zero when
            // both counts are 0, in which case the bar is reset to 0.
            holder.progressBar.setProgress(model.getUse() * 100 / ((model.getUse() + model.getUn_use())));
        } else {
            holder.progressBar.setProgress(0);
        }

        //多机位类型占用百分比
        for (LinearLayout slot : holder.itemLayouts) {
            // All five slots are hidden first, because a recycled holder may still show rows from
            // a model with more types. Only slots for the current array are shown again below.
            slot.setVisibility(View.GONE);
        }
        if (model.getArray() != null && model.getArray().size() != 0) {
            // The expand button is shown only when there are breakdown rows. With a null or empty
            // array it is hidden.
            holder.detailButton.setVisibility(View.VISIBLE);
            // Entry i of the array fills slot i of itemLayouts, so the array order decides the
            // on-screen order. The layout provides five slots, item_1 to item_5.
            for (int i = 0; i < model.getArray().size(); i++) {
                LinearLayout linearLayout = holder.itemLayouts.get(i);
                linearLayout.setVisibility(View.VISIBLE);
                ModelDAParkingProgressItem progressItemModel = model.getArray().get(i);
                TextView use = linearLayout.findViewById(R.id.use);
                use.setText(String.valueOf(progressItemModel.getUse()));
                TextView unUse = linearLayout.findViewById(R.id.un_use);
                // The free count gets a "/" prefix so the pair reads as used/free. For example, 4
                // and 6 show as "4" and "/6".
                unUse.setText("/" + progressItemModel.getUn_use());
                TextView parkingTypeView = linearLayout.findViewById(R.id.tv_parking_type);
                // The type name is formatted into the parking_place_type string resource. The
                // detail button's context is used only to reach that resource.
                parkingTypeView.setText(holder.detailButton.getContext().getString(R.string.parking_place_type,Utils.valueOrNoData(progressItemModel.getX())));
            }
        } else {
            // 无多机位类型占用百分比
            holder.detailButton.setVisibility(View.GONE);
        }
    }

    static class ParkingOccupiedHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the slots in layout order, item_1 to item_5. It is filled once in the constructor
         * and indexed by position in the model's array.
         */
        final List<LinearLayout> itemLayouts = new ArrayList<>();

        TextView labelView;//标题名称
        TextView useLabelView;//占用label
        TextView unUseLabelView;//空闲label
        /**
         * useView, unUseView and parkingTypeView are looked up here on the card root. The per-row
         * values are instead found inside each slot during onBindViewHolder.
         */
        TextView useView;
        TextView unUseView;

        TextView parkingTypeView;// 机位类型

        ProgressBar progressBar;

        ImageButton detailButton;
        //机位 展开收起详情
        LinearLayout detailLayout;

        /**
         * This is the whole header row, so a click anywhere on it, not only on detailButton,
         * toggles the detail panel.
         */
        RelativeLayout topLayout;


        ParkingOccupiedHolder(View itemView) {
            super(itemView);

            // Each slot is cast to LinearLayout, so the layout must declare item_1 to item_5 as
            // LinearLayouts.
            itemLayouts.add((LinearLayout) itemView.findViewById(R.id.item_1));
            itemLayouts.add((LinearLayout) itemView.findViewById(R.id.item_2));
            itemLayouts.add((LinearLayout) itemView.findViewById(R.id.item_3));
            itemLayouts.add((LinearLayout) itemView.findViewById(R.id.item_4));
            itemLayouts.add((LinearLayout) itemView.findViewById(R.id.item_5));

            labelView = itemView.findViewById(R.id.label);
            useLabelView = itemView.findViewById(R.id.use_label);
            unUseLabelView = itemView.findViewById(R.id.un_use_label);
            useView = itemView.findViewById(R.id.use);
            unUseView = itemView.findViewById(R.id.un_use);
            parkingTypeView = itemView.findViewById(R.id.tv_parking_type);
            progressBar = itemView.findViewById(R.id.progress_bar);

            detailButton = itemView.findViewById(R.id.btn_detail);
            detailLayout = itemView.findViewById(R.id.layout_parking_palce_detail);
            topLayout = itemView.findViewById(R.id.layout_top);
        }
    }
}
