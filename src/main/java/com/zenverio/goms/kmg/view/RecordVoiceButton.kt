/*
 * Implements a hold-to-record voice button. A long press asks for storage and audio permissions,
 * then starts the shared AudioRecorder, a one-second timer and a dialog that follows the finger.
 * Touch events drive a small state machine: normal, recording and cancel. Sliding up far enough
 * switches to cancel, and lifting the finger either delivers the file through RecordListener,
 * discards it, or reports it as too short. The flags isRecordReady, isRecording and isCancelled
 * are shared between the asynchronous permission callback and touch handling, so a gesture that
 * ends before the grant arrives makes that grant skip recording.
 */
package com.zenverio.goms.kmg.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenverio.android.audio.AudioRecorder
import com.zenverio.android.util.Logger
import com.zenverio.goms.acdm.R
import com.zenverio.goms.session.MessageDialog
import com.zenverio.goms.util.DensityUtils
import com.zenverio.goms.kmg.module.lost.LostMediaManager
import com.zenverio.goms.kmg.util.VoiceRecordDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * 语音录制Button
 */
class RecordVoiceButton : LinearLayout {

    private val TAG = "RecordVoiceButton"

    /**
     * These states are compared only inside this class, and setState reacts only to cancel and
     * recording.
     */
    private val STATE_NORMAL = 0x01
    private val STATE_RECORDING = 0x02
    private val STATE_CANCEL = 0x03

    /**
     * This is compared with the raw event.y in pixels relative to the view's top. For example, y =
     * -150 cancels, while y = -100 or y = 50 keeps recording.
     */
    private val CANCEL_DISTANCE = 120    // 取消录制的距离（向上滑动距离）
    private val MAX_RECORD_SECONDS = 60L // 最大录音秒数

    /**
     * This is set true only inside the permission callback. ACTION_UP and ACTION_CANCEL use it to
     * tell whether recording ever began.
     */
    private var isRecordReady = false    // 录制是否已准备好
    private var isRecording = false      // 是否正在录制
    /**
     * Whole seconds, advanced by the timer once per tick.
     */
    private var recordDuration = 0L      // 录制时长
    private var state: Int = STATE_NORMAL // 当前状态

    private var timerDisposable: Disposable? = null
    /**
     * Set by the recorder's file callback, so it can still be null when a result is delivered.
     */
    private var filePath: String? = null // 透传的录制文件
    private var disposable: Disposable? = null

    private var recordListener: RecordListener? = null

    // 录制回调接口
    interface RecordListener {
        fun onRecorded(filePath: String?, duration: Int)
    }

    //  是否取消了录制
    private var isCancelled = false

    private val mDialogManager: VoiceRecordDialog by lazy { VoiceRecordDialog(context) }
    private val mAudioManager: AudioRecorder by lazy { AudioRecorder.getInstance() }


