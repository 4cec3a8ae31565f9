/*
 * Fills one cell of a grid of ModelDACell items, drawing its divider lines from its position and
 * the column count, then its label and value. getView reuses the holder kept in a recycled view's
 * tag and chooses left and bottom dividers from position, columns and getCount(). It then shows
 * the value as a used/all pair when y is negative, a percentage when t is 1, or else a truncated
 * whole number.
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

public class CellGridAdapter extends BaseListAdapter {
    /**
     * With 0, the left divider is hidden and the bottom-divider rules are skipped, since both
     * would divide by it.
     */
    private int columns;
    public CellGridAdapter(Context context,int columns){
        super(context);
        this.columns = columns;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CellGridViewHolder holder ;
        if(convertView == null){
            holder = new CellGridViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_index_gridview,null);
            holder.leftLine = convertView.findViewById(R.id.left_line);

            holder.bottomLeftLine = convertView.findViewById(R.id.bottom_line_left);
            holder.bottomMiddleLine = convertView.findViewById(R.id.bottom_line_middle);
            holder.bottomRightLine = convertView.findViewById(R.id.bottom_line_right);
            holder.itemNum = convertView.findViewById(R.id.item_num);
            holder.itemNum2 = convertView.findViewById(R.id.item_num_2);
            holder.itemDescribe = convertView.findViewById(R.id.item_describe);
            convertView.setTag(holder);
        }else {
            holder = (CellGridViewHolder) convertView.getTag();
        }
        final ModelDACell itemModel = (ModelDACell) getList().get(position);

        // The first cell of each row gets no left divider; the columns == 0 test runs first so the
        // modulo never divides by zero.
        if(columns == 0 || position%columns == 0){
            holder.leftLine.setVisibility(View.GONE);
        }else {
            holder.leftLine.setVisibility(View.VISIBLE);
        }

        if(columns !=0){
            // Every row but the last gets bottom dividers. With 7 items in 3 columns, 7/3.0 - 1 is
            // about 1.33, so rows 0 and 1 (positions 0 to 5) pass and position 6 in row 2 fails;
            // with 3 items or fewer all are hidden.
            if(getCount()> columns && (((position/columns == 0)||((position/columns < (double)getCount()/columns -1))))){
                holder.bottomMiddleLine.setVisibility(View.VISIBLE);
                holder.bottomLeftLine.setVisibility(View.VISIBLE);
                holder.bottomRightLine.setVisibility(View.VISIBLE);

                // INVISIBLE rather than GONE hides an outer segment at the grid edge while keeping
                // its space in the layout.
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

        holder.itemDescribe.setText(FlightDisplayUtils.valueOrNoData(itemModel.getX()));
        double y = itemModel.getY();

        // A negative y marks a count cell, shown as use followed by a slash and all.
        if(y<0){
            holder.itemNum.setText(FlightDisplayUtils.valueOrNoData(String.valueOf(itemModel.getUse())));
            holder.itemNum2.setText("/"+FlightDisplayUtils.valueOrNoData(String.valueOf(itemModel.getAll())));
        }else{
            try {
                if (itemModel.getT() == 1) {
                    // t == 1 marks a ratio: y = 0.256 is passed on as 25.6 and shown with a
                    // percent sign.
                    holder.itemNum.setText(FlightDisplayUtils.formatTwoDecimal(y*100) + "%");
                } else {
                    // The cast drops the fraction, so 12.9 shows as 12.
                    holder.itemNum.setText((int) y + "");
                }
            }catch (Exception e){
                e.printStackTrace();
                // A failure while formatting shows a placeholder instead of the recycled view's
                // old number.
                holder.itemNum.setText("---");
            }
        }
        return convertView;
    }

    class CellGridViewHolder {
        TextView itemDescribe;
        TextView itemNum;
        TextView itemNum2;
        View leftLine;
        View bottomMiddleLine;
        View bottomLeftLine;
        View bottomRightLine;
    }
}
