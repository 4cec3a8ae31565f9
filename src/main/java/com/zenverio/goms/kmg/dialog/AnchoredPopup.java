/*
 * Shows a content view in a non-focusable PopupWindow, centred horizontally and placed vertically
 * from the clicked view's screen position. It returns the window so the caller can dismiss it. A
 * positive height fixes the window height and raises the popup by that amount; any other value
 * makes the window wrap its content.
 */
package com.zenverio.goms.kmg.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zenverio.goms.kmg.util.FlightDisplayUtils;

public class AnchoredPopup {

    public PopupWindow showAnchored(Context context, View clickView, View contentView, int height) {
        PopupWindow popupWindow;
        // A zero or negative height only switches the window to wrap-content. The same value is
        // still subtracted in the y offset below.
        if (height > 0) {
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, height, false);
        } else {
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        // getLocationOnScreen fills the array with x then y. Only y is used, because the
        // horizontal position comes from CENTER_HORIZONTAL.
        int[] anchoredViewLocation = new int[2];
        clickView.getLocationOnScreen(anchoredViewLocation);

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Example: the anchor's top is at y=800, height is 300 and dpToPx(context, 10) returns 30,
        // so the popup's top is at 800 - 300 + 30 = 530.
        popupWindow.showAtLocation(clickView, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                0,
                anchoredViewLocation[1] - height + FlightDisplayUtils.dpToPx(context, 10));

        return popupWindow;
    }

}
