/*
 * Renders the runway-use card for one RunwayUseModel. Each runway's entry list becomes one
 * ModelRunwayLanding group, and the groups are shown in a nested RecyclerView through a new
 * MultiTypeAdapter on every bind. A header row of time and wind cells is built from the first
 * runway's entries only. Cell widths come from the screen width minus the d8 padding, split into
 * ninths. Each ViewHolder sets up its layout manager and item spacing once, when it is created.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.data.ModelResourceUse;
import com.zenverio.goms.kmg.module.statistics.data.ModelRunwayLanding;
import com.zenverio.goms.kmg.module.statistics.data.ModelRunwayLandingItem;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑道使用情况
 */
public class RunwayLandingViewBinder extends ItemViewBinder<ModelResourceUse.RunwayUseModel, RunwayLandingViewBinder.ViewHolder> {

    /**
     * These fields are replaced on every bind and shared by all holders of this binder, so they
     * only ever refer to the most recently bound row's adapter and items.
     */
    private MultiTypeAdapter adapter;
    private ArrayList       items;

    /**
     * Shows the content area only when at least one runway is present and every runway has entries, otherwise only the no-data
     * text. It builds one row group per runway, then the time header from the first runway.
     */
    @Override
    public void onBindViewHolder(RunwayLandingViewBinder.ViewHolder holder, ModelResourceUse.RunwayUseModel item) {
        // A null model, a null runway list or an empty runway list all go to the no-data branch at
        // the end.
        if (item != null && item.getRunway_use() != null && item.getRunway_use().size() != 0) {
            holder.noData.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            holder.flightIn.setColorFilter(BaseApplication.getContext().getResources().getColor(R.color.blue_0589ff));
            holder.flightOut.setColorFilter(BaseApplication.getContext().getResources().getColor(R.color.green_0dc172));
            // A fresh adapter and item list per bind keep a recycled holder from showing groups
            // left over from an earlier row.
            adapter = new MultiTypeAdapter();
            items = new ArrayList();
            adapter.setItems(items);
            adapter.register(ModelRunwayLanding.class, new RunwayLandingItemViewBinder());

            List<ModelRunwayLanding> modelRunwayLandings = new ArrayList<>();
            for (int runwayIndex = 0; runwayIndex < item.getRunway_use().size(); runwayIndex++) {
                ModelRunwayLanding modelRunwayLanding = new ModelRunwayLanding();
                // Entries are appended straight into the list that getList returns, so that list
                // must be non-null and mutable.
                List<ModelRunwayLandingItem> list = modelRunwayLanding.getList();
                ModelResourceUse.RunwayUseBean runwayUseBean = item.getRunway_use().get(runwayIndex);
                // A single null or empty runway hides the whole content area and returns before
                // any adapter is attached, so the groups built so far are dropped.
                if (runwayUseBean == null || runwayUseBean.getList() == null || runwayUseBean.getList().size() == 0) {
                    holder.noData.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.GONE);
                    return;
                }
                // Each entry becomes one item that repeats its runway's name next to the entry's
                // in and out values.
                for (int i = 0; i < runwayUseBean.getList().size(); i++) {
                    ModelResourceUse.RunwayUseBean.ListBean listBean = runwayUseBean.getList().get(i);
                    ModelRunwayLandingItem landingItem = new ModelRunwayLandingItem();
                    landingItem.setRunway(runwayUseBean.getRunway());
                    landingItem.setIn(listBean.getIn());
                    landingItem.setOut(listBean.getOut());
                    list.add(landingItem);
                }
                modelRunwayLandings.add(modelRunwayLanding);
            }

            // Items are filled only after every runway has passed the check, and the adapter is
            // attached after that.
            items.addAll(modelRunwayLandings);
            holder.recyclerViewRunway.setAdapter(adapter);

            //填充跑道使用情况标题
            fillTimeLayout(holder, item);

        } else {
            holder.noData.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the time of the entry at this position from the first runway only. It returns "--"
     * only when the model or its runway list is null, and fillTimeLayout passes positions within
     * the first runway's list size.
     */
    private String getTimeText(ModelResourceUse.RunwayUseModel model, int position) {
        if (model != null && model.getRunway_use() != null) {
            ModelResourceUse.RunwayUseBean.ListBean listBean = model.getRunway_use().get(0).getList().get(position);
            return listBean.getX();
        }
        return "--";
    }

    /**
     * 屏幕宽度减去 d8 边距后的可用宽度
     */
    private int getColumnWidth() {
        int padding = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.d8);
        // For example, a 1080 px screen with a 16 px d8 gives 1064, so narrow cells are 1064 / 9 =
        // 118 px and time cells are 236 px.
        int width = BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels - padding;
        return width;
    }

