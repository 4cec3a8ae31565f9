/*
 * Keeps a developer settings screen in step with a DeveloperActivity. One-way bindings put a text
 * value into a JPUSH_ID label and use an enabled flag to set checkbox visibility. Two-way bindings
 * link the activity's host, port and useProxy observable fields with an included proxy-setting
 * layout and a checkbox. Setters and field callbacks each set a bit in mDirtyFlags and request a
 * rebind; executeBindings then takes those bits and updates only the views whose masks match. User
 * edits flow back through three inverse listeners that write into the activity's fields, which
 * marks their bits dirty so the views refresh.
 */
package com.zenverio.goms.kmg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.kmg.activity.DeveloperActivity;

/**
 * Dirty bits are 0x1 port, 0x2 host, 0x4 useProxy, 0x8 enabled, 0x10 text, 0x20 activity and 0x40
 * full invalidation. Every mask in executeBindings includes 0x40, and the port, host and useProxy
 * masks also include 0x20, because a new activity means all three fields must be read again.
 */
public class DeveloperActivityBinding extends AbstractDeveloperBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes layout_proxy_setting, whose binding goes into slot 5 of the
        // 8-slot array that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_proxy_setting"},
            new int[] {5},
            new int[] {com.zenverio.goms.acdm.R.layout.layout_proxy_setting});
        // These views are found by id rather than by tag, and each is stored in a fixed slot: the
        // title at 4, the JPUSH id layout at 6 and the cb_bugly_set checkbox at 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.layoutTitle, 4);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.layout_jpush_id, 6);
        sViewsWithIds.put(com.zenverio.goms.acdm.R.id.cb_bugly_set, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The first text of the included proxy layout carries the host and its second text carries the
     * port, in both directions.
     */
    @NonNull
    private final ItemFlightTextBinding layoutProxySetting;
    @NonNull
    private final TextView jpushIdText;
    /**
     * The checked state follows activity.useProxy, and toggling the box writes back through
     * useProxyCallback.
     */
    @NonNull
    private final CheckBox useProxyCheckBox;
    // Inverse Binding Event Handlers
    private InverseBindingListener mOldHostCallback;
    /**
     * Together with mOldHostCallback, holds the listeners last installed on the included layout so
     * that setBindingInverseListener can replace the old listener with the new one. Both stay null
     * until the first full pass ends.
     */
    private InverseBindingListener mOldPortCallback;
    /**
     * Copies isChecked into activity.useProxy. It does nothing while the activity or its field is
     * null, so a toggle made before setActivity is not stored.
     */
    private InverseBindingListener useProxyCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.useProxy.get()
            //         is activity.useProxy.set((Boolean) callbackArg_0)
            boolean callbackSetValue = useProxyCheckBox.isChecked();
            // localize variables for thread safety
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity.useProxy
            ObservableField<java.lang.Boolean> activityUseProxy = null;
            // activity
            DeveloperActivity activity = DeveloperActivityBinding.this.activity;
            // activity.useProxy != null
            boolean activityUseProxyJavaLangObjectNull = false;
            // activity != null
            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                // activity.useProxy
                activityUseProxy = activity.getUseProxy();

                activityUseProxyJavaLangObjectNull = (activityUseProxy) != (null);
                if (activityUseProxyJavaLangObjectNull) {
                    // Setting the field reaches onFieldChange with local id 2, which schedules a
                    // rebind that updates the visibility of the proxy layout again.
                    activityUseProxy.set(((boolean) callbackSetValue));
                }
            }
        }
    };
    /**
     * Copies the included layout's first text into activity.host, with the same null guards as
     * useProxyCallback.
     */
    private ViewDataBinding.PropertyChangedInverseListener hostCallback = new ViewDataBinding.PropertyChangedInverseListener(16) {
        @Override
        public void onChange() {
            // Inverse of activity.host.get()
            //         is activity.host.set((java.lang.String) callbackArg_0)
            java.lang.String callbackSetValue = layoutProxySetting.getFirstText();
            // localize variables for thread safety
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity.host != null
            boolean activityHostJavaLangObjectNull = false;
            // activity.host
            ObservableField<java.lang.String> activityHost = null;
            // activity
            DeveloperActivity activity = DeveloperActivityBinding.this.activity;

            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                // activity.host
                activityHost = activity.getHost();

                activityHostJavaLangObjectNull = (activityHost) != (null);
                if (activityHostJavaLangObjectNull) {
                    activityHost.set(((java.lang.String) callbackSetValue));
                }
            }
        }
    };
    /**
     * Works like hostCallback, but copies the second text into activity.port.
     */
    private ViewDataBinding.PropertyChangedInverseListener portCallback = new ViewDataBinding.PropertyChangedInverseListener(25) {
        @Override
        public void onChange() {
            // Inverse of activity.port.get()
            //         is activity.port.set((java.lang.String) callbackArg_0)
            java.lang.String callbackSetValue = layoutProxySetting.getSecondText();
            // localize variables for thread safety
            // activity.port
            ObservableField<java.lang.String> activityPort = null;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity
            DeveloperActivity activity = DeveloperActivityBinding.this.activity;
            // activity.port != null
            boolean activityPortJavaLangObjectNull = false;

            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                // activity.port
                activityPort = activity.getPort();

                activityPortJavaLangObjectNull = (activityPort) != (null);
                if (activityPortJavaLangObjectNull) {
                    activityPort.set(((java.lang.String) callbackSetValue));
                }
            }
        }
    };

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x40, so
     * the first pass binds every view and installs the listeners.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the root view and fills 8 slots using sIncludes and sViewsWithIds; the
     * private constructor then takes the views out of those slots.
     */
    public DeveloperActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DeveloperActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 reserves local observable ids 0 to 2 for the port, host and useProxy fields,
        // the same ids that updateRegistration and onFieldChange use. Slots 2, 7, 6 and 4 go to
        // views held by the base class.
        super(bindingComponent, root, 3
            , (CheckBox) bindings[2]
            , (CheckBox) bindings[7]
            , (LinearLayout) bindings[6]
            , (View) bindings[4]
            );
        this.firstCheckBox.setTag(null);
        this.jpushIdText = (TextView) bindings[1];
        this.jpushIdText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.useProxyCheckBox = (CheckBox) bindings[3];
        this.useProxyCheckBox.setTag(null);
        this.layoutProxySetting = (ItemFlightTextBinding) bindings[5];
        // Makes this binding the container of the included binding; the included binding's work is
        // run by executeBindingsOn at the end of each pass.
        setContainedBinding(this.layoutProxySetting);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assignment replaces the bits rather than adding to them; 0x40 alone is enough
        // because every mask tested in executeBindings contains it.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        layoutProxySetting.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, because its views update only when this
        // binding calls executeBindingsOn.
        if (layoutProxySetting.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // 27, 28 and 42 are the binding ids of the text, enabled and activity variables
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false so the caller knows the variable was not applied. Id 28
        // needs a non-null Boolean, because the cast unboxes it.
        boolean variableSet = true;
        if (27 == variableId) {
            setText((java.lang.String) variable);
        }
        else if (28 == variableId) {
            setEnabled((boolean) variable);
        }
        else if (42 == variableId) {
            setActivity((DeveloperActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.text = Text;
        synchronized(this) {
            // Bit 0x10 matches only the label mask 0x50. For example, after setText("abc") the
            // next pass shows "JPUSH_ID :abc" and leaves visibility and the proxy fields
            // untouched.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setEnabled(boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable DeveloperActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Bit 0x20 is part of the port, host and useProxy masks, so a new activity makes the
            // next pass read all three fields again and register them again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the updateRegistration calls in executeBindings: 0 is port, 1 is
        // host and 2 is useProxy. Any other id is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityPort((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeActivityHost((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeActivityUseProxy((ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityPort(ObservableField<java.lang.String> ActivityPort, int fieldId) {
        // Field id 0 is the catch-all property id that an ObservableField reports on set. Only
        // that id sets bit 0x1 and returns true, which leads to a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityHost(ObservableField<java.lang.String> ActivityHost, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityUseProxy(ObservableField<java.lang.Boolean> ActivityUseProxy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits under the lock, so a change that arrives while the views are
        // being updated sets new bits and starts another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean enabled = this.enabled;
        java.lang.String text = this.text;
        DeveloperActivity activity = this.activity;
        int enabledViewGONEViewVISIBLE = 0;
        java.lang.String jpushIdString = null;
        ObservableField<java.lang.String> activityPort = null;
        java.lang.String activityPortGet = null;
        ObservableField<java.lang.String> activityHost = null;
        java.lang.String activityHostGet = null;
        ObservableField<java.lang.Boolean> activityUseProxy = null;
        java.lang.Boolean activityUseProxyGet = null;
        boolean activityUseProxyGetBoolean = false;
        int activityUseProxyGetBooleanViewVISIBLEViewGONE = 0;

        // Mask 0x48 matches a change of enabled or a full invalidation. Enabled true gives GONE
        // and enabled false gives VISIBLE.
        if ((dirtyFlags & 0x48L) != 0) {
                if ((dirtyFlags & 0x48L) != 0) {
                    if (enabled) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read enabled ? View.GONE : View.VISIBLE
                enabledViewGONEViewVISIBLE = ((enabled) ? (View.GONE) : (View.VISIBLE));
        }
        // A null text still yields a string, "JPUSH_ID :null", because Java string concatenation
        // prints null.
        if ((dirtyFlags & 0x50L) != 0) {
                // read "JPUSH_ID :" + text
                jpushIdString = "JPUSH_ID :" + text;
        }
        // Mask 0x67 is the union of the three field masks below, so no field is read when only
        // enabled or text changed.
        if ((dirtyFlags & 0x67L) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                    if (activity != null) {
                        // read activity.port
                        activityPort = activity.getPort();
                    }
                    // This runs even when the field is null, so a registration held under id 0 is
                    // dropped when the activity or its field is gone.
                    updateRegistration(0, activityPort);
                    if (activityPort != null) {
                        // read activity.port.get()
                        activityPortGet = activityPort.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (activity != null) {
                        // read activity.host
                        activityHost = activity.getHost();
                    }
                    updateRegistration(1, activityHost);
                    if (activityHost != null) {
                        // read activity.host.get()
                        activityHostGet = activityHost.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (activity != null) {
                        // read activity.useProxy
                        activityUseProxy = activity.getUseProxy();
                    }
                    updateRegistration(2, activityUseProxy);
                    if (activityUseProxy != null) {
                        // read activity.useProxy.get()
                        activityUseProxyGet = activityUseProxy.get();
                    }
                    // safeUnbox turns a null Boolean into false. With no activity or no value, the
                    // checkbox is unchecked and the proxy layout is GONE.
                    activityUseProxyGetBoolean = ViewDataBinding.safeUnbox(activityUseProxyGet);
                    if ((dirtyFlags & 0x64L) != 0) {
                        if (activityUseProxyGetBoolean) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    // read activity.useProxy.get() ? View.VISIBLE : View.GONE
                    activityUseProxyGetBooleanViewVISIBLEViewGONE = ((activityUseProxyGetBoolean) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.firstCheckBox.setVisibility(enabledViewGONEViewVISIBLE);
            this.useProxyCheckBox.setVisibility(enabledViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.layoutProxySetting.getRoot().setVisibility(activityUseProxyGetBooleanViewVISIBLEViewGONE);
            CompoundButtonBindingAdapter.setChecked(this.useProxyCheckBox, activityUseProxyGetBoolean);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.layoutProxySetting.setFirstText(activityHostGet);
        }
        // Listeners are attached only on a full invalidation; later passes leave them in place.
        if ((dirtyFlags & 0x40L) != 0) {
            setBindingInverseListener(this.layoutProxySetting, this.mOldHostCallback, hostCallback);
            setBindingInverseListener(this.layoutProxySetting, this.mOldPortCallback, portCallback);
            CompoundButtonBindingAdapter.setListeners(this.useProxyCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, useProxyCallback);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.layoutProxySetting.setSecondText(activityPortGet);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.jpushIdText, jpushIdString);
        }
        // These are stored after installation so that the next full pass hands them to
        // setBindingInverseListener as the old listeners.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mOldHostCallback = hostCallback;
            this.mOldPortCallback = portCallback;
        }
        // Runs the included layout's own pending bindings now that host and port have been pushed
        // into it.
        executeBindingsOn(layoutProxySetting);
    }
}
