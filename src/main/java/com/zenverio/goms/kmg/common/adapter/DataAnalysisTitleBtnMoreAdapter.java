/*
 * Shows each entry of the list held by BaseListAdapter as a one-line text row in a dialog list,
 * reusing row views through a holder stored in the view tag.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;

public class DataAnalysisTitleBtnMoreAdapter extends BaseListAdapter {


    public DataAnalysisTitleBtnMoreAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A new row is inflated and its text view looked up once; a recycled row gets its holder
        // back from the tag set at creation.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_data_analysis_title_btn_more, null);
            holder.textView = (TextView) convertView.findViewById(R.id.text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Items are cast to String, so the list must hold only strings for this cast to succeed.
        String item = (String) getList().get(position);
        holder.textView.setText(item);

        return convertView;
    }


    class ViewHolder {
        private TextView textView;
    }
}
