/*
 * Fills one row of a ranking list with the rank, the name and three percentages for a ListBean.
 * rateType chooses which set of ListBean getters supplies today's, the main and the previous rate,
 * so one binder serves several kinds of rate; setRateType affects only rows bound after it. The
 * ViewHolder constructor sets the binder's mContext and loads the shared rank and arrow drawables.
 * onBindViewHolder then assigns them by the row's adapter position and trend.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.data.ModelNational.RateType;
import com.zenverio.goms.kmg.module.statistics.data.ModelNational.ReleaseRateBean.MillionBean.ListBean;

import java.util.Locale;

import com.drakeet.multitype.ItemViewBinder;

public class RankViewBinder extends ItemViewBinder<ListBean, RankViewBinder.ViewHolder> {

    /**
     * Assigned by each ViewHolder constructor; onBindViewHolder reads resources through it.
     */
    private Context mContext;
    /**
     * Shared by all rows; each new holder reloads these drawables and overwrites them with bounds
     * already set.
     */
    Drawable rankOneDrawable;
    Drawable rankTwoDrawable;
    Drawable rankThreeDrawable;
    Drawable arrowUpDrawable;
    Drawable arrowDownDrawable;

    /**
     * RELEASE by default; any value other than WEIGHTED or TAKE_OFF falls through to the plain
     * rate getters in the three methods below.
     */
    private RateType rateType = RateType.RELEASE;

    public void setRateType(RateType rateType) {
        this.rateType = rateType;
    }

    private String formatPercent(float rate) {
        // One decimal in the device's locale, so 12.34 becomes "12.3%", or "12,3%" where the
        // locale uses a decimal comma.
        return String.format(Locale.getDefault(), "%.1f%%", rate);
    }

    /**
     * Supplies the mText3 column for the current rateType.
     */
    private float getTodayRate(ListBean item) {
        switch (rateType) {
            case WEIGHTED:
                return item.getNow_day_tweights();
            case TAKE_OFF:
                return item.getNow_day_tnormal();
        }
        return item.getNow_day_rate();
    }

    /**
     * Supplies mText5, the column that also carries the trend arrow; under TAKE_OFF it reads
     * getTnormal_tweights.
     */
    private float getPreviousRate(ListBean item) {
        switch (rateType) {
            case WEIGHTED:
                return item.getPrev_tweights();
            case TAKE_OFF:
                return item.getTnormal_tweights();
        }
        return item.getPrev();
    }

    /**
     * Supplies the mText4 column for the current rateType.
     */
    private float getRateValue(ListBean item) {
        switch (rateType) {
            case WEIGHTED:
                return item.getTweights();
            case TAKE_OFF:
                return item.getTnormal_rate();
        }
        return item.getRate();
    }

    @Override
    public RankViewBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View mView = inflater.inflate(R.layout.item_rank, parent, false);
        return new ViewHolder(mView, mView.getContext());
    }

    @Override
    public void onBindViewHolder(RankViewBinder.ViewHolder holder, ListBean item) {

        // The layout position picks the stripe, with even rows white and odd rows gray_f0f3f6, so
        // position 3 is grey; the rank shown is the adapter position plus one, so the first item
        // reads "1".
        int pos = holder.getLayoutPosition();
        holder.layoutItem.setBackgroundColor(mContext.getResources().getColor(pos % 2 == 0 ? R.color.white : R.color.gray_f0f3f6));
        holder.mText1.setText(String.valueOf(holder.getAdapterPosition() + 1));
        holder.mText2.setText(item.getName());

        holder.mText3.setText(formatPercent(getTodayRate(item)));
        holder.mText4.setText(formatPercent(getRateValue(item)));
        holder.mText5.setText(formatPercent(getPreviousRate(item)));

        //上升和下降趋势
        if (item.getTrend() == -1) {
            // A trend of -1 shows a red down arrow and 1 a green up arrow. Other values show no
            // arrow and the text's default colour.
            holder.mText5.setCompoundDrawables(arrowDownDrawable, null, null, null);
            holder.mText5.setTextColor(mContext.getResources().getColor(R.color.red_e75951));
        } else if (item.getTrend() == 1) {
            holder.mText5.setCompoundDrawables(arrowUpDrawable, null, null, null);
            holder.mText5.setTextColor(mContext.getResources().getColor(R.color.green_00c97c));
        } else {
            // Clearing the drawable and restoring the saved colour resets a recycled row that had
            // shown an arrow for an earlier item.
            holder.mText5.setCompoundDrawables(null, null, null, null);
            holder.mText5.setTextColor(holder.mText5DefaultColors);
        }

        // 前三名显示排名图标和颜色
        switch (holder.getAdapterPosition()) {
            // Positions 0, 1 and 2 get their rank icon above the number and their own colour. The
            // default branch clears the icon and restores the saved colour, so a recycled holder
            // does not keep a top-three look.
            case 0:
                holder.mText1.setCompoundDrawables(null, rankOneDrawable, null, null);
                holder.mText1.setTextColor(mContext.getResources().getColor(R.color.yellow_fda50c));
                break;
            case 1:
                holder.mText1.setCompoundDrawables(null, rankTwoDrawable, null, null);
                holder.mText1.setTextColor(mContext.getResources().getColor(R.color.green_00c97c));
                break;
            case 2:
                holder.mText1.setCompoundDrawables(null, rankThreeDrawable, null, null);
                holder.mText1.setTextColor(mContext.getResources().getColor(R.color.blue_299aff));
                break;
            default:
                holder.mText1.setCompoundDrawables(null, null, null, null);
                holder.mText1.setTextColor(holder.mText1DefaultColors);
                break;
        }

    }


    /**
     * Not static, so its constructor can set the binder's mContext and drawables.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text1)
        TextView mText1;
        @BindView(butterknife.R.id.text2)
        TextView mText2;
        @BindView(R.id.text3)
        TextView mText3;
        @BindView(R.id.text4)
        TextView mText4;
        @BindView(R.id.text5)
        TextView mText5;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;
        ColorStateList mText1DefaultColors;
        ColorStateList mText5DefaultColors;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The colours are captured right after binding, before any bind changes them, so the
            // default branches in onBindViewHolder can restore the layout's own colours.
            mText1DefaultColors = mText1.getTextColors();
            mText5DefaultColors = mText5.getTextColors();
            // mContext must be set here, before the resource lookups below that read it.
            mContext = context;
            // 设置图标的边界, 如果不设置, setCompoundDrawables 无法显示图标
            rankOneDrawable = mContext.getResources().getDrawable(R.drawable.ic_rank_1);
            rankOneDrawable.setBounds(0, 0, rankOneDrawable.getMinimumWidth(), rankOneDrawable.getMinimumHeight());

            rankTwoDrawable = mContext.getResources().getDrawable(R.drawable.ic_rank_2);
            rankTwoDrawable.setBounds(0, 0, rankTwoDrawable.getMinimumWidth(), rankTwoDrawable.getMinimumHeight());

            rankThreeDrawable = mContext.getResources().getDrawable(R.drawable.ic_rank_3);
            rankThreeDrawable.setBounds(0, 0, rankThreeDrawable.getMinimumWidth(), rankThreeDrawable.getMinimumHeight());

            arrowDownDrawable = mContext.getResources().getDrawable(R.mipmap.ic_arrow_down);
            arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
            arrowUpDrawable = mContext.getResources().getDrawable(R.mipmap.ic_arrow_up);
            arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
        }
    }
}
