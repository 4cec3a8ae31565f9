package com.zenverio.goms.kmg.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.kmg.common.adapter.ParkingSettingAdapter2
import com.zenverio.goms.kmg.common.adapter.ParkingSettingAdapter3
import com.zenverio.goms.kmg.model.json.SettingParkingModel
import com.zenverio.goms.kmg.util.FlightParkingSettings

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

/**
 * Parking filter of the flight list: the "all" row and one label row per parking type (or area,
 * after the user's parking switch), each expanding to its parkings. The choice is stored through
 * FlightParkingSettings and the caller reloads it from there on RESULT_OK.
 */
class FlightListParkingSettingActivity : ActivityBase() {

    /**
     * Told by the row binders before a row's selection is toggled.
     */
    interface OnSelectButtonClickListener {
        fun onSettingChanged()
    }

    private lateinit var mAdapter: MultiTypeAdapter
    private var mItems = ArrayList<SettingParkingModel>()
    private var mIsSettingChanged = false

    companion object {

        const val KEY_JSON = "key_json"

        /**
         * [parkingList] holds the top rows ("all" first, then the labels with their children);
         * null or empty falls back to the stored list.
         */
        fun start(activity: Activity, requestCode: Int, parkingList: ArrayList<SettingParkingModel>?) {
            Intent(activity, FlightListParkingSettingActivity::class.java).apply {
                putExtra(KEY_JSON, JsonUtils.toJson(parkingList))
                activity.startActivityForResult(this, requestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_flight_list_parking_setting)
        initView()
    }

    override fun onBack(v: View?) {
        checkSetting()
    }

    override fun onBackPressed() {
        checkSetting()
    }

    private fun isTypeSwitch(): Boolean {
        val switch = FlightParkingSettings.loadParkingSwitch()
        return switch.isEmpty() || switch == "type"
    }

    private fun initView() {
        findViewById<TextView>(R.id.title_name).text = getString(if (isTypeSwitch()) R.string.parking_type else R.string.parking_region)
        findViewById<TextView>(R.id.title_text_right).apply {
            text = getString(R.string.finish)
            visibility = View.VISIBLE
            setOnClickListener { onFinish() }
        }

        val typeToken = object : TypeToken<ArrayList<SettingParkingModel>>() {}.type
        val list: ArrayList<SettingParkingModel>? = JsonUtils.fromJson(intent.getStringExtra(KEY_JSON), typeToken)
        val items = if (list.isNullOrEmpty()) FlightParkingSettings.loadSettings(false) else list
        // Rows start collapsed: their children are only in the adapter after an expand click.
        items?.forEach { it.init() }
        if (items != null) mItems = items

        val listener = object : OnSelectButtonClickListener {
            override fun onSettingChanged() {
                mIsSettingChanged = true
            }
        }
        mAdapter = MultiTypeAdapter()
        // "All" and label rows are the expandable parents; every other row is a parking.
        mAdapter.register(SettingParkingModel::class).to(ParkingSettingAdapter3(listener), ParkingSettingAdapter2(listener)).withKotlinClassLinker { _, item ->
            if (item.allButton || item.labelButton) ParkingSettingAdapter3::class else ParkingSettingAdapter2::class
        }
        mAdapter.items = mItems

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@FlightListParkingSettingActivity)
            adapter = mAdapter
        }
    }

    private fun checkSetting() {
        if (mIsSettingChanged) {
            AlertDialog.Builder(this).setMessage(R.string.is_save_setting)
                    .setPositiveButton(R.string.confirm, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            onFinish()
                        }
                    }).setNegativeButton(R.string.cancel, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            finish()
                        }
                    }).create().show()
        } else {
            finish()
        }
    }

    private fun onFinish() {
        // Only the top rows are stored; expanded children are reached through childrenParking.
        val topRows = ArrayList<SettingParkingModel>()
        mItems.forEach {
            if (it.allButton || it.labelButton) topRows.add(it)
        }
        topRows.forEach { it.init() }
        if (isTypeSwitch()) {
            FlightParkingSettings.saveParkingList(topRows)
        } else {
            FlightParkingSettings.saveParkingAreaList(topRows)
        }
        Intent().apply {
            putExtra(KEY_JSON, JsonUtils.toJson(topRows))
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }
}
