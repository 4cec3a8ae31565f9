/*
 * Binds rows of the personal center list. Each row shows an icon and a name, optional badges for
 * new items and new messages, a detail arrow, and optional top and bottom divider lines, all
 * driven by UserCenterItemModel values. onCreateViewHolder inflates item_user_center and gives its
 * content area a ripple or plain white background. onBindViewHolder sets every visibility and
 * colour in both directions, so recycled rows carry no earlier state.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.UserCenterItemModel;

import com.drakeet.multitype.ItemViewBinder;

/**
 * Filename:     UserCenterItemDelegate.java
 * Description:  个人中心的item适配器
 */
public class UserCenterItemDelegate extends ItemViewBinder<UserCenterItemModel, UserCenterItemDelegate.UserCenterViewHolder> {

    static class UserCenterViewHolder extends RecyclerView.ViewHolder {

        View  topLineView;
        View  bottomLineView;
        ImageView iconView;
        TextView nameView;
        ImageView newItemBadge;
        ImageView newMessageBadge;
        ImageView detailArrowView;


        UserCenterViewHolder(View itemView) {
            super(itemView);

            topLineView = itemView.findViewById(R.id.line_top);
            bottomLineView = itemView.findViewById(R.id.line_bottom);

            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            newItemBadge = itemView.findViewById(R.id.iv_new_item);
            newMessageBadge = itemView.findViewById(R.id.iv_new_message);
            detailArrowView = itemView.findViewById(R.id.iv_detail);
        }
    }

    @Override
    public void onBindViewHolder(UserCenterViewHolder holder, UserCenterItemModel item) {
        // The context comes from a row view, so strings and colours resolve against the current
        // resources.
        Context context = holder.detailArrowView.getContext();
        holder.iconView.setImageResource(item.getIcon());

        // 新消息小红点
        if (item.getNewMSgCount() > 0) {
            holder.newMessageBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newMessageBadge.setVisibility(View.GONE);
        }
        holder.nameView.setText(item.getName());
        holder.newItemBadge.setVisibility(item.isNewItem() ? View.VISIBLE : View.GONE);

        // 天气预报有点特殊, 单独判定显示
        if (context.getString(R.string.item_weather_2).equals(item.getName())) {
            holder.detailArrowView.setVisibility(View.INVISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_date_day));
        } else {
            holder.detailArrowView.setVisibility(View.VISIBLE);
            // This branch restores the normal colour and arrow, which a recycled row needs after
            // it has shown the weather entry.
            holder.nameView.setTextColor(context.getResources().getColor(R.color.bg_333945));
        }
        // 头部首行分割线
        if (item.isShowTopLine()) {
            holder.topLineView.setVisibility(View.VISIBLE);
        } else {
            holder.topLineView.setVisibility(View.GONE);
        }

        // 底部分割线
        if (item.isShowBottomLine()) {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLineView.setVisibility(View.GONE);
        }
    }

    @Override
    public UserCenterViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_user_center, parent, false);
        final View layoutContent = view.findViewById(R.id.layout_content);
        // RippleDrawable exists only from API 21, so older versions fall back to a flat white
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutContent.setBackgroundResource(R.drawable.ripple_white);
        } else {
            layoutContent.setBackgroundColor(view.getResources().getColor(R.color.white));
        }
        return new UserCenterViewHolder(view);
    }
}
