/*
 * Shows a drop-down list of strings under a clicked view and reports the chosen position. show
 * inflates the popup layout, fills its RecyclerView through a MultiTypeAdapter holding PopupItem
 * rows built from the strings, and opens a PopupWindow anchored below the clicked view. The
 * current window is kept in one field, and both the root-view click and the item-selection wrapper
 * read that field at event time to dismiss it. PopupItem has value equality on name plus selected
 * flag.
 */
package com.zenverio.goms.kmg.ice.kmg.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.ice.kmg.ui.node.MatchPopupAdapter;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public final class VehiclePopupHelper {
    /**
     * Replaced on every show; dismiss handlers read it when they fire, so they close whichever
     * window was created last.
     */
    private PopupWindow popupWindow;

    /**
     * Marks each row whose text equals selectItem, with nulls compared safely; for ["A","B","A"]
     * and "A" the flags are true, false, true, so duplicates are all marked.
     */
    private final ArrayList<PopupItem> buildItems(ArrayList<String> stringItems, String selectItem) {
        ArrayList<PopupItem> items = new ArrayList<>();

        Iterator<String> iterator = stringItems.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            items.add(new PopupItem(item, TextUtils.equals(item, selectItem)));
        }

        return items;
    }

    private final void setupRecycler(RecyclerView recyclerView, ArrayList<String> items, String curSelectedItem, final ItemSelectListener listener) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setVerticalScrollBarEnabled(true);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Selection highlighting is enabled only when a non-empty current item is given; null or
        // "" turns it off for the adapter.
        boolean selectEnable = false;
        if (curSelectedItem != null && curSelectedItem.length() > 0) {
            selectEnable = true;
        }

        adapter.register(PopupItem.class, new MatchPopupAdapter(listener, selectEnable));
        adapter.setItems(this.buildItems(items, curSelectedItem));
        recyclerView.setAdapter(adapter);
    }

    private final void showPopup(View clickView, ArrayList<String> items, String selectItem, final ItemSelectListener listener) {
        View popupView = LayoutInflater.from(clickView.getContext()).inflate(R.layout.layout_match_popup, null);
        // A tap on the popup's root view, outside a list row, closes the popup without reporting a
        // selection.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PopupWindow window = getPopupWindow(VehiclePopupHelper.this);
                if (window != null) {
                    window.dismiss();
                }

            }
        });
        // Forwards the selection, then closes the popup.
        ItemSelectListener dismissListener = new ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // The caller's listener runs first, while the popup is still showing, and
                // dismissal follows.
                listener.onItemSelected(position);
                PopupWindow window = getPopupWindow(VehiclePopupHelper.this);
                if (window != null) {
                    window.dismiss();
                }

            }
        };
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(com.zenverio.goms.attrs.R.id.iceRecyclerView);
        this.setupRecycler(recyclerView, items, selectItem, dismissListener);
        this.showPopupWindow(popupView, clickView);
    }

    private final void showPopupWindow(View popupView, View attachedView) {
        // Measures the inflated view before the window is built.
        popupView.measure(0, 0);
        this.popupWindow = new PopupWindow(popupView, -1, -2, true);
        PopupWindow window = this.popupWindow;

        // The full-width value passed to the constructor is replaced here, so the list matches the
        // anchor view's width.
        window.setWidth(attachedView.getWidth());
        window = this.popupWindow;

        window.setBackgroundDrawable(new ColorDrawable(0));
        window = this.popupWindow;

        window.setOutsideTouchable(true);
        window = this.popupWindow;

        window.setFocusable(true);
        // The drop-down overload with a gravity argument exists only from API 19, so older devices
        // use the three-argument form.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            window = this.popupWindow;

            window.showAsDropDown(attachedView, 0, 0, 80);
        } else {
            window = this.popupWindow;

            window.showAsDropDown(attachedView, 0, 0);
        }

    }

    public final void show(View clickView, ArrayList<String> stringItems, String selectItem, ItemSelectListener listener) {
        this.showPopup(clickView, stringItems, selectItem, listener);
    }

    /**
     * Static accessor through which the anonymous listeners reach the private field.
     */
    public static final PopupWindow getPopupWindow(VehiclePopupHelper helper) {
        return helper.popupWindow;
    }

    public static final class PopupItem {
        private final String itemName;
        private final boolean selected;

        public PopupItem(String itemName, boolean selected) {
            super();
            this.itemName = itemName;
            this.selected = selected;
        }

        public final String getItemName() {
            return this.itemName;
        }

        public final boolean isSelected() {
            return this.selected;
        }


        @Override
        public boolean equals(Object other) {
            // Two items are equal only if both the name (null-safe) and the selected flag match;
            // the same instance is equal at once.
            return this != other ? other instanceof PopupItem && TextUtils.equals(this.itemName, ((PopupItem) other).itemName) && this.selected == ((PopupItem) other).selected : true;
        }

        @Override
        public int hashCode() {
            String name = this.itemName;
            int nameHash;
            if (name != null) {
                nameHash = name.hashCode();
            } else {
                nameHash = 0;
            }

            int selectedHash = this.selected ? 1 : 0;

            // Combines the two fields hashed in equals; for a null name and selected true the hash
            // is 0 * 31 + 1 = 1.
            return nameHash * 31 + selectedHash;
        }

        @Override
        public String toString() {
            return "PopupModel(itemName=" + this.itemName + ", selected=" + this.selected + ")";
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }
}