    /**
     * An empty result tells createTimeView to show the time without a second line.
     */
    private String getWindText(ModelResourceUse.RunwayUseModel model, int position) {
        if (model != null && model.getRunway_use() != null) {
            ModelResourceUse.RunwayUseBean.ListBean listBean = model.getRunway_use().get(0).getList().get(position);
            if (!TextUtils.isEmpty(listBean.getWind())) {
                return listBean.getWind();
            }
        }
        return "";
    }

    /**
     * 填充时间和风向
     */
    private void fillTimeLayout(RunwayLandingViewBinder.ViewHolder holder, ModelResourceUse.RunwayUseModel model) {
        // Clearing first stops a rebind of a recycled holder from stacking a second set of header
        // cells.
        holder.layoutTime.removeAllViews();
        //第一个为空白占位
        holder.layoutTime.addView(createTimeView("", "", true));
        for (int i = 0; i < model.getRunway_use().get(0).getList().size(); i++) {
            holder.layoutTime.addView(createTimeView(getTimeText(model, i), getWindText(model, i), false));
        }
    }

    /**
     * Builds one header cell. When Text2 is non-empty it goes on a second line, so "08:00" and
     * "NE" become "08:00\nNE". isFirst picks the narrow one-ninth width instead of two ninths.
     */
    public View createTimeView(String text1, String Text2, boolean isFirst) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                         LinearLayout.LayoutParams.WRAP_CONTENT);
        // The MATCH_PARENT width given above is always overwritten here, and only the wrap-content
        // height remains.
        params.width = isFirst ? getColumnWidth() / 9 : (getColumnWidth() / 9) * 2;

        LayoutInflater inflater = LayoutInflater.from(BaseApplication.getContext());
        // Inflating with a null parent means attachToRoot has no effect, and the layout params set
        // below decide the cell size in layoutTime.
        View view = inflater.inflate(R.layout.layout_statistic_runway_landing_time_view, null, true);
        TextView timeText = view.findViewById(R.id.time);
        if (!TextUtils.isEmpty(Text2)) {
            text1 = text1 + "\n" + Text2;
        }
        timeText.setText(text1);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public RunwayLandingViewBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The parent is passed without attaching, so the row gets layout params from the
        // RecyclerView, which adds the view itself.
        View view = inflater.inflate(R.layout.item_statistic_runway_landing, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The view fields are assigned by the generated ViewHolder binding that ButterKnife.bind
     * creates.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.flight_in)
        ImageView    flightIn;
        @BindView(R.id.flight_out)
        ImageView    flightOut;
        @BindView(R.id.recycler_view_runway)
        RecyclerView recyclerViewRunway;
        @BindView(R.id.layout_time)
        LinearLayout layoutTime;
        @BindView(R.id.no_data)
        TextView     noData;
        @BindView(R.id.content)
        LinearLayout content;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The layout manager and the decoration are added once per holder, not per bind, so
            // rebinding never stacks extra spacing.
            LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerViewRunway.getContext());
            recyclerViewRunway.setLayoutManager(layoutManager);
            recyclerViewRunway.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every group gets d5 above and below, so two neighbouring groups end up 2 ×
                    // d5 apart.
                    int dimensionPixelSize = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.d5);
                    outRect.top = dimensionPixelSize;
                    outRect.bottom = dimensionPixelSize;
                }
            });
        }
    }
}
