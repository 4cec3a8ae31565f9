/*
 * Finds the table view and its two caption TextViews for a service-quality table row by id,
 * assigns them to the holder, and nulls them on unbind.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.view.chart.StatisticsTableView;

public class ServiceQualityTableViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private ServiceQualityTableViewBinder.ViewHolder target;

  public ServiceQualityTableViewBinder$ViewHolder_ViewBinding(ServiceQualityTableViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // The table view must be a StatisticsTableView in the layout, or this lookup throws.
    target.tableView = Utils.findRequiredViewAsType(source, R.id.table_view, "field 'tableView'", StatisticsTableView.class);
    target.tableViewText1 = Utils.findRequiredViewAsType(source, R.id.table_view_text1, "field 'tableViewText1'", TextView.class);
    target.tableViewText2 = Utils.findRequiredViewAsType(source, R.id.table_view_text2, "field 'tableViewText2'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceQualityTableViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target cleared first, a repeated unbind throws at the null check above.
    this.target = null;

    target.tableView = null;
    target.tableViewText1 = null;
    target.tableViewText2 = null;
  }
}
