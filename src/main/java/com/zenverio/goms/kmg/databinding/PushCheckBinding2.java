/*
 * Declares the shared shape of a push-check row binding: a switch and a name text view received
 * from the subclass constructor, plus a PushCheckModel variable.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PushCheckBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final com.zenverio.goms.kmg.view.SwitchButton switchButton;
    @NonNull
    public final android.widget.TextView nameText;
    // variables
    protected com.zenverio.goms.kmg.model.json.PushCheckModel mPushCheck;

    protected PushCheckBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.zenverio.goms.kmg.view.SwitchButton switchButton
        , android.widget.TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchButton = switchButton;
        this.nameText = nameText;
    }
    /**
     * Concrete subclasses decide how the model is taken in; the annotation allows null.
     */
    public abstract void setPushCheck(@Nullable com.zenverio.goms.kmg.model.json.PushCheckModel PushCheck);
}
