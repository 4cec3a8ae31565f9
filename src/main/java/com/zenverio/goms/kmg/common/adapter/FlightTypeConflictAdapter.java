/*
 * Fills one conflict-warning card from a record: formatted update time, title, a status label and
 * three detail fields, with each of those values passed through valueOrDash. Status 0 shows the
 * effective label in red and any other value shows the invalid label in gray.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelWarningFlightTypeConflict;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.drakeet.multitype.ItemViewBinder;

public class FlightTypeConflictAdapter extends ItemViewBinder<
        ModelWarningFlightTypeConflict, FlightTypeConflictAdapter.ConflictHolder> {

    @Override
    public void onBindViewHolder(ConflictHolder holder, ModelWarningFlightTypeConflict item) {
        // The pattern gives a four-digit year, month and day separated by slashes, then 24-hour
        // hours and minutes.
        holder.updateTime.setText(FlightDisplayUtils.formatTime(item.getUpdate_time(), "yyyy/MM/dd HH:mm"));
        holder.titleText.setText(FlightDisplayUtils.valueOrDash(item.getTitle()));

        // Only 0 counts as effective; negative or any other non-zero status takes the invalid
        // branch. Each branch sets both colour and text, so a recycled holder never keeps the
        // previous card's colour.
        if (item.getStatus() == 0) {
            holder.validText.setTextColor(holder.validText.getContext().getResources().getColor(R.color.red_DC4949));
            holder.validText.setText(holder.itemView.getContext().getString(R.string.effective));
        } else {
            holder.validText.setTextColor(holder.validText.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.validText.setText(holder.itemView.getContext().getString(R.string.invalid));
        }

        holder.seatTypeOne.setText(FlightDisplayUtils.valueOrDash(item.getParking_type()));
        holder.approachingPort.setText(FlightDisplayUtils.valueOrDash(item.getIn_fnum()));
        holder.seatTypeTwo.setText(FlightDisplayUtils.valueOrDash(item.getIn_parking_type()));

    }

    @Override
    public ConflictHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_warning_flight_type_conflict, parent, false);
        return new ConflictHolder(itemView);
    }

    /**
     * Looks up its six text views once at creation so binding only sets text and colour.
     */
    static class ConflictHolder extends RecyclerView.ViewHolder {

        TextView updateTime;
        TextView titleText;
        TextView validText;
        TextView seatTypeOne;
        TextView approachingPort;
        TextView seatTypeTwo;

        ConflictHolder(View itemView) {
            super(itemView);
            updateTime = (TextView) itemView.findViewById(R.id.update_time);
            titleText = (TextView) itemView.findViewById(R.id.title);
            validText = (TextView) itemView.findViewById(R.id.valid);

            seatTypeOne = (TextView) itemView.findViewById(R.id.seat_type_one);
            approachingPort = (TextView) itemView.findViewById(R.id.approaching_port);
            seatTypeTwo = (TextView) itemView.findViewById(R.id.seat_type_two);
        }
    }
}
