/*
 * Two-way binds the proxy screen to three ObservableFields on ProxySettingActivity: host, port and
 * useProxy. executeBindings reads each field, registers it under local id 0 (port), 1 (host) or 2
 * (useProxy), and writes the values into two EditTexts and the switch. It also shows or hides the
 * host field, divider and port field according to useProxy. The three InverseBindingListeners copy
 * user edits back into the same fields. A field change comes back through onFieldChange as a dirty
 * bit (port 0x1, host 0x2, useProxy 0x4), setActivity sets 0x8, and invalidateAll sets 0x10.
 */
package com.zenverio.goms.kmg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.activity.ProxySettingActivity;
import com.zenverio.goms.kmg.view.SwitchButton;

public class ProxySettingBindingImpl extends ProxySettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title-bar views have id entries; slots 1 to 4 and root slot 0 are filled
        // without one.
        sViewsWithIds.put(R.id.layout_title, 5);
        sViewsWithIds.put(R.id.btn_title_back, 6);
        sViewsWithIds.put(R.id.title_name, 7);
        sViewsWithIds.put(R.id.ib_title_right, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.EditText hostEdit;
    @NonNull
    private final android.view.View divider;
    @NonNull
    private final android.widget.EditText portEdit;
    /**
     * Copies the host EditText's text into the activity's host field. If the activity or the field
     * is null, the edit is dropped. Setting the field triggers onHostChanged, which marks bit 0x2
     * for the next pass.
     */
    private androidx.databinding.InverseBindingListener hostListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.getHost()
            String activityHostGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(hostEdit);
            // activity
            ProxySettingActivity activity = mActivity;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity.getHost()
            androidx.databinding.ObservableField<String> activityHost = null;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {




                activityHost = activity.getHost();

                activityJavaLangObjectNull = (activityHost) != (null);
                if (activityJavaLangObjectNull) {
                    activityHost.set(((String) (activityHostGet)));
                }
            }
        }
    };
    /**
     * Same pattern as hostListener, but for the port EditText and the port field; a successful set
     * leads to bit 0x1 through onPortChanged.
     */
    private androidx.databinding.InverseBindingListener portListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.getPort()
            String activityPortGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(portEdit);
            // activity
            ProxySettingActivity activity = mActivity;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity.getPort()
            androidx.databinding.ObservableField<String> activityPort = null;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {




                activityPort = activity.getPort();

                activityJavaLangObjectNull = (activityPort) != (null);
                if (activityJavaLangObjectNull) {
                    activityPort.set(((String) (activityPortGet)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener useProxyListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.getUseProxy()
            boolean activityUseProxyGet = SwitchButton.isCheckedFlag(proxySwitch);
            // activity
            ProxySettingActivity activity = mActivity;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity.getUseProxy()
            androidx.databinding.ObservableField<Boolean> activityUseProxy = null;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {




                activityUseProxy = activity.getUseProxy();

                activityJavaLangObjectNull = (activityUseProxy) != (null);
                if (activityJavaLangObjectNull) {
                    // The primitive is boxed into the ObservableField<Boolean>; the set leads to
                    // bit 0x4 through onUseProxyChanged.
                    activityUseProxy.set(((boolean) (activityUseProxyGet)));
                }
            }
        }
    };
    /**
     * All bits start set, but the constructor's invalidateAll replaces this with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ProxySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ProxySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        
        // The 3 reserves the three observable slots that executeBindings registers: port, host and
        // useProxy.
        super(bindingComponent, root, 3
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.zenverio.goms.kmg.view.SwitchButton) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hostEdit = (android.widget.EditText) bindings[2];
        this.hostEdit.setTag(null);
        this.divider = (android.view.View) bindings[3];
        this.divider.setTag(null);
        this.portEdit = (android.widget.EditText) bindings[4];
        this.portEdit.setTag(null);
        // proxySwitch was stored by the parent constructor, so its tag is cleared here instead of
        // in an assignment above.
        this.proxySwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 42 is handled, and it is routed to setActivity; any other id returns
        // false.
        if (42 == variableId) {
            setActivity((ProxySettingActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 passes every mask in executeBindings: 0x10 & 0x19, 0x10 & 0x1a and 0x10 &
                // 0x1c are all nonzero. It is also the only bit that attaches the text watchers
                // and the switch listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    private boolean onPortChanged(androidx.databinding.ObservableField<String> Port, int fieldId) {
        // ObservableField.set reports its change with field id 0, so that is the only id that
        // marks the port as dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onHostChanged(androidx.databinding.ObservableField<String> Host, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onUseProxyChanged(androidx.databinding.ObservableField<Boolean> UseProxy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the slots passed to updateRegistration in executeBindings; a change
        // from any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onPortChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onHostChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onUseProxyChanged((androidx.databinding.ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable ProxySettingActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x8 is part of each of the masks 0x19, 0x1a and 0x1c, so a new activity re-reads and
            // re-registers all three fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activityPortGet = null;
        java.lang.String activityHostGet = null;
        int androidViewVisibleActivityUseProxyGetViewGONE = 0;
        com.zenverio.goms.kmg.activity.ProxySettingActivity activity = mActivity;
        java.lang.Boolean activityUseProxyGet = null;
        boolean activityUseProxyGet1 = false;
        androidx.databinding.ObservableField<Boolean> activityUseProxy = null;
        androidx.databinding.ObservableField<String> activityPort = null;
        androidx.databinding.ObservableField<String> activityHost = null;



        // 0x1f covers all five dirty bits; the inner masks then pick which fields to read again.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is port, activity or invalidate-all. For example, an edit to the host alone
            // leaves the flags at 0x2, so only the 0x1a block runs and the port is not re-read.
            if ((dirtyFlags & 0x19L) != 0) {

                if (activity != null) {
                        // read activity.getPort()
                        activityPort = activity.getPort();
                }
                // Registering on every pass, even with null, moves the listener off a previous
                // activity's field. Without it, that old field could still trigger rebinds.
                updateRegistration(0, activityPort);

                if (activityPort != null) {
                        // read activity.getPort().get()
                        activityPortGet = activityPort.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (activity != null) {
                        // read activity.getHost()
                        activityHost = activity.getHost();
                }
                updateRegistration(1, activityHost);

                if (activityHost != null) {
                        // read activity.getHost().get()
                        activityHostGet = activityHost.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (activity != null) {
                        // read activity.getUseProxy()
                        activityUseProxy = activity.getUseProxy();
                }
                updateRegistration(2, activityUseProxy);

                if ((activityUseProxy) != (null)) {

                        // read activity.getUseProxy().get()
                        activityUseProxyGet = activityUseProxy.get();
                }

                // safeUnbox turns null into false, so a missing activity or an unset value hides
                // the host, divider and port fields and unchecks the switch.
                activityUseProxyGet1 = ViewDataBinding.safeUnbox(activityUseProxyGet);
                // Bits 0x20 and 0x40 record the branch taken; nothing later in this method reads
                // them.
                if((dirtyFlags & 0x1cL) != 0) {
                    if(activityUseProxyGet1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(activity.getUseProxy().get()) ? View.VISIBLE : View.GONE
                    androidViewVisibleActivityUseProxyGetViewGONE = ((activityUseProxyGet1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // The 0x1a test matches the one that computed activityHostGet, so the text is written
            // only when it was just read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hostEdit, activityHostGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.hostEdit.setVisibility(androidViewVisibleActivityUseProxyGetViewGONE);
            this.divider.setVisibility(androidViewVisibleActivityUseProxyGetViewGONE);
            this.portEdit.setVisibility(androidViewVisibleActivityUseProxyGetViewGONE);
            SwitchButton.setCheckedBool(this.proxySwitch, activityUseProxyGet1);
        }
        // The listeners read mActivity when a change happens, so attaching them once in the
        // invalidate-all pass keeps them working after setActivity.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.hostEdit, null, null, null, hostListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.portEdit, null, null, null, portListener);
            SwitchButton.bindChangeListener(this.proxySwitch, useProxyListener);
        }
        // Guarded by the same 0x19 mask that read activityPortGet, so the port text is written
        // only after a fresh read.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.portEdit, activityPortGet);
        }
    }
}
