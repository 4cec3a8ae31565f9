/*
 * Binds airport entries for a RecyclerView list driven by a MultiType adapter, where each entry is
 * either a letter header or an airport row. Rows take name, country and three-letter code from the
 * attached BaseAirport when present, and otherwise from the entry's own fields. Tapping a row
 * flips its selected flag and reports it to the listener. With displayMode 0 the tap then records
 * history and returns the entry as JSON to the hosting activity, which it closes; any other mode
 * only redraws the row. Divider visibility looks one entry ahead in the adapter's item list.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.airport.select.AirportHelper;
import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.model.green.BaseAirport;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.AirdromeUtils;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.drakeet.multitype.ItemViewBinder;
import com.google.gson.Gson;

public class AirdromeListAdapter extends ItemViewBinder<ModelAirdrome, AirdromeListAdapter.AirdromeViewHolder> {

    private Activity activity;

    /**
     * 0 means pick one row and return; any other value shows the select button and keeps the list
     * open so several rows can be toggled.
     */
    private int displayMode;

    private OnAirdromeSelectListener selectListener;

    public interface OnAirdromeSelectListener {
        void onSelect(View v, ModelAirdrome modelAirdrome);
    }

    public AirdromeListAdapter(Activity activity, int displayMode, OnAirdromeSelectListener selectListener) {
        this.activity = activity;
        this.displayMode = displayMode;
        this.selectListener = selectListener;
    }

    static class AirdromeViewHolder extends RecyclerView.ViewHolder {

        TextView firstLetter;
        View contentLayout;
        ImageButton selectButton;
        TextView nameView;
        TextView countryView;
        TextView threeCodeView;
        View bottomLine;

        AirdromeViewHolder(View itemView, int mode) {
            super(itemView);
            firstLetter = itemView.findViewById(R.id.tv_first_letter);
            contentLayout = itemView.findViewById(R.id.layout_content);
            selectButton = itemView.findViewById(R.id.btn_multiple_select);
            nameView = itemView.findViewById(R.id.tv_name);
            countryView = itemView.findViewById(R.id.tv_country);
            threeCodeView = itemView.findViewById(R.id.tv_three_code);
            bottomLine = itemView.findViewById(R.id.line_bottom);
        }
    }

    @Override
    public AirdromeViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_airdrome_list, viewGroup, false);
        return new AirdromeViewHolder(view, displayMode);
    }

    @Override
    public void onBindViewHolder(final AirdromeViewHolder viewHolder, final ModelAirdrome airdrome) {
        viewHolder.firstLetter.setVisibility(airdrome.isLetterLabel() ? View.VISIBLE : View.GONE);
        viewHolder.contentLayout.setVisibility(airdrome.isLetterLabel() ? View.GONE : View.VISIBLE);
        // The divider depends on the next entry in the list, so it uses the holder's current
        // adapter position rather than anything stored on the item.
        viewHolder.bottomLine.setVisibility(shouldShowDivider(viewHolder.getAdapterPosition(), airdrome.isLetterLabel()) ? View.VISIBLE : View.GONE);
        viewHolder.selectButton.setVisibility(displayMode == 0 ? View.GONE : View.VISIBLE);
        if (airdrome.isLetterLabel()) {
            viewHolder.firstLetter.setText(FlightDisplayUtils.valueOrNoData(airdrome.getFirstLetter()));
            // Headers get no click listener; clearing it matters because a recycled holder may
            // still carry an airport row's listener.
            viewHolder.itemView.setOnClickListener(null);
        } else {
            if (displayMode != 0)
                viewHolder.selectButton.setSelected(airdrome.isSelected());
            BaseAirport baseAirport = airdrome.getBaseAirport();
            if (baseAirport != null) {
                viewHolder.nameView.setText(baseAirport.getAirport_name());
                viewHolder.countryView.setText(FlightDisplayUtils.nullToEmpty(baseAirport.getAptctry()));
                viewHolder.threeCodeView.setText(baseAirport.getIata());
            } else {
                viewHolder.nameView.setText(airdrome.getChineseName());
                viewHolder.countryView.setText(FlightDisplayUtils.nullToEmpty(airdrome.getCountry_code()));
                viewHolder.threeCodeView.setText(airdrome.getAirport_iata());
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (airdrome.isLetterLabel())
                        return;

                    // The flag is flipped before the listener runs and before serialization, so in
                    // mode 0 the returned JSON carries the toggled state.
                    airdrome.setSelected(!airdrome.isSelected());
                    if (selectListener != null)
                        selectListener.onSelect(view, airdrome);
                    if (displayMode != 0)
                        getAdapter().notifyItemChanged(viewHolder.getAdapterPosition());
                    if (displayMode == 0) {
                        // History goes to AirportHelper when AirdromeFlags.useBaseAirport() is
                        // true, otherwise to AirdromeUtils.
                        if (AirdromeFlags.useBaseAirport())
                            AirportHelper.saveSelectedHistory(airdrome);
                        else
                            AirdromeUtils.saveHistoryRecord(airdrome);
                        
                        Intent data = new Intent();
                        // The caller reads the chosen entry back from the "key_json" extra as Gson
                        // JSON of the whole ModelAirdrome.
                        data.putExtra("key_json", new Gson().toJson(airdrome));
                        activity.setResult(Activity.RESULT_OK, data);
                        activity.finish();
                    }
                }
            });
        }
    }


    /**
     * Header rows never get a divider.
     */
    private boolean shouldShowDivider(int position, boolean isFirstLetterViewHolder) {
        if (isFirstLetterViewHolder)
            return false;
        // Example with items [A header, X, Y, B header, Z]: X shows a divider because Y follows, Y
        // hides it because header B follows, and Z shows it because it is the last item.
        return position >= getAdapter().getItems().size() - 1 || !((ModelAirdrome) getAdapter().getItems().get(position + 1)).isLetterLabel();
    }
}
