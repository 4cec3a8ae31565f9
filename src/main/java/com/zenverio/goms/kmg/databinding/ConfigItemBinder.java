/*
 * Binds one service row of a flight delay bill to an ElectronicServiceItemView and keeps the Y and
 * F consume values two-way. Four setters each store their value, set one dirty bit and request a
 * rebind. executeBindings then pushes only the parts whose own bit, or the full-refresh bit 0x10,
 * is set. Edits made in the view come back through the two InverseBindingListener fields, which
 * read the value from the view and write it into the current service's list.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.model.data.FlightDelayBillModel;
import com.zenverio.goms.kmg.view.ElectronicServiceItemView;

public class ConfigItemBinder extends ItemElectronicServiceBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Runs when the view reports an economy-class change. The value read from serviceItemView goes
     * into mService.getList() through setY, and is dropped if the service or its list is null at
     * that moment.
     */
    private InverseBindingListener yCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            FlightDelayBillModel.ConsumeModel y = ElectronicServiceItemView.readEconomyClassFrom(serviceItemView);//Y
            FlightDelayBillModel.ServiceModel obj = ConfigItemBinder.this.mService;
            boolean variableSet = obj != null;
            if (variableSet) {
                FlightDelayBillModel.ConsumeMenuModel serviceList = obj.getList();
                boolean variableSet1 = serviceList != null;
                if (variableSet1) {
                    serviceList.setY(y);
                }
            }
        }
    };
    /**
     * Works like yCallback, but reads the first-class value and writes it with setF.
     */
    private InverseBindingListener fCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            FlightDelayBillModel.ConsumeModel f = ElectronicServiceItemView.readFirstClassFrom(serviceItemView);//F
            FlightDelayBillModel.ServiceModel obj = ConfigItemBinder.this.mService;
            boolean variableSet = obj != null;
            if (variableSet) {
                FlightDelayBillModel.ConsumeMenuModel serviceList = obj.getList();
                boolean variableSet1 = serviceList != null;
                if (variableSet1) {
                    serviceList.setF(f);
                }
            }
        }
    };
    /**
     * Bit layout: 0x1 printEnabled, 0x2 deleteEnabled, 0x4 service, 0x8 signEnabled, and 0x10 the
     * full refresh set by invalidateAll. Each mask in executeBindings pairs one of these field
     * bits with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ConfigItemBinder(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private ConfigItemBinder(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        super(bindingComponent, root, 0
                , (ElectronicServiceItemView) bindings[0]
        );
        this.serviceItemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSignEnabled(Boolean signEnabled) {
        this.mSignEnabled = signEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Each setter notifies the same id that setVariable routes to it: 8 here, 9 for print, 17
        // for delete, 18 for service.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setPrintEnabled(Boolean printEnabled) {
        this.mPrintEnabled = printEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setDeleteEnabled(Boolean deleteEnabled) {
        this.mDeleteEnabled = deleteEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setService(FlightDelayBillModel.ServiceModel service) {
        this.mService = service;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock. A setter that runs during this pass
            // then marks its bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean printEnabled = this.mPrintEnabled;
        Boolean deleteEnabled = this.mDeleteEnabled;
        FlightDelayBillModel.ServiceModel service = this.mService;
        Boolean signEnabled = this.mSignEnabled;

        boolean printEnabledJavaLangObjectNull = false;
        String serviceServiceName = null;
        boolean deleteEnabledJavaLangObjectNull = false;
        FlightDelayBillModel.ConsumeModel serviceListY = null;
        FlightDelayBillModel.ConsumeModel serviceListF = null;
        FlightDelayBillModel.ConsumeMenuModel serviceList = null;
        boolean serviceSignEnabledJavaLangObjectNull = false;

        // 0x11 matches a print change or a full refresh. safeUnbox turns a null Boolean into
        // false, so a print flag that was never set counts as false.
        if ((dirtyFlags & 0x11L) != 0) {

            printEnabledJavaLangObjectNull = ViewDataBinding.safeUnbox(printEnabled);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            deleteEnabledJavaLangObjectNull = ViewDataBinding.safeUnbox(deleteEnabled);
        }
        // With a null service, or a service whose list is null, the name and both consume values
        // stay null. They are still pushed to the view, which clears whatever an earlier service
        // showed in that row.
        if ((dirtyFlags & 0x14L) != 0) {

            if (service != null) {

                serviceServiceName = service.getService_name();
                // read service.list
                serviceList = service.getList();
            }

            if (serviceList != null) {
                // read service.list.Y
                serviceListY = serviceList.getY();
                // read service.list.F
                serviceListF = serviceList.getF();
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            serviceSignEnabledJavaLangObjectNull = ViewDataBinding.safeUnbox(signEnabled);
        }

        if ((dirtyFlags & 0x14L) != 0) {

            ElectronicServiceItemView.setNameFrom(this.serviceItemView, serviceServiceName);
            ElectronicServiceItemView.setEconomyClassFrom(this.serviceItemView, serviceListY);
            ElectronicServiceItemView.setFirstClassFrom(this.serviceItemView, serviceListF);
        }
        // the listeners are attached only on the first full binding
        if ((dirtyFlags & 0x10L) != 0) {

            ElectronicServiceItemView.setEconomyListenerFrom(this.serviceItemView, yCallback);
            ElectronicServiceItemView.setFirstClassListenerFrom(this.serviceItemView, fCallback);
        }
        // Each Boolean drives a different view setter: sign sets the edit button's visibility,
        // print goes to setEditEnableFrom, and delete goes to setIsLastItemFrom. Each one is
        // pushed only when its own bit or 0x10 is set.
        if ((dirtyFlags & 0x18L) != 0) {

            ElectronicServiceItemView.setEditButtonVisibleFrom(this.serviceItemView, serviceSignEnabledJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            ElectronicServiceItemView.setEditEnableFrom(this.serviceItemView, printEnabledJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            ElectronicServiceItemView.setIsLastItemFrom(this.serviceItemView, deleteEnabledJavaLangObjectNull);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes ids 8, 9, 17 and 18 to their setters, and any other id returns false. A non-null
        // value of the wrong type for its id makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (8 == variableId) {
            setSignEnabled((Boolean) variable);
        }
        else if (9 == variableId) {
            setPrintEnabled((Boolean) variable);
        }
        else if (17 == variableId) {
            setDeleteEnabled((Boolean) variable);
        }
        else if (18 == variableId) {
            setService((FlightDelayBillModel.ServiceModel) variable);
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
            // Assigns rather than ORs, dropping any pending field bits. 0x10 alone still matches
            // every mask, so the next pass rebinds everything and also attaches both listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

}
