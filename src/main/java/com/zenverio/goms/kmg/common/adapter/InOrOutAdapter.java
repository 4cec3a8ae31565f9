/*
 * Fills a ListView-style list from BaseListAdapter's item list, showing four text fields of each
 * in/out entry per row. getView recycles rows through a tag-stored holder, so each row's TextViews
 * are looked up only when it is first inflated.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelDAInOrOutContent;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

public class InOrOutAdapter extends BaseListAdapter {

    public InOrOutAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final InOrOutViewHolder viewHolder;
        // A null convertView means there is no recycled row; a new one is inflated and its holder
        // is stored as the view's tag for later reuse.
        if (convertView == null) {
            // Inflated with no parent, so layout parameters declared on the item layout's root are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_in_or_out, null, false);
            viewHolder = new InOrOutViewHolder();
            viewHolder.text1 = convertView.findViewById(R.id.text_1);
            viewHolder.text2 = convertView.findViewById(R.id.text_2);
            viewHolder.text3 = convertView.findViewById(R.id.text_3);
            viewHolder.text4 = convertView.findViewById(R.id.text_4);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InOrOutViewHolder) convertView.getTag();
        }
        // Each list element is cast to the in/out content model; any other element type at this
        // position throws ClassCastException.
        ModelDAInOrOutContent item = (ModelDAInOrOutContent) getList().get(position);
        // Each of the four values goes through nullToEmpty before setText.
        viewHolder.text1.setText(FlightDisplayUtils.nullToEmpty(item.getX()));
        viewHolder.text2.setText(FlightDisplayUtils.nullToEmpty(item.getY()));
        viewHolder.text3.setText(FlightDisplayUtils.nullToEmpty(item.getE1()));
        viewHolder.text4.setText(FlightDisplayUtils.nullToEmpty(item.getE2()));
        return convertView;
    }


    class InOrOutViewHolder {
        private TextView text1;
        private TextView text2;
        private TextView text3;
        private TextView text4;

    }

}
