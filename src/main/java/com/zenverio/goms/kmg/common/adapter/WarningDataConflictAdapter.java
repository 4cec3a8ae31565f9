package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.dialog.DataConflictDialog;
import com.zenverio.goms.kmg.model.json.ModelWarningDataConfict;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

/**
 * The adapter is the listener of its own conflict dialog. Only the dialog and holder from the most
 * recent button click are tracked.
 */
public class WarningDataConflictAdapter extends ItemViewBinder<ModelWarningDataConfict, WarningDataConflictAdapter.WarningViewHolder> implements DataConflictDialog.DataConflictListener {

    DataConflictDialog conflictDialog;
    ConflictListener conflictListener;
    /**
     * Holder of the row whose conflict dialog was opened last. It is set on each button click and
     * read back in onSelected.
     */
    WarningViewHolder holder;

    @Override
    public void onSelected(String command) {
        // The dialog is closed before the choice is forwarded. setConflictListener must have
        // received a non-null listener by now, because it is called here directly.
        conflictDialog.dismiss();
        // The row comes from the holder stored by the last click, not from a position captured at
        // bind time.
        conflictListener.onConflictViewBinderClick(command, holder.getAdapterPosition());
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(WarningViewHolder holder, ModelWarningDataConfict modelWarningDataConfict) {
        // The update time shows date and minute. The conflicting values below show only "HHmm".
        holder.updateTime.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getUpdate_time(), "yyyy/MM/dd HH:mm"));
        holder.title.setText(FlightDisplayUtils.valueOrDash(modelWarningDataConfict.getTitle()));

