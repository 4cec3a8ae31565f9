/*
 * Dialog shown when data conflicts. It shows three lines of text given at construction and reports
 * the user's choice as a string through the listener. Which string is sent depends on how the mode
 * given at construction compares with confirmMode. Views are bound in onCreate, so the texts
 * appear when the dialog is first shown.
 */
package com.zenverio.goms.kmg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;

/**
 * Describe：数据冲突弹窗
 */
public class DataConflictDialog extends Dialog{
  Context context;
  String topContent;
  String tipsOneContent;
  String tipsTwoContent;
  int mode;

  /**
   * Static, so these fields are shared by all instances and point at the buttons of the dialog
   * created most recently.
   */
  public static RadioButton confirmButton;

  public static RadioButton cancelButton;

  TextView topText;
  TextView tipsOneText;
  TextView tipsTwoText;

  DataConflictListener listener;

  /**
   * Compared with mode when confirm is tapped.
   */
  int confirmMode = 1;

  int cancelMode = 2;


  public DataConflictDialog(Context context, int themeResId,String topContent,String tipsOneContent,String tipsTwoContent,int mode) {
    super(context, themeResId);
    this.context = context;
    this.topContent = topContent;
    this.tipsOneContent = tipsOneContent;
    this.tipsTwoContent = tipsTwoContent;
    this.mode = mode;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View dialogView = View.inflate(context, R.layout.dialog_data_conflict, null);
    // Binds and fills the views before they are set as content.
    bindViews(dialogView);
    setContentView(dialogView);
  }

  private void bindViews(View dialogView) {
    confirmButton = dialogView.findViewById(R.id.radiobutton_confirm);
    cancelButton  = dialogView.findViewById(R.id.radiobutton_cancel);

    topText = dialogView.findViewById(R.id.textview_top);
    tipsOneText = dialogView.findViewById(R.id.textview_tips_one);
    tipsTwoText = dialogView.findViewById(R.id.textview_tips_two);

    topText.setText(topContent);
    tipsOneText.setText(tipsOneContent);
    tipsTwoText.setText(tipsTwoContent);

    confirmButton.setText(R.string.confirm2);
    // Fake bold makes the confirm label bold without a bold font.
    confirmButton.getPaint().setFakeBoldText(true);//设置粗体

    cancelButton.setText(R.string.cancel);

    confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View v) {
        // For example, mode 1 sends "zenverio", and mode 2 or any other value sends "airport".
        String airCompany = confirmMode == mode ? "zenverio": "airport";
        // Confirm only reports the choice and does not dismiss, so closing the dialog is left to
        // the listener.
        listener.onSelected(airCompany);
      }
    });

    cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View v) {
        dismiss();
      }
    });
  }

  public interface DataConflictListener {
    void onSelected(String airCompany);
  }

  public void setListener(DataConflictListener listener){
    // A null listener is ignored, and any listener already set is kept.
    if (listener != null){
      this.listener = listener;
    }
  }
}
