/*
 * Binds ListsBean rows of a MultiType list to an inflated evaluation item: a rating bar filled
 * from the grade string, a fixed title resource, and the content text with a placeholder when it
 * is empty. The holder looks up its three views once, so binding only sets values.
 */
package com.zenverio.goms.travel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.model.ListsBean;
import com.zenverio.goms.travel.utils.TravelDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

public class EvaluateAdapter extends ItemViewBinder<ListsBean, EvaluateAdapter.EvaluateViewHolder> {

    @Override
    public EvaluateAdapter.EvaluateViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View itemView = layoutInflater.inflate(TravelLayouts.evaluateItem, parent, false);
        return new EvaluateAdapter.EvaluateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EvaluateAdapter.EvaluateViewHolder holder, ListsBean listsBean) {
        // The grade arrives as text, so "4.5" becomes 4.5f. Float.parseFloat throws
        // NumberFormatException for non-numeric text and NullPointerException for null.
        holder.ratingBar.setRating(Float.parseFloat(listsBean.getGrade()));
        // The title is the same resource for every row, and nothing from the bean is shown here.
        holder.title.setText(TravelStrings.evaluateTitle);
        holder.content.setText(TravelDisplayUtils.orNoData(listsBean.getContent()));
    }

    public class EvaluateViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RatingBar ratingBar;
        TextView content;

        public EvaluateViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(TravelViewIds.nameText);
            ratingBar = (RatingBar) itemView.findViewById(TravelViewIds.ratingBar);
            content = (TextView) itemView.findViewById(TravelViewIds.contentText);
        }
    }
}
