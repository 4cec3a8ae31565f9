/*
 * Edits a flight push setting model on two FlightPushSettingFragment pages, one given is_in false
 * and one given is_in true, chosen with two toggle buttons. The model arrives as the Serializable
 * "data" extra and goes into both fragments' arguments under the same key. The is_in false page is
 * added first, so it is fragments[0] and the is_in true page is fragments[1]; btnFlightClick
 * relies on that order. Both back paths return the activity's model with RESULT_OK.
 */
package com.zenverio.goms.kmg.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.appfmk.view.ShapeButton
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.common.fragment.FlightPushSettingFragment
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingPush

class FlightListSettingFlightPushNewActivity : ActivityBase() {

    var model: ModelFlightListSettingPush? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard hidden when the screen opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setContentView(R.layout.activity_flight_list_setting_flight_push_new)
        model = intent.getSerializableExtra("data") as ModelFlightListSettingPush
        initView()

    }

    private fun initView() {
        findViewById<ShapeButton>(ViewIds.btnLeft).text = resources.getString(R.string.flight_in_type_two)
        findViewById<ShapeButton>(ViewIds.btnRight).text = resources.getString(R.string.flight_out_type_two)
        // Left starts selected, matching the is_in true page that switchFragment leaves visible
        // below.
        findViewById<ShapeButton>(ViewIds.btnLeft).isSelected = true
        findViewById<ShapeButton>(ViewIds.btnRight).isSelected = false
        // The list is empty only on first creation; after a recreation the FragmentManager has
        // already restored the earlier fragments, so new ones are not added.
        if (supportFragmentManager.fragments.isEmpty()) {
        val outFragment = FlightPushSettingFragment()
        val outArgs = Bundle()
        outArgs.putSerializable("data", model)
        outArgs.putBoolean("is_in", false)
        outFragment.arguments = outArgs
        // Added first, so it becomes fragments[0], the page btnFlightClick shows when the right
        // button is chosen.
        switchFragment(outFragment)



        val inFragment = FlightPushSettingFragment()
        val inArgs = Bundle()
        inArgs.putSerializable("data", model)
        inArgs.putBoolean("is_in", true)
        inFragment.arguments = inArgs
        // Added second and left visible, while the page added before it is hidden.
        switchFragment(inFragment)
        } else {
            // Restored fragments get the current model in their arguments, and index 1, the is_in
            // true page, is shown to match the left button being selected again.
            supportFragmentManager.fragments.forEach { it.arguments?.putSerializable("data", model) }
            supportFragmentManager.fragments.getOrNull(1)?.let { switchFragment(it) }
        }

        findViewById<ShapeButton>(ViewIds.btnLeft).setOnClickListener{
            // Tapping the button that is already selected does nothing; only a change calls
            // btnFlightClick.
            if (!findViewById<ShapeButton>(ViewIds.btnLeft).isSelected) {

               btnFlightClick()
            }
        }
        findViewById<ShapeButton>(ViewIds.btnRight).setOnClickListener{
            if (!findViewById<ShapeButton>(ViewIds.btnRight).isSelected) {

                btnFlightClick()
            }
        }
    }

    override fun onBackPressed() {
        // Does not call super; it always finishes through getSelectedPushSetting, so the caller
        // gets the model back.
        getSelectedPushSetting()
    }

    override fun onBack(view: View?) {
        getSelectedPushSetting()
    }

    /**
     * 获取模型设置参数
     */
    private fun getSelectedPushSetting() {
        val intent = Intent()
        intent.putExtra("data", model)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 进港、出港 按钮切换
     */
    private fun btnFlightClick() {
        val flag : Int
        // Selection is flipped first. If left was selected, the user chose right, so flag 0 shows
        // fragments[0], the is_in false page; otherwise flag 1 shows the is_in true page.
        if (findViewById<ShapeButton>(ViewIds.btnLeft).isSelected) {
            flag = 0
            findViewById<ShapeButton>(ViewIds.btnLeft).isSelected = false
            findViewById<ShapeButton>(ViewIds.btnRight).isSelected = true
        } else {
            flag = 1
            findViewById<ShapeButton>(ViewIds.btnLeft).isSelected = true
            findViewById<ShapeButton>(ViewIds.btnRight).isSelected = false
        }

        // The index lookup needs exactly two pages; with any other count the buttons still flip
        // but no page changes.
        if (supportFragmentManager.fragments.size != 2) {
            return
        }
        supportFragmentManager.beginTransaction().apply {
            for(it in supportFragmentManager.fragments.iterator()) {
                this.hide(it)
            }
            show(supportFragmentManager.fragments[flag])
            // Unlike switchFragment, this uses commit, so the hide and show are applied later
            // rather than at once.
            commit()
        }
    }

    /**
     * Hides every attached fragment, then shows the given one, adding it into R.id.frameLayout if
     * it is not yet added. The commit runs at once, so the next call finds this fragment to hide.
     */
    private fun switchFragment(fragment: Fragment) {
        val fm = supportFragmentManager
        fm.beginTransaction().apply {
            for (it in supportFragmentManager.fragments) {
                hide(it)
            }
            if (fragment.isAdded) {
                show(fragment)
            } else {
                add(R.id.frameLayout, fragment)
            }
        }.commitNow()
    }
}
