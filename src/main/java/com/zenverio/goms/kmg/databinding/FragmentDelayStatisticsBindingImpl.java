/*
 * Binds two Boolean variables, delayReleased and statusActive, to a flight-status label, a
 * proportion label, and the visibility of a red legend icon and a release-delay label. Setters
 * store the value, set a dirty bit and request a rebind. executeBindings later takes and clears
 * the bits under the object lock and unboxes both values, reading null as false. It rewrites all
 * four views whenever any of the low three bits was set. Views that carry no expression are only
 * handed to the superclass so callers can reach them directly.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.TextSwitchButton;
import com.zenverio.goms.kmg.module.statistics.view.FillLineChart;

public class FragmentDelayStatisticsBindingImpl extends FragmentDelayStatisticsBinding  {

    /**
     * No included layouts, so mapBindings resolves views from this layout alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id that has no binding expression to its slot in the bindings array;
        // slots 0 to 4 hold the bound views, which are found by tag and whose tags the constructor
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.textSwitchButton, 5);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.tvCurrentDelay, 6);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.layout_dep_delay, 7);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.tv_dep_delay, 8);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.tvCancel, 9);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.tvTodaySituation, 10);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.explainLayout, 11);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.imgGreenLegend, 12);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.imgYellowLegend, 13);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.lineChart, 14);
    }
    // views
    private final LinearLayout rootLayout;
    private final TextView tvFlightStatus;
    private final TextView tvProportion;
    private final TextView tvReleaseDelay;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4, so the
     * first pass sees only the invalidate-all bit.
     */
    private long mDirtyFlags = -1L;

    public FragmentDelayStatisticsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is the slot count, indexes 0 to 14, matching the highest index mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentDelayStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[11]
            , (ImageView) bindings[12]
            , (ImageView) bindings[3]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[7]
            , (FillLineChart) bindings[14]
            , (TextSwitchButton) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            );
        this.imgRedLegend.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvFlightStatus = (TextView) bindings[1];
        this.tvFlightStatus.setTag(null);
        this.tvProportion = (TextView) bindings[2];
        this.tvProportion.setTag(null);
        this.tvReleaseDelay = (TextView) bindings[4];
        this.tvReleaseDelay.setTag(null);
        // Associates this binding with its root view; invalidateAll then schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 and 23 are the variable ids used by the layout's expressions; any other id returns
        // false, so the caller knows the variable isn't used here.
        if (13 == variableId) {
            setDelayReleased((Boolean) variable);
        }
        else if (23 == variableId) {
            setStatusActive((Boolean) variable);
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
        synchronized(this) {
                // Assigning rather than OR-ing drops pending bits, but 0x4 lies inside the 0x7
                // mask that every update branch checks, so all four views are still rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDelayReleased(Boolean DelayReleased) {
        this.mDelayReleased = DelayReleased;
        synchronized(this) {
            // Bit 0x1 alone is enough, because executeBindings recomputes every view whenever any
            // bit of 0x7 is set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setStatusActive(Boolean StatusActive) {
        this.mStatusActive = StatusActive;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // bits in the fresh mDirtyFlags and requests another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // delayReleased
        Boolean delayReleased = mDelayReleased;
        // statusActive
        Boolean statusActive = mStatusActive;
        // imgRedLegend and tvReleaseDelay visibility
        int tvReleaseDelayVisibility = View.VISIBLE;
        // Masks to the three bits that setters and invalidateAll can set; the higher, derived bits
        // are added during this pass.
        long dirtyFlagsAll = dirtyFlags & 0x7L;
        // isDelayReleased
        boolean isDelayReleased;
        // statusActive unboxed
        boolean statusActiveGet;

        if (dirtyFlagsAll != 0) {
            // safeUnbox turns null into false, so an unset variable behaves like false. For
            // example, with statusActive null the flight status label shows flight_status_4.
            isDelayReleased = safeUnbox(delayReleased);
            statusActiveGet = safeUnbox(statusActive);
            if (dirtyFlagsAll != 0) {
                dirtyFlags |= isDelayReleased ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                dirtyFlags |= isDelayReleased ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                // 0x1000 marks statusActive as true and gates reading the release or current delay
                // string further down.
                if (statusActiveGet) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            isDelayReleased = false;
            statusActiveGet = false;
        }
        // statusActive ? (delayReleased ? release_delay : current_delay) : flight_status_4
        String tvFlightStatusText = null;
        // delayReleased && statusActive ? release_delay_in_the_proportion : delay_in_the_proportion
        String tvProportionText;
        if ((dirtyFlags & 0x7L) != 0) {
            // delayReleased && statusActive
            boolean delayReleasedStatusActive = isDelayReleased ? statusActiveGet : false;
            if ((dirtyFlags & 0x7L) != 0) {
                if (delayReleasedStatusActive) {
                    dirtyFlags |= 0x40L | 0x100L;
                } else {
                    dirtyFlags |= 0x20L | 0x80L;
                }
            }
            tvProportionText = tvProportion.getResources().getString(delayReleasedStatusActive
                    ? R.string.release_delay_in_the_proportion
                    : R.string.delay_in_the_proportion);
            // Visibility defaults to VISIBLE, so only this case hides imgRedLegend and
            // tvReleaseDelay.
            if (!delayReleasedStatusActive) {
                tvReleaseDelayVisibility = View.GONE;
            }
        } else {
            tvProportionText = null;
        }
        // delayReleased ? release_delay : current_delay, only read while statusActive
        String tvFlightStatusDelayText;
        // The delay string is fetched only when statusActive is true, since otherwise
        // flight_status_4 replaces it.
        if ((dirtyFlags & 0x1000L) != 0) {
            tvFlightStatusDelayText = tvFlightStatus.getResources().getString(isDelayReleased ? R.string.release_delay : R.string.current_delay);
        } else {
            tvFlightStatusDelayText = null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: statusActive true with delayReleased false selects current_delay;
            // statusActive true with delayReleased true selects release_delay.
            tvFlightStatusText = !statusActiveGet ? tvFlightStatus.getResources().getString(R.string.flight_status_4) : tvFlightStatusDelayText;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // imgRedLegend and tvReleaseDelay share one visibility value, so they always appear or
            // hide together.
            this.imgRedLegend.setVisibility(tvReleaseDelayVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFlightStatus, tvFlightStatusText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProportion, tvProportionText);
            this.tvReleaseDelay.setVisibility(tvReleaseDelayVisibility);
        }
    }
    /* flag mapping
        flag 0 (0x1L): delayReleased
        flag 1 (0x2L): statusActive
        flag 2 (0x4L): invalidate all
        flags 0x8L / 0x10L: delayReleased false / true
        flags 0x20L, 0x80L / 0x40L, 0x100L: delayReleased && statusActive false / true
        flags 0x200L / 0x400L: current_delay / release_delay
        flags 0x800L / 0x1000L: statusActive false / true
    flag mapping end*/
}
