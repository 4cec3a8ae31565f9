/*
 * Shows each AcdmLoginModel as one row reading "airport name/IATA code" in a RecyclerView and
 * reports taps through an AirportClickListener. The adapter is itself the click handler for every
 * row. During binding it stores the row position as the view's tag, and onClick reads that tag
 * back to tell the listener which row was tapped. Taps are ignored until setListener supplies a
 * listener.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;

import java.util.ArrayList;
import java.util.List;

public class AirportSelectAdapter extends RecyclerView.Adapter<AirportSelectAdapter.AirportViewHolder> implements View.OnClickListener {
    /**
     * Null until setListener is called; onClick checks it on every tap.
     */
    private AirportClickListener listener;

    List<AcdmLoginModel> airports = new ArrayList<>();


    /**
     * Keeps a reference to the caller's list and replaces the empty list from the field
     * initializer, so later changes to that list show up after the adapter is notified.
     */
    public AirportSelectAdapter(List<AcdmLoginModel> airports, Context mContext) {
        this.airports = airports;
    }


    @Override
    public void onBindViewHolder(@NonNull AirportViewHolder holder, int position) {
        // Rows whose entry is null are not bound, so their text and tag are left unchanged.
        if (airports.size() > 0 && airports.get(position) != null) {
            holder.airportText.setText(airports.get(position).getAirport_info().getAirport_name() + "/" + airports.get(position).getAirport_iata());
            // The position stored here is the only link between a tapped view and its row, because
            // one shared listener serves every row.
            holder.itemView.setTag(position);
        }
    }

    @NonNull
    @Override
    public AirportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.airport_select_list, parent, false);

        AirportViewHolder holder = new AirportViewHolder(itemView);
        // Each new row view is wired to this adapter, so onClick receives every row's tap.
        itemView.setOnClickListener(this);
        return holder;
    }

    public void setListener(AirportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return airports == null ? 0 : airports.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onItemClick(v, (int) v.getTag());

    }

    public interface AirportClickListener {
        void onItemClick(View view, int postion);
    }


    public static class AirportViewHolder extends RecyclerView.ViewHolder {
        TextView airportText;

        public AirportViewHolder(View view) {
            super(view);
            airportText = (TextView) view.findViewById(R.id.airport_list_item);
        }
    }
}
