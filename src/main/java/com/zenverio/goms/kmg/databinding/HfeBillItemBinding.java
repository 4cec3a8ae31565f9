/*
 * Base binding for the item_hfe_bill_parent layout. It exposes an icon, a container and top and
 * bottom divider lines, and holds a DisplayItemModel and a click listener for the subclass to
 * bind. inflate supplies the default binding component and lets ViewDataBinding inflate the layout
 * and create the subclass registered for it.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;

public abstract class HfeBillItemBinding extends ViewDataBinding {

	/**
	 * Item model for the subclass's binding code to read from.
	 */
	protected com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.DisplayItemModel displayItem;
	/**
	 * Nullable listener for the subclass to attach to views.
	 */
	@Nullable
	protected android.view.View.OnClickListener clickListener;

  	// views
  	@NonNull
	public final android.widget.ImageView icon;
	@NonNull
	public final android.widget.LinearLayout container;
	@NonNull
	public final android.view.View topLine;
	@NonNull
	public final android.view.View bottomLine;

    /**
     * The parameter order is icon, container, top line, bottom line; each is stored in the field
     * of the same name.
     */
    protected HfeBillItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView icon, android.widget.LinearLayout container, android.view.View topLine, android.view.View bottomLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.topLine = topLine;
        this.bottomLine = bottomLine;
    }

	public abstract void setDisplayItem(@Nullable com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.DisplayItemModel displayItem);
	public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
    @Deprecated
    @NonNull
public static HfeBillItemBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
         return ViewDataBinding.<HfeBillItemBinding>inflateInternal(inflater, R.layout.item_hfe_bill_parent, parent, attachToParent, component);
    }
    @NonNull
	public static HfeBillItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Same as inflateInternal with DataBindingUtil's default component, which is null when
		// none has been set.
		return inflateInternal(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}
}
