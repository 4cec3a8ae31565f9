/*
 * Opened for a result with a flight id and number. The id keys an ElectronicSigningViewModel made
 * through ElectronicSigningFactoryProvider, and the same getHttpData(this, 1) call loads the data
 * on create, on pull to refresh and after a successful submit. Each model the ViewModel's LiveData
 * emits replaces every adapter item and decides whether the submit button shows. Submitting works
 * on mModel, the latest emission: it names incomplete sections and asks first if there are any,
 * then posts the uid, the id and the edited parts as JSON through IFlightApi.
 */
package com.zenverio.goms.kmg.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.JsonUtils
import com.zenverio.android.util.RxUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.kmg.common.adapter.BillRemarkAdapter
import com.zenverio.goms.kmg.common.adapter.ElectronicProcessAdapter
import com.zenverio.goms.kmg.common.adapter.ElectronicProcessCountAdapter
import com.zenverio.goms.kmg.common.adapter.ElectronicProcessDelegate
import com.zenverio.goms.kmg.common.adapter.ElectronicProcessFlightAdapter
import com.zenverio.goms.kmg.common.adapter.ElectronicProcessNodeAdapter
import com.zenverio.goms.kmg.common.adapter.ElectronicSelectDelegate
import com.zenverio.goms.kmg.common.adapter.ExpandableProcessAdapter
import com.zenverio.goms.kmg.common.adapter.SignatureViewBinder
import com.zenverio.goms.kmg.databinding.ElectronicSigningBinding
import com.zenverio.goms.kmg.http.HttpRequests
import com.zenverio.goms.kmg.model.api.IFlightApi
import com.zenverio.goms.kmg.model.json.BillRemarkModel
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel
import com.zenverio.goms.kmg.model.json.SignatureItemModel
import com.zenverio.goms.kmg.model.viewmodel.ElectronicSigningViewModel
import com.zenverio.goms.kmg.util.ElectronicSigningFactoryProvider

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

/**
 * 电子流程单: the bill sections of one flight (flight row, expandable sections with their time,
 * count, enter, select and key-value rows, remark, signatures) loaded through
 * ElectronicSigningViewModel; submit sends the edited rows and returns RESULT_OK to the caller.
 */
class ElectronicProcessActivity : ActivityBase() {

    private lateinit var mBinding: ElectronicSigningBinding
    private lateinit var mViewModel: ElectronicSigningViewModel
    private val mAdapter = MultiTypeAdapter()
    /**
     * Read from the intent in onCreate; sent as "fid" on submit.
     */
    private var mFid: String? = null
    /**
     * Null until the first emission and after a failed load; checkSubmit does nothing while it is
     * null.
     */
    private var mModel: ElectronicProcessModel? = null

