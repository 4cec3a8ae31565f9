/*
 * A popup window that lists choices as radio buttons inside a RadioGroup from the inflated layout,
 * and reports which one is tapped. setItems stores the list and rebuilds the buttons. Each
 * button's view id is its index in that list, and onClick uses that index to map a tapped view
 * back to its PopupItem, pass it to the listener and dismiss the popup. Items must be set before
 * showing, or the group stays empty; the listener may be set at any time before a tap.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenverio.goms.acdm.R;

import java.util.List;

public final class SimpleSelectPopupWindow extends PopupWindow implements View.OnClickListener {

    private List<PopupItem> items;
    private Context context;
    private View rootView;
    private RadioGroup radioGroup;

    private OnItemSelectListener listener;

    public SimpleSelectPopupWindow(Context context) {
        super(context);
        this.rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_statistics_simple_select_popup_window, null);
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is set together with focusable and outside-touchable, which
        // PopupWindow needs for touches outside the content to dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.context = context;

        // Stays null if inflation returned no view; buildButtons checks for null before touching
        // the group.
        radioGroup = rootView != null
                ? (RadioGroup) rootView.findViewById(R.id.radioGroup)
                : null;
    }


    /**
     * Removes all earlier buttons first, so calling setItems again replaces the list rather than
     * appending to it; a null or empty list leaves the group empty.
     */
    private void buildButtons() {
        if (radioGroup != null) {
            radioGroup.removeAllViews();
        }
        if (!(items == null || items.isEmpty())) {
            int length = items.size();
            for (int i = 0; i < length; i++) {
                RadioButton rb = new RadioButton(context);
                assert items != null;
                rb.setText(items.get(i).getText());
                assert context != null;
                Resources res = context.getResources();
                assert res != null;
                rb.setTextColor(res.getColor(R.color.white));
                // The id is the list index (0, 1, 2, …), which onClick depends on to find the
                // tapped item.
                rb.setId(i);
                // Hides the standard radio circle; the selector icon is drawn to the right of the
                // text instead.
                rb.setButtonDrawable(null);
                rb.setOnClickListener(this);
                assert items != null;
                rb.setChecked(items.get(i).getChecked());
                Resources resources = context != null ? context.getResources() : null;
                Drawable rightImg = resources != null
                        ? resources.getDrawable(R.drawable.selector_radiobutton_icon)
                        : null;
                assert rightImg != null;
                // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
                // minimum width and height here.
                rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
                rb.setCompoundDrawablePadding(30);
                rb.setCompoundDrawables(null, null, rightImg, null);
                if (radioGroup != null) {
                    radioGroup.addView(rb, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    public final void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference and rebuilds the buttons at once.
     */
    public final void setItems(List<PopupItem> listPopupWindowItemModel) {
        this.items = listPopupWindowItemModel;
        buildButtons();
    }

    @Override
    public void onClick(View v) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int numberOfItems = items.size();
        for (int i = 0; i < numberOfItems; i++) {
            if (v != null && v.getId() == i) {
                if (this.listener != null) {
                    assert items != null;
                    this.listener.onItemSelected(items.get(i));
                }
                dismiss();
            }
        }
    }

    /**
     * Holds a label and whether its button starts checked; both are fixed at construction.
     */
    public static final class PopupItem {
        private String text;
        private boolean checked;


        public PopupItem(String text, boolean checked) {
            this.text = text;
            this.checked = checked;
        }

        public final String getText() {
            return text;
        }

        public final boolean getChecked() {
            return checked;
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(PopupItem item);
    }
}
