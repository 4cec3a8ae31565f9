/*
 * Binds the process-guard filter row on top of the shared flight-list setting binder and keeps the
 * model's guard items in step with the base class's selection events. A selection change clears
 * every guard item, and a label click clears only the items whose key equals that label. The
 * detail button opens the guard setting screen for a result, passing the current guard list as
 * JSON.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zenverio.goms.kmg.activity.FlightListSettingProcessGuardActivity;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingProcessGuard;
import com.zenverio.goms.kmg.util.InstanceHolder;

import java.util.List;

public class ProcessGuardSettingAdapter extends BaseFlightListSettingAdapter<ModelFlightListSettingProcessGuard> {

    /**
     * Last bound model; both hooks and the click handler read it, so they act on the most recent
     * bind.
     */
    ModelFlightListSettingProcessGuard processGuard;

    @Override
    protected void onSelectionChanged() {
        super.onSelectionChanged();
        List<ModelFlightListFilterSettingItem> data = processGuard.getProcessGuardList();
        if (data == null || data.size() == 0) {
            return;
        }
        // Null entries are skipped, and the base handling has already run before the items are
        // cleared.
        for (ModelFlightListFilterSettingItem item : data) {
            if (item == null) {
                continue;
            }
            item.setSelected(false);
        }
    }

    @Override
    protected void onItemLabelClicked(String label) {
        super.onItemLabelClicked(label);

        List<ModelFlightListFilterSettingItem> data = processGuard.getProcessGuardList();
        if (data == null || data.size() == 0) {
            return;
        }

        if (TextUtils.isEmpty(label)) {
            return;
        }

        for (ModelFlightListFilterSettingItem item : data) {
            if (item == null) {
                continue;
            }

            if (item.getKey() == null) {
                continue;
            }

            // Matching is exact string equality on the key; items with a null key are never
            // matched.
            if (item.getKey().equals(label)) {
                item.setSelected(false);
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseFlightListSettingAdapter.BaseFlightListSettingHolder holder, ModelFlightListSettingProcessGuard o) {
        super.bind(holder, o);

        this.processGuard = o;

        holder.detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // json stays null when no model is bound, and the model's type is passed as the
                // request code.
                String json = null;
                if (processGuard != null) {
                    json = InstanceHolder.getInstance().toJson(processGuard.getProcessGuardList());
                }

                ((Activity) context).startActivityForResult(FlightListSettingProcessGuardActivity.getIntent(context, json), processGuard.getType());
            }
        });
    }
}