    /**
     * contentTv做为中间显示内容的容器
     */
    private val mContentTv: TextView by lazy { TextView(context).apply {
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            text = context.getString(R.string.press_speak)
            textSize = DensityUtils.pxToDp(context, context.resources.getDimensionPixelSize(R.dimen.d13)).toFloat()
            setTextColor(ContextCompat.getColor(context, R.color.black_4a4a4a))
        }
    }

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        addView(mContentTv)
        // An empty click listener makes the view clickable, so a short tap does nothing.
        setOnClickListener { }
        // Recording starts on long press, not on ACTION_DOWN, which only changes the text and
        // state.
        setOnLongClickListener{
            startRecord()
            true
        }
    }

    @SuppressLint("CheckResult")
    private fun finishRecord() {
        // Discards the recording: it dismisses the dialog, stops the recorder and timer, and
        // passes the path to LostMediaManager.cleanPath without notifying the listener.
        stopRecording(true)
        filePath?.also{
            LostMediaManager.cleanPath(it);
        }
        resetState()
    }

    private fun setState(e: Int) {
        // Redraws the dialog only on real transitions. STATE_NORMAL has no dialog action.
        if (state != e) {
            state = e
            when (state) {
                // 手指上滑，显示取消录制
                STATE_CANCEL -> mDialogManager.showCancelState()
                // On ACTION_DOWN, isRecording is still false, so this shows only when the finger
                // slides back from cancel during recording.
                STATE_RECORDING -> if (isRecording) mDialogManager.showSlideUpState()
            }
        }
    }

    private fun resetState() {
        isRecording = false
        isRecordReady = false
        recordDuration = 0L
        filePath = null
        disposable?.dispose()
        disposable = null
        setState(STATE_NORMAL)
    }

    @SuppressLint("CheckResult")
    private fun startRecord() {
        // The context must be an Activity, because both the permission request and the denial
        // dialog cast it.
        RxPermissions(context as Activity).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        ).subscribe { granted ->
                if (granted) {
                    // If the finger lifted before the grant arrived, this consumes the flag and
                    // does not record.
                    if (isCancelled)
                        isCancelled = false
                    else {
                        isRecordReady = true
                        isRecording = true

                        mDialogManager.showSlideUpState()
                        startTimer()
                        mAudioManager.start(
                            false,
                            object : AudioRecorder.FileListener {
                                override fun onFileReady(path: String?) {
                                    filePath = path
                                    Logger.log(TAG, "onFilePath==$path---$recordDuration")
                                }
                            },
                            object : AudioRecorder.AmplitudeListener {
                                override fun onAmplitude(amplitude: Int) {
                                    mDialogManager.updateSoundLoudness(amplitude)
                                }
                            })
                    }
                } else {
                    finishRecord()
                    MessageDialog().show(context as Activity, "?")
                }
            }
    }

    // 录制计时器
    private fun startTimer() {
        // This emits 1 through 61, one per second after a one-second delay, on the main thread.
        // Ticks 1–60 update the duration, and tick 61 exceeds the maximum and ends recording. The
        // countdown receives 60 − time, for example 59 after the first second.
        timerDisposable = Observable.intervalRange(
            1,
            MAX_RECORD_SECONDS + 1,
            1,
            1,
            TimeUnit.SECONDS,
            AndroidSchedulers.mainThread()
        ).subscribe { time ->
            mDialogManager.showCountdown((MAX_RECORD_SECONDS - time).toInt())
            if (time <= MAX_RECORD_SECONDS) {
                recordDuration = time
                Logger.log(TAG, "time--$recordDuration")
            } else {
                Logger.log(TAG, "time is out --$time")
                // On timeout, the recording state delivers the file and the cancel state discards
                // it. In the normal state nothing more happens.
                if (state == STATE_RECORDING) {
                    recordListener?.onRecorded(filePath, recordDuration.toInt())
                    stopRecording(true)
                    resetState()
                } else if (state == STATE_CANCEL) {
                    finishRecord()
                }
            }
        }
    }

    /**
     * Passing false keeps the dialog visible so the too-short message stays on screen.
     */
    private fun stopRecording(isFinish: Boolean) {

        if (isFinish) {
            mDialogManager.dismissDialog()
        }

        // Disposing the timer here stops further ticks, so the timeout branch cannot fire after a
        // manual stop.
        mAudioManager.stopRecording()
        timerDisposable?.dispose()
        timerDisposable = null
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isCancelled) {
                    isCancelled = false
                }
                mContentTv.text = mContentTv.context.getString(R.string.loose_over)
                setState(STATE_RECORDING)
            }
            MotionEvent.ACTION_MOVE -> {
                if (isRecording) {
                    val newState = if (event!!.y < 0 && abs(event.y) > CANCEL_DISTANCE) STATE_CANCEL else STATE_RECORDING

                    setState(newState)
                }
            }
            MotionEvent.ACTION_UP -> {

                mContentTv.text = mContentTv.context.getString(R.string.press_speak)
                // The finger lifted before permission was granted, so the pending grant must be
                // ignored.
                if (!isRecordReady) {
                    isCancelled = true
                    resetState()
                    Logger.log(TAG, "up:record not ready")
                    return super.onTouchEvent(event)
                }

                if (isCancelled) {
                    isCancelled = false
                }

                // A duration below 1 means the finger lifted before the first timer tick, about
                // one second in.
                if (isRecording && recordDuration < 1 && state != STATE_CANCEL) {
                    mDialogManager.showTooShortState()

                    stopRecording(false)
                    resetState()
                } else {
                    when (state) {
                        STATE_RECORDING -> {
                            // The listener receives whatever path onFileReady has already stored,
                            // and the duration in whole seconds.
                            recordListener?.onRecorded(filePath, recordDuration.toInt())
                            stopRecording(true)
                            resetState()
                        }
                        STATE_CANCEL -> finishRecord()
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                mContentTv.text = mContentTv.context.getString(R.string.press_speak)
                if (!isRecordReady) {
                    // The gesture ended before recording started, so a later permission grant
                    // skips recording.
                    isCancelled = true
                    resetState()
                } else {
                    // An interrupted gesture after recording began discards the file rather than
                    // delivering it.
                    finishRecord()
                }
            }
        }
        // Passing every event to the superclass lets LinearLayout's press handling detect the long
        // click that starts recording.
        return super.onTouchEvent(event)
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    fun setOnRecordListener(recordListener: RecordListener) {
        this.recordListener = recordListener
    }
}
