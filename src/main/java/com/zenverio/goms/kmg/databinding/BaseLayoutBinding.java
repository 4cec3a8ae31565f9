/*
 * Holds direct references to the views of one layout: an action button, title and subtitle texts,
 * two divider views, a RecyclerView and a MyPtrFrameLayout. The constructor takes each view once
 * and stores it in a final field, so a subclass must resolve every view before it calls super.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.NonNull;

public abstract class BaseLayoutBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button actionButton;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.view.View dividerTop;

  @NonNull
  public final android.view.View dividerBottom;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView itemList;

  @NonNull
  public final com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout refreshLayout;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Parameters arrive in a different order from the field declarations, with titleText second, so
   * callers must follow this signature rather than the field order.
   */
  protected BaseLayoutBinding(Object _bindingComponent, android.view.View _root,
      int _localFieldCount, android.widget.Button actionButton, android.widget.TextView titleText,
      android.widget.TextView subtitleText, android.view.View dividerTop, android.view.View dividerBottom,
      androidx.recyclerview.widget.RecyclerView itemList,
      com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.itemList = itemList;
    this.refreshLayout = refreshLayout;
  }
}
