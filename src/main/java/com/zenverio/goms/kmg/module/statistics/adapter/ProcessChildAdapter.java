/*
 * Binds one child row of a processing group: flight number, VIP badge, aircraft number,
 * destination, scheduled and estimated departure times, gate and parking stand. The row's index is
 * compared with its parent group's child count. That comparison decides whether the group label,
 * the top and bottom spacers and the bottom line are shown. It also picks a middle or bottom shape
 * and a white or gray background, so the rows of one group draw as one striped block. Departure
 * times arrive as epoch seconds and are formatted by formatTime.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.DateUtil;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.module.statistics.data.ProcessModel;
import com.zenverio.goms.kmg.util.Utils;

import com.drakeet.multitype.ItemViewBinder;

public final class ProcessChildAdapter extends ItemViewBinder<ProcessModel.ItemModel, ProcessChildAdapter.ProcessChildHolder> {
    @Override
    public ProcessChildHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.item_process_child, viewGroup, false);
        return new ProcessChildHolder(root);
    }

    @Override
    public void onBindViewHolder(ProcessChildHolder holder, ProcessModel.ItemModel model) {
        Context context = holder.itemView.getContext();
        // With no parent or no children, childSize is 0. The last-row test then compares the index
        // with -1, so no bottom spacer or line is shown.
        ProcessModel.ProcessingModel parentModel = model.getMParentModel();
        //子item总数
        int childSize = parentModel != null && parentModel.getChildren() != null ? parentModel.getChildren().size() : 0;
        //是否是首个子item
        int showLabel = model.getMChildIndex() == 0 ? View.VISIBLE : View.GONE;
        LinearLayout labelLayout = holder.itemView.findViewById(R.id.labelLayout);
        labelLayout.setVisibility(showLabel);
        View placeholderTop = holder.itemView.findViewById(R.id.placeholderTop);
        placeholderTop.setVisibility(showLabel);
        //是否是实施列表的最后一项
        int showBottom = model.getMChildIndex() == childSize - 1 ? View.VISIBLE : View.GONE;
        View placeholderBottom = holder.itemView.findViewById(R.id.placeholderBottom);
        placeholderBottom.setVisibility(showBottom);
        View lineBottom = holder.itemView.findViewById(R.id.lineBottom);
        lineBottom.setVisibility(showBottom);
        //计算背景颜色
        int background;
        // Last rows get the bottom shape and other rows the middle shape; even indexes are white
        // and odd ones gray. For example, with three children, index 0 is middle white, index 1 is
        // middle gray and index 2 is bottom white.
        if (childSize == 1 || model.getMChildIndex() == childSize - 1) {
            background = model.getMChildIndex() % 2 == 0 ? R.drawable.ic_rectangle_bottom_white : R.drawable.ic_rectangle_bottom_gray;
        } else {
            background = model.getMChildIndex() % 2 == 0 ? R.drawable.ic_rectangle_middle_white : R.drawable.ic_rectangle_middle_gray;
        }
        ((LinearLayout) holder.itemView.findViewById(R.id.contentLayout)).setBackgroundResource(background);
        //fnum
        TextView tvFlightNum = holder.itemView.findViewById(R.id.tvFlightNum);
        tvFlightNum.setText(Utils.valueOrNoData(model.getFnum()));
        if (model.isVip()) {
            TextView tvVip = holder.itemView.findViewById(R.id.tvVip);
            tvVip.setVisibility(View.VISIBLE);
            // When isFlightIn() is true the "V" badge uses bg_ffd200 with text_bc7e11; otherwise
            // it uses bg_3b3b3b with white.
            if (model.isFlightIn()) {
                TextView tvVip1 = holder.itemView.findViewById(R.id.tvVip);
                ViewHelper.setTextDrawableLeft(tvVip1, context, "V", R.color.bg_ffd200, R.color.text_bc7e11);
            } else {
                TextView tvVip1 = holder.itemView.findViewById(R.id.tvVip);
                ViewHelper.setTextDrawableLeft(tvVip1, context, "V", R.color.bg_3b3b3b, R.color.white);
            }
        } else {
            // The badge is hidden explicitly for non-VIP rows, because a recycled view may still
            // show it from a VIP row.
            TextView tvVip1 = holder.itemView.findViewById(R.id.tvVip);
            tvVip1.setVisibility(View.GONE);
        }
        //机号
        TextView tvAircraftNum = holder.itemView.findViewById(R.id.tvAircraftNum);
        tvAircraftNum.setText(Utils.valueOrNoData(model.getAircraft_num()));
        //目的地
        TextView tvDestination = holder.itemView.findViewById(R.id.tvDestination);
        tvDestination.setText(Utils.valueOrNoData(model.getFdst_name()));
        //计划撤轮档时间
        TextView tvScheduleDepartTime = holder.itemView.findViewById(R.id.tvScheduleDepartTime);
        tvScheduleDepartTime.setText(formatTime(model.getScheduled_deptime()));
        //预计撤轮档时间
        TextView tvEstimateDepartTime = holder.itemView.findViewById(R.id.tvEstimateDepartTime);
        tvEstimateDepartTime.setText(formatTime(model.getEstimated_deptime()));
        //登机口
        TextView tvGate = holder.itemView.findViewById(R.id.tvGate);
        tvGate.setText(Utils.valueOrNoData(model.getGate()));
        //停机位
        TextView tvParking = holder.itemView.findViewById(R.id.tvParking);
        tvParking.setText(Utils.valueOrNoData(model.getParking()));
    }

    /**
     * The input is in seconds and is multiplied by 1000 to milliseconds before being formatted as
     * FORMAT_HH_MM. A value of zero or below means no time and returns "--:--".
     */
    private final String formatTime(long time) {
        String timeFormat = "--:--";
        if (time > 0) {
            timeFormat = DateUtil.format(DateUtil.FORMAT_HH_MM, time * 1000);
        }
        return timeFormat;
    }

    public static final class ProcessChildHolder extends RecyclerView.ViewHolder {
        public ProcessChildHolder(View itemView) {
            super(itemView);
        }
    }
}
