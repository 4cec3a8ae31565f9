/*
 * Radar chart for five talent dimensions. init, which runs inside the superclass constructor,
 * swaps in RadarHighlightRenderer. Every later renderer call casts mRenderer to that type.
 * bindTalentGrade reads the model and builds one "name value" label and one entry per dimension,
 * in the same order. It then styles the web through the custom renderer and sets the data with an
 * animation.
 */
package com.zenverio.goms.kmg.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.talent.data.model.UserModel;
import com.zenverio.goms.kmg.view.chart.renderer.RadarHighlightRenderer;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;

import java.util.ArrayList;
import java.util.List;

public class CustomRadarChart extends RadarChart {

    /**
     * Assigned only after super(...) returns, so it is null while init runs. Only code called
     * after construction may read it.
     */
    private Context context;
    private YAxis yAxis;
    private XAxis xAxis;

    public CustomRadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The cast holds because init installed RadarHighlightRenderer. The accent color is taken from
     * a resource, whatever the arguments are.
     */
    public void setWebColorAndAlpha(int webColor, int webAlpha) {
        ((RadarHighlightRenderer) this.mRenderer).setWebColor(webColor);
        ((RadarHighlightRenderer) this.mRenderer).setWebAlpha(webAlpha);
        ((RadarHighlightRenderer) this.mRenderer).setAccentColor(context.getResources().getColor(R.color.fmk_title_bg));
    }

    public void bindTalentGrade(UserModel.TalentGradeModel talentMsgs) {
        // On a null model or null professional ability it returns without touching the chart, so
        // any earlier data stays shown.
        if (talentMsgs == null || talentMsgs.getProfessional_ability() == null) return;
        xAxis = getXAxis();
        xAxis.setTextColor(context.getResources().getColor(R.color.text_9f9f9f));
        xAxis.setTextSize(12f);
        yAxis = getYAxis();
        // A zero minimum makes each spoke's length scale with its value. The axis itself is
        // hidden, so only the scale matters.
        yAxis.setAxisMinimum(0f);
        yAxis.setLabelCount(4, true);
        yAxis.setEnabled(false);

        List<String> labels = new ArrayList<>();
        // A dimension whose value is 80 gets the label "<name> 80". The order here must match the
        // entry order below.
        labels.add(talentMsgs.getWorking_performance().getName() + " " + talentMsgs.getWorking_performance().getValue());
        labels.add(talentMsgs.getWorking_ability().getName() + " " + talentMsgs.getWorking_ability().getValue());
        labels.add(talentMsgs.getWorking_efficiency().getName() + " " + talentMsgs.getWorking_efficiency().getValue());
        labels.add(talentMsgs.getLearning_ability().getName() + " " + talentMsgs.getLearning_ability().getValue());
        labels.add(talentMsgs.getProfessional_ability().getName() + " " + talentMsgs.getProfessional_ability().getValue());

        // Maps an x index to its label. The modulo keeps the index inside the five labels, so 5
        // maps back to index 0.
        xAxis.setValueFormatter((value, axis) -> labels.get(((int) value) % labels.size()));

        List<RadarEntry> entries1 = new ArrayList<>();

        // Entry positions are what the label formatter indexes, so this order has to stay the same
        // as the labels list.
        entries1.add(new RadarEntry(talentMsgs.getWorking_performance().getValue(), talentMsgs.getWorking_performance().getName()));
        entries1.add(new RadarEntry(talentMsgs.getWorking_ability().getValue(), talentMsgs.getWorking_ability().getName()));
        entries1.add(new RadarEntry(talentMsgs.getWorking_efficiency().getValue(), talentMsgs.getWorking_efficiency().getName()));
        entries1.add(new RadarEntry(talentMsgs.getLearning_ability().getValue(), talentMsgs.getLearning_ability().getName()));
        entries1.add(new RadarEntry(talentMsgs.getProfessional_ability().getValue(), talentMsgs.getProfessional_ability().getName()));

        RadarDataSet set1 = new RadarDataSet(entries1, null);

        RadarData data = new RadarData(set1);
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setFillColor(context.getResources().getColor(R.color.bg_47CCC4));

        this.getDescription().setEnabled(false);

        setWebColorInner(Color.LTGRAY);
        // The outer web color and alpha go to the custom renderer rather than to the chart.
        setWebColorAndAlpha(context.getResources().getColor(R.color.fmk_white), 5);
        setWebBackgroundColor(context.getResources().getColor(R.color.blue_e9fffe));
        data.setDrawValues(false);
        setWebLineWidth(0.2f);
        setWebLineWidthInner(1);

        Legend l = this.getLegend();
        l.setEnabled(false);

        this.animateXY(1400, 1400);
        this.setData(data);
    }

    @Override
    protected void init() {
        super.init();
        // Replaces the default renderer right after super.init. Without it, every
        // RadarHighlightRenderer cast in this class would fail.
        this.mRenderer = new RadarHighlightRenderer(this, this.mAnimator, this.mViewPortHandler);
    }

    /**
     * The argument is passed to the renderer as a color.
     */
    public void setWebBackgroundColor(int index) {
        ((RadarHighlightRenderer) this.mRenderer).setWebBackgroundColor(index);
    }
}
