/*
 * Popup that shows a single message text and dismisses itself when the text is tapped. Outside
 * touches are enabled so a tap outside also closes it.
 */
package com.zenverio.goms.kmg.module.flight.ui.animation;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;

public class VipRemindPopup extends PopupWindow {

    public VipRemindPopup(Context context, String msg) {
        super(context);

        // 加载popupWindow的布局文件
        TextView contentView = (TextView) LayoutInflater.from(context).inflate(
                R.layout.popwindow_flight_vip_remind, null);
        setContentView(contentView);
        // 点击外部关闭
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background is what lets PopupWindow handle outside touches on many platform
        // releases.
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // This later call wins, so the popup ends up not focusable and does not take key focus
        // from the window beneath it.
        setFocusable(false);
        contentView.setText(msg);
        // 点击popupWindow内容，popupWindow消失
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
