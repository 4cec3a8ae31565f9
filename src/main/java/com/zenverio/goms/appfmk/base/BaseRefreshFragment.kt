/*
 * Refreshes a fragment when it comes back into view after being away longer than getOutTimeInSec,
 * and can also refresh on a fixed timer while it is shown. Leaving the view (onStop or being
 * hidden) records the leave time and stops the timer. Returning (a visible onStart or being
 * unhidden) compares the elapsed time with the timeout and calls onRefresh(false) if it is
 * exceeded, then starts the timer when needAutoRefresh is true.
 */
package com.zenverio.goms.appfmk.base

import com.zenverio.android.base.LoadingViewModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

abstract class BaseRefreshFragment<VM : LoadingViewModel> : BaseFragment<VM>() {

    /** 默认两分钟 刷新一次. */
    private val DEFAULT_TIMEOUT_SEC = 120
    /** 记录 隐藏页时间 */
    private var leaveTimeInMillis: Long = 0
    private var timeDisposable: Disposable? = null


    /** 设置自动刷新的时间 默认60s . */
    protected open fun autoRefreshInterval(): Long {
        return 60
    }

    /**
     * 是否自动刷新, 默认 false.
     */
    protected open fun needAutoRefresh(): Boolean {
        return false
    }

    /**
     * 设置 隐藏 fragment 的 过期时间,大于该值进行刷新, 默认 DEFAULT_TIMEOUT_SEC
     *
     * @return sec
     */
    protected open fun getOutTimeInSec(): Int {
        return DEFAULT_TIMEOUT_SEC
    }


    /**
     * 设置刷新开始

     * @param force 强制刷新
     */
    abstract fun onRefresh(force: Boolean = false)

    /**
     * 开始 定时器
     */
    private fun startTimer() {
        // This guard keeps at most one timer subscription alive, so repeated show events do not
        // stack timers.
        if ((timeDisposable == null) || timeDisposable!!.isDisposed) {
            val interval = autoRefreshInterval()
            // The interval is both the initial delay and the period: with 60 s, the first forced
            // refresh fires 60 s after the timer starts.
            Observable.interval(interval, interval, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Long> {
                        override fun onNext(t: Long) {
                            onRefresh(true)
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {
                        }


                        override fun onSubscribe(d: Disposable) {
                            timeDisposable = d
                        }
                    })
        }

    }

    /**
     * 停止 定时器
     */
    private fun stopTimer() {
        timeDisposable?.dispose()
        timeDisposable = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            // Only the first leave is recorded, and only a refresh resets it, so several short
            // absences are counted from the first one.
            if (leaveTimeInMillis == 0L) {
                leaveTimeInMillis = System.currentTimeMillis()
            }
            stopTimer()
        } else {
            // The default of 120 s gives 120000 ms. Shown again 130 s after leaving, the fragment
            // refreshes; after 60 s it does not, and the leave time is kept.
            if (System.currentTimeMillis() - leaveTimeInMillis > getOutTimeInSec() * 1000L) {
                leaveTimeInMillis = 0L
                onRefresh(false)
            }
            if (needAutoRefresh()) {
                startTimer()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        if (isVisible) {
            if (System.currentTimeMillis() - leaveTimeInMillis > getOutTimeInSec() * 1000L) {
                leaveTimeInMillis = 0L
                onRefresh(false)
            }
            if (needAutoRefresh()) {
                startTimer()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (leaveTimeInMillis == 0L) {
            leaveTimeInMillis = System.currentTimeMillis()
        }
        stopTimer()
    }
}
