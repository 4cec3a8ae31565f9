/*
 * Shows each plate string in a row with a delete icon. Tapping the icon does not change the list
 * itself; it posts a deleteLicensePlateEvent on the default EventBus, and removal is left to
 * whichever subscriber handles that event.
 */
package com.zenverio.goms.travel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.model.EventBusModel;

import de.greenrobot.event.EventBus;
import com.drakeet.multitype.ItemViewBinder;

public class LicensePlateAdapter extends ItemViewBinder<String, LicensePlateAdapter.LicensePlateViewHolder> {

    @Override
    public LicensePlateAdapter.LicensePlateViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View itemView = layoutInflater.inflate(TravelLayouts.licensePlateItem, parent, false);
        return new LicensePlateAdapter.LicensePlateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LicensePlateAdapter.LicensePlateViewHolder holder, String model) {
        holder.plateText.setText(model);
        // A new listener replaces the old one on every bind, because recycled holders are reused
        // for other plates.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
               // The event carries no plate text or position, so a subscriber cannot learn from
               // the event which row was tapped.
               EventBus.getDefault().post(new EventBusModel.deleteLicensePlateEvent());
            }
         });
    }

    public class LicensePlateViewHolder extends RecyclerView.ViewHolder {
        TextView plateText;
        ImageView deleteButton;

        public LicensePlateViewHolder(View itemView) {
            super(itemView);
            plateText = (TextView) itemView.findViewById(TravelViewIds.plateText);
            deleteButton = (ImageView) itemView.findViewById(TravelViewIds.deleteIcon);
        }
    }
}
