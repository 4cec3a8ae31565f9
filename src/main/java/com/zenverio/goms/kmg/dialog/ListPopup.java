/*
 * Builds a single-choice list popup anchored to a clicked view. show passes Gravity.BOTTOM to
 * showPopup, which inflates the layout, shows the arrow triangle for that direction, and fills a
 * RecyclerView with PopupModel rows through a MultiTypeAdapter. displayPopup then creates and
 * shows the PopupWindow and stores it in the popupWindow field. The listener handed to the rows
 * forwards the index to the caller and then dismisses that stored window. Each call to show
 * replaces the stored window.
 */
package com.zenverio.goms.kmg.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.common.adapter.PopupItemAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

/**
 * 通用弹窗
 */
public final class ListPopup {

    /**
     * Receives the index reported by the row adapter. ListPopup wraps this listener so the popup
     * closes after the caller's handler runs.
     */
    public interface ItemSelectListener {
        void onSelect(int index);
    }

    /**
     * Immutable row model holding the item text and whether it matched the selected name when the
     * list was built.
     */
    public static final class PopupModel {
        private final String itemName;
        private final boolean selected;

        public PopupModel(String itemName, boolean selected) {
            this.itemName = itemName;
            this.selected = selected;
        }

        public final String getItemName() {
            return this.itemName;
        }

        public final boolean isSelected() {
            return this.selected;
        }

        /**
         * Value equality: the same reference is equal. Otherwise both the name (compared
         * null-safely) and the selected flag must match.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof PopupModel) {
                    PopupModel model = (PopupModel) other;
                    boolean sameName = this.itemName == null ? model.itemName == null : this.itemName.equals(model.itemName);
                    if (sameName && this.selected == model.selected) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Uses the same two fields as equals. Example: a name with hash 10 that is selected gives
         * 10 * 31 + 1 = 311; a null name that is not selected gives 0.
         */
        public int hashCode() {
            String name = this.itemName;
            int result = (name != null ? name.hashCode() : 0) * 31;
            int selectedHash = this.selected ? 1 : 0;

            return result + selectedHash;
        }

        public String toString() {
            return "PopupModel(itemName=" + this.itemName + ", selected=" + this.selected + ")";
        }
    }

    /**
     * Window from the latest displayPopup. It is null until the first show, and the selection
     * callback reads it to dismiss the popup.
     */
    private PopupWindow popupWindow;

    /**
     * Keeps input order and marks every entry equal to selectedItemName, so duplicates are all
     * marked. Example: ["A","B","A"] with "A" gives true, false, true. A null selection marks only
     * null entries, and an empty input gives an empty list.
     */
    private final ArrayList<ListPopup.PopupModel> buildItems(ArrayList<String> stringItems, String selectedItemName) {
        ArrayList<ListPopup.PopupModel> items = new ArrayList<>();
        Iterator<String> iterator = stringItems.iterator();

        while (iterator.hasNext()) {
            String itemName = iterator.next();
            boolean selected = itemName == null ? selectedItemName == null : itemName.equals(selectedItemName);
            items.add(new ListPopup.PopupModel(itemName, selected));
        }

        return items;
    }

    /**
     * Every branch returns the same PopupItemAdapter type. isSelected tells it whether any
     * selection name was supplied.
     */
    private final ItemViewBinder<ListPopup.PopupModel, ? extends RecyclerView.ViewHolder> createAdapter(int direction, boolean
            isSelected, ItemSelectListener listener) {
        switch(direction) {
            case Gravity.BOTTOM:
            case Gravity.TOP:
                return new PopupItemAdapter(listener, isSelected);
            case Gravity.LEFT:
            case Gravity.CENTER_VERTICAL:
            case Gravity.RIGHT:
            default:
                return new PopupItemAdapter(listener, isSelected);
        }
    }

