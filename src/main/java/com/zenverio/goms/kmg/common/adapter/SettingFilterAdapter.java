/*
 * Shows a list of strings, setting each one as the text of the tvText view in rows inflated from
 * the layout given to the constructor.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenverio.goms.acdm.R;

import java.util.ArrayList;

public final class SettingFilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
  @Override
  protected void convert(BaseViewHolder holder, String item) {
    ((TextView)holder.getView(R.id.tvText)).setText(item);
  }

  /**
   * The layout passed in must contain a TextView with id tvText.
   */
  public SettingFilterAdapter(int layoutResId, ArrayList<String> list) {
    super(layoutResId, list);
  }
}
