package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.kmg.model.json.ModelRankMyProcess;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.util.ImageUtil;

import com.drakeet.multitype.ItemViewBinder;

/**
 * @desc 我的流程排行适配器
 */
public class MyProcessRankAdapter extends ItemViewBinder<ModelRankMyProcess, MyProcessRankAdapter.ProcessRankViewHolder> {

    // 绑定数据
    @Override
    public void onBindViewHolder(ProcessRankViewHolder holder, ModelRankMyProcess modelRankMyProcess) {
        // The context comes from a bound view, so the string resources and the image load both use
        // the row's own context.
        Context context = holder.rank.getContext();

        // Name and department are joined by two spaces, and each part goes through nullToEmpty
        // first.
        holder.nameAndDepartment.setText(
                FlightDisplayUtils.nullToEmpty(modelRankMyProcess.getTruename()) + "  " +
                        FlightDisplayUtils.nullToEmpty(modelRankMyProcess.getDepartment_name()));
        ImageUtil.loadLocalImage(context, holder.photo, modelRankMyProcess.getImage());
        // The rank is passed as the format argument of R.string.sign_in_rank, not concatenated, so
        // the string resource must hold a matching placeholder.
        holder.rank.setText(context.getResources().getString(R.string.sign_in_rank, modelRankMyProcess.getRank()));
        holder.rankTitle.setText(FlightDisplayUtils.valueOrNoData(modelRankMyProcess.getRank_name()));
        holder.recordCount.setText(String.valueOf(modelRankMyProcess.getCount()));
        holder.gotMoneyCount.setText(String.valueOf(FlightDisplayUtils.formatTwoDecimal(modelRankMyProcess.getTotal_amount())));

    }

    // 创建 ViewHolder
    @Override
    public ProcessRankViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        View view = inflater.inflate(R.layout.item_my_process_rank_info, parent, false);
        return new ProcessRankViewHolder(view);
    }

    static class ProcessRankViewHolder extends RecyclerView.ViewHolder {

        public TextView nameAndDepartment;
        public CircleImageView photo;
        public TextView rank;
        public TextView rankTitle;
        public TextView recordCount;
        public TextView gotMoneyCount;


        public ProcessRankViewHolder(View itemView) {
            super(itemView);
            nameAndDepartment = itemView.findViewById(R.id.tv_name_and_department);
            photo = itemView.findViewById(R.id.iv_photo);
            rank = itemView.findViewById(R.id.tv_rank);
            rankTitle = itemView.findViewById(R.id.tv_rank_title);
            recordCount = itemView.findViewById(R.id.tv_record_count);
            gotMoneyCount = itemView.findViewById(R.id.tv_got_money_count);
        }
    }
}
