/*
 * Collects location fixes for the active orders and uploads them as tracks. A start intent adds an
 * order id. The first start takes a wake lock, goes foreground, starts the locator and runs a loop
 * that moves queued fixes into the database. A stop intent removes the id and uploads that order's
 * stored points, and the service stops once no orders remain, which also ends the loop. An
 * upload-all intent sends the stored points of every order found in the database.
 */
package com.zenverio.goms.travel.utils

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager

import com.zenverio.android.base.BaseApplication
import com.zenverio.android.http.modules.NetException
import com.zenverio.android.http.modules.NetworkObserver
import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.LocaleTimeUtil
import com.zenverio.android.util.Logger
import com.zenverio.goms.appfmk.base.RequestParams
import com.zenverio.goms.util.LocationCallback
import com.zenverio.goms.util.LocationHelper
import com.zenverio.goms.util.toJson
import com.zenverio.goms.travel.DrawableRes
import com.zenverio.goms.travel.model.LocationBO
import com.zenverio.goms.travel.model.api.ITravelApi
import com.zenverio.goms.travel.model.db.TravelDatabase

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 接口上传位置
 */
class ReportService: Service() {

    /**
     * action_key values: 1 starts tracking an order, 0 stops it, and 2 uploads every stored order.
     */
    companion object {
        fun startTrackingIntent(id: Int): Intent {
            val intent = Intent(BaseApplication.getContext(), ReportService::class.java)
            intent.putExtra("action_key", 1)
            intent.putExtra("id", id)
            return intent
        }

        fun stopTrackingIntent(id: Int): Intent {
            val intent = Intent(BaseApplication.getContext(), ReportService::class.java)
            intent.putExtra("action_key", 0)
            intent.putExtra("id", id)
            return intent
        }

        fun uploadAllIntent(): Intent {
            val intent = Intent(BaseApplication.getContext(), ReportService::class.java)
            intent.putExtra("action_key", 2)
            return intent
        }
    }

    private val timeoutMs = 10_000L // ms
    private val locator by lazy {
        LocationHelper(this@ReportService)
    }

    /**
     * The location callback writes to this queue and the save loop drains it on a pool thread, so
     * the queue must be thread-safe.
     */
    val locations by lazy {
        ConcurrentLinkedQueue<LocationBO>()
    }
    /**
     * Set once setup is done and cleared on the last stop or in onDestroy. While it is true, a
     * later start only adds its id. The save loop exits when it reads false.
     */
    val running = AtomicBoolean(false)

    /**
     * A fix is queued once for each entry, so every active order gets its own copy of each point.
     */
    var orderIds = ArrayList<Int>()

    /** Held from the first start (for at most ten minutes) until the service is destroyed. */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * The Thread is passed to an executor as a Runnable and is never started itself. While running
     * is true it re-checks the queue at once when the queue is empty and stores one point per
     * pass.
     */
    private val saveThread by lazy {
        Thread(object : Runnable {
            override fun run() {
                while (running.get()) {
                    if (!locations.isEmpty()) {
                        // Only this loop removes items, so after the non-empty check poll returns
                        // an element.
                        val x = locations.poll()
                        println("save:${x.toJson()}")
                        TravelDatabase.getDatabase(BaseApplication.getContext()).locationDao().insert(x)
                    }
                }
            }
        })
    }

