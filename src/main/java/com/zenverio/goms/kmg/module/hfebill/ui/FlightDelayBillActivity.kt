/*
 * Shows one flight delay bill, identified by the bid and fid in the launch intent, as a single
 * item in a pull-to-refresh list, and submits the edited bill to the server. Callers open it with
 * startFromActivity or startFromFragment. onCreate runs initView, which reads the ids, binds the
 * layout, registers the adapter and observes the view model, and only then starts the first load.
 * Every bill or exception the view model emits closes the refresh header. Leaving the screen goes
 * through checkChangesOnBack, so unsaved edits ask for confirmation; a successful submit, or the
 * invalid-bill error, closes the screen with RESULT_OK.
 */
package com.zenverio.goms.kmg.module.hfebill.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.JsonUtils
import com.zenverio.android.util.RxUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.util.ToastUtil
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.common.adapter.FlightDelayBillAdapter2
import com.zenverio.goms.kmg.databinding.FragmentFlightDelayBillBinding
import com.zenverio.goms.kmg.http.HttpRequests
import com.zenverio.goms.kmg.model.api.IFlightApi
import com.zenverio.goms.kmg.model.data.FlightDelayBillModel
import com.zenverio.goms.kmg.model.viewmodel.FlightDelayBillViewModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.google.gson.reflect.TypeToken

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

/**
 * A cls for showing delay bill.
 *
 */

class FlightDelayBillActivity : BaseActivity<FlightDelayBillViewModel>() {

    /**
     * Set only in obtainViewModel; every later use relies on that call having happened, otherwise
     * lateinit throws.
     */
    private lateinit var mViewModel: FlightDelayBillViewModel

    /**
     * Read from the intent in initView. If initView returns without finishing, both ids are
     * non-null, which is why later code uses !! on them.
     */
    private var mFid: String? = null
    private var mBid: String? = null

    /**
     * Holds at most one item, the current bill, which the mDelayBillModel observer replaces on
     * each emission.
     */
    private var mAdapter: MultiTypeAdapter? = null
    /**
     * Kept so back handling can check isBillViewExpanded.
     */
    private var mViewBinder: FlightDelayBillAdapter2? = null

    companion object {
        const val REQUEST_CODE = 10
        /**
         * Server error code that submit handles separately: it shows the message, then closes the
         * screen with RESULT_OK instead of showing the generic error.
         */
        private const val INVALID_BILL_CODE = 2

        private const val KEY_FLIGHT_NUM = "key_flight_num"
        private const val KEY_FID = "key_fid"
        private const val KEY_BID = "key_bid"

        /**
         * Puts the flight number, fid and bid under the keys that initView reads back.
         */
        private fun createIntent(context: Context, fltNum: String, fid: String, bid: String, requestCode: Int): Intent {
            return Intent(context, FlightDelayBillActivity::class.java).apply {
                putExtra(KEY_FLIGHT_NUM, fltNum)
                putExtra(KEY_FID, fid)
                putExtra(KEY_BID, bid)
            }
        }

        fun startFromActivity(activity: Activity, flightNum: String, fid: String, bid: String, requestCode: Int) {
            activity.startActivityForResult(createIntent(activity, flightNum, fid, bid, requestCode), requestCode)
        }

        fun startFromFragment(fragment: Fragment, flightNum: String, fid: String, bid: String, requestCode: Int) {
            // fragment.context!! throws if the fragment is not attached when this is called.
            fragment.startActivityForResult(createIntent(fragment.context!!, flightNum, fid, bid, requestCode), requestCode)
        }

    }

    override fun obtainViewModel(): FlightDelayBillViewModel {
        mViewModel = ViewModelProviders.of(this).get(FlightDelayBillViewModel::class.java)
        return mViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_flight_delay_bill)

