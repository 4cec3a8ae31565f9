package com.zenverio.goms.kmg.module.talent.ui.popup

import android.content.Context
import android.widget.TextView
import com.zenverio.goms.acdm.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

/**
 * Marker of the talent grade radar chart: shows the touched ability's name (the entry data set
 * by CustomRadarChart.bindTalentGrade) and its score, centred above the point.
 */
class GradeMarkerView(context: Context) : MarkerView(context, R.layout.pop_view_weather_chart) {

    private val tvContent: TextView = findViewById(R.id.tvContent)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e != null) {
            val name = e.data as? String
            val score = e.y.toInt()
            tvContent.text = if (name.isNullOrEmpty()) "$score" else "$name $score"
        }
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }
}
