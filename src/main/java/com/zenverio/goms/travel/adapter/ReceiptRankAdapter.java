/*
 * Binds ReceiptRankModel.ListsBean entries into ranking rows. The first three adapter positions
 * show a medal image in place of the rank number, and later positions show the rank text. Each row
 * also shows a photo, a name and a count picked by the rank type given at construction. The
 * context used for images and for resolving the rank-type strings is stored by each holder's
 * constructor, so it is set before any bind.
 */
package com.zenverio.goms.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.travel.DrawableRes;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.model.ReceiptRankModel;
import com.zenverio.goms.travel.utils.TravelDisplayUtils;
import com.drakeet.multitype.ItemViewBinder;

public class ReceiptRankAdapter extends ItemViewBinder<ReceiptRankModel.ListsBean, ReceiptRankAdapter.ReceiptRankHolder> {

    /**
     * Compared on every bind with the order and grade rank-type strings; it must not be null,
     * because equals is called on it.
     */
    private String rankType;
    private Context context;

    public ReceiptRankAdapter(String rankType) {
        this.rankType = rankType;
    }

    @Override
    public void onBindViewHolder(ReceiptRankHolder receiptRankHolder, ReceiptRankModel.ListsBean dataBean) {
        // 前三名显示奖牌图标，其余显示名次
        switch (receiptRankHolder.getPosition()) {
            case 0:
                receiptRankHolder.rankView.setVisibility(View.GONE);
                receiptRankHolder.medalView.setVisibility(View.VISIBLE);
                receiptRankHolder.medalView.setImageResource(DrawableRes.ic_rank_first);
                break;
            case 1:
                receiptRankHolder.rankView.setVisibility(View.GONE);
                receiptRankHolder.medalView.setVisibility(View.VISIBLE);
                receiptRankHolder.medalView.setImageResource(DrawableRes.ic_rank_second);
                break;
            case 2:
                receiptRankHolder.rankView.setVisibility(View.GONE);
                receiptRankHolder.medalView.setVisibility(View.VISIBLE);
                receiptRankHolder.medalView.setImageResource(DrawableRes.ic_rank_third);
                break;
            default:
                break;
        }
        // Brings back the rank number and hides the medal, since a recycled holder may still show
        // a medal from a top-three row.
        if (receiptRankHolder.getPosition() >= 3) {
            receiptRankHolder.rankView.setVisibility(View.VISIBLE);
            receiptRankHolder.medalView.setVisibility(View.GONE);
        }
        ImageUtil.loadLocalImage(context, receiptRankHolder.photoView, dataBean.getUserphoto());
        receiptRankHolder.nameView.setText(TravelDisplayUtils.orNoData(dataBean.getUname()));
        // The rank text is set even for the top three, where its view is hidden.
        receiptRankHolder.rankView.setText(TravelDisplayUtils.orNoData(dataBean.getRank()));
        // If rankType equals neither string, countView is not written and keeps any earlier text
        // from a recycled row.
        if (rankType.equals(context.getString(TravelStrings.rank_type_order))) {
            receiptRankHolder.countView.setText(dataBean.getOrder_count());
        }
        if (rankType.equals(context.getString(TravelStrings.rank_type_grade))) {
            receiptRankHolder.countView.setText(dataBean.getGrade());
        }
    }

    @Override
    public ReceiptRankHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View root = layoutInflater.inflate(TravelLayouts.item_receipt_rank, viewGroup, false);
        return new ReceiptRankHolder(root, root.getContext());
    }

    public class ReceiptRankHolder extends RecyclerView.ViewHolder {
        TextView rankView;
        CircleImageView photoView;
        TextView nameView;
        TextView countView;
        ImageView medalView;

        public ReceiptRankHolder(View root, Context context) {
            super(root);
            // Shares the holder's context with the adapter, and the last created holder's context
            // wins.
            ReceiptRankAdapter.this.context = context;
            rankView = root.findViewById(TravelViewIds.tv_rank);
            photoView = root.findViewById(TravelViewIds.iv_rank_photo);
            nameView = root.findViewById(TravelViewIds.tv_rank_name);
            countView = root.findViewById(TravelViewIds.tv_rank_count);
            medalView = root.findViewById(TravelViewIds.iv_rank_medal);
        }
    }
}
