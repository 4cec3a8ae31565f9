/*
 * Base binding for a swipeable task row. It holds 17 typed view references, from the SwipeLayout
 * and its action and body containers to the text fields, and a bindable TaskModel slot. A subclass
 * supplies the views in constructor order and implements setTask.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.appfmk.view.swip.SwipeLayout;
import com.zenverio.goms.kmg.module.talent.data.model.TaskModel;

public abstract class TaskItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final FrameLayout bodyFrame;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView priorityText;

  @NonNull
  public final TextView ownerText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView deadlineText;

  @Bindable
  protected TaskModel mTask;

  /**
   * avatarImage comes before statusImage here, which is the reverse of the field order. Both are
   * ImageViews, so passing them in field order would compile but swap the two views without any
   * error.
   */
  protected TaskItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, ImageView statusImage, FrameLayout bodyFrame,
      LinearLayout actionsLayout, ImageView iconImage, SwipeLayout swipeLayout, TextView nameText,
      TextView codeText, TextView dateText, TextView timeText, TextView statusText,
      TextView typeText, TextView levelText, TextView priorityText, TextView ownerText,
      TextView descriptionText, TextView deadlineText) {
    // The local field count tells ViewDataBinding how many observable slots to reserve for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.statusImage = statusImage;
    this.avatarImage = avatarImage;
    this.bodyFrame = bodyFrame;
    this.actionsLayout = actionsLayout;
    this.iconImage = iconImage;
    this.swipeLayout = swipeLayout;
    this.nameText = nameText;
    this.codeText = codeText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.typeText = typeText;
    this.levelText = levelText;
    this.priorityText = priorityText;
    this.ownerText = ownerText;
    this.descriptionText = descriptionText;
    this.deadlineText = deadlineText;
  }

  /**
   * The subclass decides whether storing a task also marks the views as dirty and requests a
   * rebind.
   */
  public abstract void setTask(@Nullable TaskModel task);
}
