/*
 * Backs a ListView of search history strings. Every position but the last shows a history entry
 * with a delete icon, and the last position shows a clear row. A tap on delete is passed to
 * ReflexConditionSearchActivity.removeHistory, but only when the adapter's context is that
 * activity.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.activity.ReflexConditionSearchActivity;

/**
 * 搜索历史记录
 */

public class HistoryRecordAdapter extends BaseListAdapter {

    public HistoryRecordAdapter(Context context) {
        super(context);
    }

    /**
     * Two view types make ListView recycle convertViews by type, so a clear-row view is never
     * handed back for a history row.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Example: with getCount() of 4, positions 0 to 2 are history rows and position 3 is the clear
     * row. With a count of 1, only the clear row is shown.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < getCount()-1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        if (type == 0) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_history_record, null);
            }

            TextView historyText = (TextView) ViewHolderUtils.findCachedView(convertView, R.id.history_text);
            ImageView deleteImg = (ImageView) ViewHolderUtils.findCachedView(convertView, R.id.delete_img);
            historyText.setText((String) getList().get(position));

            // The listener is set again on each getView, so a recycled row deletes its current
            // position rather than the one it first showed.
            deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mContext instanceof ReflexConditionSearchActivity) {
                        ((ReflexConditionSearchActivity) mContext).removeHistory(position);
                    }
                }
            });
        } else {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_history_clear, null);
            }
        }

        return convertView;
    }
}
