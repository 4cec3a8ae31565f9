/*
 * Binds a list of corridor limit messages into rows that show the message text and its update
 * time, and reports row taps to the listener by position. Rows flagged as new messages get a red
 * background with white text. Other rows alternate white and light gray by position and use the
 * normal item text color. The caller's list reference is kept as is, so the caller must make the
 * usual notify calls for later changes to appear.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.flight.model.data.CorridorLimitModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CorridorLimitAdapter extends RecyclerView.Adapter<CorridorLimitAdapter.CorridorViewHolder> {
    private final List<CorridorLimitModel.LimitModel> items;
    private final CorridorItemClickListener listener;

    public interface  CorridorItemClickListener{
        void onItemClick(int position);
    }

    public static final class CorridorViewHolder extends RecyclerView.ViewHolder {
        public CorridorViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }

    /**
     * Both arguments are checked here, so a null throws at construction instead of failing later
     * during binding.
     */
    public CorridorLimitAdapter(List<CorridorLimitModel.LimitModel> mItems, CorridorItemClickListener itemClickListener) {
        super();
        Intrinsics.checkParameterIsNotNull(mItems, "mItems");
        Intrinsics.checkParameterIsNotNull(itemClickListener, "itemClickListener");
        this.items = mItems;
        this.listener = itemClickListener;

    }

    @Override
    public CorridorLimitAdapter.CorridorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_corridor_limit, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new CorridorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CorridorLimitAdapter.CorridorViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        CorridorLimitModel.LimitModel model = items.get(position);

        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        TextView tvLimitMsg = (TextView) itemView.findViewById(ViewIds.tvLimitMsg);
        Intrinsics.checkExpressionValueIsNotNull(tvLimitMsg, "holder.itemView.tvLimitMsg");
        // A null content is shown as "--".
        tvLimitMsg.setText(model.getContent() == null ? "--" : model.getContent());
        itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        TextView tvUpdateTime = (TextView) itemView.findViewById(ViewIds.tvUpdateTime);
        Intrinsics.checkExpressionValueIsNotNull(tvUpdateTime, "holder.itemView.tvUpdateTime");
        // update_time is multiplied by 1000 before formatting, so it holds seconds. For example,
        // 90 becomes 90000 ms. A null time is passed to the formatter as 0.
        tvUpdateTime.setText(DateUtil.formatTime("MM/dd HH:mm", (model.getUpdate_time() == null ? 0L : model.getUpdate_time())*1000));
        itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        Context context = itemView.getContext();
        // Examples: a non-new item at position 3 gets gray_ebebeb and one at position 4 gets
        // white. Any new item gets flight_status_red whatever its position.
        int bgColor = model.getMIsNewMsg() ? R.color.flight_status_red : position % 2 == 0 ? R.color.white : R.color.gray_ebebeb;
        int textColor = model.getMIsNewMsg() ? R.color.white : R.color.text_flight_item_big;
        itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The background and text colors are resource IDs and must be resolved through getColor
        // before they can be applied.
        itemView.setBackgroundColor(context.getResources().getColor(bgColor));
        textColor = context.getResources().getColor(textColor);
        itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        ((TextView) itemView.findViewById(ViewIds.tvLimitMsg)).setTextColor(textColor);
        itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        ((TextView) itemView.findViewById(ViewIds.tvUpdateTime)).setTextColor(textColor);
        itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        ((LinearLayout) itemView.findViewById(ViewIds.layoutItem)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
