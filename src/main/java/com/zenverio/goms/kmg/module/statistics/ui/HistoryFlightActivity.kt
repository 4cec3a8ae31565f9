/*
 * Shows a table of historical flights for one chosen date or period, reloading it whenever the
 * date picker or the radio filter changes. Every load goes through getList, which asks the view
 * model for the history at mDate; the view model's historyFlights LiveData then refills the shared
 * flightList. Two adapters draw that one list into two RecyclerViews, a date column and a body, so
 * their rows stay in step. The header and body horizontal scroll views mirror each other's x
 * offset, and the picker writes the chosen time back into mDate before reloading.
 */
package com.zenverio.goms.kmg.module.statistics.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioGroup
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.databinding.AbstractHistoryFlightBinding
import com.zenverio.goms.kmg.databinding.FilterBinding
import com.zenverio.goms.kmg.databinding.HistoryFlightItemBinding
import com.zenverio.goms.kmg.statistics.StatisticsViewModel
import com.zenverio.goms.kmg.module.statistics.data.HistoryFlightDO
import com.zenverio.goms.kmg.view.CustomHorizontalScrollView
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.view.BasePickerView

class HistoryFlightActivity : BaseActivity<StatisticsViewModel>() {

    private lateinit var binding: FilterBinding

    private var mCurrentCalendar: Calendar? = null

    /**
     * Selected time in epoch milliseconds, starting at now; the picker overwrites it and every
     * load reads it.
     */
    private var mDate: Long = System.currentTimeMillis()

    /**
     * Backing list shared by both adapters, so a refill updates both tables together.
     */
    private val flightList = ArrayList<HistoryFlightDO>()

    private lateinit var adapter: Adapter
    private lateinit var dateAdapter: DateAdapter
    private lateinit var noDataView: View

    /**
     * Single load path used by onCreate, the radio filter and the picker; results arrive through
     * historyFlights, not as a return value.
     */
    private fun getList() {
        viewModel?.loadHistory(mDate)
    }

    override fun obtainViewModel(): StatisticsViewModel = ViewModelProviders.of(this).get(StatisticsViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        binding = DataBindingUtil.setContentView(this, R.layout.activity_history_flight)
        findViewById<ImageButton>(ViewIds.btn_back).setOnClickListener {
            finish()
        }
        findViewById<ImageButton>(ViewIds.btn_date).setOnClickListener {
            showDatePicker()
        }
        binding.setFilter(viewModel)
        noDataView = findViewById(R.id.layout_no_data)

        // The checked id is ignored: any filter change reloads using the current mDate.
        findViewById<RadioGroup>(ViewIds.radio_group).setOnCheckedChangeListener { _, _ -> getList() }

        // 两个横向滚动视图保持同步滚动
        findViewById<CustomHorizontalScrollView>(ViewIds.scroll_header).scrollListener =
            object : CustomHorizontalScrollView.ScrollListener {
                // Each listener only calls scrollTo on the other view with y fixed at 0, so the
                // header and body share one horizontal offset.
                override fun onScrolled(x: Int, y: Int) {
                    findViewById<CustomHorizontalScrollView>(ViewIds.scroll_body).scrollTo(x, 0)
                }
            }
        findViewById<CustomHorizontalScrollView>(ViewIds.scroll_body).scrollListener =
            object : CustomHorizontalScrollView.ScrollListener {
                override fun onScrolled(x: Int, y: Int) {
                    findViewById<CustomHorizontalScrollView>(ViewIds.scroll_header).scrollTo(x, 0)
                }
            }

        adapter = Adapter(flightList)
        findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
        // Turned off so this list scrolls along with the enclosing NestedScrollView rather than on
        // its own.
        findViewById<RecyclerView>(ViewIds.recycler_view).isNestedScrollingEnabled = false

        dateAdapter = DateAdapter(flightList)
        findViewById<RecyclerView>(ViewIds.recycler_date).adapter = dateAdapter
        // Both adapters were built on flightList, so it is cleared and refilled in place before
        // both are notified; an empty result hides the table content and shows the no-data layout
        // instead.
        viewModel?.historyFlights?.observe(this, object : Observer<List<HistoryFlightDO>> {
            override fun onChanged(result: List<HistoryFlightDO>) {
                flightList.clear()
                flightList.addAll(result)
                adapter.notifyDataSetChanged()
                dateAdapter.notifyDataSetChanged()
                val showNoData = result.isEmpty()
                noDataView.visibility = if (showNoData) View.VISIBLE else View.GONE
                val layout = findViewById<NestedScrollView>(ViewIds.view_content)
                layout.visibility = if (showNoData) View.GONE else View.VISIBLE
            }
        })
        getList()
    }

