/*
 * Lists index legend entries, each as a name and an icon tinted with the entry's color, reusing
 * rows through a holder kept in the view's tag.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelDAIndexExplain;

public class DataAnalysisIndexAdapter extends BaseListAdapter {


    public DataAnalysisIndexAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndexViewHolder holder;
        if (convertView == null) {
            holder = new IndexViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_index_dialog, null);
            holder.icon = convertView.findViewById(R.id.image);
            holder.label = convertView.findViewById(butterknife.R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (IndexViewHolder) convertView.getTag();
        }

        ModelDAIndexExplain modelRule = (ModelDAIndexExplain) getList().get(position);
        holder.label.setText(modelRule.getName());
        // Type "0" uses the green chart icon under SRC, which paints the color over the whole
        // drawable and ignores its alpha; any other type tints only the opaque pixels of the
        // explain icon via SRC_IN.
        if (modelRule.getType().equals("0")) {
            holder.icon.setImageResource(R.mipmap.data_analysis_chart_green);
            holder.icon.setColorFilter(modelRule.getColor(), PorterDuff.Mode.SRC);
        } else {
            holder.icon.setImageResource(R.mipmap.data_analysis_chart_explain);
            holder.icon.setColorFilter(modelRule.getColor(), PorterDuff.Mode.SRC_IN);
        }
        return convertView;
    }

    /**
     * Views looked up once per inflated row, so recycled rows skip findViewById.
     */
    class IndexViewHolder {
        private TextView label;
        private ImageView icon;
    }
}
