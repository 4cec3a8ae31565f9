/*
 * ListView adapter for entry records, built on BaseListAdapter, which supplies the list, the
 * inflater and the context. getView reuses the convert view when it is given one and fetches child
 * views through ViewHolderUtils. It then fills a title, an info line, a system-cancel marker and a
 * signed amount.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.bean.ModelInDetail;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

/**
 * 入账
 */

public class InDetailAdapter extends BaseListAdapter {


    public InDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A new row is inflated only when no recycled view is passed in. Otherwise the old row
            // is rebound.
            convertView = mInflater.inflate(R.layout.item_in_detail, null);
        }

        TextView tvContent = (TextView) ViewHolderUtils.findCachedView(convertView, R.id.title_text);
        TextView tvInfo = (TextView) ViewHolderUtils.findCachedView(convertView, R.id.content_text);
        TextView  tvSystemDelete = (TextView) ViewHolderUtils.findCachedView(convertView, R.id.tv_system_delete);

        TextView mAddCount = (TextView) ViewHolderUtils.findCachedView(convertView, R.id.add_count_text);

        // Each list entry must be a ModelInDetail, or this cast throws.
        ModelInDetail modelIn = (ModelInDetail)getList().get(position);
        // The separators are always appended, so a missing part still leaves its space or dash.
        tvContent.setText(FlightDisplayUtils.nullToEmpty(modelIn.getFnum())
                + " " + FlightDisplayUtils.nullToEmpty(modelIn.getAircraft_num())
                + " " + FlightDisplayUtils.nullToEmpty(modelIn.getForg())
                + "-" + FlightDisplayUtils.nullToEmpty(modelIn.getFdst())
                + " " + FlightDisplayUtils.nullToEmpty(modelIn.getParking()));

        //标注系统取消单
        tvSystemDelete.setVisibility(modelIn.getSys_del() == 1 ? View.VISIBLE : View.GONE);
        tvInfo.setText(FlightDisplayUtils.nullToEmpty(modelIn.getInfo()));
        // Worked cases: an amount of 5 shows the add string followed by 5, in the bg_fc394c
        // colour. An amount of -3 shows the lose string followed by 3, in the bg_00cc3f colour.
        if (modelIn.getAmount() > 0) {
            mAddCount.setText(mContext.getResources().getString(R.string.add) + modelIn.getAmount());
            mAddCount.setTextColor(mContext.getResources().getColor(R.color.bg_fc394c));
        } else if (modelIn.getAmount() < 0) {
            mAddCount.setText(mContext.getResources().getString(R.string.lose) + Math.abs(modelIn.getAmount()));
            mAddCount.setTextColor(mContext.getResources().getColor(R.color.bg_00cc3f));
        } else {
            // A zero amount clears the text. Clearing it matters on a reused row, which would
            // otherwise still show the previous amount.
            mAddCount.setText("");
        }
        return convertView;
        }
        }
