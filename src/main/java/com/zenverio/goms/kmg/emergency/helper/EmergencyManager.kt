/*
 * Polls a server for unconfirmed emergency alerts and opens a dialog for the first one returned,
 * and also serves the alert detail screen with pager setup, indicator dots, file-type checks,
 * background image download and a confirm request. startPolling runs a query at once and then
 * every 60 or 120 seconds; each tick calls fetchUnconfirmed, whose observer shows the dialog and
 * sets resumed. The singleton fields needLoad, resumed, pending and disposable are shared by every
 * caller. A stopPolling that comes before the first successful response only sets pending, and the
 * timer is disposed when that response arrives.
 */
package com.zenverio.goms.kmg.emergency.helper

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.zenverio.android.http.modules.NetworkObserver
import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.RxUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.base.RequestParams
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.ImageUtil
import com.zenverio.goms.kmg.module.emergency.data.EmergencyDetailModel
import com.zenverio.goms.kmg.module.emergency.data.EmergencyModel
import com.zenverio.goms.kmg.module.emergency.data.IEmergencyApi
import com.zenverio.goms.kmg.module.emergency.ui.EmergencyDetailFragment
import com.zenverio.goms.kmg.module.emergency.ui.EmergencyDialogActivity
import com.zenverio.goms.kmg.util.AirdromeFlags
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * As a Kotlin object, its state lives for the whole process, so every screen that starts or stops
 * polling acts on the same timer and flags.
 */
object EmergencyManager {

    /**
     * 是否需要刷新
     */
    private var needLoad: Boolean = false

    /** 页面是否获取了数据 */
    private var resumed: Boolean = false
    /** 数据返回后是否停止轮询 */
    private var pending: Boolean = false

    /**
     * Set by TimerObserver.onSubscribe; disposeSubscription disposes it but never sets it back to
     * null, so disposing twice is harmless.
     */
    private var disposable: Disposable? = null

    /**
     * 设置是否需要刷新
     *
     * @param load 是否刷新
     */
    fun setNeedLoad(load: Boolean) {
        needLoad = load
    }

    /**
     * 加载图片
     *
     * @param filePath 文件路径
     */
    private fun displayImage(imageView: SubsamplingScaleImageView, filePath: String) {
        // Takes the local path of the file Glide downloaded, not the remote URL.
        imageView.setImage(ImageSource.uri(filePath))
    }

    /**
     * 往底部指示器添加指示点
     *
     * @param context [Context]
     * @param layout  底部指示器
     * @param size    列表长度
     */
    fun addIndicatorDots(context: Context, layout: LinearLayout, size: Int) {

        // All dots share one LayoutParams instance, with margins given in pixels.
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = 30
            marginEnd = 30
        }

