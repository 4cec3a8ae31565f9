/*
 * Binds ReleaseDataBean entries of the flight details into name/value rows of a multitype list.
 * Missing text shows a no-data string, and a value colour is applied only when the colour string
 * contains '#'. Rows whose name equals the normal-operation or delay string have the name label
 * turned into a small tinted circle.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.activity.ActivityOldFlightDetail;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.ItemViewBinder;

public class FlightDetailReleaseViewBinder extends ItemViewBinder<ModelFlightDetails.FlightInfoBean.ReleaseDataBean, FlightDetailReleaseViewBinder.ViewHolder> {

    private Context context;

    public FlightDetailReleaseViewBinder(ActivityOldFlightDetail context) {
        // Used to read strings, colours and drawables during binding.
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_flight_release_situation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ModelFlightDetails.FlightInfoBean.ReleaseDataBean item) {
        if (item != null) {
            holder.tvName.setText(FlightDisplayUtils.valueOrNoData(item.getName()));
            holder.tvValue.setText(FlightDisplayUtils.valueOrNoData(item.getValue()));
            // Only colour strings containing '#' reach parseColorOrDefault. Otherwise the value
            // keeps its current text colour.
            if (item.getColor() != null && item.getColor().contains("#")) {
                holder.tvValue.setTextColor(FlightDisplayUtils.parseColorOrDefault(item.getColor()));
            }
        }else {
            // A null item still gets both labels filled with no-data text.
            holder.tvName.setText(context.getString(R.string.no_data));
            holder.tvValue.setText(context.getString(R.string.no_data));
        }

        /*
        判断是否是常规放行 和 航班延误状况， 是的话取背景色，用图片设置背景（白字、小圆圈）
         */
        if (item != null && FlightDisplayUtils.hasValue(item.getName()) && (item.getName().equals(context.getString(R.string.operation_normal)) || item.getName().equals(context.getString(R.string.delay)))) {
            //设置一下当前textView的背景
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvName.getLayoutParams();
            // The cast above requires the name label's parent to be a LinearLayout. The label
            // becomes a 20 by 20 dp square with a 15 dp left margin, which the circle drawable
            // fills.
            layoutParams.width= FlightDisplayUtils.dpToPx(context,20);
            layoutParams.height= FlightDisplayUtils.dpToPx(context,20);
            layoutParams.leftMargin=FlightDisplayUtils.dpToPx(context,15);
            holder.tvName.setLayoutParams(layoutParams);

            // White text is centred on the circle background.
            holder.tvName.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvName.setGravity(Gravity.CENTER);
            holder.tvName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_circle_green_567d6b));
            // The green circle drawable is set first, and then it is recoloured with the item's
            // colour through setTextViewBackgroundColor.
            FlightDisplayUtils.setTextViewBackgroundColor(holder.tvName, FlightDisplayUtils.parseColorOrDefault(item.getColor()));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_value)
        TextView tvValue;

        @BindView(R.id.layout_release)
        LinearLayout layoutRelease;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
