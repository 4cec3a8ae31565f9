/*
 * Holds airport on-time rate statistics: a summary, two alternative chart series and a list of
 * per-direction rows. getItems flattens them into one mixed list, with one chart first and then
 * the rows. Each row keeps an expended flag, and its helpers turn that flag into visibility,
 * rotation and alpha values for expand and collapse animations.
 */
package com.zenverio.goms.kmg.module.statistics.data

import android.view.View

data class AirportNormalRateModel(
        val basic: NormalRateBasicModel?, val item1: ChartModel?, val item2: ListModel?, val item3: ChartModel?) {
    companion object {
        const val RELEASE_RATE = 1
        const val DEP_RATE = 2
    }


    /**
     * getItems builds a placeholder with null axis and series and the current epoch time in
     * seconds as critical.
     */
    data class ChartModel(
            var x_axis: ArrayList<Long>?, val series: ItemModel?, val critical: Long, var name: String? = null) {

        data class ItemModel(
                val plan: ArrayList<String>?, val actual: ArrayList<String>?, val delay1: ArrayList<String>?, // 延误一分钟以上车次占比
                val delay12: ArrayList<String>?, // 在延误一到两小时车次占比
                val delay24: ArrayList<String>?, // 在延误二到四小时车次占比
                val delay4h: ArrayList<String>?, // 在延误4小时以上车次占比
                val cancel: ArrayList<String>?,
                val normal_rate: ArrayList<String>)
    }

    data class ListModel(
            val list: ArrayList<ItemModel>?) {

        data class ItemModel(
                val direct: String?,
                val count: Int,
                val normal_rate: String?,
                val color: String?,
                val control: String?,

                // The list's getter is named getSpecial_2 on the JVM: getSpecial() is the joined text below.
                @get:JvmName("getSpecial_2") val special: ArrayList<String>?) {

            /**
             * Mutable and outside the constructor, so it is not part of equals, hashCode or copy.
             */
            var expended = false
            fun expendedVisible(): Int {
                return if (expended) View.VISIBLE else View.GONE
            }

            /**
             * Collapsing animates the angle from -180 to 0 and expanding from 0 to -180;
             * startAlpha and endAlpha likewise fade out (1 to 0) or in (0 to 1).
             */
            fun startAngle(): Float {
                return if (expended) 0f else -180f
            }

            fun endAngle(): Float {
                return if (expended) -180f else 0f
            }

            fun startAlpha(): Float {
                return if (expended) 0f else 1f
            }

            fun endAlpha(): Float {
                return if (expended) 1f else 0f
            }

            // Joins the special entries with line breaks
            fun getSpecial(): String {
                val sb = StringBuffer()
                // A line break is added only between entries, so ["a","b"] gives "a\nb"; a null or
                // empty list gives "".
                special?.forEach {
                    if (sb.isNotEmpty())
                        sb.append("\n")
                    sb.append(it)
                }
                return sb.toString()
            }
        }
    }

    fun getItems(type: Int = RELEASE_RATE): ArrayList<Any> {
        val list = ArrayList<Any>()
        // DEP_RATE selects item3 and any other type selects item1, so index 0 is always a
        // ChartModel, even when the chosen chart is null.
        list.add(if (type == DEP_RATE) (this.item3 ?: ChartModel(null, null,
                System.currentTimeMillis() / 1000)) else (this.item1
                ?: ChartModel(null, null, System.currentTimeMillis() / 1000)))
        // Rows follow the chart in their original order; a null model or list adds nothing.
        this.item2?.list?.let {
            for (item in it) {
                list.add(item)
            }
        }
        return list
    }
}
