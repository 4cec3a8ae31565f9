/*
 * Edits the map filter settings and saves them on request. onCreate loads a FilterFlags from
 * AdsbFilterConfig, keeps a copy for later comparison, binds it, then initView wires the toggles
 * and the two code lists to that same object. initData starts background services when cached
 * airline or airport data is missing. Picker screens started from onClick return their choices
 * through onActivityResult, which replaces the lists in place. saveAndFinish reads the toggles
 * back from the views, merges typed codes into the lists, and saves and sets RESULT_OK only when
 * the result differs from the loaded copy.
 */
package com.zenverio.goms.kmg.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.android.util.JsonUtils
import com.zenverio.android.util.RxUtils
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.kmg.adsb.AdsbFilterConfig
import com.zenverio.goms.kmg.adsb.FilterFlags
import com.zenverio.goms.kmg.airplane.map.ApronSettings
import com.zenverio.goms.kmg.common.adapter.SettingFilterAdapter
import com.zenverio.goms.kmg.common.service.ServiceAirdromeList
import com.zenverio.goms.kmg.common.service.ServiceAirline
import com.zenverio.goms.kmg.databinding.CheckCodeBinding
import com.zenverio.goms.kmg.database.dao.AirdromeDao
import com.zenverio.goms.kmg.model.json.ModelAirline
import com.zenverio.goms.kmg.model.json.SelectedAirdromeResultModel
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.AirportCodeRepository
import com.zenverio.goms.kmg.util.FlightNavigator
import com.zenverio.goms.kmg.util.LinkedAirlineRepository
import com.zenverio.goms.kmg.view.CheckCodeEditText
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.util.MaskTransformation
import com.zenverio.goms.util.toJson
import com.zenverio.goms.session.SessionManager
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable

class MapSettingActivity : ActivityBase(), View.OnClickListener {

    companion object {
        /**
         * Request codes sent with the two picker launches in onClick; onActivityResult uses them
         * to decide which list to replace.
         */
        private const val REQUEST_CODE_AIRLINE = 51
        private const val REQUEST_CODE_AIRPORT = 52
        /**
         * Extra read at the end of initView and passed to binding.setEnabled; when it is absent
         * the value is false.
         */
        private const val KEY_HIDE_LABEL_SET = "key_hide_label_set"

        @JvmStatic
        fun getIntent(context: Context): Intent {
            val intent = Intent(context, MapSettingActivity::class.java)
            return intent
        }

        @JvmStatic
        fun getIntent(context: Context, hideLabel: Boolean): Intent {
            val intent = Intent(context, MapSettingActivity::class.java)
            intent.putExtra(KEY_HIDE_LABEL_SET, hideLabel)
            return intent
        }
    }


    /**
     * Created on first use; it validates typed input in etCompanyFilter and, on save, splits that
     * field's text into codes for selectedItems.
     */
    val airlineCodeChecker by lazy {
        LinkedAirlineRepository(this)
    }

    /**
     * Same role as airlineCodeChecker, but for etAirlines, whose codes go into excludedItems.
     */
    val airportCodeChecker by lazy {
        AirportCodeRepository(this)
    }
    /**
     * Working settings edited in place; both adapters display its lists directly, so changing a
     * list and calling notify updates the grid.
     */
    lateinit var param: FilterFlags
    /**
     * Snapshot taken in onCreate before any edit; saveAndFinish compares param against it to
     * decide whether to save.
     */
    lateinit var originalParam: FilterFlags
    lateinit var airlinesAdapter: SettingFilterAdapter
    lateinit var companyAdapter: SettingFilterAdapter
    lateinit var binding: CheckCodeBinding
    private var code = ""
    /**
     * Set only for KMG selected members in initView; elsewhere it stays null, which is why
     * saveAndFinish reaches it with a safe call.
     */
    private var mApronSettingConfig: ApronSettings? = null

