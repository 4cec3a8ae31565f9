/*
 * Binds warning notices in a MultiType list. The plain bind sets the icon and the name. The
 * payload bind first runs the base bind, then fades in the message text and sets the unread dot.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelWarningNotice;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import java.util.List;
import com.drakeet.multitype.ItemViewBinder;

/**
 * 告警通知adapter
 */

public class WarningNoticeAdapter extends ItemViewBinder<ModelWarningNotice, WarningNoticeAdapter.WarningViewHolder> {


    static class WarningViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        TextView message;
        ImageView unreadMark;

        WarningViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.warning_img);
            // The title id comes from the butterknife library's R class rather than the app's own.
            title = itemView.findViewById(butterknife.R.id.title);
            message = itemView.findViewById(R.id.msg_warning);
            unreadMark = itemView.findViewById(R.id.new_message_map);

        }
    }

    @Override
    public WarningViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_warning_notice, viewGroup, false);
        return new WarningViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WarningViewHolder holder, ModelWarningNotice item) {
        // getIcon() supplies a drawable resource id, which is used as the background.
        holder.icon.setBackgroundResource(item.getIcon());
        holder.title.setText(FlightDisplayUtils.valueOrDash(item.getName()));
    }

    @Override
    public void onBindViewHolder(WarningViewHolder holder, ModelWarningNotice item, List<?> payloads) {
        super.onBindViewHolder(holder, item, payloads);
        // A null payload list skips the message and the dot, while an empty list still sets them.
        if (payloads == null)
            return;
        // The cast requires the textview_alpha resource to have an animation set as its root
        // element.
        AnimationSet animation = (AnimationSet)AnimationUtils.loadAnimation(holder.message.getContext(),R.anim.textview_alpha);
        holder.message.setAnimation(animation);

        //告警消息
        holder.message.setText(FlightDisplayUtils.valueOrDash(item.getMessage()));

        //未看红点显示
        boolean readed = item.isUnread();
        // The dot is visible exactly when isUnread() returns true.
        holder.unreadMark.setVisibility(readed ? View.VISIBLE : View.GONE);


    }

}
