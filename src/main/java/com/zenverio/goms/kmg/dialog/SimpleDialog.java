/*
 * Wraps a view supplied by the caller in a centred, full-width dialog. setView creates the dialog,
 * so it must succeed before show, dismiss or the cancel setters are used. A null view only shows a
 * debounced toast.
 */
package com.zenverio.goms.kmg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.ToastUtil;

/** 简单对话框 */
public class SimpleDialog {
  /**
   * Holds the context this instance was constructed with.
   */
  private Context context;
  /**
   * Created by setView; each call replaces it with a new Dialog.
   */
  private Dialog dialog;
  private Display display;

  public SimpleDialog(Context context) {
    this.context = context;
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    display = windowManager.getDefaultDisplay();
  }

  public SimpleDialog setView(View view) {
    // A null view leaves the dialog as it was.
    if (view == null) {
      ToastUtil.showToastDebounced("对话框view不能为空");
      return this;
    }
    // 定义Dialog布局和参数
    view.setMinimumWidth(display.getWidth());

    // 定义Dialog布局和参数
    dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
    dialog.setContentView(view);
    Window dialogWindow = dialog.getWindow();
    dialogWindow.setGravity(Gravity.CENTER);
    // Full screen width, height set by the content.
    dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    // By default, back and an outside touch both close the dialog; the setters below change this.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    return this;
  }

  public void dismiss(){
    dialog.dismiss();
  }

  public void setCancelable(boolean flag) {
    dialog.setCancelable(flag);
  }

  public void setCanceledOnTouchOutside(boolean flag) {
    dialog.setCanceledOnTouchOutside(flag);
  }

  public void show() {
    dialog.show();
  }
}