    private fun initData() {
        //关联航司 Airline: "new_linked_airline_data"
        val newLinkedAirlineData = ConfigStore.getUserValue("new_linked_airline_data", false) as Boolean
        // Airline data is fetched only when the user flag is false and the cached JSON list is
        // missing or empty; a parse failure that yields null also starts the service.
        if (!newLinkedAirlineData) {
            val json =
                ConfigStore.getAppValue(".user.airline.setting.", "") as String
            val type = object : TypeToken<ArrayList<ModelAirline>>() {}.type
            val airlines: ArrayList<ModelAirline>? = JsonUtils.parseType(json, type)
            if (airlines == null || airlines.isEmpty()) {
                startService(ServiceAirline.createIntent(this))
            }
        }
        //获取机场数据完成标志
        val newLinkedAirportData = ConfigStore.getUserValue("new_linked_airport_data", false) as Boolean
        if (!newLinkedAirportData) {
            // The DAO query runs inside an Observable passed through RxUtils.applySchedulers; it
            // emits true when the table holds at least one airdrome.
            RxUtils.applySchedulers(Observable.create<Boolean> { subscriber ->
                val allAirdromes = AirdromeDao.getAll()
                subscriber.onNext(allAirdromes != null && allAirdromes.isNotEmpty())
            })
                .subscribe {
                    // An empty or null airdrome table starts ServiceAirdromeList with the load
                    // action.
                    if (!it) {
                        startService(
                            ServiceAirdromeList.createIntent(
                                this,
                                "com.zenverio.goms.kmg.action.load.airdrome.list"
                            )
                        )
                    }
                }
        }
    }

    /**
     * Shows which of the three exclusive hotspot levels ApronSettings holds: the matching row's
     * text is selected and its corner badge shown. Non-matching badges become INVISIBLE for the
     * first two rows and GONE for the third.
     */
    private fun initHotspotSettingStatus() {
        findViewById<View>(R.id.layoutHotspotConflictEnable).findViewById<TextView>(R.id.text_name).isSelected =
            mApronSettingConfig!!.isHotspotConflictLevel0()
        findViewById<View>(R.id.layoutHotspotConflictEnable).findViewById<ImageView>(R.id.image_right_top).visibility =
            if (mApronSettingConfig!!.isHotspotConflictLevel0()) View.VISIBLE else View.INVISIBLE

        findViewById<View>(R.id.layoutOnlyConflict).findViewById<TextView>(R.id.text_name).isSelected =
            mApronSettingConfig!!.isHotspotConflictLevel1()
        findViewById<View>(R.id.layoutOnlyConflict).findViewById<ImageView>(R.id.image_right_top).visibility =
            if (mApronSettingConfig!!.isHotspotConflictLevel1()) View.VISIBLE else View.INVISIBLE

        findViewById<View>(R.id.layoutHotspotConflictDisEnable).findViewById<TextView>(R.id.text_name).isSelected =
            mApronSettingConfig!!.isHotspotConflictLevel2()
        findViewById<View>(R.id.layoutHotspotConflictDisEnable).findViewById<ImageView>(R.id.image_right_top).visibility =
            if (mApronSettingConfig!!.isHotspotConflictLevel2()) View.VISIBLE else View.GONE
    }

