/*
 * Plays a weather radar loop as a ground overlay on an AMap map. startPlayback requests radar data
 * and downloads every frame image on the IO scheduler. Then, on the main thread, it fills the time
 * labels, reads the overlay bounds and starts an ObjectAnimator that slides a marker across the
 * time bar. Each animation update maps the marker position to a frame index and swaps the overlay.
 * bindView must run before any playback, because the views it looks up are later dereferenced with
 * !!. stopPlayback and release cancel the animator and the pending request.
 */
package com.zenverio.goms.kmg.f.flightcolor

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.GroundOverlay
import com.amap.api.maps.model.GroundOverlayOptions
import com.amap.api.maps.model.LatLngBounds
import com.zenverio.android.http.modules.NetworkObserver
import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.ImageLoader
import com.zenverio.android.util.LogUtil
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.RequestParams
import com.zenverio.goms.appfmk.view.map.BaseMapHelper
import com.zenverio.goms.kmg.module.adsb.model.WeatherRadarBO
import com.zenverio.goms.kmg.module.adsb.model.api.IRadarApi
import com.zenverio.goms.kmg.view.map.WeaRadarMapHelper
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.DateUtil
import com.zenverio.android.util.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

open class WeatherRadarMapHelper(mContext: Context, mapView: MapView) : BaseMapHelper(mapView) {

    companion object

    private val context: Context = mContext
    /**
     * Holds one entry per image in the fetched data, with null where an image had no URL, so frame
     * i here matches imgs[i] in weatherData.
     */
    private val bitmapDescriptors = ArrayList<BitmapDescriptor?>()

    private var groundOverlay: GroundOverlay? = null
    private var boundsStart: com.amap.api.maps.model.LatLng? = null
    private var boundsEnd: com.amap.api.maps.model.LatLng? = null
    private var animator: ObjectAnimator? = null
    private var disposable: Disposable? = null
    /**
     * Set to true when the user pauses through the play button, not while frames play.
     * showCurrentFrame draws nothing while it is set, and startPlayback with it set only clears it
     * instead of fetching.
     */
    private var playing = false
    private var currentImageIndex = 0

    private var currentTimeLabel: TextView? = null
    private var timeLabel1: TextView? = null
    private var timeLabel2: TextView? = null
    private var timeLabel3: TextView? = null
    private var timeLabel4: TextView? = null
    private var timeLabel5: TextView? = null
    private var timeLabel6: TextView? = null
    private var playButton: ImageButton? = null
    private var progressBar: ProgressBar? = null

    private var currentTimeView: View? = null
    private var timeLayout: FrameLayout? = null
    private var startTime = 0L
    private var endTime = 0L

    private var areaCode: String? = null

    private var boundsEnabled = false
    private var autoRestart = false

    private var weatherData: WeatherRadarBO? = null

    private fun isAreaCodeInvalid(areaCode: String?): Boolean {
        return false;
    }

    /**
     * Only a four-element lon_lat list is used. Otherwise the previous corners stay, and they are
     * null until the first valid response.
     */
    private fun parseBoundsFromData(bo: WeatherRadarBO) {
        val lonLats = bo.lon_lat
        if (lonLats.size == 4) {
            boundsStart = com.amap.api.maps.model.LatLng(lonLats[0], lonLats[1])
            boundsEnd = com.amap.api.maps.model.LatLng(lonLats[2], lonLats[3])
        }
    }

    /**
     * Runs before observeOn, so the downloads stay off the main thread. Clearing first makes a new
     * fetch replace the old frames, and images without a URL get a null entry so indices still match.
     */
    private fun loadBitmapsFromData(bo: WeatherRadarBO) {
        bitmapDescriptors.clear()
        val imgs = bo.imgs
        for (img in imgs) {
            val url = img.img;
            if (url != null) {
                val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(ImageLoader.create(context).downloadBitmap(url))
                bitmapDescriptors.add(bitmapDescriptor)
            } else {
                bitmapDescriptors.add(null)
            }
        }
    }

    /**
     * Restores the idle controls after a fetch succeeds or fails: button shown and unselected,
     * spinner hidden.
     */
    private fun resetPlayControl() {
        playButton?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE
        playButton?.isSelected = false
    }