        // Appends size dots without clearing the layout, so calling this twice for one layout
        // doubles the dots.
        for (index in 0 until size) {
            TextView(context).run {
                textSize = 25f
                text = "●"
                layout.addView(this, lp)
            }
        }
    }

    /**
     * 高亮底部当前指示器
     *
     * @param context  [Context]
     * @param layout   底部指示器
     * @param position 当前指示点的位置
     */
    fun highlightIndicator(context: Context, layout: LinearLayout, position: Int) {
        // Only TextView children are recolored; with four dots and position 2, the third dot gets
        // bg_title and the rest fff2f2f2, while a position outside the range leaves every dot
        // unhighlighted.
        for (index in 0 until layout.childCount) {
            if (layout.getChildAt(index) is TextView) {
                val color = if (position == index) context.resources.getColor(R.color.bg_title)
                else context.resources.getColor(R.color.fff2f2f2)

                (layout.getChildAt(index) as TextView).setTextColor(color)
            }
        }
    }

    /**
     * 设置适配器数据
     *
     * @param viewPager [ViewPager]
     * @param list      数据源
     * @param fm        [FragmentManager]
     */
    fun setupPager(
        viewPager: ViewPager,
        list: ArrayList<EmergencyDetailModel>,
        fm: FragmentManager
    ) {
        // Keeps every page's fragment alive, so swiping back and forth never rebuilds a detail
        // page.
        viewPager.offscreenPageLimit = list.size
        viewPager.adapter = EmergencyPagerAdapter(list, fm)
    }

    /**
     * 开始轮询
     *
     * @param context                [Context]
     * @param needIntervalQueryParam 时间间隔
     * - true 间隔60秒查询。
     * - false 间隔120秒查询。
     */
    fun startPolling(context: Context, needIntervalQueryParam: Boolean) {

        // When the emergency feature is off, no timer starts and the state flags are left as they
        // were.
        if (!AirdromeFlags.isEmergencyEnabled()) {
            return
        }

        // Cancels any earlier timer first, so restarting never leaves two intervals querying at
        // once.
        disposeSubscription()

        // Both flags are cleared so the new cycle's stopPolling waits for this cycle's first
        // successful response.
        resumed = false
        pending = false

        // For example, true gives ticks at 0, 60 and 120 seconds; false gives ticks at 0, 120 and
        // 240 seconds.
        val intervalQueryParam = if (needIntervalQueryParam) 60L else 120L

        // The zero initial delay makes the first query run right after subscribing, and ticks are
        // delivered on the main thread, so each fetch is started from there.
        Observable
            .interval(0, intervalQueryParam, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TimerObserver(context))
    }

    /**
     * 停止轮询
     * - 数据尚未返回时，等返回后再停止。
     */
    fun stopPolling() {
        // resumed is true only after EmergencyQueryObserver has handled at least one successful
        // response in this cycle.
        if (resumed) {
            disposeSubscription()
        } else {
            // Defers the stop; EmergencyQueryObserver.onSuccess disposes the timer once data comes
            // back.
            pending = true
        }
    }

    /**
     * 关闭订阅
     */
    private fun disposeSubscription() {
        disposable?.dispose()
    }

    /**
     * 查询一个未读的告警
     *
     * @param ctx [Context]
     */
    private fun fetchUnconfirmed(ctx: Context) {
        val argMap = HashMap<String, Any>()
        argMap["uid"] = SessionManager.getUid()
        // The request carries only the current uid, and its result goes to EmergencyQueryObserver.
        RxUtils
            .applySchedulers(
                HttpManager.getRetrofit().create(IEmergencyApi::class.java)
                    .getUnConfirmedEmergency(RequestParams.buildParams(argMap, null, true, null))
            )
            .subscribe(EmergencyQueryObserver(ctx))
    }

    /**
     * 显示对话框
     *
     * @param ctx            [Context]
     * @param emergencyModel [EmergencyModel]
     */
    private fun showDialog(ctx: Context, emergencyModel: EmergencyModel) {
        (EmergencyDialogActivity.Companion as EmergencyDialogActivity.Companion).startDialog(ctx, emergencyModel)
    }

    /**
     * One-shot refresh, separate from the timer: it queries once only when needLoad was set, then
     * clears the flag, so repeated calls do nothing until setNeedLoad(true) is called again.
     */
    fun refreshIfNeeded(context: Context) {
        if (!AirdromeFlags.isEmergencyEnabled()) return
        if (needLoad) {
            fetchUnconfirmed(context)
            setNeedLoad(false)
        }
    }

    /**
     * 查询确认事件的接口
     *
     * @param activity [Activity]
     * @param msgId    id
     * @param listener 完成的监听
     */
    fun fetchConfirm(activity: Activity, msgId: String, listener: ConfirmListener) {
        val argMap = HashMap<String, Any>()
        argMap["uid"] = SessionManager.getUid()
        argMap["did"] = msgId

        // The activity is passed twice, once for toasts and once to LoadingObserver, with true
        // asking it to show a progress indicator.
        RxUtils
            .applySchedulers(
                HttpManager.getRetrofit().create(IEmergencyApi::class.java)
                    .confirmEmergency(RequestParams.buildParams(argMap, null, true, null))
            )
            .subscribe(ConfirmObserver(listener, activity, activity, true))
    }

    /**
     * 加载告警文件
     *
     * @param activity  当前 Activity
     * @param imageView 显示图片的控件
     * @param imageUrl  文件链接
     * @param listener  图片加载完成的监听
     */
    fun loadImage(
        activity: Activity,
        imageView: SubsamplingScaleImageView,
        imageUrl: String,
        listener: FinishListener
    ) {
        // Each call makes a new cached thread pool; the task blocks while downloading, so it has
        // to run off the main thread.
        Executors.newCachedThreadPool().execute(ImageLoadTask(activity, imageUrl, imageView, listener))
    }

    /**
     * 是否是 HTML 文件
     *
     * @param fileUrl 文件路径
     * - url
     * - 文件路径
     *
     * @return 是否是 HTML 文件，文件正确性的核验。
     */
    fun isHtmlFile(fileUrl: String): Boolean {
        val fileExtension = ImageUtil.getFileExtension(fileUrl)

        val imageList = arrayOf(
            "html"
        )

        return imageList.any {
            // Matches when an entry equals the extension, ignoring case, so "html" or "HTML"
            // both match.
            it.equals(fileExtension, true)
        }
    }


    /**
     * 是否是图片文件
     *
     * @param fileUrl 文件路径
     * - url
     * - 文件路径
     *
     * @return 是否是图片文件，文件正确性的核验。
     */
    fun isImageFile(fileUrl: String): Boolean {
        val fileExtension = ImageUtil.getFileExtension(fileUrl)

        // Compared without regard to case, so jpg or Jpg matches JPG, while webp or bmp returns
        // false.
        val imageList = arrayOf(
            "PNG",
            "JPEG",
            "JPG",
            "GIF"
        )

        return imageList.any {
            it.equals(fileExtension, true)
        }
    }

    /**
     * 重置相关状态
     */
    fun reset() {
        // Stops the timer and clears needLoad, but leaves resumed and pending as they are.
        disposeSubscription()
        needLoad = false
    }

    /**
     * 适配器
     *
     * @param list 数据
     * @param fm   [FragmentManager]
     */
    private class EmergencyPagerAdapter(
        private val list: ArrayList<EmergencyDetailModel>,
        fm: FragmentManager
    ) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // FragmentStatePagerAdapter calls this on demand, building a new detail fragment from
            // the model at that position.
            return EmergencyDetailFragment.create(list[position])
        }

        override fun getCount(): Int {
            return list.size
        }

    }

    /**
     * 定时器观察者
     */
    private class TimerObserver(private val ctx: Context) : Observer<Any> {

        override fun onSubscribe(d: Disposable) {
            // Storing the Disposable here is what lets disposeSubscription cancel the interval
            // later.
            disposable = d
        }

        override fun onNext(t: Any) {
            // interval emits Long tick counts 0, 1, 2 and so on, so the cast holds; the count
            // itself is not used.
            onTick(t as Long)
        }

        /**
         * Errors are ignored, and after onError the interval stream emits nothing more.
         */
        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }

        fun onTick(aLong: Long) {
            fetchUnconfirmed(ctx)
        }
    }

    /**
     * 查询未读的观察者
     *
     * @param ctx [Context]
     */
    private class EmergencyQueryObserver(private val ctx: Context) :
        NetworkObserver<ArrayList<EmergencyModel>>() {

        override fun onSuccess(emergencyList: ArrayList<EmergencyModel>?) {
            // 只显示第一个
            if (emergencyList != null && emergencyList.isNotEmpty()) {
                // Only the first alert in each response is shown; others appear on later ticks
                // only if the server still returns them.
                showDialog(ctx, emergencyList.first())
            }
            // Set even for an empty list, since any successful response counts as data returned.
            resumed = true
            if (pending) {
                // Carries out a stopPolling that was called while this request was in flight.
                disposeSubscription()
            }
        }

        override fun onError(e: Throwable) {
            // Failures are only logged; resumed stays false, so a pending stop waits for a later
            // successful response.
            e.printStackTrace()
        }

    }

    class ConfirmObserver(
        private val listener: ConfirmListener,
        private val ac: Activity,
        ctx: Activity,
        isShowProgress: Boolean
    ) : LoadingObserver<Any>(ctx, isShowProgress) {

        /**
         * The listener is told before the success toast is shown.
         */
        override fun onSuccess(t: Any) {
            listener.onSuccess()
            Toast.makeText(ac, R.string.confirm_success, Toast.LENGTH_LONG).show()
        }

        override fun onFailure(e: Throwable) {
            // The toast text comes from ErrorHandler for the given network error.
            Toast.makeText(ac, ErrorHandler.getNetErrorMessage(ac, e), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 图片异步加载任务
     *
     * @param imageUrl  图片链接
     * @param ac        [Activity]
     * @param imageView [SubsamplingScaleImageView]
     * @param listener  [FinishListener]
     */
    class ImageLoadTask(
        private val ac: Activity, private val imageUrl: String,
        private val imageView: SubsamplingScaleImageView,
        private val listener: FinishListener
    ) : Runnable {
        override fun run() {
            try {
                // Blocks this worker thread until Glide has the full-size file; get() throws on
                // failure, and the catch below handles it.
                val imgFile = Glide.with(ac).download(imageUrl).submit(
                    Target.SIZE_ORIGINAL,
                    Target.SIZE_ORIGINAL
                ).get() as File

                // The view and the listener are touched only on the UI thread.
                ac.runOnUiThread {
                    displayImage(imageView, imgFile.path)
                    listener.onFinish()
                }
            } catch (e: Exception) {
                // On failure the listener is still called so the caller is not left waiting.
                e.printStackTrace()
                ac.runOnUiThread {
                    listener.onFinish()
                }
            }
        }
    }

    /**
     * 确认后的监听
     */
    interface ConfirmListener {
        /**
         * Called by ConfirmObserver after the server accepts the confirmation.
         */
        fun onSuccess()
    }

    /**
     * 图片加载完成
     */
    interface FinishListener {
        /**
         * Called after an image load whether it worked or failed.
         */
        fun onFinish()
    }
}
