/*
 * Draws a two-state switch as a pill-shaped track with a round thumb, toggling on each click and
 * then notifying an InverseBindingListener so data binding can read the new value. Static methods
 * forward to a single stateless Companion that reads and writes the state as a boolean or as 1/0
 * and stores the listener. setCheck changes the state without notifying the listener, whereas
 * toggle notifies. The colours come from styled attributes at construction, and onMeasure keeps a
 * 2:1 width-to-height shape.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.databinding.InverseBindingListener;

import com.zenverio.android.util.DisplayUtils;
import com.zenverio.goms.res.StyleableAttrs;
import com.zenverio.goms.acdm.R;

public final class SwitchButton extends View implements View.OnClickListener {

    public static final Companion Companion = new Companion();

    private static final int STATE_UNCHECKED = 0;
    private static int STATE_CHECKED = 1;

    /**
     * State starts at 0 (unchecked) and currentColor at 0. Since setStateUnchecked returns early
     * when already unchecked, the initial track uses the fallback colour in onDraw rather than
     * uncheckedColor.
     */
    private int state;
    private int checkedColor;
    private int uncheckedColor;
    private int thumbColor;
    private int thumbInset;
    private int currentColor;

    private InverseBindingListener changeListener;


    private final Paint paint = new Paint();


    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public static final int getCheckedInt(SwitchButton view) {
        return SwitchButton.Companion.getCheckedInt(view);
    }

    public static final boolean isCheckedFlag(SwitchButton view) {
        return SwitchButton.Companion.isCheckedFlag(view);
    }

    private final void initView(Context context, AttributeSet attrs) {

        setOnClickListener(this);
        setEnabled(true);
        // A 1 dp inset shrinks the thumb's radius so a rim of track colour shows around it.
        this.thumbInset = DisplayUtils.dpToPxInt(context, 1);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.SWITCH_BUTTON);
        // Attribute index 0 is the checked colour, 2 the unchecked colour and 1 the thumb colour.
        this.checkedColor = typedArray.getColor(0, Color.BLACK);
        this.uncheckedColor = typedArray.getColor(2, Color.BLACK);
        this.thumbColor = typedArray.getColor(1, Color.WHITE);
        typedArray.recycle();
        setBackgroundColor(Color.TRANSPARENT);
    }

    private final boolean isStateUnchecked() {
        return state ==  STATE_UNCHECKED;
    }

    private final boolean isStateChecked() {
        return state ==  STATE_CHECKED;
    }


    private final void setStateUnchecked() {
        // The guard means that setting the current state again neither recolours nor redraws.
        if (state !=  STATE_UNCHECKED) { this.state =  STATE_UNCHECKED; currentColor = uncheckedColor; invalidate(); }
    }

    private final void setStateChecked() {
        if (state !=  STATE_CHECKED) { this.state =  STATE_CHECKED; currentColor = checkedColor; invalidate(); }
    }

    public static final void bindListener(SwitchButton view, InverseBindingListener listener) {
        SwitchButton.Companion.bindListener(view, listener);
    }

    public static final void setCheckedInt(SwitchButton view, int checked) {
        SwitchButton.Companion.setCheckedInt(view, checked);
    }

    public static final void setCheckedBool(SwitchButton view, boolean checked) {
        SwitchButton.Companion.setCheckedBool(view, checked);
    }

    public static final void bindChangeListener(SwitchButton view, InverseBindingListener listener) {
        SwitchButton.Companion.bindChangeListener(view, listener);
    }

    public final boolean isChecked() {
        return isStateChecked();
    }

    public final void toggle() {
        if (isStateUnchecked()) setStateChecked(); else setStateUnchecked();
        // The listener runs after the state flips, so a getCheckedInt call made inside onChange
        // already sees the new value.
        InverseBindingListener listener = this.changeListener;
        if (listener != null) listener.onChange();
    }

    @Override
    public void onClick(View view) {
        toggle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // r is half the height, rounded down before conversion. The track is a circle at r, a
        // rectangle from r to 3r and a circle at 3r, 4r wide in total; height 60 gives a 120 px
        // track.
        float radius = (float)(getHeight() / 2);
        // Zero means no state change has set a colour yet; an attribute colour that is exactly
        // transparent black also lands here.
        if (currentColor == 0) {
            currentColor = getResources().getColor(R.color.bg_bdc5c5);
        }

        paint.setColor(currentColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (canvas != null) {
            canvas.drawCircle(radius, radius, radius, paint);
        }

        float centerX = 3.0F * radius;
        RectF rect = new RectF(radius, 0.0F, centerX, 2.0F * radius);
        if (canvas != null) {
            canvas.drawRect(rect, paint);
        }

        if (canvas != null) {
            canvas.drawCircle(centerX, radius, radius, paint);
        }

        paint.setColor(thumbColor);
        // thumb sits on the left when unchecked, on the right when checked
        if (state == STATE_UNCHECKED)
        centerX = radius;
        if (canvas != null) {
            // The thumb centre is r when unchecked and 3r when checked, with radius r minus the
            // inset.
            canvas.drawCircle(centerX, radius, radius - (float)thumbInset, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only when both dimensions are left open does the view fall back to a default size;
        // otherwise the open side is derived from the fixed one, and if both are fixed the spec is
        // used as given.
        if (!((heightMode == MeasureSpec.AT_MOST) || heightMode == MeasureSpec.UNSPECIFIED) || !((widthMode == MeasureSpec.AT_MOST) || widthMode == MeasureSpec.UNSPECIFIED)) {
            if ((widthMode == MeasureSpec.AT_MOST) || widthMode == MeasureSpec.UNSPECIFIED) {
                setMeasuredDimension(heightSize * 2, heightSize);
                return;
            }

            if ((heightMode == MeasureSpec.AT_MOST) || heightMode == MeasureSpec.UNSPECIFIED) {
                setMeasuredDimension(widthSize, widthSize / 2);
                return;
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The default height is 30 dp; at density 2 that is 60 px with a 2 px inset, giving
            // 124 by 60.
            int hei = DisplayUtils.dpToPxInt(this.getContext(), (int)30.0F);
            setMeasuredDimension(2 * hei + 2 * this.thumbInset, hei);
        }
    }

    /**
     * No listener is notified here, so values pushed in through setCheckedInt or setCheckedBool do
     * not trigger onChange.
     */
    public final void setCheck(boolean check) {
        if (check) setStateChecked(); else setStateUnchecked();
    }


    /**
     * Holds no state of its own; each method acts only on the view passed in.
     */
    public static final class Companion {

        private Companion() {
        }

        public final int getCheckedInt(SwitchButton view) {
            return view.isChecked() ? 1 : 0;
        }

        public final boolean isCheckedFlag(SwitchButton view) {
            return view.isChecked();
        }

        public final void bindListener(SwitchButton view, InverseBindingListener listener) {
            // This writes the same single field as bindChangeListener, so whichever of the two is
            // called last determines the listener.
            view.changeListener = listener;
        }

        public final void setCheckedInt(SwitchButton view, int checked) {
            // Only 1 means checked; 0, 2 or -1 all set the switch unchecked.
            view.setCheck(checked == 1);
        }

        public final void setCheckedBool(SwitchButton view, boolean checked) {
            view.setCheck(checked);
        }

        public final void bindChangeListener(SwitchButton view, InverseBindingListener listener) {
            view.changeListener = listener;
        }
    }


}