    /**
     * Runs one playback: it shows frame 0 at once, then animates the marker's translationX to the
     * time bar width over 3000 ms. With repeatCount 1 the pass runs twice, and the reset to value
     * 0 brings frame 0 back.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun startAnimationSequence() {
        playButton!!.visibility = View.VISIBLE;
        progressBar!!.visibility = View.GONE;
        playButton!!.isSelected = true;

        if (boundsEnabled) {
            drawBounds(boundsStart, boundsEnd)
        }

        if (bitmapDescriptors.isEmpty()) return
        // If the time bar has not been laid out, the width is 0, diff becomes 0 and every update
        // maps to index 0.
        val layoutWidth = timeLayout?.width ?: 0
        currentImageIndex = 0
        showCurrentFrame()

        // pixels of the time bar per radar frame
        val diff = layoutWidth / bitmapDescriptors.size
        // ofFloat with a single value animates from the property's current value, so the marker is
        // reset to start at the left edge.
        if (currentTimeView?.translationX != 0F) {
            currentTimeView?.translationX = 0F
        }
        animator = ObjectAnimator.ofFloat(currentTimeView, "translationX", layoutWidth.toFloat())
        var lastAnimValue = 0F
        animator?.apply {
            duration = 3000
            interpolator = LinearInterpolator()
            repeatCount = 1
            addUpdateListener {
                val animValue = it?.animatedValue as Float
                val animIndex = (animValue / diff).toInt()
                // Redraws only when the index changes, so the overlay is replaced once per frame
                // instead of on every animation tick.
                if (currentImageIndex != animIndex) {
                    if (animIndex < bitmapDescriptors.size) {
                        currentImageIndex = animIndex
                        showCurrentFrame()
                        weatherData?.run {
                            // Shows the frame's time as HH:mm in the current-time label; the guard
                            // keeps the index within imgs.
                            if (imgs != null && imgs.size > currentImageIndex) {
                                val time = imgs[currentImageIndex].time
                                getCurrentTimeLabel()?.text = DateUtil.formatTime("HH:mm", time * 1000)
                                lastAnimValue = animValue
                            }
                        }
                    } else {
                        animator?.cancel()
                    }
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator?) {}
                // Also runs after cancel, because Animator dispatches onAnimationEnd after
                // onAnimationCancel, so stopping in any way deselects the button.
                override fun onAnimationEnd(animation: Animator?) {
                    playButton?.isSelected = false;
                }

                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
            })
            start()
        }
    }

    /**
     * Replaces the overlay with the frame at currentImageIndex, stretched over the stored bounds.
     * While paused, for an out-of-range index or for a frame without an image, it returns early
     * and the previous overlay stays.
     */
    private fun showCurrentFrame() {
        if (playing) return
        if (bitmapDescriptors.isEmpty()) return
        if (currentImageIndex >= bitmapDescriptors.size) {
            return
        }
        val bd = bitmapDescriptors[currentImageIndex] ?: return
        try {
            groundOverlay?.run {
                remove()
                groundOverlay = null
            }
            // The old overlay is already removed at this point, so an exception caught below
            // leaves no overlay on the map until the next frame draws.
            val bounds = LatLngBounds.Builder().include(boundsStart).include(boundsEnd).build()
            val options = GroundOverlayOptions()
                .anchor(0.5f, 0.5f)
                .image(bd)
                .positionFromBounds(bounds)
                .zIndex(10f)

            if (!playing) {
                groundOverlay = map.addGroundOverlay(options)
            }

            // With more than 18 frames and autoRestart off, reaching the last frame removes the
            // overlay just added and stops playback. With fewer frames or autoRestart on, the last
            // frame stays until the animator moves on or ends.
            if (currentImageIndex == bitmapDescriptors.size - 1 && bitmapDescriptors.size > 18 && !autoRestart) {
                groundOverlay!!.remove()
                groundOverlay = null;
                stopPlayback()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the paused flag, cancels the animator (which deselects the button through
     * onAnimationEnd), removes the overlay and disposes any pending request.
     */
    open fun stopPlayback() {
        playing = false
        animator?.cancel()
        currentImageIndex = 0
        groundOverlay?.run {
            remove()
            groundOverlay = null
        }
        disposable?.dispose()
        Logger.logInfo("WeaAirdromeDetailMapHelper", "wea radar dismiss")
    }

    fun getCurrentTimeLabel(): TextView? = currentTimeLabel

    fun startPlayback(threeCode: String?, areaCode: String?) {
        if (isAreaCodeInvalid(areaCode)) {
            return
        }
        // A paused loop only has its flag cleared and its bounds redrawn here; the animator stays
        // paused and no request is sent.
        if (playing) {
            playing = false
            if (boundsEnabled) {
                drawBounds(boundsStart, boundsEnd)
            }
        } else {
            // areaCode must be non-null here; a value of "0" in any case keeps the previously
            // stored areaCode.
            if (!"0".equals(areaCode!!, ignoreCase = true)) {
                this.areaCode = areaCode
            }

            playButton!!.visibility = View.GONE;
            progressBar!!.visibility = View.VISIBLE;

            val map = HashMap<String, Any>()
            map["uid"] = SessionManager.getUid()
            // The request carries only the session uid. The disposable captured in onSubscribe
            // lets stopPlayback and release cancel it.
            HttpManager.getRetrofit().create(IRadarApi::class.java)
                .getWeatherRadarPic(RequestParams.buildCommonParams(map, null))
                .subscribeOn(Schedulers.io())
                .doOnNext { loadBitmapsFromData(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetworkObserver<WeatherRadarBO>() {
                    // Null data or an empty image list leaves the controls idle and starts no
                    // animation. Otherwise times, labels and bounds are set before
                    // startAnimationSequence, which draws with them.
                    override fun onSuccess(bo: WeatherRadarBO?) {
                        resetPlayControl()
                        if (bo == null) {
                            return;
                        }
                        weatherData = bo

                        val imgs = bo.imgs
                        if (imgs.isEmpty()) {
                            LogUtil.log(WeaRadarMapHelper::class.java.simpleName, "weather imgs is empty")
                            return
                        }
                        startTime = imgs[0].time
                        endTime = imgs[imgs.size - 1].time

                        updateTimeLabels()
                        parseBoundsFromData(bo)
                        startAnimationSequence()
                    }

                    override fun onError(e: Throwable) {
                        resetPlayControl()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposable = d
                    }
                })
        }
    }

    /**
     * Each label_N is an included layout with its own tv_label_time. areaCode starts as threeCode,
     * so the play button can fetch without further setup.
     */
    fun bindView(view: View, threeCode: String, boundsEnabled: Boolean, autoRestart: Boolean) {
        this.boundsEnabled = boundsEnabled
        this.autoRestart = autoRestart
        this.areaCode = threeCode

        playButton = view.findViewById(R.id.btn_play)
        progressBar = view.findViewById(R.id.progress_bar)
        currentTimeLabel = view.findViewById(R.id.tv_time)

        timeLabel1 = view.findViewById<View>(R.id.label_1).findViewById(R.id.tv_label_time);
        timeLabel2 = view.findViewById<View>(R.id.label_2).findViewById(R.id.tv_label_time);
        timeLabel3 = view.findViewById<View>(R.id.label_3).findViewById(R.id.tv_label_time);
        timeLabel4 = view.findViewById<View>(R.id.label_4).findViewById(R.id.tv_label_time);
        timeLabel5 = view.findViewById<View>(R.id.label_5).findViewById(R.id.tv_label_time);
        timeLabel6 = view.findViewById<View>(R.id.label_6).findViewById(R.id.tv_label_time);

        timeLayout = view.findViewById(R.id.layout_curr_time)
        currentTimeView = view.findViewById(R.id.v_curr_time)

        // The toggled selected state decides the action. Selecting resumes a paused animator or,
        // when not paused, starts a new fetch. Deselecting marks the loop paused and pauses the
        // animator. Below KitKat it cancels instead, and resuming calls start, which replays from
        // the beginning.
        playButton!!.setOnClickListener {
            playButton!!.isSelected = !playButton!!.isSelected

            if (playButton!!.isSelected) {
                if (playing) {
                    playing = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        animator?.resume()
                    } else {
                        animator?.start()
                    }
                } else {
                    startPlayback(null, areaCode)
                }
            } else {
                playing = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    animator?.pause()
                } else {
                    animator?.cancel()
                }
            }
        }
    }

    /**
     * Splits the span between the first and last frame into seven integer steps and labels the six
     * inner points. Example: start 1000 and end 1700 give a step of 100, so the labels show 1100
     * to 1600, each multiplied by 1000 before HH:mm formatting.
     */
    fun updateTimeLabels() {
        val delay = (endTime - startTime) / 7;
        timeLabel1!!.text = DateUtil.formatTime("HH:mm", startTime * 1000 + delay * 1000)
        timeLabel2!!.text = DateUtil.formatTime("HH:mm", startTime * 1000 + delay * 2 * 1000)
        timeLabel3!!.text = DateUtil.formatTime("HH:mm", startTime * 1000 + delay * 3 * 1000)
        timeLabel4!!.text = DateUtil.formatTime("HH:mm", startTime * 1000 + delay * 4 * 1000)
        timeLabel5!!.text = DateUtil.formatTime("HH:mm", startTime * 1000 + delay * 5 * 1000)
        timeLabel6!!.text = DateUtil.formatTime("HH:mm", startTime * 1000 + delay * 6 * 1000)
    }

    /**
     * Extends the base cleanup by clearing the bounds and stopping the animator and the request.
     * It does not itself remove the overlay or reset the paused flag as stopPlayback does.
     */
    override fun release() {
        super.release()
        boundsStart = null
        boundsEnd = null

        animator?.cancel()
        disposable?.dispose()
    }

}
