/*
 * Lists notification types and opens the setting detail for the one tapped. Each bind shows the
 * model's name, sets the bottom-left line by position and puts a click listener on the name text.
 * The Activity given to the constructor is the one used to start
 * NotificationSettingDetailActivity, together with the model and the holder's position.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.activity.NotificationSettingDetailActivity;
import com.zenverio.goms.kmg.model.json.NotificationLabelModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 消息类型列表适配器
 */
public final class NotificationLabelAdapter extends ItemViewBinder<NotificationLabelModel, NotificationLabelAdapter.NotificationLabelHolder> {

    public static final class NotificationLabelHolder extends RecyclerView.ViewHolder {
        public NotificationLabelHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Held for the adapter's lifetime and reached through getActivity when a row is clicked.
     */
    private final Activity activity;


    public NotificationLabelAdapter(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Static accessor that the anonymous click listener uses to read the activity field.
     */
    public static final Activity getActivity(NotificationLabelAdapter adapter) {
        return adapter.activity;
    }


    @Override
    public void onBindViewHolder(NotificationLabelHolder holder, NotificationLabelModel model) {
        ((TextView) holder.itemView.findViewById(ViewIds.tvSettingType)).setText(FlightDisplayUtils.valueOrNoData(model.getName()));
        View lineBottomLeft = holder.itemView.findViewById(ViewIds.line_bottom_left);
        // Only the last row shows the bottom-left line. The others are INVISIBLE, which
        // keeps the row height the same.
        lineBottomLeft.setVisibility(holder.getAdapterPosition() == getAdapter().getItemCount() - 1 ? View.VISIBLE : View.INVISIBLE);
        // Only the name text is clickable, not the whole row. Each bind sets a new listener that
        // replaces the old one, so the model passed on click is the one bound last.
        TextView tvSettingType = (TextView) holder.itemView.findViewById(ViewIds.tvSettingType);
        tvSettingType.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // holder.getAdapterPosition() is evaluated when the click happens, not when the row was filled.
                NotificationSettingDetailActivity.Companion.start(NotificationLabelAdapter.getActivity(NotificationLabelAdapter.this), model, NotificationLabelAdapter.this.getPosition(holder));
            }
        });
    }


    @Override
    public NotificationLabelHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_notification, parent, false);
        return new NotificationLabelHolder(root);
    }
}
