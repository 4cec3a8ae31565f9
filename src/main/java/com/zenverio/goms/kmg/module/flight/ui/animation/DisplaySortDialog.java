/*
 * Bottom-sheet dialog that lists the sort keys for one tab and marks the row at the given index as
 * selected. Keys and labels come from FlightSortFilter. Tapping a different row updates the
 * selection flags, refreshes the adapter and posts a DisplaySortEvent with the new position and
 * key. Every tap, and the close button, dismisses the dialog.
 */
package com.zenverio.goms.kmg.module.flight.ui.animation;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.airport.select.FlightSortFilter;
import com.zenverio.goms.kmg.module.flight.model.data.DisplaySortBean;
import com.zenverio.goms.kmg.module.flight.model.data.event.DisplaySortEvent;
import com.zenverio.goms.kmg.module.flight.ui.adapter.SortAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 航班显示设置
 */
public final class DisplaySortDialog extends Dialog {

    private final Context context;
    private final String sortKey;
    /**
     * Fixed at construction, so the click handler compares taps with the index the dialog was
     * opened with, not with the latest tap.
     */
    private final int selectedIndex;
    private final ArrayList<DisplaySortBean> items = new ArrayList<>();
    private SortAdapter adapter;

    public DisplaySortDialog(Context mContext, String sortKey, int selectedIndex) {
        super(mContext, R.style.ActionSheetDialogStyle);
        context = mContext;
        this.sortKey = sortKey;
        this.selectedIndex = selectedIndex;
        // Must come before setContentView; the platform rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutInflater().inflate(R.layout.layout_pop_window_display_sort_list, null));

        // Full-width, content-height window pinned to the bottom edge with no offset, so the list
        // appears as a sheet above the screen's bottom.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = null;
        if (dialogWindow != null) {
            lp = dialogWindow.getAttributes();
        }
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (lp != null) {
            lp.gravity = Gravity.BOTTOM;
        }
        if (lp != null) {
            lp.x = 0;
        }
        if (lp != null) {
            lp.y = 0;
        }
        Window dialogWindow2 = getWindow();
        if (dialogWindow2 != null) {
            dialogWindow2.setAttributes(lp);
        }

        // The items must be filled before setupRecyclerView, because the adapter is built over
        // this same list.
        loadSortOptions();
        setupRecyclerView();

        ((TextView) findViewById(ViewIds.tv_close)).setOnClickListener(v -> dismiss());
    }

    private void loadSortOptions() {
        items.clear();
        // A null sortKey, or no keys for the tab, leaves the list empty.
        if (sortKey != null) {
            Iterable<String> sortKeys = FlightSortFilter.Companion.getSortKeysForTab(sortKey);
            if (sortKeys != null) {
                int index = 0;
                for (String item : sortKeys) {
                    // The row whose position equals selectedIndex is flagged. For example, with
                    // keys a, b, c and selectedIndex 1, only b is selected; an out-of-range index
                    // selects no row.
                    items.add(new DisplaySortBean(item, FlightSortFilter.Companion.getSortLabel(item), index == selectedIndex));
                    index++;
                }
            }
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView rc = findViewById(ViewIds.rc_sort);
        rc.setLayoutManager(layoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(context.getResources().getDrawable(R.drawable.line_h_e3e4e8));
        ((RecyclerView) findViewById(ViewIds.rc_sort)).addItemDecoration(divider);

        adapter = new SortAdapter(R.layout.list_display_sort_item, items);
        ((RecyclerView) findViewById(ViewIds.rc_sort)).setAdapter(adapter);
        if (adapter != null) {
            adapter.setItemClickListener(position -> {
                // Tapping the row already selected posts no event and only dismisses the dialog.
                if (selectedIndex != position) {
                    markSelected(position);
                    if (adapter != null) {
                        adapter.setNewData(items);
                    }
                    final String key = items.get(position).getKey();
                    // Subscribers receive both the position and the key, so they can store either
                    // one.
                    EventBus.getDefault().post(new DisplaySortEvent(position, key));
                }
                dismiss();
            });
        }

    }

    /**
     * Exactly one row ends up selected: the one at position.
     */
    private void markSelected(int position) {
        for (int i = 0, count = items.size(); i < count; i++) {
            items.get(i).setSelected(position == i);
        }
    }
}
