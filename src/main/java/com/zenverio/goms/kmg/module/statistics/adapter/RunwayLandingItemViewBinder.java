/*
 * Renders one runway row of landing counts in a MultiType list. For each ModelRunwayLanding, the
 * holder's layout is cleared and refilled with a title cell naming the runway, followed by four
 * count cells, each showing an in and an out number. Widths come from the display width: the title
 * takes one ninth of it and each count cell two ninths. Each number's background is picked from a
 * five-step colour scale, blue for in counts and green for out counts.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.data.ModelRunwayLanding;
import com.zenverio.goms.kmg.module.statistics.data.ModelRunwayLandingItem;

import com.drakeet.multitype.ItemViewBinder;

import java.util.List;

public class RunwayLandingItemViewBinder extends ItemViewBinder<ModelRunwayLanding, RunwayLandingItemViewBinder.ViewHolder> {
    /**
     * Type flags for setCountBackground; any value other than inType picks the green out scale.
     */
    final int inType = 0, outType = 1;

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout)
        LinearLayout layout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public RunwayLandingItemViewBinder() {

    }

    /**
     * Display width in pixels minus the d8 dimension. For example, at 1080 px with d8 at 16 px
     * this gives 1064, so the title gets 1064 / 9 = 118 px and each count cell 118 * 2 = 236 px,
     * because the division happens before the doubling.
     */
    private int getColumnWidth(){
        int spaceParent = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.d8);
        return BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels - spaceParent;
    }

    /**
     * Bands are checked from the top: 41 and over, 21 to 40, 11 to 20, 1 to 10, and exactly 0, so
     * 25 falls in the second band. A negative count matches no band and leaves the background as
     * it was.
     */
    private void setCountBackground(TextView view, int type, int count) {
        if(type == inType){
            if (count > 40) {
                //深蓝
                view.setBackgroundResource(R.color.blue_256ad4);
            } else if (count > 20) {
                //深蓝偏亮
                view.setBackgroundResource(R.color.blue_0589ff);
            } else if (count > 10) {
                //浅蓝
                view.setBackgroundResource(R.color.blue_42a6ff);
            } else if (count > 0) {
                view.setBackgroundResource(R.color.blue_83c5ff);
            } else if (count == 0) {
                //0
                view.setBackgroundResource(R.color.gray_ececec);
            }
        } else {
            if (count > 40) {
                //深绿
                view.setBackgroundResource(R.color.gray_099a5a);
            } else if (count > 20) {
                //深绿偏亮
                view.setBackgroundResource(R.color.green_0dc172);
            } else if (count > 10) {
                view.setBackgroundResource(R.color.green_33cd89);
            } else if (count > 0) {
                //浅绿
                view.setBackgroundResource(R.color.green_76ddaf);
            } else if (count == 0) {
                //0
                view.setBackgroundResource(R.color.gray_ececec);
            }
        }
    }

    public View createCountCell(Context c, int inCount, int outCount) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = getColumnWidth()/9 * 2;

        // With a null root, the inflated view is returned unattached and carries no layout params,
        // so lp is set on it below. The width set above replaces the MATCH_PARENT given to the
        // constructor.
        View view = LayoutInflater.from(c).
                inflate(R.layout.layout_statistic_runway_landing_item_view, null, true);
        TextView in = view.findViewById(R.id.in);
        in.setText(""+inCount);
        setCountBackground(in,inType, inCount);
        TextView out = view.findViewById(R.id.out);
        out.setText(""+outCount);
        setCountBackground(out,outType, outCount);
        view.setLayoutParams(lp);
        return view;
    }

    public View createRunwayTitle(Context c, String title) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = getColumnWidth()/9;
        View view = LayoutInflater.from(c).
                inflate(R.layout.layout_statistic_runway_landing_title_view, null, true);
        TextView runway = view.findViewById(R.id.runway);
        runway.setText(title);
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_statistic_runway_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ModelRunwayLanding data) {
        // Holders are reused, so earlier cells are removed before new ones are added.
        holder.layout.removeAllViews();
        // The list must hold at least four entries. The title uses only the first entry's runway,
        // and exactly four cells follow, built from entries 0 to 3.
        holder.layout.addView(createRunwayTitle(holder.itemView.getContext(),
                data.getList().get(0).getRunway()));
        for (int i = 0; i < 4; i++) {
            holder.layout.addView(createCountCell(holder.itemView.getContext(),
                    data.getList().get(i).getIn(),
                    data.getList().get(i).getOut()));
        }
    }
}
