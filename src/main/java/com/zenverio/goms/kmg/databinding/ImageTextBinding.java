/*
 * Base binding that exposes six views, five TextViews and one ImageView, which a subclass
 * constructor passes in and which are kept as final public fields. It declares no variables or
 * setters, so callers set any content directly on these views.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

abstract public class ImageTextBinding extends ViewDataBinding {

    // views
    public final TextView nameText;
    public final ImageView iconView;
    public final TextView valueText;
    public final TextView timeText;
    public final TextView statusText;
    public final TextView remarkText;

    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView nameText, ImageView iconView, TextView valueText, TextView timeText,
        TextView statusText, TextView remarkText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.iconView = iconView;
        this.valueText = valueText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.remarkText = remarkText;
    }
}
