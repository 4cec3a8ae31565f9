/*
 * A TextView that draws its content rotated by the angle in the first
 * AttributeIds.ROTATE_TEXT_VIEW attribute, default 0, pivoting on the centre of its measured size.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenverio.goms.attrs.AttributeIds;

public final class RotateTextView extends TextView {
    public RotateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attrsObj = context.obtainStyledAttributes(attrs, AttributeIds.ROTATE_TEXT_VIEW);
        mRotate = attrsObj.getFloat(0, 0f);
        attrsObj.recycle();
    }

    private float mRotate;

    public final float getMRotate() {
        return this.mRotate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas != null) {
            // Rotating the canvas before super.onDraw makes all of the text drawing land rotated.
            // The pivot uses integer halves, so a width of 101 pivots at 50.
            canvas.rotate(mRotate, (float)(this.getMeasuredWidth() / 2), (float)(this.getMeasuredHeight() / 2));
        }

        super.onDraw(canvas);
    }

    /**
     * Only stores the angle; the view must be invalidated for it to show.
     */
    public final void setMRotate(float rotate) {
        this.mRotate = rotate;
    }
}
