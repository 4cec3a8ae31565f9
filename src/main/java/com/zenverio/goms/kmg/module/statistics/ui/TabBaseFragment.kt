/*
 * Decides when a statistics tab should fetch its data and tracks the state of its pending and
 * finished requests. A subclass calls recordRequestingDateType when it starts a request,
 * recordDisposable for each subscription, and onRequestFinish when the request ends. onResume,
 * onHiddenChanged, onPageSelected and the buttonDateType setter all go through
 * checkShouldNetworkBeRequested, which calls onNetworkShouldBeRequested. That check passes only
 * when the parent StatisticsHomeFragment reports this tab on top, and either no request is pending
 * and the last success is over a minute old, or the selected date type differs. Finished requests
 * also push the airport status, the status colour and the last update time to the parent.
 */
package com.zenverio.goms.kmg.module.statistics.ui

import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.FragmentBase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 *  统计页 tab 的基类Fragment
 *
 */
abstract class TabBaseFragment: FragmentBase() {

    /**
     * Created lazily by recordDisposable and only cleared in onDestroyView, so the same instance
     * keeps taking new subscriptions.
     */
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Date type of the pending request, or NONE_VALUE when none is pending; onRequestFinish resets
     * it on success and on failure.
     */
    private var mRequestingDateType: Int = NONE_VALUE
    /**
     * Date type of the last successful response, compared with the button type only while no
     * request is pending.
     */
    private var mRequestedDateType = 0
    private var mButtonDateType = 0
    /**
     * Epoch milliseconds of the last success; 0 at start and -1 after a failure or a settings
     * change both make isDataTimeOut true.
     */
    private var mLastRequestSuccessTime: Long = 0L

    var mSwitchBtnEnable = true

    var statusColor: Int = 0

    init {
        // Resolved once at construction; a successful response with a status other than -1
        // overwrites it.
        statusColor = BaseApplication.getContext().resources.getColor(R.color.bg_title)
    }

    companion object {
        const val TIME_OUT_VALUE =  60 * 1000 // 1分钟时间 单位ms毫秒
        private const val NONE_VALUE = -1
    }

    /**
     * 数据请求完毕的回调
     *
     * @param success  请求是否成功
     * @param requestedDateType 请求完成的返回数据对应的表格类型
     * @param airportStatus 当前机场的状态值
     */
    fun onRequestFinish(success: Boolean, requestedDateType: Int, airportStatus: Int){
        if (success){
            resetRequestingDateType()
            recordLastRequestSuccessTime()
            recordRequestedDateType(requestedDateType)
        }
        else {
            // Marks the data as stale, so the next check retries even if the date type is
            // unchanged.
            mLastRequestSuccessTime = -1
            resetRequestingDateType()
        }

        val parentFragment = parentFragment
        if (parentFragment is StatisticsHomeFragment){

            if (success){
                parentFragment.setAirportStatus(airportStatus)
                if (airportStatus != -1){
                    statusColor = parentFragment.getAirportStatusColor(airportStatus)
                }
            }

            // Only the tab the parent reports on top writes its time to the parent's display.
            if (isThisPageTop()){
                parentFragment.setLastUpdateTime(mLastRequestSuccessTime)
            }
        }
    }

    /**
     * While mSwitchBtnEnable is false, assignments are ignored. Example: last received type 1,
     * nothing pending, set to 2, so isDifferentDateType is true and a request is made with
     * dateType1Changed true.
     */
    var buttonDateType: Int
        get() = mButtonDateType
        set(buttonDateType1) {
            if (!mSwitchBtnEnable) {// 切换按钮不可用时不切换表格类型
                return
            }
            mButtonDateType = buttonDateType1
            onDateTypeChange()
            checkShouldNetworkBeRequested()
        }

    /**
     * 通知子Fragment应发起网络请求
     */
    abstract fun onNetworkShouldBeRequested(
        dateType1Changed: Boolean
    )

    /**
     * 表格类型改变后的回调
     */
    open fun onDateTypeChange(){

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            val parentFragment = parentFragment
            if (parentFragment is StatisticsHomeFragment){
                parentFragment.setTitleStatusColor()
            }
            checkShouldNetworkBeRequested()
        }
    }

    override fun onResume() {
        super.onResume()
        checkShouldNetworkBeRequested()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearDisposable()
    }

    /**
     * 当前页面被选中时调用
     */
    fun onPageSelected() {
        checkShouldNetworkBeRequested()

        // 更新最后刷新时间
        val parentFragment = parentFragment
        if (parentFragment is StatisticsHomeFragment){
            parentFragment.setLastUpdateTime(mLastRequestSuccessTime)
        }
    }

    /**
     * 当 设置界面的有关项目选中情况有改变时调用
     */
    fun onSettingChanged() {
        // Forces the timeout branch to pass at the next check, so the tab refetches when it is
        // next on top and nothing is pending.
        mLastRequestSuccessTime = -1
    }

    /**
     * 当前页面在顶部，且数据已超时或表格类型不同时，通知子Fragment发起请求
     */
    private fun checkShouldNetworkBeRequested() {
        // The timeout is consulted only when nothing is pending, so a pending request suppresses
        // time-based refetches but not a change of date type.
        if (isThisPageTop() && ((mRequestingDateType == NONE_VALUE && isDataTimeOut()) || isDifferentDateType())) {
            onNetworkShouldBeRequested(isDifferentDateType())
        }
    }

    private fun isThisPageTop(): Boolean{
        val parentFragment = parentFragment
        if (parentFragment is StatisticsHomeFragment){
            return parentFragment.isThisPageTop(this)
        }
        // Without a StatisticsHomeFragment parent the tab never counts as on top, so no request is
        // ever triggered.
        return false
    }

    private fun recordLastRequestSuccessTime() {
        mLastRequestSuccessTime = System.currentTimeMillis()
    }

    private fun isDataTimeOut(): Boolean {
        // Example: last success at t, check at t+60001, giving a difference of 60001 > 60000, so
        // the data is timed out.
        return System.currentTimeMillis() - mLastRequestSuccessTime > TIME_OUT_VALUE
    }

    private fun isDifferentDateType() : Boolean{
        // A pending type takes priority. If type 2 is pending and the button is back on 2, no
        // duplicate is sent, even when the last received type is 1.
        return if(mRequestingDateType != NONE_VALUE){
            mRequestingDateType != mButtonDateType
        }else{
            mRequestedDateType != mButtonDateType
        }
    }

    fun recordRequestingDateType(requestingDateType: Int) {
        mRequestingDateType = requestingDateType
    }

    private fun resetRequestingDateType() {
        mRequestingDateType = NONE_VALUE
    }

    private fun recordRequestedDateType(requestedDateType: Int) {
        mRequestedDateType = requestedDateType
    }

    fun recordDisposable(disposable: Disposable) {
        if (mCompositeDisposable == null){
            mCompositeDisposable = CompositeDisposable()
        }

        mCompositeDisposable!!.add(disposable)
    }

    fun clearDisposable() {
        // clear, not dispose: a disposed CompositeDisposable disposes everything added later, so the
        // next request (date switch, pull-to-refresh) would be cancelled as soon as it subscribes.
        if (mCompositeDisposable != null){
            mCompositeDisposable!!.clear()
        }
    }
}
