/*
 * Lets the user pick airlines from a sectioned, letter-indexed list, either in single mode or in
 * multi mode (type 1). onCreate binds the views, reads the mode, loads any preselected codes into
 * the selection set from getSelectedCode, and asks the view model to load airlines. Observers then
 * build the list adapter and fill the side index bar. Typing in the search box hides the index bar
 * and shows a separate result list from the view model. Leaving in multi mode returns the selected
 * airlines and their codes, and a LinkAirlinesUpdateEvent reapplies the preselection while the
 * screen is registered.
 */
package com.zenverio.goms.kmg.module.flight.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseSelectActivity
import com.zenverio.goms.kmg.flight.airlinesearch.AirlineListViewModel
import com.zenverio.goms.kmg.model.green.BaseAirline
import com.zenverio.goms.kmg.module.flight.model.data.event.LinkAirlinesUpdateEvent
import com.zenverio.goms.kmg.module.flight.ui.adapter.AirlineAdapter
import com.zenverio.goms.kmg.module.flight.ui.adapter.AirlineSection
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import kotlinx.android.synthetic.main.activity_select_aridrome.*

class ActivitySelectAirlineNew : BaseSelectActivity<AirlineListViewModel>(), View.OnClickListener {

    companion object {

        /**
         * Two extras can carry the preselection: a space-separated string or a string list.
         */
        private const val KEY_SELECTED_AIRLINE_IATA = "key_selected_airline_iata"
        private const val KEY_SELECT_AIRLINE_IATA_LIST = "key_select_airline_iata_list"

        @JvmStatic
        fun getIntent(context: Context, type: Int): Intent {
            val intent = Intent()
            intent.putExtra("key_type", type)
            intent.setClass(context, ActivitySelectAirlineNew::class.java)
            return intent
        }

        /**
         * 多选航司，selectedAirlineIata 为以空格分隔的已选航司代码
         */
        @JvmStatic
        fun getIntent(context: Context, selectedAirlineIata: String): Intent {
            val intent = Intent()
            intent.putExtra("key_type", 1)
            intent.putExtra(KEY_SELECTED_AIRLINE_IATA, selectedAirlineIata)
            intent.setClass(context, ActivitySelectAirlineNew::class.java)
            return intent
        }

        /**
         * 多选航司
         */
        @JvmStatic
        fun getIntent(context: Context, selectedIatas: List<String>): Intent {
            val intent = Intent()
            intent.putExtra("key_type", 1)
            // Copied into an ArrayList because putStringArrayListExtra takes that type.
            intent.putStringArrayListExtra(KEY_SELECT_AIRLINE_IATA_LIST, ArrayList(selectedIatas))
            intent.setClass(context, ActivitySelectAirlineNew::class.java)
            return intent
        }
    }

    // 1 为多选模式
    private var mType: Int = 0
    private var airlineAdapter: AirlineAdapter? = null
    //搜索结果
    private var mSearchAdapter: AirlineAdapter? = null
    // Null until the first list emission arrives, and search results are skipped while it is null.
    private var airlineSections: List<AirlineSection>? = null

