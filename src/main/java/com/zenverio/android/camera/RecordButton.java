/*
 * Times each touch to choose between a picture and a recording: ACTION_DOWN posts startRecording
 * after LONG_PRESS_MS, and a release that comes first removes it and counts as a tap. The
 * recording flag is set only by that runnable and cleared on release or on a new press. onDraw and
 * isRecording read it, and recordStartTime gives the duration passed to onRecordStop.
 */
package com.zenverio.android.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shutter button of the record screen: a short tap takes a picture; pressing and holding for
 * longer than LONG_PRESS_MS starts recording, and releasing stops it with the recorded length in
 * milliseconds.
 */
public class RecordButton extends View {

    public interface RecordListener {
        void onRecordStart();

        void onRecordStop(long duration);

        void onTakePicture();
    }

    private static final long LONG_PRESS_MS = 500L;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecordListener recordListener;
    private boolean recording;
    private long recordStartTime;

    /**
     * Runs on the UI thread once the press has lasted LONG_PRESS_MS; elapsedRealtime keeps the
     * measured duration free of wall-clock changes.
     */
    private final Runnable startRecording = new Runnable() {
        @Override
        public void run() {
            recording = true;
            recordStartTime = SystemClock.elapsedRealtime();
            invalidate();
            if (recordListener != null) {
                recordListener.onRecordStart();
            }
        }
    };

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        outerPaint.setColor(Color.argb(0x99, 0xff, 0xff, 0xff));
        innerPaint.setColor(Color.WHITE);
        setClickable(true);
    }

    public void setRecordListener(RecordListener listener) {
        this.recordListener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers 80dp, e.g. 240 px at density 3; resolveSize lets an exact or smaller parent spec
        // win.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Using the smaller half-size keeps the circle inside a non-square view; the inner disc
        // shrinks from 0.7 to 0.5 of it and turns red while recording.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, outerPaint);
        innerPaint.setColor(recording ? Color.RED : Color.WHITE);
        canvas.drawCircle(cx, cy, radius * (recording ? 0.5f : 0.7f), innerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recording = false;
                postDelayed(startRecording, LONG_PRESS_MS);
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // If the runnable has not run yet, this cancels it and recording stays false.
                removeCallbacks(startRecording);
                if (recording) {
                    recording = false;
                    invalidate();
                    if (recordListener != null) {
                        // For example, a release 2.5 s after recording began reports 2500.
                        recordListener.onRecordStop(SystemClock.elapsedRealtime() - recordStartTime);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A cancelled short press does nothing; a lifted one also fires click
                    // listeners through performClick.
                    performClick();
                    if (recordListener != null) {
                        recordListener.onTakePicture();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
