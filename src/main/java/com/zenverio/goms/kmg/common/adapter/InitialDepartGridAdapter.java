/*
 * Fills one cell of a grid of ModelDACell items with a value and a type label, drawing divider
 * lines from the cell's position and the column count. Each call reuses the holder stored in the
 * row's tag, sets left and bottom dividers, then shows y as a percentage when t is 1 or as a
 * truncated whole number.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelDACell;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

public class InitialDepartGridAdapter extends BaseListAdapter {
    /**
     * With 0, every left divider is hidden and the bottom dividers keep whatever state the view
     * had, since both rules divide by this.
     */
    private int columns;
    public InitialDepartGridAdapter(Context context,int columns){
        super(context);
        this.columns = columns;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InitialDepartViewHolder holder ;
        if(convertView == null){
            holder = new InitialDepartViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_initial_depart_grid_view,null);
            holder.leftLine = convertView.findViewById(R.id.left_line);

            holder.bottomLeftLine = convertView.findViewById(R.id.bottom_line_left);
            holder.bottomMiddleLine = convertView.findViewById(R.id.bottom_line_middle);
            holder.bottomRightLine = convertView.findViewById(R.id.bottom_line_right);
            holder.count = convertView.findViewById(R.id.count);
            holder.type = convertView.findViewById(R.id.type);
            convertView.setTag(holder);
        }else {
            holder = (InitialDepartViewHolder) convertView.getTag();
        }
        final ModelDACell itemModel = (ModelDACell) getList().get(position);

        if(columns == 0 || position%columns == 0){
            holder.leftLine.setVisibility(View.GONE);
        }else {
            holder.leftLine.setVisibility(View.VISIBLE);
        }

        if(columns !=0){
            // Every row but the last gets bottom dividers. With 8 items in 4 columns, 8/4.0 - 1 is
            // 1, so row 0 (positions 0 to 3) passes and row 1 fails; with 4 items or fewer no cell
            // passes.
            if(getCount()> columns && (((position/columns == 0)||((position/columns < (double)getCount()/columns -1))))){
                holder.bottomMiddleLine.setVisibility(View.VISIBLE);
                holder.bottomLeftLine.setVisibility(View.VISIBLE);
                holder.bottomRightLine.setVisibility(View.VISIBLE);

                // End segments become INVISIBLE, not GONE, so they keep their space while the
                // grid's outer edges show no line.
                if(position%columns == 0){
                    holder.bottomLeftLine.setVisibility(View.INVISIBLE);
                }
                if(position%columns == columns-1){
                    holder.bottomRightLine.setVisibility(View.INVISIBLE);
                }
            }else {
                holder.bottomMiddleLine.setVisibility(View.GONE);
                holder.bottomLeftLine.setVisibility(View.GONE);
                holder.bottomRightLine.setVisibility(View.GONE);

            }
        }
        // With t == 1, y is a ratio scaled by 100 before formatting, so 0.5 is passed on as 50.0;
        // otherwise the cast truncates, so 3.7 shows as 3.
        if(itemModel.getT() == 1){
            holder.count.setText(FlightDisplayUtils.formatTwoDecimal(itemModel.getY()*100)+"%");
        }else {
            holder.count.setText((int)itemModel.getY()+"");
        }
        holder.type.setText(FlightDisplayUtils.valueOrNoData(itemModel.getX()));
        return convertView;
    }

    class InitialDepartViewHolder {
        TextView count;
        TextView type;
        View leftLine;
        View bottomMiddleLine;
        View bottomLeftLine;
        View bottomRightLine;
    }
}