    private var mTvTitle: TextView? = null
    private var mTvClearSelected: TextView? = null
    private var mTvNoSearchResult: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_aridrome)
        initView()
        subscribeUi()
    }

    override fun onStart() {
        super.onStart()
        // Registration happens on each start but is undone only in onDestroy, so this check
        // prevents a second registration when the screen restarts.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    private fun initView() {
        mTvTitle = findViewById(R.id.title_name)
        mTvClearSelected = findViewById(R.id.title_text_right)
        mLayoutNoData = findViewById(R.id.layout_no_data)
        mTvNoSearchResult = findViewById(R.id.tv_no_search_result)
        // this screen searches with et_search; the shared layout shows the airport pickers' edit_query
        edit_query.visibility = View.GONE
        et_search.visibility = View.VISIBLE
        et_search!!.addTextChangedListener(mTextWatcher)
        val intent = intent
        // A missing extra defaults to 0, which is single mode.
        mType = intent.getIntExtra("key_type", 0)
        if (mType == 1) {
            mTvClearSelected!!.visibility = View.VISIBLE
            mTvClearSelected!!.text = getString(R.string.clear_2)
            mTvClearSelected!!.setOnClickListener(this)
        }
        ib_clear!!.setOnClickListener(this)

        mTvTitle!!.text = getString(R.string.select_airline)

        //输入框hint
        et_search!!.hint = getString(R.string.hint_airline)

        initLinkAirlines()
    }


    // Runs from initView and on each LinkAirlinesUpdateEvent. In multi mode the selection set is
    // replaced from the string extra first and then from the list extra if that list is non-empty,
    // so the list wins when both are present. Example: "CA MU " splits into [CA, MU, ""], and
    // dropLastWhile drops the trailing empty piece.
    private fun initLinkAirlines() {
        if (1 == mType) {
            //如果是多选，需要回显已经选择的航司
            intent.getStringExtra(KEY_SELECTED_AIRLINE_IATA)?.let { asi ->
                getSelectedCode().clear()
                getSelectedCode().addAll(asi.split(" ".toRegex()).dropLastWhile { it.isEmpty() })
            }
            intent.getStringArrayListExtra(KEY_SELECT_AIRLINE_IATA_LIST)?.let { asi ->
                if (asi.isNotEmpty()) {
                    getSelectedCode().clear()
                    getSelectedCode().addAll(asi)
                }
            }
        }
        // Loads in every mode. In single mode the set is passed on unchanged.
        viewModel?.loadAirlines(getSelectedCode())
    }

    private fun subscribeUi() {
        // Each emission stores the sections and builds a new adapter, with multi-select on only
        // when mType is 1. It then rewires the side bar through display().
        viewModel?.airlines?.observe(this, object : Observer<List<AirlineSection>> {
            override fun onChanged(result: List<AirlineSection>) {
                airlineSections = result
                airlineAdapter = AirlineAdapter(result, mType == 1)
                recycler_view.adapter = airlineAdapter
                display()
            }
        })

        viewModel?.letters?.observe(this, object : Observer<List<String>> {
            override fun onChanged(letters: List<String>) {
                // Spreads the letters into the vararg index setter.
                side_bar.setIndexItems(*letters.toTypedArray())
            }
        })
    }

    // The system back key and the title back button both go through getSelectedAirports, so multi
    // mode can set its result before finishing.
    override fun onBackPressed() {
        getSelectedAirports()
    }

    override fun onBack(view: View) {
        getSelectedAirports()
    }

    // Compares by identity against the stored views.
    override fun onClick(v: View) {
        if (v === mTvClearSelected) {
            clearSelectedAirports()
        } else if (v === ib_clear) {
            et_search!!.setText("")
        }
    }

    // Clears whichever of the main and search adapters exist.
    private fun clearSelectedAirports() {
        airlineAdapter?.clearSelection()
        mSearchAdapter?.clearSelection()
    }

    private fun getSelectedAirports() {
        when (mType) {
            0 -> finish()
            1 -> {
                // The selection is read only from the main list adapter. If that adapter does not
                // exist yet, the screen finishes without setting a result.
                val selectedAirports: List<BaseAirline>? = airlineAdapter?.getSelectedAirlines()
                selectedAirports?.let {
                    val intent = Intent()
                    // "airline" carries the parcelable airlines, and "code" carries their codes in
                    // the same order.
                    intent.putParcelableArrayListExtra("airline", ArrayList(it))
                    intent.putStringArrayListExtra("code", ArrayList(it.map { it.code }))
                    setResult(RESULT_OK, intent)
                }
                finish()
            }
        }
    }

    // Rerun on each list emission, replacing the earlier listener. A letter that maps to -1 (also
    // the value used when there is no view model) is ignored. Any other position is scrolled to
    // the top with zero offset.
    private fun display() {
        //输出关键字所对应的位置
        side_bar!!.setOnSelectIndexItemListener { letter ->
            val position = viewModel?.positionOfLetter(letter) ?: -1
            if (position != -1) {
                (recycler_view.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            }
        }

    }


    override fun obtainViewModel(): AirlineListViewModel {
        return ViewModelProviders.of(this).get(
                AirlineListViewModel::class.java
        )
    }

    // Only afterTextChanged acts. Empty text hides the results, the no-result message and the
    // clear button, and restores the index bar. Non-empty text makes the bar INVISIBLE, so it
    // keeps its space, and shows the clear button before searching.
    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            if (s.isEmpty()) {
                rv_search_result!!.visibility = View.GONE
                mTvNoSearchResult!!.visibility = View.GONE
                side_bar.visibility = View.VISIBLE
                ib_clear!!.visibility = View.GONE
                return
            }
            side_bar.visibility = View.INVISIBLE
            ib_clear!!.visibility = View.VISIBLE
            // Before the first list load, typing only hides the bar, and results appear on the
            // next text change after loading.
            if (airlineSections == null) {
                return
            }
            val key = s.toString()
            val result: List<AirlineSection>? = viewModel?.searchAirlines(key)
            // A null result (for example when there is no view model) or an empty one shows the
            // no-result message instead of the list.
            if (result == null || result.isEmpty()) {
                rv_search_result!!.visibility = View.GONE
                mTvNoSearchResult!!.visibility = View.VISIBLE
            } else {
                rv_search_result!!.visibility = View.VISIBLE
                mTvNoSearchResult!!.visibility = View.GONE
                // A new search adapter is built for every non-empty change, and multi-select
                // follows mType.
                mSearchAdapter = AirlineAdapter(result, mType == 1)
                rv_search_result!!.adapter = mSearchAdapter
            }
        }
    }

    // Delivered on the main thread while registered, from onStart until onDestroy. It reapplies
    // the intent's preselection and reloads the list.
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun updateAirlines(event: LinkAirlinesUpdateEvent) {
        initLinkAirlines()
    }

}
