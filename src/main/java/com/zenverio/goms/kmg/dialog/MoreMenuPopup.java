/*
 * Single shared instance that shows a dropdown list of strings below a target view. show reuses
 * the inflated content while the activity stays the same, fills it through a new adapter and
 * replaces any earlier PopupWindow. The list is placed centred under the target. Dismissing clears
 * the shared state, so the next show inflates again.
 */
package com.zenverio.goms.kmg.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.common.adapter.DataAnalysisTitleBtnMoreAdapter;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import java.util.List;

public class MoreMenuPopup {

    private static MoreMenuPopup sInstance;

    private View mContentView;
    private PopupWindow mPopupWindow;

    public static MoreMenuPopup getInstance() {
        if (sInstance == null) {
            sInstance = new MoreMenuPopup();
        }
        return sInstance;
    }

    public void show(final Activity activity,
                     final View targetView,
                     List<String> leaveTypes,
                     final AdapterView.OnItemClickListener itemClickListener) {
        // Inflated once and reused for the same activity until dismiss() clears it.
        if (mContentView == null || mContentView.getContext() != activity) {
            // The context is compared as well so that a view inflated for another activity is not
            // reused.
            mContentView = LayoutInflater.from(activity).inflate(R.layout.dialog_data_analysis_title_btn_more, null);
        }

        ListView listView = mContentView.findViewById(R.id.list_view);
        // A new adapter on each show, so items from an earlier call do not carry over.
        BaseListAdapter adapter = new DataAnalysisTitleBtnMoreAdapter(activity);
        listView.setAdapter(adapter);
        adapter.appendToList(leaveTypes);

        listView.setOnItemClickListener(itemClickListener);

        if (mPopupWindow != null) {
            // Releases the reused content view from the old window before the new window takes it.
            mPopupWindow.setContentView(null);
        }
        // Focusable, so the popup takes touches and key events while open.
        final PopupWindow popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow = popupWindow;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only the popup that is still current clears the state, so closing a replaced
                // popup cannot wipe a newer one.
                if (mPopupWindow == popupWindow) {
                    mPopupWindow = null;
                    mContentView = null;
                }
            }
        });
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        // x centres an assumed 100 dp width under the target. Example: target left at 200, width
        // 80, density 2 gives 200 + 40 - 100 = 140. y is the target's bottom minus 5 px, so a top
        // of 300 and height of 60 give 355.
        mPopupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY,
                location[0] + targetView.getWidth() / 2 - FlightDisplayUtils.dpToPx(activity, 100) / 2,
                location[1] + targetView.getHeight() - 5);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            // Triggers onDismiss, which clears the same fields.
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        // Cleared even when no popup is showing, so the next show inflates again.
        mContentView = null;
    }

}
