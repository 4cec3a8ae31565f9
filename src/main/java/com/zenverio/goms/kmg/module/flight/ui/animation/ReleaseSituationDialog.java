/*
 * Shows a dialog that reports whether a flight's departure release is on time, by comparing the
 * best available departure time with the scheduled time. The builder collects the four times, and
 * build creates the dialog, which the constructor shows at once with empty message text. refresh
 * must be called after build to compute the message and show the dialog again. Times left null in
 * the builder stay 0, which buildDelayText reads as unavailable for the actual time and CTOT.
 * Planned and scheduled times are used in the subtraction as they are.
 */
package com.zenverio.goms.kmg.module.flight.ui.animation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.dialog.SimpleDialog;

/**
 * 放行情况
 */
public final class ReleaseSituationDialog {
    private final Context context;
    private SimpleDialog dialog;
    private final TextView messageView;

    private long actualTime;
    private long plannedTime;
    private long ctotTime;
    private long scheduleTime;

    /**
     * The constructor is private, so instances come only from DelayReportBuilder.build. The close
     * button and a tap outside both dismiss the dialog.
     */
    private ReleaseSituationDialog(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.view_release_situation_dialog, null);
        ((TextView) view.findViewById(butterknife.R.id.title)).setText(context.getString(R.string.depart_ontime_rate));

        messageView = view.findViewById(butterknife.R.id.text);
        dialog = new SimpleDialog(context);
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        ((Button) view.findViewById(ViewIds.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Picks the comparison time in priority order: the actual time if it is positive, else the
     * CTOT if it is positive, else the planned time even when that is zero. The sign of the
     * difference selects "later than", "equal to" or "earlier than". A positive actualTime alone
     * decides between a settled verdict and an expected one, and only a positive difference counts
     * as a delay.
     */
    private String buildDelayText() {
        String whichTimeStr;
        String diffDes;
        String timeType;
        long diffTime;

        if (actualTime > 0) {
            diffTime = actualTime - scheduleTime;
            timeType = "实际起飞时间";
        } else {
            if (ctotTime > 0) {
                diffTime = ctotTime - scheduleTime;
                timeType = "CTOT";
            } else {
                diffTime = plannedTime - scheduleTime;
                timeType = "预计起飞时间";
            }
        }

        if (diffTime > 0) {
            diffDes = "晚于";
            if (actualTime > 0) {
                whichTimeStr = "放行延误";
            } else {
                whichTimeStr = "预计放行延误";
            }
        } else if (diffTime == 0L) {
            diffDes = "等于";
            if (actualTime > 0) {
                whichTimeStr = "放行正常";
            } else {
                whichTimeStr = "预计放行正常";
            }
        } else {
            diffDes = "早于";
            if (actualTime > 0) {
                whichTimeStr = "放行正常";
            } else {
                whichTimeStr = "预计放行正常";
            }

        }

        String infoMsg;
        if (diffTime == 0L) {
            infoMsg = String.format("%s%sLTOT,%s", timeType, diffDes, whichTimeStr);
        } else {
            // Minutes are the absolute difference in seconds divided by 60, truncated. For
            // example, with actual time and CTOT both 0 and planned time at schedule plus 930, the
            // difference is 930. The text then reads the planned-time label, "later than" LTOT by
            // 15 minutes, then "expected release delay".
            infoMsg = String.format("%s%sLTOT%d分钟,%s", timeType, diffDes, Math.abs(diffTime) / 60L, whichTimeStr);
        }
        return infoMsg;
    }

    /**
     * Recomputes the text from the current times on every call, then calls show again.
     */
    public final void refresh() {
        messageView.setText(buildDelayText());
        dialog.show();
    }

    public static final class DelayReportBuilder {

        private final Context context;

        /**
         * These are boxed so that an unset value can be told apart from 0. build copies only the
         * non-null ones.
         */
        private Long actualTime;
        private Long plannedTime;
        private Long ctotTime;
        private Long scheduleTime;

        public DelayReportBuilder(Context context) {
            super();
            this.context = context;
        }

        public final DelayReportBuilder setActualTime(Long _actualTime) {
            actualTime = _actualTime;
            return this;
        }

        public final DelayReportBuilder setPlannedTime(Long _plannedTime) {
            plannedTime = _plannedTime;
            return this;
        }

        public final DelayReportBuilder setCtotTime(Long _ctotTime) {
            ctotTime = _ctotTime;
            return this;
        }

        public final DelayReportBuilder setScheduleTime(Long _scheduleTime) {
            scheduleTime = _scheduleTime;
            return this;
        }


        /**
         * The dialog is constructed and shown before the times are copied, so its message stays
         * empty until refresh is called.
         */
        public ReleaseSituationDialog build() {
            final ReleaseSituationDialog situation = new ReleaseSituationDialog(context);
            if (actualTime != null) {
                situation.actualTime = actualTime;
            }
            if (ctotTime != null) {
                situation.ctotTime = ctotTime;
            }
            if (plannedTime != null) {
                situation.plannedTime = plannedTime;
            }
            if (scheduleTime != null) {
                situation.scheduleTime = scheduleTime;
            }
            return situation;
        }
    }
}
