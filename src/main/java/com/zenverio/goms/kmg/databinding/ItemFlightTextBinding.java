/*
 * Abstract binding with two String variables and no view fields. The setters are left to a
 * subclass, while the getters return the stored values directly and give null until a value is
 * stored.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemFlightTextBinding extends ViewDataBinding {
    // variables
    protected String mFirstText;
    protected String mSecondText;

    protected ItemFlightTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setFirstText(String FirstText);
    public String getFirstText() {
        return mFirstText;
    }

    public abstract void setSecondText(String SecondText);
    public String getSecondText() {
        return mSecondText;
    }

}
