/*
 * Base binding for a layout holding a frame container, a ViewPager and a TabLayout, plus a Boolean
 * flag for the subclass to bind.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TabPagerBinding extends ViewDataBinding {

	/**
	 * A boxed Boolean, so it may be null as well as true or false.
	 */
	protected Boolean flag;

  	// views
  	@NonNull
	public final android.widget.FrameLayout frameContainer;
	@NonNull
	public final androidx.viewpager.widget.ViewPager viewPager;
	@NonNull
	public final com.google.android.material.tabs.TabLayout tabLayout;

    protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout frameContainer, androidx.viewpager.widget.ViewPager viewPager, com.google.android.material.tabs.TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

	/**
	 * The subclass for this layout implements this; the parameter is nullable.
	 */
	public abstract void setFlag(@Nullable java.lang.Boolean flag);

}
