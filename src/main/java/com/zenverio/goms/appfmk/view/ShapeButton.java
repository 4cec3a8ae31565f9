/*
 * A button whose background fill and text color swap between two colors with its selected state.
 * When selected it shows a selectedColor fill with normalColor text; when unselected it shows the
 * reverse, or a transparent fill if normalTransparent is set. Colors come from XML attributes, and
 * every setSelected call repaints through updateColorState.
 */
package com.zenverio.goms.appfmk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zenverio.goms.res.StyleableAttrs;
import com.zenverio.goms.util.ViewHelper;

/**
 * 用来改变背景的button. 通过{@link #setSelected(boolean)}设置当前的背景色
 */
public class ShapeButton extends AppCompatButton {

  public ShapeButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupAttributes(attrs);
  }

  private int selectedColor; // 选中状态下的背景色，未选中状态下的字体颜色

  public void setSelectedColor(int selectedColor) {
    // Re-applying the current state repaints at once. setNormalColor below does not, so a new
    // normal color shows only after the next setSelected call.
    this.selectedColor = selectedColor;
    setSelected(isSelected());
  }

  private int normalColor; // 未选中状态下的背景色，选中状态下的字体颜色

  public void setNormalColor(int normalColor) {
    this.normalColor = normalColor;
  }

  private boolean normalTransparent; // 未选中状态下的背景色是否为透明

  // 更新颜色状态
  private void updateColorState(boolean selected) {
    if (selected) {// 选中状态
      ViewHelper.setGradientColor(this, selectedColor);
      setTextColor(normalColor);
    } else {
      // Transparency affects only the unselected fill, while the text still uses selectedColor.
      ViewHelper.setGradientColor(this, normalTransparent ? Color.TRANSPARENT : normalColor);
      setTextColor(selectedColor);
    }
  }

  @Override // 重写父类设置选中监听
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    updateColorState(selected);
  }

  private void setupAttributes(AttributeSet attrs) {
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.ShapeButton, 0, 0);
    try {
      // Both colors default to white, so with neither attribute set the fill and the text are both
      // white.
      selectedColor = typedArray.getColor(StyleableAttrs.ShapeButton_selectedColor, Color.WHITE);
      normalColor = typedArray.getColor(StyleableAttrs.ShapeButton_normalColor, Color.WHITE);
      normalTransparent = typedArray.getBoolean(StyleableAttrs.ShapeButton_normalTransparent, false);
    } finally {
      typedArray.recycle();
    }
  }
}
