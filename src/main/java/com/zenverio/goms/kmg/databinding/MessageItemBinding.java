/*
 * Abstract binding base for a message list item that stores references to its text, image and
 * layout views plus one bound variable, a ModelMsg. A subclass passes the views to the constructor
 * and implements setMessage, the only route by which a message reaches the views. Callers
 * otherwise work on the public fields directly.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.appfmk.view.roundimage.RoundedImageView;
import com.zenverio.goms.kmg.model.json.ModelMsg;

public abstract class MessageItemBinding extends ViewDataBinding {
    // variables
    protected ModelMsg mMessage;
    /**
     * Every view field is final and set once in the constructor, so showing another message on the
     * same item means calling setMessage again, not swapping views.
     */
    public final TextView badgeText;
    public final CircleImageView avatarImage;
    public final RoundedImageView roundAvatarImage;
    public final ImageView flagIcon;
    public final ImageView statusIcon;
    public final RelativeLayout actionLayout;
    public final LinearLayout leftContainer;
    public final RelativeLayout bubbleLayout;
    public final TextView contentText;
    public final TextView countText;
    public final TextView dateText;
    public final TextView senderText;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView senderText2;
    public final TextView sizeText;
    public final LinearLayout rightContainer;
    public final LinearLayout timeLayout;

    /**
     * localFieldCount goes unchanged to ViewDataBinding. The views follow in field order and are
     * stored without null checks. Ten parameters are TextView, including senderText and
     * senderText2, so a swapped argument still compiles and binds the wrong view.
     */
    protected MessageItemBinding(Object bindingComponent, View root, int localFieldCount
            , TextView badgeText
            , CircleImageView avatarImage
            , RoundedImageView roundAvatarImage
            , ImageView flagIcon
            , ImageView statusIcon
            , RelativeLayout actionLayout
            , LinearLayout leftContainer
            , RelativeLayout bubbleLayout
            , TextView contentText
            , TextView countText
            , TextView dateText
            , TextView senderText
            , TextView titleText
            , TextView timeText
            , TextView senderText2
            , TextView sizeText
            , LinearLayout rightContainer
            , LinearLayout timeLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.badgeText = badgeText;
        this.avatarImage = avatarImage;
        this.roundAvatarImage = roundAvatarImage;
        this.flagIcon = flagIcon;
        this.statusIcon = statusIcon;
        this.actionLayout = actionLayout;
        this.leftContainer = leftContainer;
        this.bubbleLayout = bubbleLayout;
        this.contentText = contentText;
        this.countText = countText;
        this.dateText = dateText;
        this.senderText = senderText;
        this.titleText = titleText;
        this.timeText = timeText;
        this.senderText2 = senderText2;
        this.sizeText = sizeText;
        this.rightContainer = rightContainer;
        this.timeLayout = timeLayout;
    }

    /**
     * Declared here so holders can bind a message without knowing the concrete type; the subclass
     * decides which views each ModelMsg value fills.
     */
    public abstract void setMessage(ModelMsg Message);
}
