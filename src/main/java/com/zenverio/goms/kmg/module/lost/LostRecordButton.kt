/*
 * Lets the user hold a microphone image at the bottom of the screen to record a voice note, with
 * at most five notes in all. A long press asks for storage and audio permission, then starts the
 * recorder, a one-second timer and the recording dialog. Touch events follow the finger: sliding
 * far enough above the button switches to the cancel state. On release the recording goes to the
 * listener with its path and seconds, is thrown away as too short, or is deleted. The
 * cancelRequested flag covers a finger lift that happens before the asynchronous permission result
 * arrives.
 */
package com.zenverio.goms.kmg.module.lost

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenverio.android.audio.AudioRecorder
import com.zenverio.android.util.StatusBarHelper
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.session.MessageDialog
import com.zenverio.goms.util.DensityUtils
import com.zenverio.goms.util.Logger
import com.zenverio.goms.util.ToastUtil
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class LostRecordButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var recordListener: OnRecordListener? = null
    private val dialogManager by lazy { LostRecordDialog(context) }
    private val audioManager: AudioRecorder by lazy { AudioRecorder.getInstance() }
    private var timer: Disposable? = null
    private var filePath: String? = null
    private var duration = 0L
    private var audioNum = 0
    /**
     * Set when the finger lifts or the gesture is cancelled before recording has begun, so the
     * pending permission callback skips starting; cleared by the callback itself or by the next
     * ACTION_DOWN.
     */
    private var cancelRequested =  false
    /**
     * Usable screen height in pixels (screen minus status bar), compared against this view's
     * bottom edge.
     */
    private val screenHeight by lazy { DensityUtils.getScreenHeight(context) - StatusBarHelper.getStatusBarHeight(context) }

    /** 不同状态表示 */
    private val stateIdle = 0x01
    private val stateRecording = 0x02
    private val stateCancel = 0x03
    /** 当前状态 */
    private var state = stateIdle

    /** 是否开始录音开始 */
    private var started = false
    /** 是否录音中 */
    private var recording = false
    /** 上滑的距离取消录音 */
    private val cancelDistance = 120
    /** 录音最长时长60秒 */
    private val maxDuration = 60L
    /** 录音语音最多5条 */
    private val maxAudioNum = 5

    init {
        val micView = ImageView(context)
        micView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val drawable = context.resources.getDrawable(R.drawable.ic_lost_page_voice)
        micView.setImageDrawable(drawable)
        addView(micView)

        // Recording only begins from a long press, and only while the button sits at the bottom;
        // returning true consumes the long click in every case.
        setOnLongClickListener {
            //按钮位于屏幕底部时才响应
            if (isBottomOffScreen()) {
                if (isAudioFull().not()) {
                    requestPermissionsAndStart()
                }
                else {
                    showMaxVoicesToast()
                }
            }

            return@setOnLongClickListener true
        }
    }

    /**
     * bottom is measured in the parent's coordinates, so this holds only when the parent's origin
     * lines up with the usable screen top and the button reaches its bottom.
     */
    private fun isBottomOffScreen() = bottom >= screenHeight
    /**
     * Leaves cancelRequested untouched; switching to stateIdle changes no dialog.
     */
    private fun reset(){
        started = false
        recording = false
        duration = 0L
        filePath = null
        setState(stateIdle)
    }

    private fun showMaxVoicesToast() {
        ToastUtil.showToastDebounced(context.getString(R.string.record_up_to_five_voices))
    }

    @SuppressLint("CheckResult")
    private fun requestPermissionsAndStart() {
        // The view's context must be an Activity. RxPermissions emits a single true only when both
        // permissions are granted.
        RxPermissions(context as Activity).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        ).subscribe {
            if (it) {
                //如果手指尚未抬起请求取消，直接开始录音
                if(cancelRequested.not()) {
                    // Setting recording here is what later lets ACTION_UP and ACTION_CANCEL finish
                    // or delete the recording instead of flagging a cancel.
                    recording = true
                    started = true
                    dialogManager.showRecordingState()
                    startTimer()
                    // The recorder reports its path through a callback, so filePath can still be
                    // null when the listener or cleanup reads it.
                    audioManager.start(false, object : AudioRecorder.OnFilePathListener {
                        override fun onFilePath(path: String?) {
                            filePath = path
                            Logger.logInfo("LostRecord", "onFilePath==$path---$duration")
                        }
                    })
                }
                //否则不开始录音，更改标志位
                else{
                    // Consume the flag so the next press can start normally.
                    cancelRequested = false;
                }
            } else {
                // Clears any dialog, recorder and timer left from a partial start before telling
                // the user which permissions are needed.
                deleteRecording()
                val dialog = MessageDialog()
                dialog.show(context as Activity, context.getString(R.string.open_storage_and_recording_permissions))
            }
        }
    }

    private fun startTimer() {
        // Emits 1..61 once per second on the main thread (start 1, count maxDuration + 1, first
        // after 1 s). Ticks 1..60 become duration; tick 61 arrives after 61 seconds and forces the
        // end, so a full recording is reported as 60.
        timer = Observable.intervalRange(1, maxDuration + 1, 1,1,
            TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                if(it <= maxDuration){
                    duration = it
                    Logger.logInfo("LostRecord", "time--$duration")
                }
                else {
                    Logger.logInfo("LostRecord", "time is out --$it")
                    // In stateIdle nothing happens, and the range completes by itself after tick
                    // 61.
                    when (state) {
                        stateRecording-> {
                            recordListener?.onRecordFinished(filePath, duration.toInt())
                            stopRecording(true)
                            reset()
                        }
                        //当按下按钮，上移取消状态时，到最大录制时间时，需要删除当前录音
                        stateCancel-> {
                            deleteRecording()
                        }
                    }
                }
        }
    }

    /**
     * Passing false keeps the dialog up so it can go on showing the too-short message.
     */
    private fun stopRecording(cleanDialog: Boolean) {
        if(cleanDialog) {
            dialogManager.hide()
        }
        audioManager.stopRecording()
        timer?.dispose()
        timer = null
    }

    /**
     * 设置状态
     */
    private fun setState(state: Int) {
        // Acts only on a change, so the stream of MOVE events does not re-show the dialog each
        // time. The recording view is shown only once started is true, so an ACTION_DOWN before
        // permission is granted shows nothing.
        if (this.state != state) {
            this.state = state
            when (state) {
                stateIdle -> {
                    // do nothing
                }
                stateRecording -> {
                    if (started) {
                        dialogManager.showRecordingState()
                    }
                }
                stateCancel -> {
                    dialogManager.showCancelState()
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Always hands the event to super as well, because the base View detects the long press
        // from these events.
        if (isBottomOffScreen()) {
            //若已到最大数，直接交给父类处理
            if (isAudioFull() ) {
                return super.onTouchEvent(event)
            }

            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    //按下时清除取消标志，进入录音状态
                    if(cancelRequested){
                        cancelRequested = false
                    }
                    setState(stateRecording)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (started){
                        //根据起终止点y坐标判断是否到录音取消区
                            val needResumeForeground = event!!.y< 0 && Math.abs(event.y) > cancelDistance
                        setState(if (needResumeForeground) {
                            stateCancel
                        } else {
                            stateRecording
                        })
                    }
                }
                MotionEvent.ACTION_UP -> {
                    //录音已开始时按状态结束录音；否则标记取消，阻止稍后开始的录音
                    if (recording) {
                        if (cancelRequested) {
                            cancelRequested = false
                        }
                        // 已经开始录音了，且未达最短录音时长，且不是取消状态
                        if (started && duration < 1f &&  state != stateCancel) {
                            dialogManager.showTooShortState()
                            stopRecording(false)
                            filePath?.let { LostMediaManager.cleanPath(it) }
                            reset()
                        }
                        // 不同结束状态
                        else {
                            when (state) {
                                // 结束录音
                                stateRecording -> {
                                    recordListener?.onRecordFinished(filePath, duration.toInt())
                                    stopRecording(true)
                                    reset()
                                }
                                // 上移取消
                                stateCancel -> {
                                    deleteRecording()
                                }
                            }
                        }
                    }
                    else{
                        // The permission result has not started recording yet; flag it so the
                        // callback does not begin a recording nobody is holding.
                        cancelRequested = true
                        reset()
                        Logger.logInfo("LostRecord", "up:record not ready")
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    if (recording) {
                        deleteRecording()
                    } else {
                        cancelRequested = true
                        reset()
                    }
                }
            }
        }
        else{
            // Requires the context to be an ActivityBase.
            FlightDisplayUtils.hideKeyboard(context as ActivityBase)
        }

        return super.onTouchEvent(event)
    }

    /** 当前记录的语音数量 */
    fun setAudioNum(audioNum: Int) {
        // Full only when this equals maxAudioNum exactly; while full, touches go straight to super
        // and long presses show the limit toast.
        this.audioNum = audioNum
    }

    // 是否达到最大语音数量
    private fun isAudioFull() = audioNum == maxAudioNum

    /**
     * 外界监听录音完成
     */
    interface OnRecordListener {
        fun onRecordFinished(audioSrc: String?, duration: Int)
    }

    fun setOnRecordListener(recordListener: OnRecordListener) {
        this.recordListener = recordListener
    }

    /**
     * Only stops the ticks; the recorder, dialog and flags stay as they are.
     */
    fun cancelTimer() {
        timer?.dispose()
    }

    @SuppressLint("CheckResult")
    private fun deleteRecording() {
        // The file is removed before reset(), because reset() nulls filePath.
        stopRecording(true)
        if(null != filePath){
            LostMediaManager.cleanPath(filePath!!)
        }
        reset()
    }
}
