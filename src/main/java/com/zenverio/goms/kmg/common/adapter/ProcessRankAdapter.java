/*
 * Binds ranking rows that show a rank number, a photo, a name with airport code, a department, a
 * money total and a record count. The rank comes from the row's layout position rather than from
 * the item, and the texts pass through display helpers and format strings.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.model.json.ModelRankProcessItem;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.drakeet.multitype.ItemViewBinder;

public class ProcessRankAdapter extends ItemViewBinder<ModelRankProcessItem,ProcessRankAdapter.ProcessRankViewHolder> {

    @Override
    public ProcessRankViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_process_rank,parent,false);
        return new ProcessRankViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ProcessRankViewHolder holder, ModelRankProcessItem item) {
        // The photo view's context serves both the image load and the resource lookups below.
        final Context context = holder.ivPhoto.getContext();


        // Number and color follow where the row sits in the list, so they shift when rows before
        // it are added or removed, not when the item changes.
        holder.tvRankNum.setText(String.valueOf(holder.getLayoutPosition()));
        holder.tvRankNum.setTextColor(ViewHelper.getStatusColor(holder.getLayoutPosition()));

        ImageUtil.loadLocalImage(context,holder.ivPhoto,item.getImage());


        // A missing name gets the no-data text while a missing airport code becomes empty, leaving
        // the name followed by a single space.
        holder.tvName.setText(FlightDisplayUtils.valueOrNoData(item.getTruename())+" "+FlightDisplayUtils.nullToEmpty(item.getAirport_iata()));
        holder.tvDepartment.setText(FlightDisplayUtils.nullToEmpty(item.getDepartment_name()));

        // Both figures are inserted as format arguments into string resources, so their wording
        // lives in the resources.
        holder.tvMoney.setText(context.getResources().getString(R.string.money_count,item.getTotal_amount()));

        holder.tvProcessCount.setText(context.getResources().getString(R.string.record_time,item.getCount()));


    }


    static class ProcessRankViewHolder extends RecyclerView.ViewHolder{


        ProcessRankViewHolder(View itemView) {
            super(itemView);
            tvRankNum = itemView.findViewById(R.id.tv_rank_num);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDepartment = itemView.findViewById(R.id.tv_department);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvProcessCount = itemView.findViewById(R.id.tv_process_count);

        }

        public TextView tvRankNum;
        public CircleImageView ivPhoto;
        public TextView tvName;
        public TextView tvDepartment;
        public TextView tvMoney;
        public TextView tvProcessCount;
    }


}