    inner class Adapter(list: MutableList<HistoryFlightDO>) :
        BaseQuickAdapter<HistoryFlightDO, BaseDataBindingHolder<AbstractHistoryFlightBinding>>(
            R.layout.view_history_flight_item, list) {

        override fun convert(
            holder: BaseDataBindingHolder<AbstractHistoryFlightBinding>,
            item: HistoryFlightDO
        ) {
            // Zebra striping by adapter position: rows 0 and 2 are white and row 1 is gray.
            // DateAdapter uses the same rule, so matching rows in both lists share a color.
            val resId = if (holder.adapterPosition % 2 == 0) {
                R.color.white
            } else {
                R.color.gray_f0f3f6
            }
            holder.itemView.setBackgroundResource(resId)
            holder.dataBinding?.setFlight(item)
        }
    }

    inner class DateAdapter(list: MutableList<HistoryFlightDO>) :
        BaseQuickAdapter<HistoryFlightDO, BaseDataBindingHolder<HistoryFlightItemBinding>>(
            R.layout.view_history_flight_date_item, list) {

        override fun convert(
            holder: BaseDataBindingHolder<HistoryFlightItemBinding>,
            item: HistoryFlightDO
        ) {
            val resId = if (holder.adapterPosition % 2 == 0) {
                R.color.white
            } else {
                R.color.gray_f0f3f6
            }
            holder.itemView.setBackgroundResource(resId)
            holder.dataBinding?.setFlightData(item)
        }
    }

    /**
     * The column flags follow the picker library's year, month, day, hour, minute, second order.
     * With dayMode true the picker shows year and month; otherwise it shows year only.
     */
    private fun showDatePicker() {
        val types: BooleanArray =
            if (viewModel?.dayMode?.get() == true) booleanArrayOf(true, true, false, false, false, false)
            else booleanArrayOf(true, false, false, false, false, false)

        val startCalendar = Calendar.getInstance()
        // This fixes the earliest selectable date. Calendar months are zero-based, so 0 is the
        // first month.
        startCalendar.set(2010, 0, 1)
        val endCalendar = Calendar.getInstance()
        // This keeps today's date as the latest selectable date.
        endCalendar[endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH)] =
            endCalendar.get(Calendar.DAY_OF_MONTH)

        mCurrentCalendar = Calendar.getInstance()
        // The picker opens at the previously chosen mDate, read in the Asia/Shanghai time zone.
        mCurrentCalendar?.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        mCurrentCalendar?.timeInMillis = this.mDate

        // Declared before building so the button closures can refer to the picker. They only run
        // on a click, after the picker has been assigned.
        var pickerView: TimePickerView? = null

        pickerView = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                mDate = date.time
                getList()
            }
        }).setLayoutRes(R.layout.layout_time_picker, object : CustomListener {
            override fun customLayout(v: View) {
                v.findViewById<Button>(R.id.btnCancel).setOnClickListener {
                    (pickerView as BasePickerView).dismiss()
                }
                v.findViewById<Button>(R.id.btnSubmit).setOnClickListener {
                    // returnData sends the current wheel selection to onTimeSelect, which stores
                    // it in mDate and reloads; the dialog is then dismissed.
                    pickerView?.returnData()
                    (pickerView as BasePickerView).dismiss()
                }
            }
        })
            .setRangDate(startCalendar, endCalendar)
            .setDate(mCurrentCalendar)
            .setType(types)
            .build()
        DatePickerBuilder.applyDialogStyle(pickerView as BasePickerView)
        pickerView?.show()
    }
}