    private fun initView() {
        findViewById<TextView>(R.id.title_name).text = getString(R.string.setting)
        findViewById<TextView>(R.id.title_text_right).text = getString(R.string.reset)
        // The airport code check ignores case, so "pvg" also hides tvPlaneVip.
        if ("PVG".equals(SessionManager.getAirportIata(), true)) {
            findViewById<TextView>(R.id.tvPlaneVip).visibility = View.GONE
        }
        findViewById<View>(R.id.layoutFlightNum).findViewById<TextView>(R.id.text_name).text =
            getString(R.string.flight_nums)
        findViewById<View>(R.id.layoutFlightSegment).findViewById<TextView>(R.id.text_name).text =
            getString(R.string.flight_route)
        findViewById<View>(R.id.layoutPlaneNum).findViewById<TextView>(R.id.text_name).text =
            getString(R.string.plane_num)
        if (AirdromeFlags.INSTANCE.isKmgSelectedMember()){
            findViewById<LinearLayout>(R.id.kmgApronMonitoring).visibility = View.VISIBLE
            // ApronSettings is an object, so this holds the shared instance; the vehicle switch
            // writes to it at once, while saveSettings is only called from saveAndFinish.
            mApronSettingConfig = ApronSettings
            findViewById<SwitchCompat>(R.id.btnSwitchVehicle).isChecked = mApronSettingConfig!!.isVehicleEnabled()
            findViewById<SwitchCompat>(R.id.btnSwitchVehicle).setOnCheckedChangeListener { _, isChecked ->
                mApronSettingConfig!!.setVehicleEnabled(isChecked)
            }
            findViewById<View>(R.id.layoutHotspotConflictEnable).findViewById<TextView>(R.id.text_name).text = getString(R.string.show)
            findViewById<View>(R.id.layoutHotspotConflictEnable).setOnClickListener {
                // Each hotspot row sets its level and then redraws all three rows, so only one
                // stays marked.
                mApronSettingConfig!!.setHotspotConflictLevel0()
                initHotspotSettingStatus()
            }
            findViewById<View>(R.id.layoutOnlyConflict).findViewById<TextView>(R.id.text_name).text = getString(R.string.only_conflict)
            // For this option the click listener is registered on the inner text view.
            findViewById<View>(R.id.layoutOnlyConflict).findViewById<TextView>(R.id.text_name).setOnClickListener {
                mApronSettingConfig!!.setHotspotConflictLevel1()
                initHotspotSettingStatus()
            }
            findViewById<View>(R.id.layoutHotspotConflictDisEnable).findViewById<TextView>(R.id.text_name).text = getString(R.string.not_show)
            findViewById<View>(R.id.layoutHotspotConflictDisEnable).setOnClickListener {
                mApronSettingConfig!!.setHotspotConflictLevel2()
                initHotspotSettingStatus()
            }
            initHotspotSettingStatus()
        }
        findViewById<Button>(R.id.btSettingSave).setOnClickListener { saveAndFinish() }
        //重置
        findViewById<TextView>(R.id.title_text_right).setOnClickListener {
            // Reset swaps in a fresh FilterFlags, rebinds it, and reruns initView so the toggles
            // and new adapters read from the new object. originalParam is left as loaded, so
            // saving after a reset still compares against the stored settings; ApronSettings is
            // not touched here.
            param = FilterFlags()
            binding.setViewModel(param)
            initView()
        }
        // Each toggle keeps two things in sync with its flag: the text's selected state and the
        // corner badge. saveAndFinish reads the flags back from the selected state, so a row whose
        // view and flag disagree saves the view's value.
        findViewById<View>(R.id.layoutFlightNum).findViewById<TextView>(R.id.text_name).isSelected =
            param.isFlag1
        if (param.isFlag1) findViewById<View>(R.id.layoutFlightNum).findViewById<ImageView>(R.id.image_right_top).visibility =
            View.VISIBLE else findViewById<View>(R.id.layoutFlightNum).findViewById<ImageView>(R.id.image_right_top).visibility =
            View.GONE

        findViewById<View>(R.id.layoutFlightSegment).findViewById<TextView>(R.id.text_name).isSelected =
            param.isFlag8
        if (param.isFlag8) findViewById<View>(R.id.layoutFlightSegment).findViewById<ImageView>(R.id.image_right_top).visibility =
            View.VISIBLE else findViewById<View>(R.id.layoutFlightSegment).findViewById<ImageView>(R.id.image_right_top).visibility =
            View.GONE

        findViewById<View>(R.id.layoutPlaneNum).findViewById<TextView>(R.id.text_name).isSelected =
            param.isFlag4
        if (param.isFlag4) findViewById<View>(R.id.layoutPlaneNum).findViewById<ImageView>(R.id.image_right_top).visibility =
            View.VISIBLE else findViewById<View>(R.id.layoutPlaneNum).findViewById<ImageView>(R.id.image_right_top).visibility =
            View.GONE

        findViewById<TextView>(R.id.tvPlaneType).isSelected = param.isFlag64
        if (param.isFlag64) findViewById<ImageView>(R.id.ivPlaneType).visibility =
            View.VISIBLE else findViewById<ImageView>(R.id.ivPlaneType).visibility = View.GONE


        // Tapping flips isFlag1 along with the view state; tapping an unselected row sets both to
        // true and shows the badge.
        findViewById<View>(R.id.layoutFlightNum).setOnClickListener {
            if (param.isFlag1) {
                findViewById<View>(R.id.layoutFlightNum).findViewById<TextView>(R.id.text_name).isSelected =
                    false
                param.isFlag1 = false
                findViewById<View>(R.id.layoutFlightNum).findViewById<ImageView>(R.id.image_right_top).visibility =
                    View.GONE
            } else {
                findViewById<View>(R.id.layoutFlightNum).findViewById<TextView>(R.id.text_name).isSelected =
                    true
                param.isFlag1 = true
                findViewById<View>(R.id.layoutFlightNum).findViewById<ImageView>(R.id.image_right_top).visibility =
                    View.VISIBLE
            }
        }

        findViewById<View>(R.id.layoutFlightSegment).setOnClickListener {
            if (param.isFlag8) {
                findViewById<View>(R.id.layoutFlightSegment).findViewById<TextView>(R.id.text_name).isSelected =
                    false
                param.isFlag8 = false
                findViewById<View>(R.id.layoutFlightSegment).findViewById<ImageView>(R.id.image_right_top).visibility =
                    View.GONE
            } else {
                findViewById<View>(R.id.layoutFlightSegment).findViewById<TextView>(R.id.text_name).isSelected =
                    true
                param.isFlag8 = true
                findViewById<View>(R.id.layoutFlightSegment).findViewById<ImageView>(R.id.image_right_top).visibility =
                    View.VISIBLE
            }
        }

        findViewById<View>(R.id.layoutPlaneNum).setOnClickListener {
            if (param.isFlag4) {
                findViewById<View>(R.id.layoutPlaneNum).findViewById<TextView>(R.id.text_name).isSelected =
                    false
                param.isFlag4 = false
                findViewById<View>(R.id.layoutPlaneNum).findViewById<ImageView>(R.id.image_right_top).visibility =
                    View.GONE
            } else {
                findViewById<View>(R.id.layoutPlaneNum).findViewById<TextView>(R.id.text_name).isSelected =
                    true
                param.isFlag4 = true
                findViewById<View>(R.id.layoutPlaneNum).findViewById<ImageView>(R.id.image_right_top).visibility =
                    View.VISIBLE
            }
        }

        // The plane type toggle uses a separate FrameLayout, text view and badge, but follows the
        // same flip as the rows above with isFlag64.
        findViewById<FrameLayout>(R.id.flContract).setOnClickListener {
            if (param.isFlag64) {
                findViewById<TextView>(R.id.tvPlaneType).isSelected =
                    false
                param.isFlag64 = false
                findViewById<ImageView>(R.id.ivPlaneType).visibility =
                    View.GONE
            } else {
                findViewById<TextView>(R.id.tvPlaneType).isSelected =
                    true
                param.isFlag64 = true
                findViewById<ImageView>(R.id.ivPlaneType).visibility =
                    View.VISIBLE
            }
        }

        // Excluded airport codes fill four columns and selected airline codes fill five.
        val airlinesLayoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.airlinesFilterRecycle).layoutManager = airlinesLayoutManager
        val companyLayoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.companyFilterRecycle).layoutManager = companyLayoutManager
        // The adapter is given param.selectedItems itself, so a tap removes the entry at that
        // position from the settings and then redraws.
        companyAdapter = SettingFilterAdapter(
            R.layout.item_setting_filter_adapter,
            param.selectedItems
        )
        findViewById<RecyclerView>(R.id.companyFilterRecycle).adapter = companyAdapter
        companyAdapter.setOnItemClickListener { _, _, position ->
            param.selectedItems.removeAt(position)
            companyAdapter.notifyDataSetChanged()
        }

        // The company field checks codes with the airline repository and the airlines field with
        // the airport repository; on save their codes go to selectedItems and excludedItems
        // respectively.
        findViewById<CheckCodeEditText>(R.id.etCompanyFilter).setCoderChecker(airlineCodeChecker)
        findViewById<CheckCodeEditText>(R.id.etAirlines).setCoderChecker(airportCodeChecker)
        airlinesAdapter = SettingFilterAdapter(
            R.layout.item_setting_filter_adapter,
            param.excludedItems
        )
        findViewById<RecyclerView>(R.id.airlinesFilterRecycle).adapter = airlinesAdapter
        airlinesAdapter.setOnItemClickListener { _, _, position ->
            param.excludedItems.removeAt(position)
            airlinesAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tvCompanyFilter).setOnClickListener(this)
        findViewById<TextView>(R.id.tvAirlinesFilter).setOnClickListener(this)

        // One MaskTransformation instance is shared by both input fields.
        val maskTransformation = MaskTransformation()
        findViewById<CheckCodeEditText>(R.id.etAirlines).transformationMethod = maskTransformation
        findViewById<CheckCodeEditText>(R.id.etCompanyFilter).transformationMethod =
            maskTransformation
        binding.setEnabled(intent.getBooleanExtra(KEY_HIDE_LABEL_SET, false))
    }

    @SuppressLint("CheckResult")
    private fun saveAndFinish() {
        // Apron settings are saved before the filter flags, whether or not anything else changed.
        mApronSettingConfig?.saveSettings()
        param.isFlag1 = findViewById<View>(R.id.layoutFlightNum).findViewById<TextView>(R.id.text_name).isSelected
        param.isFlag8 = findViewById<View>(R.id.layoutFlightSegment).findViewById<TextView>(R.id.text_name).isSelected
        param.isFlag4 = findViewById<View>(R.id.layoutPlaneNum).findViewById<TextView>(R.id.text_name).isSelected
        param.isFlag64 = findViewById<TextView>(R.id.tvPlaneType).isSelected
        // Typed text is upper-cased and split on spaces. The excluded-code merge runs inside the
        // first callback, so both lists are merged before the comparison, the save and finish.
        airlineCodeChecker.splitCodeList(findViewById<CheckCodeEditText>(R.id.etCompanyFilter).text.toString().toUpperCase(), " ")
            .subscribe { iataCodes ->
                uniqueStringListAdd(param.selectedItems, iataCodes)
                airportCodeChecker.splitCodeList(findViewById<CheckCodeEditText>(R.id.etAirlines).text.toString().toUpperCase(), " ").subscribe { icaoCodes ->
                    uniqueStringListAdd(param.excludedItems, icaoCodes)
                    // Equality with the snapshot from onCreate decides the save; when equal,
                    // nothing is written, no result is set and the screen just finishes.
                    if (originalParam != param) {
                        AdsbFilterConfig.saveFilterParam(this@MapSettingActivity, param)
                        setResult(RESULT_OK)
                    }
                    println("save param:" + param.toJson())
                    finish()
                }
            }
    }

    // Adds each new code unless the list already holds it, ignoring case
    private fun uniqueStringListAdd(
        list: ArrayList<String>,
        newResult: List<String>
    ) {
        // Example: list ["MU"] with new codes ["mu", "CA"] adds only "CA", giving ["MU", "CA"].
        if (newResult.isEmpty()) return
        for (newItem in newResult) {
            if (list.firstOrNull { it.equals(newItem, ignoreCase = true) } == null) {
                list.add(newItem)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK leave both lists unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_AIRLINE -> {
                    val code = data?.getStringArrayListExtra("code")
                    // The picker's "code" list replaces selectedItems entirely; a missing extra
                    // leaves the list empty.
                    param!!.selectedItems.clear()
                    if (code != null) {
                        param!!.selectedItems.addAll(code)
                    }
                    companyAdapter!!.notifyDataSetChanged()
                }
                REQUEST_CODE_AIRPORT -> {
                    // The airport picker returns JSON under "key_json"; if it is missing or fails
                    // to parse, the method returns here, before super.onActivityResult.
                    val selectedAirdromeResultModel =
                        JsonUtils.parse(
                            data?.getStringExtra("key_json"),
                            SelectedAirdromeResultModel::class.java
                        )
                            ?: return
                    param!!.excludedItems.clear()
                    if (selectedAirdromeResultModel.selectedAirdromes != null) {
                        // Each chosen airdrome contributes its base airport's IATA code when it
                        // has one, otherwise its own airport_iata. For example, an airdrome with
                        // base airport iata "SHA" adds "SHA" even if its own code differs.
                        param!!.excludedItems.addAll(selectedAirdromeResultModel.selectedAirdromes!!.map {
                            if (it.baseAirport != null) {
                                it.baseAirport!!.iata
                            } else {
                                it.airport_iata
                            }
                        })
                    }
                    airlinesAdapter!!.notifyDataSetChanged()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCompanyFilter -> {
                // The airline picker receives param.selectedItems itself; the result handler later
                // clears and refills that same list.
                FlightNavigator.startSelectAirline(
                    this,
                    param.selectedItems, 1,
                    REQUEST_CODE_AIRLINE
                )
            }
            R.id.tvAirlinesFilter -> {
                // The airport picker receives a copy of excludedItems, so it cannot change the
                // settings list directly.
                FlightNavigator.startSelectAirport(
                    this,
                    ArrayList(param.excludedItems), 1, REQUEST_CODE_AIRPORT
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView, which calls binding.setViewModel on reset and
        // binding.setEnabled at its end.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_map_setting)
        param = AdsbFilterConfig.getFilterParam(this)
        println("adsb param:" + param.toJson())
        // The copy is taken before any view can change param, so it reflects the stored settings.
        originalParam = param.copy()
        binding.setViewModel(param)
        // Keeps the soft keyboard hidden when the screen opens, even though it holds two text
        // fields.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // initView must run after param is loaded, because it builds both adapters over param's
        // lists and sets every toggle from its flags.
        initView()
        initData()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

}
