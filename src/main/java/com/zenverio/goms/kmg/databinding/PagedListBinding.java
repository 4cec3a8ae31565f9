/*
 * Abstract binding base for a list screen holding a LinearLayout, a RecyclerView, a PagerPtrLayout
 * and five TextViews, with one bound TalentViewModel variable. A subclass passes the views in and
 * implements setItems; the base only stores the references.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout;
import com.zenverio.goms.kmg.talent.task.viewmodel.TalentViewModel;

public abstract class PagedListBinding extends ViewDataBinding {
    // variables
    protected TalentViewModel mItems;
    public final LinearLayout emptyLayout;
    public final RecyclerView listView;
    public final PagerPtrLayout refreshLayout;
    public final TextView footerText;
    public final TextView hintText;
    public final TextView statusText;
    public final TextView titleText;
    public final TextView countText;

    protected PagedListBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout emptyLayout
            , RecyclerView listView
            , PagerPtrLayout refreshLayout
            , TextView footerText
            , TextView hintText
            , TextView statusText
            , TextView titleText
            , TextView countText
    ) {
        // The views are stored without checks in field order; five share the TextView type, so a
        // swapped argument still compiles.
        super(bindingComponent, root, localFieldCount);
        this.emptyLayout = emptyLayout;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.footerText = footerText;
        this.hintText = hintText;
        this.statusText = statusText;
        this.titleText = titleText;
        this.countText = countText;
    }

    /**
     * Declared here so callers can supply the view model without knowing the concrete type; the
     * subclass decides how it reaches the views.
     */
    public abstract void setItems(TalentViewModel Items);

}
