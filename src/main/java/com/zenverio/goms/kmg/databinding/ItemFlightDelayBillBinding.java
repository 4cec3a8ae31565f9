/*
 * Binds a FlightDelayBillModel to a single FlightDelayBillView in both directions. executeBindings
 * writes the model into the view, and a change listener reads the view's bill back and stores it
 * through setModel. Bit 0x1 marks a new model, and bit 0x2 from invalidateAll additionally
 * registers the listener. Both bits are taken and cleared under the lock.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.model.data.FlightDelayBillModel;
import com.zenverio.goms.kmg.view.FlightDelayBillView;

public class ItemFlightDelayBillBinding extends FlightDelayBillItemBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIds = null;

  // Inverse binding: copies the bill held by the view back into the model variable
  private InverseBindingListener modelListener = new InverseBindingListener() {
      @Override
      public void onChange() {
          // The bill read from the view replaces the whole model reference through setModel. That
          // call sets bit 0x1 and so requests another pass, which writes the bill back into the
          // view.
          final FlightDelayBillModel viewModelGet = FlightDelayBillView.readFlightDelayBill(view);
          final ItemFlightDelayBillBinding binding = ItemFlightDelayBillBinding.this;
          final FlightDelayBillModel viewModelOldValue = binding.model;
          if (binding != null) {
              binding.setModel(viewModelGet);
          }
      }
  };
  private long mDirtyFlags = -1L;

  public ItemFlightDelayBillBinding(DataBindingComponent bindingComponent, View root) {
      // One binding slot: index 0 is the FlightDelayBillView root itself, passed to the parent and
      // used below as the view field.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewIds));
  }

  private ItemFlightDelayBillBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (FlightDelayBillView) bindings[0] );
      this.view.setTag(null);

      setRootTag(root);
      // rebind dependencies
      invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 18 is handled; a value of another type for that id throws
        // ClassCastException.
        if (18 == variableId) {
            setModel((FlightDelayBillModel) variable);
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
          mDirtyFlags = 2;
      }
      requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  @Override
  public void setModel(FlightDelayBillModel Model) {
      this.model = Model;
      synchronized(this) {
          mDirtyFlags |= 1L;
      }
      notifyPropertyChanged(18);
      super.requestRebind();
  }


  @Override
  protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          dirtyFlags = this.mDirtyFlags;
          this.mDirtyFlags = 0;
      }
      final FlightDelayBillModel modelInstance = model;

      // A null model is still written to the view; how it is displayed is left to
      // FlightDelayBillView.writeFlightDelayBill.
      if ((dirtyFlags & 0x3L) != 0) {
            FlightDelayBillView.writeFlightDelayBill(this.view, modelInstance);
      }
      // setModel sets only bit 0x1, so the listener is registered on the first pass or after
      // invalidateAll, not on every model change.
      if ((dirtyFlags & 0x2L) != 0) {
          FlightDelayBillView.writeChangeListener(this.view, modelListener);
      }
  }
}
