/*
 * Binds Duty items into department list rows in one of three styles fixed at construction:
 * top-level, sub-level, or plain. Each Duty's selected flag sets the row background, the indicator
 * line and the text color. A row click posts a LocalDepartmentPosition event carrying the holder's
 * position and a type string. Top-level rows use DutyFrontLineClickListener, sub-level rows use
 * DutyFrontLineSubClickListener, and plain rows use an inline listener that sends this binder's
 * dutyType. The Context is taken from the first bound row and reused for every later bind.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.DisplayUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.base.util.EventUtils;
import com.zenverio.goms.kmg.model.json.Duty;
import com.zenverio.goms.kmg.model.json.LocalDepartmentPosition;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

public final class DepartmentAdapter3 extends ItemViewBinder<Duty, DepartmentAdapter3.DepartmentHolder> {
    
    /**
     * onBindViewHolder checks isTopLevel before isSubLevel, so if both flags are true the row gets
     * the top-level style.
     */
    private boolean isTopLevel;
    private boolean isSubLevel;
    /**
     * Set on the first bind and then shared by all rows for dp-to-pixel conversion and color
     * lookups.
     */
    private Context context;
    /**
     * Sent only by plain-style rows; the top-level and sub-level listeners post fixed type strings
     * instead.
     */
    private String dutyType;

    public final String getDutyType() {
        return dutyType;
    }
    
    /**
     * Gives the plain style, with both level flags false.
     */
    public DepartmentAdapter3(String type) {
        this(type, false ,false);
    }

    public DepartmentAdapter3(String type, boolean topLevel, boolean subLevel) {
        this.dutyType = type;
        isTopLevel = topLevel;
        isSubLevel = subLevel;
    }

    @Override
    public DepartmentHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_department_list, parent, false);
        return new DepartmentHolder(view);
    }


    @Override
    public void onBindViewHolder(DepartmentHolder holder, final Duty item) {
        View itemView = holder.itemView;
        View.OnClickListener listener;
        // The Context is looked up only once, because every row is inflated from the same parent.
        if (context == null) {
            LinearLayout layoutDuty = itemView.findViewById(R.id.layoutDuty);
            context = layoutDuty.getContext();
        }

        if (isTopLevel) {
            TextView mTvDepartment = itemView.findViewById(R.id.mTvDepartment);
            // Left padding is 14dp and top and bottom are 20dp, against 30dp and 15dp for
            // sub-level rows, so top-level rows sit further left and are taller.
            mTvDepartment.setPadding(DisplayUtils.dpToPxInt(context, 14),
                    DisplayUtils.dpToPxInt(context, 20), 0, DisplayUtils.dpToPxInt(context, 20));

            itemView.setBackgroundColor(ContextCompat.getColor(context, (!item.isSelected()) ? R.color.white : R.color.bg_bfeafffe));
            View mLineView = itemView.findViewById(R.id.mLineView);
            // INVISIBLE rather than GONE keeps the line's space, so rows keep the same height
            // whether or not they are selected.
            mLineView.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

            ((TextView) itemView.findViewById(R.id.mTvDepartment))
                    .setTextColor(ContextCompat.getColor(context, (item.isSelected()) ? R.color.bg_47CCC4 : R.color.gray_9b9b9b));
            // The listener holds this bind's item, so a recycled holder that is bound again gets a
            // new listener with the new Duty.
            listener = new DutyFrontLineClickListener(item, holder);
        } else if (isSubLevel) {
            TextView mTvDepartment = itemView.findViewById(R.id.mTvDepartment);
            mTvDepartment.setPadding(DisplayUtils.dpToPxInt(context, 30),
                    DisplayUtils.dpToPxInt(context, 15), 0, DisplayUtils.dpToPxInt(context, 15));

            itemView.setBackgroundColor(ContextCompat.getColor(context, (!item.isSelected()) ? R.color.bg_effffe : R.color.bg_a547ccc4));
            View mLineView = itemView.findViewById(R.id.mLineView);
            // Sub-level rows never show the indicator line; selection shows only through the
            // background and text colors.
            mLineView.setVisibility(View.INVISIBLE);

            ((TextView) itemView.findViewById(R.id.mTvDepartment))
                    .setTextColor(ContextCompat.getColor(context, (!item.isSelected()) ? R.color.black : R.color.white));
            // This listener does not check selection, so clicking an already selected sub-level
            // row still posts an event.
            listener = new DutyFrontLineSubClickListener(holder);
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(context, (!item.isSelected()) ? R.color.white : R.color.bg_bfeafffe));
            View mLineView = itemView.findViewById(R.id.mLineView);
            mLineView.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

            ((TextView) itemView.findViewById(R.id.mTvDepartment))
                    .setTextColor(ContextCompat.getColor(context, (item.isSelected()) ? R.color.bg_47CCC4 : R.color.gray_9b9b9b));
            listener = new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (!item.isSelected()) {
                        // The position is read when the click happens, not at bind time, so it
                        // matches the row's current place in the layout.
                        EventUtils.postEvent(new LocalDepartmentPosition(holder.getLayoutPosition(), getDutyType()));
                    }
                }
            };
        }
        itemView.setOnClickListener(listener);
        TextView mTvDepartment = (TextView) itemView.findViewById(R.id.mTvDepartment);
        // The name is set last because all three styles share this step.
        mTvDepartment.setText(FlightDisplayUtils.valueOrNoData(item.getName()));

    }

    /**
     * The holder caches no views, so each bind finds its child views again with findViewById.
     */
    public static final class DepartmentHolder extends RecyclerView.ViewHolder {
        

        public DepartmentHolder(View itemView) {
            super(itemView);
        }
    }
}
