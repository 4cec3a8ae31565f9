/*
 * Fills an airport label detail card from an AirportLabelDetailBO. It formats localized cancel,
 * delay and speed strings, colours the status and code lines by flight state, and shows either a
 * special-content title or the statistics block. setLabelDetail marks dirty bit 0x1 and
 * invalidateAll sets bit 0x2; the base class later calls executeBindings, which takes and clears
 * the flags under the lock and rewrites every view when either bit is present. The dirty flags are
 * the only state shared between the setters and the binding pass.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.common.fragment.FragmentAirportLabelDetail;
import com.zenverio.goms.kmg.f.flightstate.FlightStateText;
import com.zenverio.goms.kmg.module.adsb.model.AirportLabelDetailBO;

public class ItemAirportLabelDetailBinding extends AirportLabelDetailBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIds = null;

  private final LinearLayout containerLayout;
  private final RelativeLayout delayLayout;
  private final TextView titleView;
  private long mDirtyFlags = -1L;

  public ItemAirportLabelDetailBinding(DataBindingComponent bindingComponent, View root) {
      // The bindings array has twelve slots, and each index from 0 to 11 is cast to a concrete
      // view type below. If the layout puts a view of another type at an index, construction
      // throws ClassCastException.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIds));
  }

  private ItemAirportLabelDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The nine text views are cast by index and handed to the parent constructor, while the
      // container, title and delay layout are kept as private fields here.
      super(bindingComponent, root, 0
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
        );
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.titleView = (TextView) bindings[11];
        this.titleView.setTag(null);
        this.delayLayout = (RelativeLayout) bindings[3];
        this.delayLayout.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.sixthText.setTag(null);
        this.seventhText.setTag(null);
        this.eighthText.setTag(null);
        this.ninthText.setTag(null);

        setRootTag(root);
        // rebind dependencies
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is handled. Other ids return false, and a value of the wrong type for
        // id 7 throws ClassCastException.
        if (7 == variableId) {
            setLabelDetail((AirportLabelDetailBO) variable);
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
            // Assigns rather than ORs, so bit 0x2 alone stands for a full refresh. It falls under
            // the same 0x3 mask as a model change.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count passed up is 0. Changes
        // inside the model reach the views only through another setLabelDetail call.
        return false;
    }

    @Override
    public void setLabelDetail(AirportLabelDetailBO LabelDetail) {
        this.labelDetail = LabelDetail;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setter running concurrently
            // either lands in this pass or leaves its bit for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AirportLabelDetailBO labelDetail = this.labelDetail;
        String labelDetailSpecialContent = null;
        String labelDetailWeather = null;
        String statusLabel = null;
        String codeLabel = null;
        String speedOutLabel = null;
        String speedInLabel = null;
        String labelDetailImage = null;
        int statusColor = 0;
        String cancelLabel = null;
        String labelDetailTemperature = null;
        String delayLabel = null;
        int delayLayoutVisibility = 0;
        int titleVisibility = 0;
        String labelDetailVisibility = null;

        if ((dirtyFlags & 0x3L) != 0) {
                String labelDetailAirportName = null;
                String labelDetailIata = null;
                String labelDetailSpeedIn = null;
                int labelDetailCancelOut = 0;
                int labelDetailStatus = 0;
                String labelDetailSpeedOut = null;
                int labelDetailDelayOut = 0;
                String labelDetailIcao = null;
                // With a null model every local keeps its default: null strings and zero for the
                // status, cancel and delay values. These defaults still flow into the formatting
                // below.
                if (labelDetail != null) {
                    labelDetailVisibility = labelDetail.getVisibility();
                    labelDetailAirportName = labelDetail.getAirport_name();
                    labelDetailIata = labelDetail.getIata();
                    labelDetailWeather = labelDetail.getWeather();
                    labelDetailSpecialContent = labelDetail.getSpecialContent();
                    labelDetailImage = labelDetail.getImage();
                    labelDetailIcao = labelDetail.getIcao();
                    labelDetailSpeedIn = labelDetail.getSpeed_in();
                    labelDetailCancelOut = labelDetail.getCancel_out();
                    labelDetailStatus = labelDetail.getStatus();
                    labelDetailSpeedOut = labelDetail.getSpeed_out();
                    labelDetailTemperature = labelDetail.getTemperature();
                    labelDetailDelayOut = labelDetail.getDelay_out();
                }
                // Plain string concatenation turns a null name or code into the text null. A null
                // model therefore yields a code label of null/null.
                String airportNamePrefix = labelDetailAirportName + "-";
                String iataPrefix = labelDetailIata + "/";
                boolean specialContentEmpty = StringUtils.isEmpty(labelDetailSpecialContent);
                // Each label substitutes one value into a string resource. The cancel and delay
                // counts are boxed as Integer arguments, so a cancel count of 3 is passed as
                // Integer 3.
                speedInLabel = this.fifthText.getResources().getString(R.string.map_airport_speed_in, labelDetailSpeedIn);
                cancelLabel = this.firstText.getResources()
                        .getString(R.string.map_airport_cancel, Integer.valueOf(labelDetailCancelOut));
                // The colour and the state text come from the same status value, so the status
                // line and the code line always share one colour.
                statusColor = FlightStateText.getStateColor(labelDetailStatus);
                String stateText = FlightStateText.getStateText(labelDetailStatus);
                speedOutLabel = this.sixthText.getResources().getString(R.string.map_airport_speed_out, labelDetailSpeedOut);
                delayLabel = this.secondText.getResources()
                        .getString(R.string.map_airport_delay, Integer.valueOf(labelDetailDelayOut));
                if ((dirtyFlags & 0x3L) != 0) {
                    if (specialContentEmpty) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    }
                }

                // Joins IATA and ICAO with a slash, so ABC and WXYZ give ABC/WXYZ. The status
                // label below joins the airport name and state text with a hyphen in the same way.
                codeLabel = iataPrefix + labelDetailIcao;
                // special content replaces the statistics block when present
                titleVisibility = specialContentEmpty ? View.GONE : View.VISIBLE;
                delayLayoutVisibility = specialContentEmpty ? View.VISIBLE : View.GONE;
                statusLabel = airportNamePrefix + stateText;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleView.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.titleView, labelDetailSpecialContent);
            this.delayLayout.setVisibility(delayLayoutVisibility);
            TextViewBindingAdapter.setText(this.firstText, cancelLabel);
            TextViewBindingAdapter.setText(this.secondText, delayLabel);
            this.thirdText.setTextColor(statusColor);
            TextViewBindingAdapter.setText(this.thirdText, statusLabel);
            TextViewBindingAdapter.setText(this.fourthText, labelDetailVisibility);
            TextViewBindingAdapter.setText(this.fifthText, speedInLabel);
            TextViewBindingAdapter.setText(this.sixthText, speedOutLabel);
            TextViewBindingAdapter.setText(this.seventhText, labelDetailTemperature);
            // The image URL goes to eighthText through FragmentAirportLabelDetail.setImageUrl; the
            // same view then receives the weather text.
            FragmentAirportLabelDetail.setImageUrl(this.eighthText, labelDetailImage);
            TextViewBindingAdapter.setText(this.eighthText, labelDetailWeather);
            this.ninthText.setTextColor(statusColor);
            TextViewBindingAdapter.setText(this.ninthText, codeLabel);
        }
    }
}
