/*
 * Radio button that draws a small red dot near its top edge while newMsgFlag is set. The dot is
 * placed right of the horizontal center by half the top compound drawable's width plus 4 px, at
 * the height of the top padding. The constructor therefore needs a top drawable and throws
 * NullPointerException through Intrinsics.throwNpe when there is none.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.zenverio.goms.acdm.R;

import kotlin.jvm.internal.Intrinsics;

public final class NewFlagRadioButton extends RadioButton {
    private Paint paint = new Paint();
    private boolean newMsgFlag;
    private float radius;
    private float flagOffsetX;

    public NewFlagRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        radius = (float) context.getResources().getDimensionPixelOffset(R.dimen.d3);
        flagOffsetX = 5.0F;
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        float relative = 4.0F;
        Drawable topDrawable = NewFlagRadioButton.this.getCompoundDrawables()[1];
        Rect bounds;
        if (topDrawable != null) {
            bounds = topDrawable.getBounds();
        } else {
            bounds = null;
        }

        if (bounds == null) {
            Intrinsics.throwNpe();
        }

        // Integer halving: a 48 px wide drawable gives 4 + 24 = 28 px, and 49 px also gives 28.
        relative += (float) (bounds.width() / 2);
        flagOffsetX = relative;
    }

    public final  boolean getNewMsgFlag() {
        return newMsgFlag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot is drawn before super.onDraw, so the button's own text and drawables paint over
        // it.
        if (newMsgFlag && canvas != null) {
            canvas.drawCircle((float) (this.getWidth() / 2) + flagOffsetX, (float) this.getPaddingTop(), radius, paint);
        }

        super.onDraw(canvas);
    }

    public final  void setNewMsgFlag(boolean value) {
        // invalidate makes the change appear on the next draw.
        newMsgFlag = value;
        this.invalidate();
    }
}
