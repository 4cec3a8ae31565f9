/*
 * Declares the typed view references and the bindable message slot for a message list row: time,
 * avatar, event block, text and photo content, voice clip and task block. A subclass supplies the
 * views from its mapped array and decides what setMsg does with the message.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.appfmk.view.roundimage.RoundedImageView;
import com.zenverio.goms.kmg.model.json.ModelMsg;

public abstract class MsgItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView contentPhoto;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout eventLayout;

  @NonNull
  public final RelativeLayout taskLayout;

  @NonNull
  public final TextView contextText;

  @NonNull
  public final TextView eventText;

  @NonNull
  public final TextView taskContentText;

  @NonNull
  public final TextView taskDepartmentText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView voiceLengthText;

  @NonNull
  public final ImageView voiceIcon;

  @NonNull
  public final LinearLayout voiceLayout;

  @NonNull
  public final CircleImageView userPhoto;

  @Bindable
  protected ModelMsg mMsg;

  /**
   * The parameter order differs from the field order: userPhoto comes first and contentPhoto
   * second. A subclass must pass its views in parameter order. Swapping two arguments of the same
   * type still compiles, but it wires the wrong views.
   */
  protected MsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView userPhoto, RoundedImageView contentPhoto, ImageView voiceIcon,
      RelativeLayout contentLayout, RelativeLayout eventLayout, RelativeLayout taskLayout,
      TextView contextText, TextView eventText, TextView taskContentText,
      TextView taskDepartmentText, TextView timeText, TextView voiceLengthText,
      LinearLayout voiceLayout) {
    // The local field count tells ViewDataBinding how many observable slots to reserve for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentPhoto = contentPhoto;
    this.contentLayout = contentLayout;
    this.eventLayout = eventLayout;
    this.taskLayout = taskLayout;
    this.contextText = contextText;
    this.eventText = eventText;
    this.taskContentText = taskContentText;
    this.taskDepartmentText = taskDepartmentText;
    this.timeText = timeText;
    this.voiceLengthText = voiceLengthText;
    this.userPhoto = userPhoto;
    this.voiceIcon = voiceIcon;
    this.voiceLayout = voiceLayout;
  }

  public abstract void setMsg(@Nullable ModelMsg msg);
}