    /**
     * Only TOP and BOTTOM set a vertical LinearLayoutManager here; other directions set no layout
     * manager in this method.
     */
    private final void setupRecycler(RecyclerView recyclerView, ArrayList<String> stringItems, String
            selectedItemName, int direction, ItemSelectListener listener) {
        if ((direction == Gravity.BOTTOM || direction == Gravity.TOP)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setVerticalScrollBarEnabled(true);
        }

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // isSelected is true only for a non-null, non-empty selected name. For example, "" gives
        // false, even though buildItems then marks any "" entries.
        adapter.register(ListPopup.PopupModel.class, createAdapter(direction, selectedItemName != null && selectedItemName.length() > 0, listener));
        adapter.setItems(buildItems(stringItems, selectedItemName));
        recyclerView.setAdapter(adapter);
    }


    private final void showPopup(View clickView, ArrayList<String> stringItems,
                                 String selectedItemName, final int direction, ItemSelectListener listener) {
        // Inflated with a null parent, so the layout's root layout params are not applied. The
        // PopupWindow supplies the size instead.
        View popupView = LayoutInflater.from(clickView.getContext()).inflate(R.layout.layout_popup, null);
        // Runs the caller's listener first and then dismisses the popup. The listener passed to
        // show must be non-null, or onSelect throws.
        ItemSelectListener selectListener = new ItemSelectListener() {
            @Override
            public void onSelect(int index) {
                listener.onSelect(index);
                PopupWindow mPopupWindow = getPopupWindow(ListPopup.this);
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
            }
        };

        // BOTTOM shows the top triangle and TOP shows the bottom one. INVISIBLE keeps each
        // triangle's space, so the layout does not shift.
        View topTriangle = popupView.findViewById(ViewIds.topTriangle);
        topTriangle.setVisibility(direction == Gravity.BOTTOM ? View.VISIBLE : View.INVISIBLE);
        View bottomTriangle = popupView.findViewById(ViewIds.bottomTriangle);
        bottomTriangle.setVisibility(direction == Gravity.TOP ? View.VISIBLE : View.INVISIBLE);
        RecyclerView rvMain = (RecyclerView) popupView.findViewById(ViewIds.recyclerView);
        setupRecycler(rvMain, stringItems, selectedItemName, direction, selectListener);
        this.displayPopup(popupView, clickView, direction);
    }

    private final void displayPopup(View popupView, View clickView, int direction) {
        // 0 is an UNSPECIFIED measure spec, so the view measures at its natural size.
        popupView.measure(0, 0);
        this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.popupWindow.setOutsideTouchable(true);
        // A focusable popup with a background drawable and outside touch enabled can be closed by
        // touching outside it or pressing back.
        this.popupWindow.setFocusable(true);

        // Only TOP and BOTTOM reach a show call; for other directions the window is created but
        // never shown.
        if (direction == Gravity.TOP || direction == Gravity.BOTTOM) {
            // The showAsDropDown overload that takes a gravity exists from API 19. Older devices
            // use the three-argument form, which drops below the anchor, so the top triangle is
            // forced visible to match.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                this.popupWindow.showAsDropDown(clickView, 0, 0, direction);
            } else {
                View topTriangle = popupView.findViewById(ViewIds.topTriangle);
                topTriangle.setVisibility(View.VISIBLE);
                View bottomTriangle = popupView.findViewById(ViewIds.bottomTriangle);
                bottomTriangle.setVisibility(View.INVISIBLE);
                this.popupWindow.showAsDropDown(clickView, 0, 0);
            }
        }

    }

    /**
     * Static accessor used by the anonymous selection listener; it returns null before the popup
     * is displayed.
     */
    public static final PopupWindow getPopupWindow(ListPopup popup) {
        return popup.popupWindow;
    }

    /**
     * Always opens below the anchor with the top triangle visible.
     */
    public final void show(View clickView, ArrayList<String> stringItems, String selectedItemName, ItemSelectListener listener) {
        showPopup(clickView, stringItems, selectedItemName, Gravity.BOTTOM, listener);
    }

}
