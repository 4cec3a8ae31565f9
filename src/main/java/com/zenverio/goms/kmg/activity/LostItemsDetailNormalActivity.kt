/*
 * Shows one lost item's details, passed in through the intent that createIntent builds, together
 * with a contact tip. The tip comes from a local cache, or from the view model when the cache
 * holds no usable content. setTipContent splits the tip's mobile text into mPhones. Tapping the
 * phone view then opens an action sheet with one call entry per number. setTipContent is also
 * called by the LiveData observer, so a tip published by the view model replaces whatever the
 * cache showed.
 */
package com.zenverio.goms.kmg.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zenverio.android.util.AppDataCleaner
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.util.SpannableUtils
import com.zenverio.goms.util.callPhone
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.model.json.ModelLostTip
import com.zenverio.goms.kmg.model.viewmodel.LostListViewModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.dialog.ActionSheetDialog

/**
  *描述      失物详情的 公共详情id
 */
class LostItemsDetailNormalActivity : ActivityBase() {


    /**
     * Created on first access and scoped to this activity through ViewModelProviders; initView is
     * where it is first used.
     */
    private val mViewModel: LostListViewModel by lazy {
        ViewModelProviders.of(this).get(LostListViewModel::class.java)
    }

    /**
     * Null until setTipContent runs; while null or empty, tapping the phone view does nothing.
     */
    internal var mPhones: List<String>? = null


    /**
     * Colours the label and the number separately. With a label of length 2 and an 11-digit
     * number, span 0..2 gets text_333945 and span 2..13 gets bg_title.
     */
    internal fun getCallText(text: String): SpannableString {
        val callString = getString(R.string.call)
        val callLength = callString.length
        val phoneLength = text.length
        val callPhone = callString + text
        return SpannableUtils.buildDualColorSpan(callPhone, resources?.getColor(R.color.text_333945), 0, callLength, resources?.getColor(R.color.bg_title), callLength, callLength + phoneLength)
    }

    private fun initView() {
        val intent = intent
        // Any extra may be null. Every field except add_time goes through valueOrNoData, and the
        // type line joins the sub-category and the category with a slash.
        val categpory_son_name = intent.getStringExtra(CATEGPORY_SON_NAME)
        val categpory_name = intent.getStringExtra(CATEGPORY_NAME)
        val pickup_place = intent.getStringExtra(PICKUP_PLACE)
        val add_time = intent.getStringExtra(ADD_TIME)
        val ewm = intent.getStringExtra(EWM)
        (findViewById<View>(R.id.title_name) as TextView).text = getString(R.string.lost_items)
        (findViewById<View>(ViewIds.mTvLostTypeDetail) as TextView).text = FlightDisplayUtils.valueOrNoData(categpory_son_name) + "/" + FlightDisplayUtils.valueOrNoData(categpory_name)
        (findViewById<View>(ViewIds.mTvLostPlaceDetail) as TextView).text = FlightDisplayUtils.valueOrNoData(pickup_place)
        (findViewById<View>(ViewIds.mTvLostTimeDetail) as TextView).text = add_time
        (findViewById<View>(ViewIds.mTvProductCodeDetail) as TextView).text = FlightDisplayUtils.valueOrNoData(ewm)

        // Each item's listener captures its own number, so the tapped row dials that number
        // whatever its position.
        findViewById<View>(ViewIds.mTvTipPhone).setOnClickListener {
            if(mPhones?.isNotEmpty()==true){
                    var actionSheetDialog:ActionSheetDialog? = ActionSheetDialog(this@LostItemsDetailNormalActivity).build().setTextColor(R.color.text_333945)
                mPhones?.forEach {
                    actionSheetDialog= actionSheetDialog?.addItem(getCallText(it),object:ActionSheetDialog.OnSheetItemClickListener{
                        override fun onClick(position: Int) {
                            this@LostItemsDetailNormalActivity.callPhone(it)
                        }

                    })
                }
                actionSheetDialog?.show()

            }

        }

        // 先读取缓存 避免再发请求
        val lostTipModel= AppDataCleaner.get(this).getAsObject("lost_tip") as? ModelLostTip
        // A cache hit needs non-empty content. A missing entry, an entry of another type (as?
        // yields null) or one without content sends a request instead.
        if(lostTipModel == null || lostTipModel.content.isNullOrEmpty()){
            mViewModel.getLostTip()
        }else{
            setTipContent(lostTipModel)
        }
        // Registered in every case, including a cache hit; null values are skipped.
        mViewModel.lostTipLiveData.observe(this, Observer {
            it?.let {
               setTipContent(it)
            }
        })


    }

    /**
     * Substitutes content, time and place, in that order, into the format string.
     */
    private fun setTipContent(it: ModelLostTip) {
        val str = String.format(getString(R.string.lost_detail_tips_content), it.content, it.time, it.place)
        (findViewById<View>(ViewIds.mTvTip1) as TextView).text = str
        (findViewById<View>(ViewIds.mTvTipPhone) as TextView).text = it.mobile
        // Trimmed, then split on single spaces. " 123 456 " gives ["123", "456"], while two spaces
        // in a row give an empty entry between them.
        mPhones = it.mobile?.trim()?.split(" ")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lost_items_detail_normal)
        // initView looks up views, so it must run after setContentView.
        initView()
    }


    companion object {
        /**
         * Extra keys shared by createIntent and initView; both sides must use these same
         * constants.
         */
        private val CATEGPORY_SON_NAME = "categpory_son_name"
        private val CATEGPORY_NAME = "categpory_name"
        private val PICKUP_PLACE = "pickup_place"
        private val ADD_TIME = "add_time"
        private val EWM = "ewm"

        /**
         * Only addTime is declared non-null; the other values may be null and are read back with
         * getStringExtra in initView.
         */
        fun createIntent(context: Context, categpory_son_name: String?, categpory_name: String?,
                         pickup_place: String?, addTime: String, ewm: String?): Intent {
            val intent = Intent(context, LostItemsDetailNormalActivity::class.java)
            intent.putExtra(CATEGPORY_SON_NAME, categpory_son_name)
            intent.putExtra(CATEGPORY_NAME, categpory_name)
            intent.putExtra(PICKUP_PLACE, pickup_place)
            intent.putExtra(ADD_TIME, addTime)
            intent.putExtra(EWM, ewm)
            return intent
        }
    }


}
