/*
 * Inflates the `view_progressbar_data_analysis_white` layout as a standalone progress row, either
 * with a label and percentage or as a bare bar, and applies optional background, text colour and
 * bar drawable overrides.
 */
package com.zenverio.goms.kmg.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;

public class ProgressViews {

    /**
     * Uses the layout's own colours and drawable by passing null for every style override.
     */
    public static View createProgressView(Context context, String ranking, double progress) {
        return createStyledProgressView(context,ranking,progress,null,null,null);
    }

    /**
     * `progress` is a fraction where 1.0 means full. Each null override leaves the layout's
     * default in place.
     */
    public static View createStyledProgressView(Context context, String ranking, double progress,
                                                Integer backgroundColor,
                                                Integer textColor,
                                                Drawable progressDrawable) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_progressbar_data_analysis_white, null, false);
        TextView tvRanking = view.findViewById(R.id.label);
        TextView tvProgress = view.findViewById(R.id.percent);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        tvRanking.setText(FlightDisplayUtils.valueOrNoData(ranking));
        // Negative progress shows "--". Otherwise the text is `formatTwoDecimal(progress × 100)`
        // followed by "%", so 0.42 is formatted from 42.0.
        tvProgress.setText(progress >= 0 ? FlightDisplayUtils.formatTwoDecimal(progress * 100) + "%" : "--");
        // The cast truncates rather than rounds, so 0.427 sets the bar to 42.
        progressBar.setProgress((int) (progress * 100));

        if (backgroundColor != null) {
            view.findViewById(R.id.layout_progress_bar).setBackgroundColor(backgroundColor);
        }
        if (textColor != null) {
            tvRanking.setTextColor(textColor);
            tvProgress.setTextColor(textColor);
        }

        if (progressDrawable != null) {
            progressBar.setProgressDrawable(progressDrawable);
        }

        return view;
    }

    /**
     * Unlike `createStyledProgressView`, this takes progress already scaled to the bar's units and
     * leaves the label and percent views untouched.
     */
    public static View createProgressBarView(Context context, int progress,Drawable progressDrawable) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_progressbar_data_analysis_white, null, false);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setProgress(progress);
        if (progressDrawable != null) {
            progressBar.setProgressDrawable(progressDrawable);
        }
        return view;
    }

}
