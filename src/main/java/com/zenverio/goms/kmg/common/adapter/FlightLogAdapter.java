/*
 * Binds flight log entries to rows of a vertical timeline in a MultiType list. onBindViewHolder
 * picks the row's head style from its adapter position and fills in the time and text. It sizes
 * the source label from the length of the entry's show text through computeMaxWidth, and shows a
 * process memo with a picture only for qualifying entries. Every branch resets what the other
 * branch sets, so rows reused by RecyclerView never keep the previous entry's visibility, icon or
 * text style.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.model.json.ModelFlightLog;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.drakeet.multitype.ItemViewBinder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FlightLogAdapter extends ItemViewBinder<ModelFlightLog, FlightLogAdapter.FlightLogViewHolder> {

    public FlightLogAdapter() {
    }

    /**
     * Returns miniWidth plus 15 dp for each character the text falls short of a limit. The limit
     * is 17 when the text contains ':' or 'B' (case-sensitive) and 15 otherwise. For example,
     * "Boarding" has 8 characters and a 'B', so 9 × 15 = 135 dp is added. Text at or over the
     * limit adds nothing, leaving the result equal to miniWidth.
     */
    private int computeMaxWidth(Context context ,String source, int miniWidth) {
        boolean hasColon = StringsKt.contains(source, ":", false) || StringsKt.contains(source, "B", false);
        int length = hasColon ? 17 : 15;
        int textLength = length - source.length();
        int dp = textLength > 0 ? textLength * 15 : 0;
        miniWidth += DensityUtils.dpToPx(context, dp);
        return miniWidth;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(FlightLogViewHolder holder, ModelFlightLog item) {
        Context context = holder.itemView.getContext();

        // The first row gets a top spacer, no connecting line above its node, and the plane icon.
        // Every other row gets the line and a circle node.
        final boolean isItemFirst = holder.getAdapterPosition() == 0;

        holder.itemView.findViewById(ViewIds.topPlaceholder).setVisibility(isItemFirst ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(ViewIds.topLine).setVisibility(isItemFirst ? View.GONE : View.VISIBLE);
        ((ImageView) holder.itemView.findViewById(ViewIds.nodeIcon)).setImageResource(isItemFirst ? R.mipmap.ic_note_plane : R.mipmap.circle);

        TextView logTimeText = holder.itemView.findViewById(ViewIds.logTime);
        // log_time holds seconds as a string. It is converted to a long and scaled by 1000 to
        // milliseconds, then formatted as month/day hour:minute.
        logTimeText.setText(FlightDisplayUtils.valueOrNoData(DateUtil.formatTime("MM/dd HH:mm", StringUtils.toLong(item.getLog_time()) * 1000)));

        TextView showText = holder.itemView.findViewById(ViewIds.show);
        showText.setText(FlightDisplayUtils.valueOrNoData(item.getShow()));

        TextView sourceShowText = holder.itemView.findViewById(ViewIds.sourceShow);
        // The limit is computed from the show text, not from source_show itself. A null show
        // counts as empty, which adds 15 × 15 = 225 dp to the minimum width.
        sourceShowText.setMaxWidth(computeMaxWidth(context, item.getShow() == null ? "" : item.getShow(), sourceShowText.getMinWidth()));
        sourceShowText.setText(item.getSource_show());

        // The process block appears only for type "3" entries that have both a non-blank memo and
        // a non-blank picture. Otherwise it is hidden, which also hides it on a reused row.
        if (Intrinsics.areEqual(item.getType(), "3")
                && !StringUtils.isBlank(item.getProcess_memo())
                && !StringUtils.isBlank(item.getProcess_pic())) {
            LinearLayout layoutProcess = holder.itemView.findViewById(ViewIds.process);
            layoutProcess.setVisibility(View.VISIBLE);
            TextView processMemo = holder.itemView.findViewById(ViewIds.processMemo);
            processMemo.setText(item.getProcess_memo());
            ImageView processImage = holder.itemView.findViewById(ViewIds.processPic);
            ImageUtil.loadImageSimple(context, processImage, item.getProcess_pic());
        } else {
            LinearLayout layoutProcess = holder.itemView.findViewById(ViewIds.process);
            layoutProcess.setVisibility(View.GONE);
        }

        // Old entries are drawn grey and regular, current ones dark and fake-bold. Both branches
        // set the colour and the bold flag because the TextView and its paint carry over when the
        // row is reused.
        if (item.getOld()) {
            showText.setTextColor(context.getResources().getColor(R.color.text_9f9f9f));
            showText.getPaint().setFakeBoldText(false);
        } else {
            showText.setTextColor(context.getResources().getColor(R.color.text_42424a));
            TextPaint tp = showText.getPaint();
            tp.setFakeBoldText(true);
        }
    }

    @Override
    public FlightLogViewHolder onCreateViewHolder(final LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new FlightLogViewHolder(inflater.inflate(R.layout.item_flight_log, parent, false));
    }

    public static final class FlightLogViewHolder extends RecyclerView.ViewHolder {

        public FlightLogViewHolder(View itemView) {
            super(itemView);
        }
    }
}
