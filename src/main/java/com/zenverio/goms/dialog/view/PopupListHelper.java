/*
 * Shows a list of PopupModel rows in a PopupWindow, either dropped down from an anchor view or
 * centered above it. Both public methods call showPopup. It inflates the list layout and binds the
 * items through a MultiTypeAdapter with a SelectPopupAdapter. It then shows the window and hands
 * it to that adapter, so a row click can close it.
 */
package com.zenverio.goms.dialog.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zenverio.goms.res.IdRes;
import com.zenverio.goms.res.LayoutIds;
import com.zenverio.goms.session.SelectPopupAdapter;
import com.zenverio.goms.appfmk.model.PopupModel;

import java.util.ArrayList;

public final class PopupListHelper {

    public final void showDropDown(Context context, ArrayList<PopupModel> items,
                             View targetView, int gravity, SelectPopupAdapter.OnItemClickListener2 onItemClickListener) {
        showPopup(context, items, targetView, gravity, onItemClickListener, false);
    }

    public final void showAtCenter(Context context, ArrayList<PopupModel> items,
                             View targetView, int gravity, SelectPopupAdapter.OnItemClickListener2 onItemClickListener) {
        showPopup(context, items, targetView, gravity, onItemClickListener, true);
    }

    private void showPopup(Context context, ArrayList<PopupModel> items,
                           View targetView, int gravity, SelectPopupAdapter.OnItemClickListener2 onItemClickListener,
                           boolean isCenter) {
        // A fresh view, adapter and window are built on every call, and nothing is reused between
        // popups.
        View view = LayoutInflater.from(context).inflate(LayoutIds.layout_fmk_pop_view,
                                                null, false);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        SelectPopupAdapter popupAdapter = new SelectPopupAdapter();
        adapter.register(PopupModel.class, popupAdapter);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(IdRes.fmkPopRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(IdRes.fmkPopRecyclerView);
        recyclerView2.setAdapter(adapter);
        popupAdapter.setListener(onItemClickListener);
        // -2 is WRAP_CONTENT for both width and height, so the window sizes itself to its list.
        PopupWindow popupWindow = new PopupWindow(view, -2, -2);
        popupWindow.setOutsideTouchable(true);
        // With outside touches enabled, a tap outside closes the window; the transparent
        // background keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (isCenter) {
            // place the popup above the target view, horizontally centered on it
            view.measure(0, 0);
            int popupWidth = view.getMeasuredWidth();
            int popupHeight = view.getMeasuredHeight();
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            // Example: a target at x=100, y=500 that is 200 wide, with a 120×80 popup, gives x =
            // 100+100-60 = 140 and y = 500-80 = 420. The sizes come from measure(0, 0), which uses
            // unspecified specs, and gravity is ignored in this branch.
            popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, (location[0] + (targetView.getWidth() / 2)) - (popupWidth / 2), location[1]
                    - popupHeight);
        } else {
            // gravity applies only here, aligning the drop-down against the anchor view.
            PopupWindowCompat.showAsDropDown(popupWindow, targetView, 0, 0, gravity);
        }
        popupAdapter.setPopupWindow(popupWindow);
    }
}
