/*
 * Popup for picking the map style. On creation it checks the radio button that matches the saved
 * map type. Picking a button saves the new type, tells the listener and closes the popup. The
 * strings "Normal_Light", "Normal_DARK", "Satellite" and "Normal" link the two directions:
 * updateCheckedState maps them to child positions 0 to 3, while onModeChecked maps view ids to
 * them.
 */
package com.zenverio.goms.kmg.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.DisplayUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.view.map.MapTypePreference;

/**
 * 地图样式pop
 *
 */
public class MapLayerPopup extends PopupWindow {

  private RadioGroup radioGroup;
  private OnMapModeChangeListener listener;

  public MapLayerPopup(Context context) {
    super(context);
    View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_map_layer, null);
    radioGroup = contentView.findViewById(R.id.radio_group_map_mode);
    // Runs before the checked-change listener is attached, so checking the saved button does not
    // save again or close the popup.
    updateCheckedState();
    radioGroup.setOnCheckedChangeListener(this::onModeChecked);
    setContentView(contentView);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setOutsideTouchable(true);
    setFocusable(true);
    // A non-null background lets touches outside close the popup on older Android versions.
    setBackgroundDrawable(new BitmapDrawable());
    setAnimationStyle(R.style.map_layer_popwindow_style);
    updateCheckedState();
  }

  private void updateCheckedState() {
    String saveString = MapTypePreference.getMapType();
    // The comparisons are case-sensitive and must match what onModeChecked saves; an unknown value
    // leaves no button checked.
    if(saveString.equals("Normal_Light")){
      ((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
    }
    if(saveString.equals("Normal_DARK")){
      ((RadioButton)radioGroup.getChildAt(1)).setChecked(true);
    }
    if(saveString.equals("Satellite")){
      ((RadioButton)radioGroup.getChildAt(2)).setChecked(true);
    }
    if(saveString.equals("Normal")){
      ((RadioButton)radioGroup.getChildAt(3)).setChecked(true);
    }
  }

  private void onModeChecked(RadioGroup group, int checkedId) {
    String select;
    // An id not listed here saves nothing, but the popup still closes.
    switch (checkedId) {
      case R.id.activity_home_btn_dark:
        select = "Normal_DARK";
        MapTypePreference.setMapType(select);
        if (listener != null) {
          listener.onModeSelected(select);
        }
        break;
      case R.id.activity_home_btn_light:
        select = "Normal_Light";
        MapTypePreference.setMapType(select);
        if (listener != null) {
          listener.onModeSelected(select);
        }
        break;
      case R.id.activity_home_btn_normal:
        select = "Normal";
        MapTypePreference.setMapType(select);
        if (listener != null) {
          listener.onModeSelected(select);
        }
        break;
      case R.id.activity_home_btn_satelite_cloud:
        select = "Satellite";
        MapTypePreference.setMapType(select);
        if (listener != null) {
          listener.onModeSelected(select);
        }
        break;
    }
    // Any selection closes the popup.
    dismiss();
  }

  public interface OnMapModeChangeListener {
    void onModeSelected(String mode);
  }

  public int getContentWidth() {
    final int padding = DisplayUtils.dpToPxInt(BaseApplication.getContext(), 8);
    View contentView = getContentView();
    contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    // Adds 8 dp to the measured width; for example, a measured width of 120 px at density 2 gives
    // 136.
    return contentView.getMeasuredWidth() + padding;
  }

  public void setListener(OnMapModeChangeListener listener) {
    // May stay null; each callback is checked before use.
    this.listener = listener;
  }
}