    /** 设置成前台service */
    private fun promoteToForeground() {
        // Below API 18 a bare Notification is used. Otherwise the notification gets an icon, and
        // InnerService is started, which posts its own notification with the same id 18 and
        // removes it after 100 ms.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(18, Notification()) // 兼容版本
        } else {
            val builder = Notification.Builder(this)
            builder.setSmallIcon(DrawableRes.reportIcon)
            startForeground(18, builder.build())
            startService(Intent(this, InnerService::class.java))
        }
    }

    /** 上传轨迹. id=orderId
     * uid&oid&lat_lon
     */
    private fun uploadLocations(orderId: Int) {
        // The outer observable emits nothing. It only moves the database read and the request
        // setup onto an io thread.
        Observable.create(ObservableOnSubscribe<Any> {
            // This order's stored points only; the shared queue keeps feeding the save loop.
            val locations = TravelDatabase.getDatabase(applicationContext).locationDao().getList(orderId)
            // With no stored points for the order, no request is made.
            if (locations.isEmpty()) {
                Logger.d("tag", "no location data.")
                return@ObservableOnSubscribe
            }
            val params = HashMap<String, Any>()
            params["uid"] = UserPrefs.getUid()
            params["oid"] = orderId
            // format lat,lon,time|lat,lon,time
            val format = StringBuilder()
            locations.forEach {
                if (format.isNotEmpty()) {
                    format.append("|")
                }
                format.append(String.format(Locale.US, "%f,%f,%d", it.latitude, it.longitude, it.time))
            }
            params["lat_lon"] = format.toString()
            // tmp file
            val file = File("")
            file.delete()
            file.deleteOnExit()
            HttpManager.getRetrofit().create(ITravelApi::class.java)
                .reportPositions(RequestParams.buildCommonParams(params, null))
                .subscribeOn(Schedulers.io())
                .subscribe(object : NetworkObserver<Any>() {
                    // Stored points are deleted after success or a NetException. Other errors
                    // leave them for a later upload-all.
                    override fun onError(e: Throwable) {
                        // 上传失败
                        if (e is NetException) {
                            TravelDatabase.getDatabase(applicationContext).locationDao().delete(orderId)
                        }
                    }

                    override fun onSuccess(t: Any?) {
                        TravelDatabase.getDatabase(applicationContext).locationDao().delete(orderId)
                    }
                })
        }).subscribeOn(Schedulers.io()).subscribe()
    }

    private fun uploadAllOrders() {
        Observable.create(object : ObservableOnSubscribe<Any> {
            override fun subscribe(emitter: ObservableEmitter<Any>) {
                // Each returned order id gets its own upload, each running on its own io
                // subscription.
                val queryOIds = TravelDatabase.getDatabase(applicationContext).locationDao().getOIds()
                queryOIds.forEach {
                    uploadLocations(it)
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe()
    }

    /** 申请唤醒锁 */
    private fun acquireWakeLock() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

        // A new lock is built on every call, so isHeld is false and the acquire branch runs. The
        // lock then releases itself after 600 000 ms.
        val wakeLock = powerManager.newWakeLock((PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE), "TaskService")
        if (!wakeLock.isHeld) {
            wakeLock.acquire(600_000L)
        } else {
            println("wakeup failure")
        }

        // Kept so onDestroy can release it. The isHeld check there skips a lock that has already
        // timed out.
        this.wakeLock = wakeLock
    }

    /** 通知并结束服务 */
    class InnerService : Service() {
        override fun onBind(intent: Intent): IBinder? {
            return null
        }

        override fun onCreate() {
            super.onCreate()
            val builder = Notification.Builder(this)
            builder.setSmallIcon(DrawableRes.innerIcon)
            startForeground(18, builder.build())
            // Handler() uses the main looper because onCreate runs on the main thread. After 100
            // ms this service leaves foreground, cancels id 18 and stops itself.
            Handler().postDelayed({
                stopForeground(true)
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(18)
                stopSelf()
            }, 100)
        }
    }


    override fun onBind(intent: Intent?): IBinder? {
        return null // no binder
    }



    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag ends the save loop, and stopping the locator ends new fixes.
        running.set(false)
        locator.stop()
        orderIds.clear()
        wakeLock?.takeIf { it.isHeld }?.release()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent gives a null action, which matches no branch. An intent without action_key
        // reads as 0 with id 0. That removes and uploads order 0 and stops the service if no
        // orders remain.
        val action = intent?.getIntExtra("action_key", 0)
        val id = intent?.getIntExtra("id", 0) ?: 0
        when (action) {
            1 -> { // 开启上传
                orderIds.add(id)

                // The callback reads orderIds on every fix, so the newly added id is picked up
                // without restarting the locator.
                if (running.get()) {
                    // 运行中
                } else {

                    acquireWakeLock()
                    promoteToForeground()

                    locator.start(timeoutMs, object: LocationCallback {
                        override fun onLocation(lng: Double, lat: Double) {
                            orderIds.forEach {
                                // Time is in whole seconds: server time in milliseconds divided by
                                // 1000, so 12345678 ms becomes 12345.
                                locations.add(LocationBO(0, it, lat, lng, LocaleTimeUtil.getServerTimeMillis(applicationContext)/1000))
                            }
                        }
                    })

                    // Must be true before execute, or the save loop would read false and return at
                    // once.
                    running.set(true)

                    // The save loop runs on a newly created pool, and this code keeps no reference
                    // to that pool.
                    Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()).execute(saveThread)

                }
            }
            0 -> { // 关闭上传
                // With an Int argument this removes the first element equal to id, not the element
                // at that index. If an id was added twice, one copy stays.
                orderIds.remove(id)
                // The upload runs even if id was not in the list.
                uploadLocations(id)

                if (orderIds.isEmpty()) {
                    running.set(false) // let Executor task end
                    // stopSelf leads to onDestroy, which releases the wake lock and stops the
                    // locator.
                    stopSelf()
                }
            }
            2 -> { // 上传所有点
                uploadAllOrders()
            }
        }
        // NOT_STICKY: after the process is killed the service is not recreated with a null intent.
        return START_NOT_STICKY
    }
}
