/*
 * Shows a rank-filter list in a focusable popup below the clicked view. The content view is
 * inflated once and reused across show calls until dismiss clears it. Each show attaches a fresh
 * adapter and builds a new PopupWindow around that shared view.
 */
package com.zenverio.goms.kmg.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.common.adapter.LoadMoreAdapter;
import com.zenverio.goms.kmg.common.adapter.RankFilterAdapter;
import com.zenverio.goms.kmg.model.json.ModelRankFilter;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import java.util.List;

/**
 * 排行榜筛选弹窗
 */
public class RankFilterPopup {

    private View contentView;
    private PopupWindow popupWindow;

    public void show(Activity activity, View clickView, List<ModelRankFilter> itemList, LoadMoreAdapter.OnItemClickListener2 clickListener) {
        // Reuses the view from an earlier show unless dismiss has cleared it.
        if (contentView == null)
            contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_rank_filter, null);

        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter on each show means items from an earlier call are not carried over.
        LoadMoreAdapter recyclerAdapter = new RankFilterAdapter(activity);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.addItems(itemList);
        recyclerAdapter.setOnItemClickListener(clickListener);

        // Clears the previous window's reference to the shared content view before a new window is
        // built around it.
        if (popupWindow != null)
            popupWindow.setContentView(null);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        int[] clickViewLocation = new int[2];
        // Window coordinates used with NO_GRAVITY act as absolute offsets. Example: x=900, width
        // 120, dpToPx(activity, 201) returning 603 gives x=417; y is the view's top plus its
        // height, which is just below it.
        clickView.getLocationInWindow(clickViewLocation);
        popupWindow.showAtLocation(clickView, Gravity.NO_GRAVITY,
                clickViewLocation[0] + clickView.getWidth() - FlightDisplayUtils.dpToPx(activity, 201),
                clickViewLocation[1] + clickView.getHeight());
    }

    /**
     * Clearing both fields makes the next show inflate a new view and create a new window. It is
     * safe to call when nothing is shown.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        contentView = null;
    }
}
