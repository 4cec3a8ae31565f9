/*
 * Binds the rows of a MultiType airline list, where each ModelAirline is either a letter-group
 * header or an airline row with a name, a code and a select button. mode 0 is single pick: a tap
 * saves the airline to history, returns it to the calling activity as JSON under "key_json" with
 * RESULT_OK, and finishes that activity. Any other mode is multi-select: a tap flips the airline's
 * selected flag and redraws only that row. In every mode the item click listener is told of each
 * tap on an airline row.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.airport.select.LinkedAirlineManager;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.AirlineListHelper;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.model.green.BaseAirline;
import com.zenverio.goms.kmg.model.json.ModelAirline;

import com.drakeet.multitype.ItemViewBinder;
import com.google.gson.Gson;

public class AirlineListViewBinder extends ItemViewBinder<ModelAirline, AirlineListViewBinder.ViewHolder> {
    /**
     * Receives the result and is finished when an airline is picked in single-pick mode.
     */
    private Activity activity;
    /**
     * 0 means single pick with the select button hidden; any other value shows the button and
     * toggles selection in place.
     */
    private int mode;
    /**
     * Decides both where the name and code are read from and which history store a pick is saved
     * to.
     */
    private boolean useBaseAirline;

    private OnMyItemClickListener itemClickListener;

    public AirlineListViewBinder(Activity activity, int mode, OnMyItemClickListener itemClickListener) {
        this.activity = activity;
        this.mode = mode;
        this.itemClickListener = itemClickListener;

        // Read once here, so a later change to the flag does not affect a binder that already
        // exists.
        this.useBaseAirline = AirdromeFlags.isNotInMainList();
    }

    public interface OnMyItemClickListener {
        void onItemClick(View view, ModelAirline airline);
    }

    /**
     * For the last index the divider is shown without reading past the end of the list from
     * getAdapter().getItems().
     */
    private boolean isLastInGroup(int position, boolean isFirstLetterItem) {
        // 字母分组标识item不显示底部分割线
        if (isFirstLetterItem) {
            return false;
        }
        // 最后一项，或者下一项不是字母分组标识时显示底部分割线
        return position >= getAdapter().getItems().size() - 1 || !((ModelAirline) getAdapter().getItems().get(position + 1)).isLetterLabel();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ModelAirline airline) {

        // The header and content views are shown in turn, so a recycled holder never shows both.
        holder.letterView.setVisibility(airline.isLetterLabel() ? View.VISIBLE : View.GONE);
        holder.contentLayout.setVisibility(airline.isLetterLabel() ? View.GONE : View.VISIBLE);
        // Example with items [A-label, Air1, Air2, B-label, Air3]: Air1 gets no divider because
        // Air2 follows it, Air2 gets one because a label follows it, and Air3 at index 4 gets one
        // as the last item.
        holder.bottomLine.setVisibility(isLastInGroup(holder.getAdapterPosition(), airline.isLetterLabel()) ? View.VISIBLE : View.GONE);

        // 默认模式下，不显示多选按钮
        holder.selectButton.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);

        if (airline.isLetterLabel()) {
            holder.letterView.setText(FlightDisplayUtils.valueOrNoData(airline.getFirstLetter()));
            // Label rows stop here, so no selection state is set for them in this pass, and any
            // click listener left from an earlier airline row is cleared.
            holder.itemView.setOnClickListener(null);
            return;
        }

        // 设置是否显示选中效果
        if (mode != 0) {
            // In mode 0 the button is hidden, so its selected state is left as it was.
            holder.selectButton.setSelected(airline.isSelected());
        }

        // The name falls back from airline_name to the English name and then to pinyin, using the
        // first one hasValue accepts; for example, an entity with an empty airline_name and an
        // English name shows the English name.
        if (useBaseAirline) {
            BaseAirline entity = airline.getBaseAirline();
            if (FlightDisplayUtils.hasValue(entity.getAirline_name())) {
                holder.nameView.setText(entity.getAirline_name());
            } else if (FlightDisplayUtils.hasValue(entity.getEnglish_name())) {
                holder.nameView.setText(entity.getEnglish_name());
            } else {
                holder.nameView.setText(entity.getPinyin());
            }
            holder.codeView.setText(entity.getCode());
        } else {
            // Without the base entity, the Chinese name and the IATA code come from the model
            // itself.
            holder.nameView.setText(FlightDisplayUtils.valueOrNoData(airline.getCn_name()));
            holder.codeView.setText(airline.getAirlines_iata());
        }

        // The listener keeps this airline and holder, so the position is read at click time and
        // matches the row's current place in the adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (airline.isLetterLabel()) {
                    return;
                }

                // 修改数据，更新UI
                airline.setSelected(!airline.isSelected());

                // The selection is flipped just above this call, so the listener sees the new
                // state.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, airline);
                }

                // 多选模式下，更新数据
                if (mode != 0) {
                    // Redraws only this row, so its select button shows the new state.
                    getAdapter().notifyItemChanged(holder.getAdapterPosition());
                }

                // 默认模式（单项选择模式下，点击后直接保存到历史记录，并且回写一个结果）
                if (mode == 0) {
                    // The same flag that picked the name source decides the history store.
                    if (useBaseAirline) {
                        LinkedAirlineManager.saveAirlineHistory(airline);
                    } else {
                        AirlineListHelper.saveSelectedHistory(airline);
                    }
                    Intent intent = new Intent();
                    // The whole model is serialized, including the selected flag flipped by this
                    // tap.
                    String jsonAirline = new Gson().toJson(airline);
                    intent.putExtra("key_json", jsonAirline);
                    // The caller reads the JSON from the "key_json" extra of the result intent.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_airdrome_list, parent, false);
        return new ViewHolder(view, mode);
    }

    /**
     * Looks each child view up once per inflated row, so binding does not repeat findViewById.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView letterView;   // 字母分组标识
        View contentLayout;

        ImageButton selectButton;

        TextView nameView;
        TextView countryView;
        TextView codeView;
        View bottomLine;

        ViewHolder(View itemView, int mode) {
            super(itemView);
            letterView = itemView.findViewById(R.id.tv_first_letter);
            contentLayout = itemView.findViewById(R.id.layout_content);

            selectButton = itemView.findViewById(R.id.btn_multiple_select);

            nameView = itemView.findViewById(R.id.tv_name);
            countryView = itemView.findViewById(R.id.tv_country);
            codeView = itemView.findViewById(R.id.tv_three_code);
            bottomLine = itemView.findViewById(R.id.line_bottom);

        }
    }
}
