/*
 * Binds and unbinds the three views that ActivityFlightGroup declares with @BindView, finding each
 * one by id in the given source view. findRequiredViewAsType fails when a view is missing or has
 * the wrong type, and names the field in its message. unbind clears the target reference and the
 * three fields. A second call to unbind throws IllegalStateException.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class ActivityFlightGroup_ViewBinding implements Unbinder {
  private ActivityFlightGroup target;

  public ActivityFlightGroup_ViewBinding(ActivityFlightGroup target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.loadMoreListViewContainer = Utils.findRequiredViewAsType(source, R.id.list_view_container, "field 'loadMoreListViewContainer'", LoadMoreListViewContainer.class);
  }

  @Override
  public void unbind() {
    ActivityFlightGroup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mListView = null;
    target.loadMoreListViewContainer = null;
  }
}