        initView()
        // initView has already finished the activity when an id is missing.
        if (mBid == null || mFid == null)
            return
        // The third argument is false for this first load and true in onRefreshBegin.
        mViewModel.getHttpData(mBid!!, mFid!!, false)
    }

    /**
     * Init view and set listener for activity.
     */
    private fun initView() {
        mBid = intent.getStringExtra(KEY_BID)

        mFid = intent.getStringExtra(KEY_FID)
        var errorMsg: String? = null

        // bid is checked first, so when both ids are missing the toast says "empty bid".
        if (mBid == null)
            errorMsg = "empty bid"
        else if (mFid == null)
            errorMsg = "empty fid"

        if (errorMsg != null) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show()
            // finish() only schedules closing. The return stops the remaining setup, and onCreate
            // then sees the null id and skips the load.
            finish()
            return
        }

        val dataBinding = DataBindingUtil.setContentView<FragmentFlightDelayBillBinding>(this, R.layout.activity_flight_delay_bill)
        dataBinding.setViewModel(mViewModel)

        val fltNum = intent.getStringExtra(KEY_FLIGHT_NUM)
        val titleName = dataBinding.titleLayout.findViewById<TextView>(R.id.title_name)
        // A null or empty flight number falls back to the generic delay bill title.
        titleName.text = if (fltNum != null && fltNum.isNotEmpty()) FlightDisplayUtils.valueOrNoData(fltNum) else getString(R.string.flight_delay_bill)

        findViewById<MyPtrFrameLayout>(ViewIds.ptrFrame).setLastUpdateTimeKey(TAG)
        findViewById<MyPtrFrameLayout>(ViewIds.ptrFrame).setPtrHandler(object : PtrDefaultHandler() {
            // Whether the pull can start is judged from the RecyclerView rather than the content
            // view passed in.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerView)
                return super.checkCanDoRefresh(frame, recyclerView, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                mViewModel.getHttpData(mBid!!, mFid!!, true)
            }
        })

        // init recycler view.
        mAdapter = MultiTypeAdapter()
        mViewBinder = FlightDelayBillAdapter2()
        mAdapter!!.register(FlightDelayBillModel::class.java, mViewBinder!!)
        // Starts empty; the bill observer fills it after the first load.
        mAdapter!!.items = ArrayList<Any>()

        val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.adapter = mAdapter

        findViewById<Button>(ViewIds.submitButton).setOnClickListener {
            submit()
        }

        // Each emission clears the list and adds the bill back after calling its initData. A null
        // bill leaves the list empty. The refresh header is closed on every emission.
        mViewModel.mDelayBillModel.observe(this, Observer<FlightDelayBillModel> {
            (mAdapter!!.items as ArrayList<Any>).apply {
                clear()
                if (it != null) {
                    it.initData()
                    add(it)
                }
            }
            mAdapter?.notifyDataSetChanged()
            findViewById<MyPtrFrameLayout>(ViewIds.ptrFrame).refreshComplete()
        })

        // On error the list keeps its previous contents; only the refresh header is closed here.
        mViewModel.exception.observe(this, Observer<Throwable> {
            findViewById<MyPtrFrameLayout>(ViewIds.ptrFrame).refreshComplete()
        })
    }

    /**
     * Delete the signature which is useless.
     */
    private fun deleteUselessSignature(uploadSuccess: Boolean) {
        // Does nothing while no bill is loaded.
        mViewModel.mDelayBillModel.value?.deleteUselessSignature(uploadSuccess)
    }

    /**
     * 检查是否有改动，如果存在改动就弹出提示。
     */
    private fun checkChangesOnBack() {
        // get the final changed state to check if this bill has changed.
        if (mViewModel.mDelayBillModel.value?.isEdited() == true) {
            // Confirm deletes signatures with false and closes the screen. Cancel has no listener,
            // so the user stays on the screen with the edits kept.
            androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage(getString(R.string.have_change))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm) { dialog, _ ->
                        deleteUselessSignature(false)
                        finish()
                    }
                    .create()
                    .show()
        } else
            finish()
    }

    private fun submit() {
        // get the final changed state to check if this bill has changed.
        if (mViewModel.mDelayBillModel.value?.isEdited() != true) {
            // A null or unedited bill is never sent; the user only gets a toast.
            ToastUtil.showToastDebounced(getString(R.string.no_node_changed))
            return
        }

        val argsMap = HashMap<String, Any>().apply {
            put("uid", SessionManager.getUid())
            put("fid", mFid!!)
            put("bid", mBid!!)
            // A missing reason_id is sent as -1, and the signature model is sent as a JSON string.
            put("reason_id", mViewModel.mDelayBillModel.value!!.reason_id ?: -1)
            put("bill", mViewModel.mDelayBillModel.value!!.serviceParams)
            put("sign", JsonUtils.toJson(mViewModel.mDelayBillModel.value!!.signatureModel))
        }

        val extraParamsMap = HashMap<String, Any>().apply {
            // service_company is added only when the bill has a non-empty company list. In that
            // case a missing selection is sent as -1.
            if (mViewModel.mDelayBillModel.value!!.service_company_list?.isNotEmpty() == true)
                put("service_company", mViewModel.mDelayBillModel.value!!.service_company ?: -1)
        }

        RxUtils.applySchedulers(HttpManager.getRetrofit().create(IFlightApi::class.java)
                .enterFlightDelayBill(HttpRequests.buildParams(argsMap, extraParamsMap)))
                .subscribe(object : LoadingObserver<Any>(this@FlightDelayBillActivity, true) {
                    override fun onSuccess(t: Any?) {
                        ToastUtil.showToastDebounced(getString(R.string.record_success))

                        // delete the useless signature when uploading signatures successfully.
                        mViewModel.mDelayBillModel.value?.deleteUselessSignature(true)
                        // The caller's onActivityResult receives RESULT_OK after the signatures
                        // are cleaned up.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    override fun onFailure(e: Throwable) {
                        val errorCode = ErrorHandler.getErrorCode(e)
                        when (errorCode) {
                            // For example, when ErrorHandler.getErrorCode returns 2, the dialog
                            // shows the exception message, or the network error text if the
                            // message is null. Dismissing it closes the screen with RESULT_OK.
                            INVALID_BILL_CODE -> {
                                AlertDialog.Builder(this@FlightDelayBillActivity)
                                        .setMessage(e.message ?: ErrorHandler.getNetErrorMessage(this@FlightDelayBillActivity, e))
                                        .setPositiveButton(R.string.i_know) { dialog, _ ->
                                            setResult(Activity.RESULT_OK)
                                            finish()
                                        }
                                        .show()
                            }
                            else -> ErrorHandler.logAndShowError(this@FlightDelayBillActivity, e)
                        }
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // refresh the bill services with the list returned by the started page.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            // Reads the service list returned by the page opened with REQUEST_CODE. A null or
            // empty list, or no loaded bill, leaves the bill unchanged.
            val serviceListStr = data?.getStringExtra("key_service_list")
            val serviceList = JsonUtils.fromJson<ArrayList<FlightDelayBillModel.ServiceModel>>(serviceListStr, object : TypeToken<ArrayList<FlightDelayBillModel.ServiceModel>>() {}.type)
            if (serviceList != null && !serviceList.isEmpty()) {
                if (mViewModel.mDelayBillModel.value != null) {
                    // Replaces delay_bill on the current model in place. No new LiveData value is
                    // posted, so the observer does not run, and notifyDataSetChanged alone redraws
                    // the row.
                    mViewModel.mDelayBillModel.value!!.delay_bill = serviceList
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onBackPressed() {
        // While the bill view is expanded, back does nothing here and super is not called, so the
        // activity stays open.
        if (mViewBinder?.isBillViewExpanded != true)
            checkChangesOnBack()
    }

    /**
     * Applies the same rule to the title bar's back action.
     */
    override fun onBack(view: View?) {
        if (mViewBinder?.isBillViewExpanded != true)
            checkChangesOnBack()
    }
}
