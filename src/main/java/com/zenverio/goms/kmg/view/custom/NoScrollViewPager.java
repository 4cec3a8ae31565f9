/*
 * A ViewPager whose swipe paging stays off unless setScroll(true) has been called. While off, it
 * neither intercepts its children's touches nor pages on its own touches.
 */
package com.zenverio.goms.kmg.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class NoScrollViewPager extends ViewPager {

  /**
   * Defaults to false, so a freshly inflated pager cannot be swiped.
   */
  private boolean scrollEnabled;

  public NoScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (scrollEnabled) {
      return super.onInterceptTouchEvent(ev);
    }
    return false;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (scrollEnabled) {
      return super.onTouchEvent(ev);
    }
    // Consuming the event while disabled ends the gesture here without paging.
    return true;
  }

  public final void setScroll(boolean scrollEnabled) {
    this.scrollEnabled = scrollEnabled;
  }
}
