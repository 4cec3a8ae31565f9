/*
 * Renders a grid of cells, each with an icon, a count and a name, and draws its own divider lines.
 * Each bind looks up the cell's views and fills the icon, the value with a trailing slash, and the
 * localized name. It then shows or hides the left and bottom divider segments from the cell's
 * adapter position and the spanCount given to the constructor. The column is position % spanCount
 * and the row is position / spanCount, so spanCount has to match the grid's real column count for
 * the lines to fall in the right places.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.model.json.FlightGuardGridItemModel;

import com.drakeet.multitype.ItemViewBinder;

public final class FlightGuardGridAdapter
        extends ItemViewBinder<FlightGuardGridItemModel, FlightGuardGridAdapter.FlightGuardGridViewHolder> {

    public static final class FlightGuardGridViewHolder extends RecyclerView.ViewHolder {
        public FlightGuardGridViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Columns per row. When it is zero, the left-divider test short-circuits and hides every left
     * divider without dividing.
     */
    private final int spanCount;

    public FlightGuardGridAdapter(int spanCount) {
        super();
        this.spanCount = spanCount;
    }

    @Override
    public FlightGuardGridAdapter.FlightGuardGridViewHolder onCreateViewHolder(
            LayoutInflater inflater,
            ViewGroup parent) {

        View root =
                inflater.inflate(R.layout.item_data_analysis_flight_guard_grid_view, parent, false);
        return new FlightGuardGridViewHolder(root);
    }

    @Override
    public void onBindViewHolder(FlightGuardGridViewHolder holder, FlightGuardGridItemModel item) {

        // The position is read from the holder, so the divider pattern depends on where the item
        // currently sits in the adapter's list.
        int position = holder.getAdapterPosition();

        // The first column gets no left divider: with spanCount 3, positions 0, 3 and 6 hide it
        // and the rest show it. Both branches set visibility, so a recycled cell always gets a
        // fresh state.
        if ((spanCount == 0) || (position % spanCount == 0)) {
            View leftLine = holder.itemView.findViewById(ViewIds.leftLine);
            leftLine.setVisibility(View.GONE);
        } else {
            View leftLine = holder.itemView.findViewById(ViewIds.leftLine);
            leftLine.setVisibility(View.VISIBLE);
        }

        ImageView image = (ImageView) holder.itemView.findViewById(ViewIds.image);
        image.setBackgroundResource(item.getImageId());

        TextView count = (TextView) holder.itemView.findViewById(ViewIds.count);
        // The value is followed by a slash, so 12 is shown as "12/".
        count.setText(String.valueOf(item.getValue()) + "/");

        TextView tvName = (TextView) holder.itemView.findViewById(ViewIds.tvName);
        tvName.setText(holder.itemView.getContext()
                .getString(item.getNameId()));

        // 最后一排底线
        if ((getAdapter().getItems().size() > spanCount) && ((position / spanCount == 0)
                || position / spanCount < getAdapter().getItems().size() / spanCount - 1)) {

            // This branch runs when the list holds more than spanCount items and the cell sits in
            // row 0 or in a row before size/spanCount - 1. With 7 items at spanCount 3,
            // size/spanCount is 2, so only row 0 (positions 0-2) shows bottom lines and positions
            // 3-6 take the else branch.
            View bottomLineMiddle = holder.itemView.findViewById(ViewIds.bottomLineMiddle);
            bottomLineMiddle.setVisibility(View.VISIBLE);

            View bottomLineLeft = holder.itemView.findViewById(ViewIds.bottomLineLeft);
            bottomLineLeft.setVisibility(View.VISIBLE);

            View bottomLineRight = holder.itemView.findViewById(ViewIds.bottomLineRight);
            bottomLineRight.setVisibility(View.VISIBLE);

            // At the grid's outer edges the end segments become INVISIBLE rather than GONE, so
            // they keep their layout space. At spanCount 3, position 0 hides the left segment and
            // position 2 hides the right one.
            if (position % spanCount == 0) {
                holder.itemView.findViewById(ViewIds.bottomLineLeft).setVisibility(View.INVISIBLE);
            }
            if (position % spanCount == spanCount - 1) {
                holder.itemView.findViewById(ViewIds.bottomLineRight).setVisibility(View.INVISIBLE);
            }
        } else {
            // All three bottom segments are removed with GONE for the later rows and for lists of
            // at most spanCount items.
            View bottomLineMiddle = holder.itemView.findViewById(ViewIds.bottomLineMiddle);
            bottomLineMiddle.setVisibility(View.GONE);

            View bottomLineLeft = holder.itemView.findViewById(ViewIds.bottomLineLeft);
            bottomLineLeft.setVisibility(View.GONE);

            View bottomLineRight = holder.itemView.findViewById(ViewIds.bottomLineRight);
            bottomLineRight.setVisibility(View.GONE);
        }
    }
}
