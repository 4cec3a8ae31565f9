/*
 * Binds boarding-reminder warnings in a MultiType list. Each row shows the update time, title, a
 * validity tag, remaining time, a flight summary line and the CTOT time. Status 0 takes the
 * effective branch with a red tag and remaining minutes, and any other status shows a grey invalid
 * tag with boarded text. The holder looks up its views once in its constructor.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelWarningGuestReminder;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

public class WarningReminderAdapter extends ItemViewBinder<ModelWarningGuestReminder,WarningReminderAdapter.WarningReminderHolder> {


    @Override
    public void onBindViewHolder(WarningReminderHolder mHolder, ModelWarningGuestReminder mWarningGuestModel) {
        // The update time goes through Long.valueOf before being formatted to minute precision, so
        // a null value makes the bind throw.
        mHolder.updateTime.setText(FlightDisplayUtils.formatTime(Long.valueOf(mWarningGuestModel.getUpdate_time()), "yyyy/MM/dd HH:mm"));
        mHolder.title.setText(FlightDisplayUtils.valueOrDash(mWarningGuestModel.getTitle()));
        // Only a status of exactly 0 counts as effective.
        if (mWarningGuestModel.getStatus() == 0) {
            mHolder.validTag.setTextColor(mHolder.validTag.getContext().getResources().getColor(R.color.red_DC4949));
            mHolder.validTag.setText(mHolder.itemView.getContext().getString(R.string.effective));
            // The dash helper fills in for a missing remaining time ahead of the " min" suffix.
            mHolder.remainingTime.setText(FlightDisplayUtils.valueOrDash(mWarningGuestModel.getLeft_time()) + " min");
        } else {
            mHolder.validTag.setTextColor(mHolder.validTag.getContext().getResources().getColor(R.color.gray_9B9B9B));
            mHolder.validTag.setText(mHolder.itemView.getContext().getString(R.string.invalid));
            mHolder.remainingTime.setText(mHolder.itemView.getContext().getString(R.string.boarded));
        }
        // The summary reads flight number/aircraft/origin-destination/stand, with the
        // parking-number string appended, and a dash replaces each missing part.
        mHolder.positionMessage.setText(FlightDisplayUtils.valueOrDash(mWarningGuestModel.getFnum())
                + "/" + FlightDisplayUtils.valueOrDash(mWarningGuestModel.getAircraft_num())
                + "/" + FlightDisplayUtils.valueOrDash(mWarningGuestModel.getForg_cn())
                + "-" + FlightDisplayUtils.valueOrDash(mWarningGuestModel.getFdst_cn())
                + "/" + FlightDisplayUtils.valueOrDash(mWarningGuestModel.getOrg_parking())
                + mHolder.itemView.getContext().getString(R.string.parking_number)

        );
        // CTOT is shown as four hour-minute digits, so 14:05 appears as "1405". Like the update
        // time, it must not be null.
        mHolder.ctotTime.setText(FlightDisplayUtils.formatTime(Long.valueOf(mWarningGuestModel.getCtot()), "HHmm"));
    }

    @Override
    public WarningReminderHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewType) {
        View view = inflater.inflate(R.layout.item_warning_boarding_reminder, viewType, false);
        return new WarningReminderHolder(view);
    }

    static class WarningReminderHolder extends RecyclerView.ViewHolder {

        TextView updateTime;
        TextView title;
        TextView validTag;
        TextView positionMessage;
        TextView ctotTime;
        TextView remainingTime;

        WarningReminderHolder(View view) {
            super(view);
            updateTime = (TextView) view.findViewById(R.id.update_time);
            // This id comes from the butterknife library's R rather than the app's R, so it must
            // match the id that the layout actually uses.
            title = (TextView) view.findViewById(butterknife.R.id.title);
            validTag = (TextView) view.findViewById(R.id.valid);
            positionMessage = (TextView) view.findViewById(R.id.position_message);
            ctotTime = (TextView) view.findViewById(R.id.ctot_time);
            remainingTime = (TextView) view.findViewById(R.id.remaining_time);
        }
    }
}
