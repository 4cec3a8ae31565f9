/*
 * Shows hourly parking counts as a RecyclerView table with inbound, outbound and total columns.
 * Position 0 is a header built only from string resources. Position 1 shows its item's counts
 * under a total label. Every later position labels its row with the hour taken from the item's
 * date in seconds. Callers load data through addItems and clear, which both refresh the whole
 * list, and can pass selected positions that are highlighted on later binds. Colours are resolved
 * once in the constructor from the given context.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.model.json.ModelDAParkingWithTime;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ParkingTimeAdapter extends RecyclerView.Adapter<ParkingTimeAdapter.ParkingViewHolder> {


    /**
     * Rows in display order; the first element only fills the header slot, and none of its values
     * are shown.
     */
    List<ModelDAParkingWithTime> items = new ArrayList<>();
    Context context;
    private int colorGray;
    private int colorTitle;
    private int colorText;
    /**
     * Positions whose row is highlighted; null or empty means no row is highlighted. The list is
     * stored by reference.
     */
    private ArrayList<Integer> selectedPositions;

    public ParkingTimeAdapter(Context context) {
        this.context = context;
        colorGray = context.getResources().getColor(R.color.gray_9B9B9B);
        colorTitle = context.getResources().getColor(R.color.bg_title);
        colorText = context.getResources().getColor(R.color.text_ff333945);
    }

    public void addItems(List<ModelDAParkingWithTime> lists) {
        // Guards against a null list before appending; lists itself must not be null, or addAll
        // throws.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(lists);
        // notifyDataSetChanged rebinds every row, not just the appended ones.
        notifyDataSetChanged();
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ParkingViewHolder holder, int position) {
        // When the item is null, the row keeps whatever text and colours the recycled holder last
        // had.
        ModelDAParkingWithTime item = items.get(position);

        if (item != null) {

            if (position == 0) {
                holder.hourView.setText(context.getString(R.string.hour));
                holder.flightInView.setText(context.getString(R.string.flight_in_type_two));
                holder.flightOutView.setText(context.getString(R.string.flight_out_type_two));
                holder.totalView.setText(context.getString(R.string.flight_num));
            } else if (position == 1) {
                holder.hourView.setText(context.getString(R.string.total));
                holder.flightInView.setText(item.getIn() + "");
                holder.flightOutView.setText(item.getOut() + "");
                // The total is computed from the two counts, so in 5 and out 7 show 12.
                holder.totalView.setText((item.getIn() + item.getOut()) + "");
            } else {
                // getDate is in seconds and is multiplied by the long literal 1000L to get
                // milliseconds in long arithmetic. The formatted hour gets the 时 suffix, as in
                // "08时".
                holder.hourView.setText(FlightDisplayUtils.valueOrNoData
                        (DateUtil.formatTime("HH", item.getDate() * 1000L)) + "时");
                holder.flightInView.setText(item.getIn() + "");
                holder.flightOutView.setText(item.getOut() + "");
                holder.totalView.setText((item.getIn() + item.getOut()) + "");
            }

            int textColor;

            // Selected rows draw the hour label and all three counts in the title colour. Other
            // rows, and every row when no selection is set, use gray for the hour and the normal
            // text colour for the counts. In the unselected branch textColor is reassigned after
            // the hour is coloured, so only the hour is gray.
            if (selectedPositions != null && selectedPositions.size() > 0) {
                if (selectedPositions.contains(position)) {
                    textColor = colorTitle;
                    holder.hourView.setTextColor(textColor);
                } else {
                    textColor = colorGray;
                    holder.hourView.setTextColor(textColor);
                    textColor = colorText;
                }
            } else {
                holder.hourView.setTextColor(colorGray);
                textColor = colorText;
            }

            // Count colours are applied on every bind, so a recycled holder does not keep an
            // earlier row's highlight.
            holder.flightInView.setTextColor(textColor);
            holder.flightOutView.setTextColor(textColor);
            holder.totalView.setTextColor(textColor);

        }

    }

    @Override
    public ParkingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_analysis_parking_listview, parent, false);
        return new ParkingViewHolder(view);
    }

    /**
     * Does not notify the adapter, so new highlights appear only when rows are next bound, for
     * example after addItems, clear or a separate notify call.
     */
    public void setSelectedPositions(ArrayList<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter; the four cells
     * are looked up once when the holder is created.
     */
    class ParkingViewHolder extends RecyclerView.ViewHolder {

        TextView hourView;
        TextView flightInView;
        TextView flightOutView;
        TextView totalView;

        public ParkingViewHolder(View convertView) {
            super(convertView);
            hourView = (TextView) convertView.findViewById(R.id.hour);
            flightInView = (TextView) convertView.findViewById(R.id.flight_in);
            flightOutView = (TextView) convertView.findViewById(R.id.flight_out);
            totalView = (TextView) convertView.findViewById(R.id.total);
        }


    }


}
