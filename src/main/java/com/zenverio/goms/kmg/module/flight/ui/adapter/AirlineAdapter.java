/*
 * Shows airlines as a sectioned list of letter headers and airline rows, where tapping a row flips
 * that airline's isSelected flag and redraws the list. Selection is stored on the BaseAirline
 * objects themselves, so the click handler, clearSelection, convert and getSelectedAirlines all
 * read and write the same flags. Header sections never carry a selection. The checkbox is visible
 * only when multipleSelect is true, but tapping toggles the flag in either mode.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.UrlUtils;
import com.zenverio.goms.kmg.model.green.BaseAirline;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AirlineAdapter extends BaseSectionQuickAdapter<AirlineSection, BaseViewHolder> {
    private final boolean multipleSelect;

    public AirlineAdapter(List<AirlineSection> data, boolean multipleSelect) {
        // The first layout is used for header sections and the second for airline rows. The base
        // class receives a mutable copy of data.
        super(R.layout.item_select_airline_section_head, R.layout.item_select_airline_list, CollectionsKt.toMutableList(data));


        this.multipleSelect = multipleSelect;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int pos) {
                AirlineSection section = data.get(pos);
                // Taps on header rows are ignored, and a row without an airline is left unchanged.
                if (section.isHeader()) {
                    return;
                }


                if (section.getAirline() != null) {
                    BaseAirline model = section.getAirline();
                    // Every row is redrawn after the flip so the checkbox shows the new state.
                    model.isSelected = model.isSelected ? false : true;
                    notifyDataSetChanged();
                }
            }
        });
    }


    public final void clearSelection() {
        // Header sections are skipped by the null check because they hold no airline. The list is
        // refreshed once after the loop rather than once per row.
        for (AirlineSection section : getData()) {
            BaseAirline model = section.getAirline();
            if (model != null) {
                model.isSelected = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convertHeader(BaseViewHolder baseViewHolder, AirlineSection section) {
        baseViewHolder.setText(R.id.tv_first_letter, section.getLabel());
    }

    @Override
    protected void convert(BaseViewHolder helper, AirlineSection item) {
        BaseAirline model = item.getAirline();

        // The name text is the value firstNonEmpty picks from the airline name, the English name
        // and the code. With no airline, all three arguments are null.
        helper.setText(R.id.tv_name, UrlUtils.firstNonEmpty(model != null ? model.getAirline_name() : null, model != null ? model.getEnglish_name() : null, model != null ? model.getCode() : null));
        helper.setText(R.id.tv_three_code, model != null ? model.getCode() : null);
        helper.setVisible(R.id.btn_multiple_select, multipleSelect);

        // The checked state is set on every bind, even when the checkbox is hidden, because
        // recycled rows would otherwise keep the previous row's state.
        CheckBox checkBox = (CheckBox) helper.getView(R.id.btn_multiple_select);
        checkBox.setChecked(model != null ? model.isSelected : false);
    }

    /**
     * Returns the selected airlines in list order. The first loop keeps non-header sections whose
     * airline is selected, and the second maps each section to its airline. Null airlines were
     * already filtered out, so the null check in the second loop cannot trigger. When nothing is
     * selected, the result is an empty list.
     */
    public final List<BaseAirline> getSelectedAirlines() {
        ArrayList<AirlineSection> selectedItems = new ArrayList<>();
        for (AirlineSection section : getData()) {
            if (!section.isHeader()) {
                BaseAirline model = section.getAirline();
                if (model != null && model.isSelected) {
                    selectedItems.add(section);
                }
            }
        }

        ArrayList<BaseAirline> airlines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
        Iterator selectedIterator = selectedItems.iterator();

        while (selectedIterator.hasNext()) {
            BaseAirline model = ((AirlineSection) selectedIterator.next()).getAirline();
            if (model == null) {
                Intrinsics.throwNpe();
            }
            airlines.add(model);
        }

        return airlines;
    }
}
