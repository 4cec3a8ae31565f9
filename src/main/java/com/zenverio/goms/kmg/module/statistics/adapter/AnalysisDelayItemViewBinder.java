/*
 * Renders one delay-comparison row as a horizontal strip of text cells: a gray header cell from
 * the item's title, then one colored cell per entry in its list. onBindViewHolder rebuilds the
 * strip on each bind by calling createDelayView for every cell. createDelayView sizes each cell
 * from the screen width through getItemWidth and colors value cells by position through
 * setStatusBackground. The nested ViewHolder only exposes the LinearLayout that holds the cells.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.data.ModelDelayItem;
import com.drakeet.multitype.ItemViewBinder;

public class AnalysisDelayItemViewBinder extends ItemViewBinder<ModelDelayItem, AnalysisDelayItemViewBinder.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.layout_statistic_delay_contrast, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, ModelDelayItem item) {
        // Holders are recycled, so old cells are removed first; without this a rebound row would
        // keep the previous item's cells as well.
        viewHolder.layoutAnalysisDelay.removeAllViews();
        // The header cell gets index -1, which is never used because the title branch skips
        // setStatusBackground.
        viewHolder.layoutAnalysisDelay.addView(createDelayView(viewHolder.itemView.getContext(),
                item.getTitle(), true, -1));

        for (int i = 0; i < item.getList().size(); i++) {
            viewHolder.layoutAnalysisDelay.addView(createDelayView(viewHolder.itemView.getContext(),
                    item.getList().get(i), false, i));
        }
    }

    /**
     * Builds one cell with sizes in twentieths of getItemWidth, dividing first in integer math.
     * For a width of 1070 px one twentieth is 53, so the header is 106 px wide, value cells are
     * 159 px wide and every cell is 106 px tall.
     */
    public View createDelayView(Context context, String delayTitle, boolean isTitle, int index) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // No parent is given, so the inflated root keeps no layout parameters from its XML and the
        // params set below decide its size.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_statistic_analysis_delay_item_view, null, true);
        TextView delay = view.findViewById(R.id.delay);
        delay.setText(delayTitle);

        if (isTitle) {
            params.width = getItemWidth(context) / 20 * 2;
            delay.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.d11));
            delay.setTextColor(context.getResources().getColor(R.color.gray_9f9f9f));
        } else {
            params.width = getItemWidth(context) / 20 * 3;
            setStatusBackground(context, delay, index);
            // Runs after setStatusBackground, so a value that StringUtils.toInt reads as 0 loses
            // its text and has its status color replaced by gray.
            if(StringUtils.toInt(delayTitle)==0){
                delay.setText("");
                delay.setBackgroundColor(context.getResources().getColor(R.color.gray_ececec));
            }
        }

        params.height = getItemWidth(context) / 20 * 2;
        view.setLayoutParams(params);

        return view;
    }

    /**
     * Measures against the full display width minus the d5 dimension in pixels, not the parent's
     * actual width.
     */
    private int getItemWidth(Context context) {
        int totalPadding = context.getResources().getDimensionPixelSize(R.dimen.d5);
        return context.getResources().getDisplayMetrics().widthPixels - totalPadding;
    }

    public void setStatusBackground(Context context, TextView delay, int index) {
        int color = 0;
        // Colors follow the cell's position in the list, not its value: positions 0 to 4 each get
        // their own color and any later position falls to the default.
        switch (index) {
            case 0:
                color = context.getResources().getColor(R.color.yellow_eed248);
                break;
            case 1:
                color = context.getResources().getColor(R.color.yellow_f1a62b);
                break;
            case 2:
                color = context.getResources().getColor(R.color.yellow_e77c20);
                break;
            case 3:
                color = context.getResources().getColor(R.color.yellow_de5b17);
                break;
            case 4:
                color = context.getResources().getColor(R.color.red_d63a0f);
                break;
            default:
                color = context.getResources().getColor(R.color.red_c70000);
                break;
        }
        delay.setBackgroundColor(color);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_analysis_delay)
        LinearLayout layoutAnalysisDelay;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
