/*
 * Shows and submits special-goods data for one flight, identified by a fid string, and reports
 * RESULT_OK to the caller once a submit succeeds. The caller starts it through start or
 * startFromFragment, which put the fid in the Intent. initView reads the fid back, builds a
 * MultiTypeAdapter for brief, label, segment and crew rows, and wires the clear, submit and
 * pull-to-refresh controls. Loading goes through FlightGoodsViewModel: getHttpData leads to values
 * on mFlightGoodsModel, whose observer rebuilds the rows, while an exception value only ends the
 * refresh.
 */
package com.zenverio.goms.kmg.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.common.adapter.ExpandableLabelAdapter
import com.zenverio.goms.kmg.common.adapter.FlightGoodsAdapter
import com.zenverio.goms.kmg.common.adapter.FlightGoodsBriefAdapter
import com.zenverio.goms.kmg.common.adapter.FlightGoodsCrewAdapter
import com.zenverio.goms.kmg.common.adapter.FlightSegmentPassengerAdapter
import com.zenverio.goms.kmg.model.json.FlightGoodsModel
import com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightBriefMessageModel
import com.zenverio.goms.kmg.model.json.FlightGoodsModel.FlightSegmentModel
import com.zenverio.goms.kmg.model.json.FlightGoodsModel.LabelModel
import com.zenverio.goms.kmg.model.viewmodel.FlightGoodsViewModel
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

/**
 *特货信息录入
 */
class FlightGoodsActivity : BaseActivity<FlightGoodsViewModel>() {
    companion object {
        private const val FID_KEY = "fid_key"
        fun start(activity: Activity, fid: String, requestCode: Int) {
            val intent = buildIntent(activity, fid)
            activity.startActivityForResult(intent, requestCode)
        }
        private fun buildIntent(context: Context, fid: String): Intent {
            val intent = Intent(context, FlightGoodsActivity::class.java)
            intent.putExtra(FID_KEY, fid)
            return intent
        }

        fun startFromFragment(fragment: Fragment, fid: String, requestCode: Int) {
            // context!! throws if the fragment has no context, so call this only while it is
            // attached; starting through the fragment delivers the result to that fragment's
            // onActivityResult.
            val intent = buildIntent(fragment.context!!, fid)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Assigned only in obtainViewModel, yet initView reads it directly when registering observers,
     * so obtainViewModel must have run before initView.
     */
    private lateinit var mViewModel: FlightGoodsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flight_goods)
        initView()
        // mFid stays unset when initView finished the activity for a missing fid
        if (::mFid.isInitialized) {
            mViewModel.getHttpData(mFid)
        }
    }

    override fun obtainViewModel(): FlightGoodsViewModel {
        mViewModel = ViewModelProviders.of(this).get(FlightGoodsViewModel::class.java)
        return mViewModel
    }

    /**
     * Set only by initView once a non-empty fid is found; submit and refresh both send this value.
     */
    private lateinit var mFid: String

    private fun initView() {
        val fid = intent.getStringExtra(FID_KEY)
        // An empty string counts as missing too, and the early return skips all list, submit and
        // refresh wiring.
        if (fid == null || fid.isEmpty()) {
            Toast.makeText(this, "No fid", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        mFid = fid
        // 头部
        findViewById<View>(ViewIds.goodsEnterTitleLayout).findViewById<TextView>(R.id.title_name).text = getString(R.string.data_input)
        // 列表
        MultiTypeAdapter().let { adapter ->
            adapter.register(FlightBriefMessageModel::class, FlightGoodsBriefAdapter())
            adapter.register(LabelModel::class, ExpandableLabelAdapter())
            // FlightSegmentModel rows map to two binders. The linker picks one per row from its
            // position and the whole items list: the passenger binder when isDisplayPassenger is
            // true, the goods binder otherwise. Any class it returns must be among those given to
            // to().
            adapter.register(FlightSegmentModel::class).to(FlightSegmentPassengerAdapter(), FlightGoodsAdapter()).withKotlinClassLinker { position, item ->
                if (item.isDisplayPassenger(position, adapter.items)) FlightSegmentPassengerAdapter::class else FlightGoodsAdapter::class
            }
            adapter.register(FlightGoodsModel.CrewModel::class, FlightGoodsCrewAdapter())
            findViewById<RecyclerView>(ViewIds.goodsEnterRecyclerView).apply {
                layoutManager = LinearLayoutManager(this@FlightGoodsActivity)
                this.adapter = adapter
            }
            findViewById<View>(ViewIds.goodsEnterTitleLayout).findViewById<TextView>(R.id.title_text_right).apply {
                visibility = View.VISIBLE
                text = getString(R.string.clear)
                setOnClickListener {
                    // No new value is set on the LiveData, so its observer does not run;
                    // notifyDataSetChanged redraws the current rows instead. If nothing has loaded
                    // yet, only the redraw happens.
                    mViewModel.mFlightGoodsModel.value?.clear()
                    this@FlightGoodsActivity.findViewById<RecyclerView>(ViewIds.goodsEnterRecyclerView).adapter?.notifyDataSetChanged()
                }
            }
        }
        // 提交
        findViewById<Button>(ViewIds.goodsEnterSubmitButton).setOnClickListener {
            // RESULT_OK and finish happen only inside onSuccess.
            mViewModel.submit(mFid, object : FlightGoodsViewModel.OnSubmitSuccessListener {
                override fun onSuccess() {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
        }
        // 刷新
        findViewById<MyPtrFrameLayout>(ViewIds.goodsEnterRefreshLayout).let { ptrFrame ->
            ptrFrame.setPtrHandler(object : PtrDefaultHandler() {
                override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                    // The frame's own content view is swapped for the RecyclerView, so
                    // PtrDefaultHandler decides from the list whether it can still scroll up; a
                    // pull starts a refresh only when the list is at its top.
                    return super.checkCanDoRefresh(frame, findViewById<RecyclerView>(ViewIds.goodsEnterRecyclerView), header)
                }

                override fun onRefreshBegin(frame: PtrFrameLayout?) {
                    // Reloads with the same fid; refreshComplete is called by the data observer or
                    // the exception observer below.
                    mViewModel.getHttpData(mFid)
                }
            })
            mViewModel.mFlightGoodsModel.observe(this, Observer<FlightGoodsModel> {
                ptrFrame.refreshComplete()
                findViewById<RecyclerView>(ViewIds.goodsEnterRecyclerView).adapter.let {
                    it as MultiTypeAdapter
                }.items = it?.getItemsOfAdapter(this) ?: ArrayList()
                findViewById<RecyclerView>(ViewIds.goodsEnterRecyclerView).adapter?.notifyDataSetChanged()
            })
            // An error only stops the pull-to-refresh indicator; the list keeps whatever rows it
            // had.
            mViewModel.exception.observe(this, Observer<Throwable> {
                ptrFrame.refreshComplete()
            })
        }
    }
}
