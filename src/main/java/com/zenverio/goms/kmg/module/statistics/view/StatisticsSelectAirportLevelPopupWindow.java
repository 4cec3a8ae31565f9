/*
 * Wraps a PopupWindow with four radio buttons for choosing a level from 1 to 4 and reports a tap
 * through OnLevelSelectedListener. The constructor inflates the layout, binds the buttons, builds
 * the popup and wires up clicks, so the buttons work right after construction. Callers set texts
 * and colors from four-element lists, pre-check a level and show the popup below an anchor.
 * dismissPopup also unbinds the buttons, so no button method may be called after it.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.goms.acdm.R;

import java.util.List;

public class StatisticsSelectAirportLevelPopupWindow implements View.OnClickListener {

  private Context context;
  private View popupView;
  private PopupWindow popupWindow;

  Unbinder unbinder;

  private OnLevelSelectedListener levelListener;
  @BindView(R.id.radioButton1)
  RadioButton radioButton1;
  @BindView(R.id.radioButton2)
  RadioButton radioButton2;
  @BindView(R.id.radioButton3)
  RadioButton radioButton3;
  @BindView(R.id.radioButton4)
  RadioButton radioButton4;

  public StatisticsSelectAirportLevelPopupWindow(Context context) {
    this.context = context;
    initPopup();
    // Click wiring has to follow initPopup, because the radio button fields stay null until
    // ButterKnife binds them.
    setClickListeners();
  }

  private void setClickListeners() {
    radioButton1.setOnClickListener(this);
    radioButton2.setOnClickListener(this);
    radioButton3.setOnClickListener(this);
    radioButton4.setOnClickListener(this);
  }

  private void initPopup() {
    popupView = LayoutInflater.from(context).inflate(R.layout.select_airport_level_popup_window, null);
    unbinder = ButterKnife.bind(this, popupView);
    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    //set background drawable to make it dismiss when clicking outside
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    // Outside touches dismiss the popup with the background drawable set above.
    popupWindow.setOutsideTouchable(true);
  }

  public void dismissPopup() {
    popupWindow.dismiss();
    // Unbinding clears the button fields, and a second dismissPopup call throws, because the
    // binder allows only one unbind.
    unbinder.unbind();
  }

  public boolean isShowing() {
    return popupWindow.isShowing();
  }

  /**
   * Values outside 1 to 4 return early and leave every button's checked state unchanged.
   */
  public void checkLevel(int level) {
    RadioButton radioButton = null;
    switch (level) {
      case 1:
        radioButton = radioButton1;
        break;
      case 2:
        radioButton = radioButton2;
        break;
      case 3:
        radioButton = radioButton3;
        break;
      case 4:
        radioButton = radioButton4;
        break;
      default:
        return;
    }
    radioButton.setChecked(true);
  }

  public void setOnLevelSelectedListener(OnLevelSelectedListener levelListener) {
    this.levelListener = levelListener;
  }

  /**
   * Only the first four items are used, and a list shorter than four throws
   * IndexOutOfBoundsException.
   */
  public void setLevelTexts(List<String> texts) {
    radioButton1.setText(texts.get(0));
    radioButton2.setText(texts.get(1));
    radioButton3.setText(texts.get(2));
    radioButton4.setText(texts.get(3));
  }

  public void setLevelTextColors(List<Integer> colors) {
    radioButton1.setTextColor(colors.get(0));
    radioButton2.setTextColor(colors.get(1));
    radioButton3.setTextColor(colors.get(2));
    radioButton4.setTextColor(colors.get(3));
  }

  /**
   * xOff is negated, so a positive value shifts the popup left. For example, 20 becomes -20 px.
   * Before KitKat, the offsets and gravity are ignored.
   */
  public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      popupWindow.showAsDropDown(anchor, -xOff, yOff, gravity);
    } else {
      popupWindow.showAsDropDown(anchor);
    }
  }

  /**
   * A listener must be set before any tap, because each case calls it without a null check.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.radioButton1:
        levelListener.onLevelSelected(1);
        popupWindow.dismiss();
        break;
      case R.id.radioButton2:
        popupWindow.dismiss();
        levelListener.onLevelSelected(2);
        break;
      case R.id.radioButton3:
        popupWindow.dismiss();
        levelListener.onLevelSelected(3);
        break;
      case R.id.radioButton4:
        popupWindow.dismiss();
        levelListener.onLevelSelected(4);
        break;
    }
  }

  /**
   * Receives the tapped level, which matches the radio button's number from 1 to 4.
   */
  public interface OnLevelSelectedListener {
    void onLevelSelected(int level);
  }
}