    companion object {

        private const val KEY_FID = "fid"
        private const val KEY_FNUM = "fnum"

        /**
         * The caller receives requestCode with RESULT_OK once a submit succeeds; fid may be null.
         */
        fun start(activity: Activity, fid: String?, fnum: String?, requestCode: Int) {
            Intent(activity, ElectronicProcessActivity::class.java).apply {
                putExtra(KEY_FID, fid)
                putExtra(KEY_FNUM, fnum)
                // Inside apply, this is the intent just built.
                activity.startActivityForResult(this, requestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before initAdapter and initRefresh, which both read its views.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_electronic_process)
        mFid = intent.getStringExtra(KEY_FID)
        // The factory gets mFid, so the ViewModel serves this flight, and the provider hands back
        // the same instance while this activity's store lives.
        mViewModel = ViewModelProvider(this, ElectronicSigningFactoryProvider.Instance.createViewModelFactory(mFid))
                .get(ElectronicSigningViewModel::class.java)
        mBinding.setViewModel(mViewModel)
        // With a lifecycle owner the layout's bindings to the ViewModel follow its LiveData.
        mBinding.lifecycleOwner = this

        initAdapter()
        initRefresh()
        mBinding.submitButton.setOnClickListener { checkSubmit() }

        mViewModel.getLiveData().mModel.observe(this, Observer<ElectronicProcessModel> {
            // Closes the pull header whichever call started the load.
            mBinding.refreshLayout.refreshComplete()
            mModel = it
            // A failed load clears the model, so the list empties as well.
            mAdapter.items = it?.getItemsForAdapter() ?: ArrayList<Any>()
            mAdapter.notifyDataSetChanged()
            // Visible only when at least one section has entry_enable set; a null model or empty
            // bill_data hides it.
            mBinding.submitButton.visibility = if (it?.bill_data?.any { parent -> parent.entry_enable } == true) View.VISIBLE else View.GONE
        })
        mViewModel.getHttpData(this, 1)
    }

    private fun initAdapter() {
        mAdapter.register(ElectronicProcessModel.FlightModel::class.java, ElectronicProcessFlightAdapter())
        mAdapter.register(ElectronicProcessModel.ParentModel::class.java, ExpandableProcessAdapter(mBinding.recyclerView))
        // Rows of a section: the layout follows the row's data_type.
        mAdapter.register(ElectronicProcessModel.ChildModel::class).to(
                ElectronicProcessAdapter(),
                ElectronicProcessCountAdapter(),
                ElectronicProcessNodeAdapter(),
                ElectronicSelectDelegate(),
                ElectronicProcessDelegate()
        ).withKotlinClassLinker { _, item ->
            when (item.data_type) {
                // COUNT_TYPE and COUNT_AND_TIME_TYPE share the count layout, and any other or
                // unknown data_type falls back to ElectronicProcessAdapter; every class returned
                // must be one of the five binders given to the to call.
                ElectronicProcessModel.ChildModel.COUNT_TYPE, ElectronicProcessModel.ChildModel.COUNT_AND_TIME_TYPE -> ElectronicProcessCountAdapter::class
                ElectronicProcessModel.ChildModel.ENTER_TYPE -> ElectronicProcessNodeAdapter::class
                ElectronicProcessModel.ChildModel.SELECT_TYPE -> ElectronicSelectDelegate::class
                ElectronicProcessModel.ChildModel.KEY_VALUE_TYPE -> ElectronicProcessDelegate::class
                else -> ElectronicProcessAdapter::class
            }
        }
        mAdapter.register(BillRemarkModel::class.java, BillRemarkAdapter())
        mAdapter.register(SignatureItemModel::class.java, SignatureViewBinder())

        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = mAdapter
    }

    private fun initRefresh() {
        mBinding.refreshLayout.setPtrHandler(object : PtrDefaultHandler() {
            // Tests the list instead of the content view passed in, so a pull only starts when the
            // list is scrolled to its top.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return super.checkCanDoRefresh(frame, mBinding.recyclerView, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                mViewModel.getHttpData(this@ElectronicProcessActivity, 1)
            }
        })
    }

    /**
     * Sections still incomplete are named first; submitting then is the user's choice.
     */
    private fun checkSubmit() {
        // Uses the model captured here, so a reload during the dialog does not change what is
        // sent.
        val model = mModel ?: return
        val names = model.getIncompleteNodeNames()
        // Null or empty names submit at once.
        if (names.isNullOrEmpty()) {
            submit(model)
        } else {
            // Confirm submits anyway; cancel only closes the dialog.
            AlertDialog.Builder(this).setMessage(names)
                    .setPositiveButton(R.string.confirm) { _, _ -> submit(model) }
                    .setNegativeButton(R.string.cancel, null)
                    .create().show()
        }
    }

    private fun submit(model: ElectronicProcessModel) {
        // Keys in necessary are always sent; optional gets only the parts the model returns
        // non-null.
        val necessary = hashMapOf<String, Any?>()
        necessary["uid"] = SessionManager.getUid()
        necessary["fid"] = mFid
        val optional = hashMapOf<String, Any?>()
        // A null result leaves bill_data out of the request.
        model.getTimeAndCountHttpParams(true)?.let { optional["bill_data"] = JsonUtils.toJson(it) }
        model.getSignatureHttpParams()?.let { optional["signature_data"] = JsonUtils.toJson(it) }
        // The remark is sent only when edited and its value is non-null.
        if (model.isRemarkEdited()) {
            model.getRemarkValue()?.let { optional["unroutine_check_remarks"] = it }
        }
        RxUtils.rx(HttpManager.instance.retrofit.create(IFlightApi::class.java).updateElectronicProcess(HttpRequests.buildParams(necessary, optional)))
                .subscribe(object : LoadingObserver<Any>(this, true) {
                    override fun onSuccess(data: Any?) {
                        // Edit and completion flags are cleared before the reload replaces the
                        // items.
                        model.resetEditStatusAndCompleteStatus(mAdapter)
                        // The activity stays open; the caller gets RESULT_OK when the user leaves.
                        setResult(Activity.RESULT_OK)
                        mViewModel.getHttpData(this@ElectronicProcessActivity, 1)
                    }

                    override fun onFailure(error: Throwable) {
                        // The edits stay in the model, so the user can submit again.
                        ErrorHandler.logAndShowError(this@ElectronicProcessActivity, error)
                    }
                })
    }
}
