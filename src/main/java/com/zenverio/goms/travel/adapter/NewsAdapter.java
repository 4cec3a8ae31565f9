/*
 * Renders MyNewsModel.DataBean entries as rows with the message text, falling back to a no-data
 * placeholder, and the creation time formatted to minute precision.
 */
package com.zenverio.goms.travel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.model.MyNewsModel;
import com.zenverio.goms.travel.utils.TravelDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

public class NewsAdapter extends ItemViewBinder<MyNewsModel.DataBean, NewsAdapter.NewsViewHolder> {

    @Override
    public NewsAdapter.NewsViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View itemView = layoutInflater.inflate(TravelLayouts.newsItem, parent, false);
        return new NewsAdapter.NewsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NewsAdapter.NewsViewHolder holder, MyNewsModel.DataBean model) {
        holder.contentText.setText(TravelDisplayUtils.orNoData(model.getText()));
        // getCreated is in seconds and formatTime takes milliseconds, so 1700000000 becomes
        // 1700000000000. Multiplying by 1000L keeps the product in long arithmetic even if the
        // getter returns an int, where 1700000000 * 1000 would overflow.
        String createdTime = DateUtil.formatTime("yyyy-MM-dd HH:mm", model.getCreated() * 1000L);
        holder.timeText.setText(createdTime);
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView timeText;

        public NewsViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(TravelViewIds.newsText);
            timeText = (TextView) itemView.findViewById(TravelViewIds.newsTime);
        }
    }
}
