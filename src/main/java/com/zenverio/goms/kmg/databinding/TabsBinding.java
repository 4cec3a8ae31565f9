/*
 * Drives a tab screen's layout from one Boolean flag. The flag chooses between a tab layout,
 * divider and view pager on one side and a frame container on the other. setFlag marks dirty bit
 * 0x1 and invalidateAll sets bit 0x2. executeBindings takes and clears both under the lock and
 * applies all four visibilities when either bit is present.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class TabsBinding extends TabPagerBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIds = null;

  private final LinearLayout containerLayout;
  private final View divider;
  private long mDirtyFlags = -1L;

  public TabsBinding(DataBindingComponent bindingComponent, View root) {
      // Five slots: the container at 0, tab layout at 1, divider at 2, view pager at 3 and frame
      // container at 4. The pager, tabs and frame go to the parent; the container and divider stay
      // here.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
  }

  private TabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (ViewPager) bindings[3]
            , (TabLayout) bindings[1]
        );
        this.frameContainer.setTag(null);
        this.viewPager.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        this.tabLayout.setTag(null);

        setRootTag(root);
        // rebind dependencies
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 34 is the only variable handled. A null value is accepted, but a non-Boolean value
        // throws ClassCastException.
        if (34 == variableId) {
            setFlag((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

  @Override
  public boolean hasPendingBindings() {
      synchronized (this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public void invalidateAll() {
      synchronized (this) {
          // Assigns rather than ORs, so a full invalidate falls under the same 0x3 mask as a flag
          // change.
          mDirtyFlags = 2;
      }
      requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are tracked, so only a new setFlag call changes the layout.
      return false;
  }

  @Override
  public void setFlag(Boolean Flag) {
      this.flag = Flag;
      synchronized(this) {
          mDirtyFlags |= 1L;
      }
      notifyPropertyChanged(34);
      super.requestRebind();
  }


  @Override
  protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          dirtyFlags = this.mDirtyFlags;
          this.mDirtyFlags = 0;
      }
      int frameVisibility = 0;
      int pagerVisibility = 0;
      Boolean flag = this.flag;

      if ((dirtyFlags & 0x3L) != 0) {
          // safeUnbox turns a null flag into false. Until a flag is set, the frame container shows
          // and the pager, tabs and divider are gone.
          boolean flagValue = ViewDataBinding.safeUnbox(flag);
          if ((dirtyFlags & 0x3L) != 0) {
              if(flagValue) {
                  dirtyFlags |= 0x8L;
                  dirtyFlags|= 0x20L;
              } else {
                  dirtyFlags |= 0x4L;
                  dirtyFlags |= 0x10L;
              }
          }

          // the flag shows the tabs and pager and hides the frame container, and the other way round
          frameVisibility = flagValue ? View.GONE : View.VISIBLE;
          pagerVisibility = flagValue ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 0x3L) != 0) {
               this.frameContainer.setVisibility(frameVisibility);
               this.viewPager.setVisibility(pagerVisibility);
               // The divider and tab layout take the pager's visibility, so all three appear or
               // disappear together.
               this.divider.setVisibility(pagerVisibility);
               this.tabLayout.setVisibility(pagerVisibility);
      }
  }
}