        // "1" means untreated: a red tag and layoutOne. "2" means treated: a grey tag, the cancel
        // info on solvedButton, and layoutTwo. Any other value only hides the tag, and the two
        // layouts keep whatever visibility they last had. getDisplay() must not be null.
        if (modelWarningDataConfict.getDisplay().equals("1")) {
            holder.validTag.setVisibility(View.VISIBLE);
            holder.validTag.setTextColor(holder.validTag.getContext().getResources().getColor(R.color.red_DC4949));
            holder.validTag.setText(BaseApplication.getContext().getString(R.string.untreated));
            holder.layoutOne.setVisibility(View.VISIBLE);
            holder.layoutTwo.setVisibility(View.GONE);
        } else if (modelWarningDataConfict.getDisplay().equals("2")) {
            holder.validTag.setVisibility(View.VISIBLE);
            holder.validTag.setTextColor(holder.validTag.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.validTag.setText(BaseApplication.getContext().getString(R.string.treated));
            holder.solvedButton.setText(FlightDisplayUtils.valueOrDash(modelWarningDataConfict.getCancel_info()));
            holder.layoutOne.setVisibility(View.GONE);
            holder.layoutTwo.setVisibility(View.VISIBLE);
        } else {
            holder.validTag.setVisibility(View.GONE);
        }
        // The values are joined by "/" in the order flight number, aircraft number, line, parking,
        // with the R.string.parking_number text appended at the end.
        holder.flightInterval.setText(FlightDisplayUtils.valueOrDash(modelWarningDataConfict.getFnum()) + "/" + FlightDisplayUtils.valueOrDash(modelWarningDataConfict.getAircraft_num()) + "/" + FlightDisplayUtils.valueOrDash(modelWarningDataConfict.getLine()) + "/" + FlightDisplayUtils.valueOrDash(modelWarningDataConfict.getParking()) + BaseApplication.getContext().getString(R.string.parking_number));
        // getField() names the conflicting field and must not be null. In each branch one cell
        // shows both values as "zenverio(F)/airport(J)", for example 0930(F)/0945(J), and turns red
        // only when display is "1". If the field matches no branch, the texts and colors are left
        // unchanged.
        if (modelWarningDataConfict.getField().equals("estimated_deptime")) {
            // Every branch resets the colors first, so red set on a recycled row for an earlier
            // item does not carry over.
            resetTextColors(holder, modelWarningDataConfict);
            holder.flightNumber.setText(FlightDisplayUtils.valueOrDash(modelWarningDataConfict.getAircraft_num()));
            holder.planFly.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getZenverio_value(), "HHmm") + "(F)/" + FlightDisplayUtils.formatTime(modelWarningDataConfict.getAirport_value(), "HHmm") + "(J)");
            if (modelWarningDataConfict.getDisplay().equals("1")) {
                holder.planFly.setTextColor(holder.planFly.getContext().getResources().getColor(R.color.red_DC4949));
            }
            holder.planArrive.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getEstimated_arrtime(), "HHmm"));
            holder.actualFly.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getActual_deptime(), "HHmm"));
            holder.actualArrive.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getActual_arrtime(), "HHmm"));

        } else if (modelWarningDataConfict.getField().equals("estimated_arrtime")) {
            resetTextColors(holder, modelWarningDataConfict);
            holder.flightNumber.setText(FlightDisplayUtils.valueOrDash(modelWarningDataConfict.getAircraft_num()));
            holder.planFly.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getEstimated_deptime(), "HHmm"));
            holder.planArrive.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getZenverio_value(), "HHmm") + "(F)/" + FlightDisplayUtils.formatTime(modelWarningDataConfict.getAirport_value(), "HHmm") + "(J)");
            if (modelWarningDataConfict.getDisplay().equals("1")) {
                holder.planArrive.setTextColor(holder.planArrive.getContext().getResources().getColor(R.color.red_DC4949));
            }
            holder.actualFly.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getActual_deptime(), "HHmm"));
            holder.actualArrive.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getActual_arrtime(), "HHmm"));
        } else if (modelWarningDataConfict.getField().equals("actual_deptime")) {
            resetTextColors(holder, modelWarningDataConfict);
            holder.flightNumber.setText(FlightDisplayUtils.valueOrDash(modelWarningDataConfict.getAircraft_num()));
            holder.planFly.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getEstimated_deptime(), "HHmm"));
            holder.planArrive.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getEstimated_arrtime(), "HHmm"));
            holder.actualFly.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getZenverio_value(), "HHmm") + "(F)/" + FlightDisplayUtils.formatTime(modelWarningDataConfict.getAirport_value(), "HHmm") + "(J)");
            if (modelWarningDataConfict.getDisplay().equals("1")) {
                holder.actualFly.setTextColor(holder.actualFly.getContext().getResources().getColor(R.color.red_DC4949));
            }
            holder.actualArrive.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getActual_arrtime(), "HHmm"));
        } else if (modelWarningDataConfict.getField().equals("actual_arrtime")) {
            resetTextColors(holder, modelWarningDataConfict);
            holder.flightNumber.setText(FlightDisplayUtils.valueOrDash(modelWarningDataConfict.getAircraft_num()));
            holder.planFly.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getEstimated_deptime(), "HHmm"));
            holder.planArrive.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getEstimated_arrtime(), "HHmm"));
            holder.actualFly.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getActual_deptime(), "HHmm"));
            holder.actualArrive.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getZenverio_value(), "HHmm") + "(F)/" + FlightDisplayUtils.formatTime(modelWarningDataConfict.getAirport_value(), "HHmm") + "(J)");
            if (modelWarningDataConfict.getDisplay().equals("1")) {
                holder.actualArrive.setTextColor(holder.actualArrive.getContext().getResources().getColor(R.color.red_DC4949));
            }
        } else if (modelWarningDataConfict.getField().equals("aircraft_num")) {
            resetTextColors(holder, modelWarningDataConfict);
            // Aircraft-number values are shown as they are, not time-formatted, with the same
            // (F)/(J) labels.
            holder.flightNumber.setText(modelWarningDataConfict.getZenverio_value() + "(F)/" + modelWarningDataConfict.getAirport_value() + "(J)");
            if (modelWarningDataConfict.getDisplay().equals("1")) {
                holder.flightNumber.setTextColor(holder.flightNumber.getContext().getResources().getColor(R.color.red_DC4949));
            }
            holder.planFly.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getEstimated_deptime(), "HHmm"));
            holder.planArrive.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getEstimated_arrtime(), "HHmm"));
            holder.actualFly.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getActual_deptime(), "HHmm"));
            holder.actualArrive.setText(FlightDisplayUtils.formatTime(modelWarningDataConfict.getActual_arrtime(), "HHmm"));
        }

        // The click listeners are set again on every bind, so each click uses this bind's holder.
        // A new dialog is created per click and replaces conflictDialog.
        holder.conflictOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second button uses different strings and passes 2 instead of 1 as the last
                // argument. DataConflictDialog receives both values unchanged.
                conflictDialog = new DataConflictDialog(holder.conflictOneButton.getContext(),
                        R.style.dialog_data_conflict,
                        holder.updateTime.getContext().getString(R.string.as_variflight),
                        holder.updateTime.getContext().getString(R.string.data_conflict_three),
                        holder.updateTime.getContext().getString(R.string.data_conflict_five), 1);
                conflictDialog.setListener(WarningDataConflictAdapter.this);
                conflictDialog.show();
                // The holder is stored after show(), and onSelected reads it later. A click on
                // another row overwrites it.
                WarningDataConflictAdapter.this.holder = holder;
            }
        });


        holder.conflictTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conflictDialog = new DataConflictDialog(holder.conflictTwoButton.getContext(),
                        R.style.dialog_data_conflict,
                        holder.updateTime.getContext().getString(R.string.as_integrate),
                        holder.updateTime.getContext().getString(R.string.data_conflict_four),
                        holder.updateTime.getContext().getString(R.string.data_conflict_six), 2);
                conflictDialog.setListener(WarningDataConflictAdapter.this);
                conflictDialog.show();
                WarningDataConflictAdapter.this.holder = holder;
            }
        });

    }

    // 创建 ViewHolder
    @Override
    public WarningViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_warning_data, parent, false);
        return new WarningViewHolder(view);
    }

    /**
     * Sets all five flight cells back to the default black. The model argument is not read.
     */
    public void resetTextColors(WarningViewHolder holder, ModelWarningDataConfict modelWarningDataConfict) {
        holder.flightNumber.setTextColor(holder.flightNumber.getContext().getResources().getColor(R.color.black_333945));
        holder.planFly.setTextColor(holder.planFly.getContext().getResources().getColor(R.color.black_333945));
        holder.planArrive.setTextColor(holder.planArrive.getContext().getResources().getColor(R.color.black_333945));
        holder.actualFly.setTextColor(holder.actualFly.getContext().getResources().getColor(R.color.black_333945));
        holder.actualArrive.setTextColor(holder.actualArrive.getContext().getResources().getColor(R.color.black_333945));
    }

    static class WarningViewHolder extends RecyclerView.ViewHolder {
        TextView updateTime;
        TextView title;
        TextView validTag;
        TextView flightInterval;
        TextView flightNumber;
        TextView planFly;
        TextView planArrive;
        TextView actualFly;
        TextView actualArrive;
        LinearLayout layoutOne;
        LinearLayout layoutTwo;
        Button conflictOneButton;
        Button conflictTwoButton;
        Button solvedButton;

        WarningViewHolder(View itemView) {
            super(itemView);
            updateTime = itemView.findViewById(R.id.update_time);
            // This id is taken from butterknife.R, not the app's R, so the layout must use that
            // same id.
            title = itemView.findViewById(butterknife.R.id.title);
            validTag = itemView.findViewById(R.id.valid);
            flightInterval = itemView.findViewById(R.id.flight_interval);
            flightNumber = itemView.findViewById(R.id.flight_number);
            planFly = itemView.findViewById(R.id.plan_fly);
            planArrive = itemView.findViewById(R.id.plan_arrive);
            actualFly = itemView.findViewById(R.id.actual_fly);
            actualArrive = itemView.findViewById(R.id.actual_arrive);
            layoutOne = itemView.findViewById(R.id.layout1);
            layoutTwo = itemView.findViewById(R.id.layout2);
            conflictOneButton = itemView.findViewById(R.id.radiobutton_conflict_one);
            conflictTwoButton = itemView.findViewById(R.id.radiobutton_conflict_two);
            solvedButton = itemView.findViewById(R.id.radiobutton_conflict_solved);
        }
    }

    /**
     * Receives the command chosen in the dialog together with the row it was opened from.
     */
    public interface ConflictListener {
        void onConflictViewBinderClick(String cause, int position);
    }

    public void setConflictListener(ConflictListener listener) {
        // A null argument is ignored and the previous listener is kept.
        if (listener != null) {
            this.conflictListener = listener;
        }
    }
}
