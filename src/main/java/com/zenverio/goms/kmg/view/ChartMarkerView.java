/*
 * Shows the value of a highlighted chart entry as text in a marker drawn with its bottom centre on
 * the point. The display mode, fixed at construction, decides both the unit suffix and how the
 * value is formatted. Candle entries always show their high value, while other entries are
 * formatted according to the mode.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.Map;

public class ChartMarkerView extends MarkerView {

    private  final int noValue = -1;
    private final TextView  contentView;

    private String unit = "";
    private int displayMode = -1;

    public  ChartMarkerView(Context context, int layoutResource, String _unit, int mode) {
        super(context, layoutResource);
        this.contentView = (TextView) findViewById(R.id.tvContent);
        this.displayMode = mode;
        this.unit = _unit ;
    }


    /**
     * With this constructor the unit stays empty, so modes 1 and 3 show no suffix unless setUnit
     * is called.
     */
    public  ChartMarkerView(Context context, int layoutResource, int mode) {
        super(context, layoutResource);
        // this markerview only displays a textview
        this.contentView = (TextView) findViewById(R.id.tvContent);
        this.displayMode = mode;

    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public MPPointF getOffset() {
        // Integer division comes first, so a 101 by 40 marker gets offset (-50, -40), which places
        // its bottom centre on the highlighted point.
        return new MPPointF((float)(-(this.getWidth() / 2)), (float)(-this.getHeight()));
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // mode 0 shows percentages, modes 1 and 3 keep the given unit, others show none
        if (displayMode == 0) {
            // The field itself is overwritten here, so in every mode except 1 and 3 a unit from
            // setUnit or the constructor is lost on the first refresh.
            this.unit = "%";
        } else if (displayMode != 1 && displayMode != 3) {
            this.unit = "";
        }

        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            // This uses the same formatter call as plain entries in the default branch, applied to
            // the candle's high value.
            contentView.setText(FlightDisplayUtils.formatNumber(ce.getHigh(), 1, true) + unit);
        } else {

         if (displayMode == 3) {
                // The cast truncates toward zero, so y = 12.9 shows as "12" followed by the unit.
                contentView.setText((int) e.getY() + unit);
            } else if (displayMode == 1) {
                // Mode 1 requires the entry data to be a Map. String concatenation prints a
                // missing "desc" or "y" key as "null".
                Map<?, ?> entryData = (Map<?, ?>) e.getData();
                contentView.setText( entryData.get("desc") + " " + entryData.get("y") + unit );
            }  else {
             contentView.setText( FlightDisplayUtils.formatNumber(e.getY(), 1, true) + unit);
         }
        }
        // The base class runs after the text is set, so it works with the new content.
        super.refreshContent(e, highlight);
    }
}
