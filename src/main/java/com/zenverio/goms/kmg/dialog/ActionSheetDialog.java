/*
 * Builds a dialog that lists actions at the bottom of the screen. addItem collects label/listener
 * pairs, build inflates the layout and creates the Dialog, setTitle fills the title, and show adds
 * the rows and displays the dialog. build must come before setTitle, which otherwise has no view
 * to write to, and before show, which otherwise has no dialog. Tapping a row calls its listener
 * with the row's index and then closes the sheet.
 */
package com.zenverio.goms.kmg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import java.util.ArrayList;
import java.util.List;

/** 从屏幕下方弹出的对话框 */
public class ActionSheetDialog {
  private Context context;
  private Dialog dialog;
  private TextView titleView;
  private TextView cancelView;
  private ScrollView scrollView;
  private LinearLayout contentLayout;

  private List<SheetItem> items;
  private Display display;
  private int textColor;

  /**
   * Captures the display for sizing and the default row text colour.
   */
  public ActionSheetDialog(Context context) {
    this.context = context;
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    display = windowManager.getDefaultDisplay();
    textColor = this.context.getResources().getColor(R.color.text_flight_item_big);
  }

  /** 填充数据 */
  private void fillItems() {

    // With no items, only the title and the cancel button are shown.
    if (items != null && items.size() > 0) {

      int iMax = items.size();
      // More than five rows caps the scroll area at half the display height; on a display 1920 px
      // tall that is 960 px, and the list scrolls.
      if (items.size() > 5) {
        LinearLayout.LayoutParams lp =
            (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        lp.height = display.getHeight() / 2;
        scrollView.setLayoutParams(lp);
      }

      for (int i = 0; i < iMax; i++) {
        // A final copy, so each click listener keeps its own position.
        final int index = i;
        SheetItem sheetItem = items.get(i);
        CharSequence name = sheetItem.getText();
        final OnSheetItemClickListener listener = sheetItem.getListener();

        // 加入间隔线
        TextView divider = new TextView(context);
        // A 1 dp divider goes above every row, including the first, which separates it from the
        // title.
        divider.setLayoutParams(
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FlightDisplayUtils.dpToPx(context, 1)));
        divider.setBackgroundColor(context.getResources().getColor(R.color.line_horizontal));
        contentLayout.addView(divider);

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams textParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FlightDisplayUtils.dpToPx(context, 49));
        textView.setLayoutParams(textParams);
        // The colour is read when show runs, so setTextColor works at any time before show.
        textView.setTextColor(textColor);
        textView.setText(name);
        // setTextSize without a unit uses sp.
        textView.setTextSize(17);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The listener runs before dismiss, so it sees the dialog still open.
                listener.onClick(index);
                dialog.dismiss();
              }
            });
        contentLayout.addView(textView);
      }
    }
  }

  /**
   * Items keep the order they were added in; duplicates are kept as separate rows.
   */
  public ActionSheetDialog addItem(CharSequence text, OnSheetItemClickListener listener) {
    if (items == null) {
      items = new ArrayList<>();
    }
    items.add(new SheetItem(text, listener));
    return this;
  }

  public ActionSheetDialog build() {
    // 获取自定义布局view
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_style_first, null);

    // 定义Dialog布局和参数
    view.setMinimumWidth(display.getWidth());

    titleView = (TextView) view.findViewById(butterknife.R.id.title);
    cancelView = (TextView) view.findViewById(R.id.cancel);
    scrollView = (ScrollView) view.findViewById(R.id.scrollview);
    contentLayout = (LinearLayout) view.findViewById(R.id.layout_content);

    cancelView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
          }
        });

    // 定义Dialog布局和参数
    dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
    dialog.setContentView(view);
    Window dialogWindow = dialog.getWindow();
    // With x and y set to 0, the window sits flush at the bottom-left corner.
    dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.x = 0;
    lp.y = 0;
    dialogWindow.setAttributes(lp);

    dialog.setCancelable(false);
    // A touch outside the sheet closes it.
    dialog.setCanceledOnTouchOutside(true);
    return this;
  }

  /**
   * The name most screens call build() by; it does the same.
   */
  public ActionSheetDialog builder() {
    return build();
  }

  /**
   * Takes a colour resource id and resolves it right away.
   */
  public ActionSheetDialog setTextColor(int colorId) {
    this.textColor = context.getResources().getColor(colorId);
    return this;
  }

  public ActionSheetDialog setTitle(String title) {
    // Before build the view is null, so the title is silently dropped.
    if (titleView != null) {
      titleView.setText(title);
      titleView.setVisibility(View.VISIBLE);
    }
    return this;
  }

  public void show() {
    // Rows are added to the layout each time show runs.
    fillItems();
    dialog.show();
  }

  /** item的单击事件 */
  public interface OnSheetItemClickListener {
    void onClick(int itemPosition);
  }

  /**
   * item的数据封装
   *
   */
  private class SheetItem {
    CharSequence text;
    OnSheetItemClickListener listener;

    public SheetItem(CharSequence text, OnSheetItemClickListener listener) {
      this.text = text;
      this.listener = listener;
    }

    public OnSheetItemClickListener getListener() {
      return listener;
    }

    public CharSequence getText() {
      return text;
    }
  }
}
