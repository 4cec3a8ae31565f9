package com.zenverio.goms.kmg.view.photo.square;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The photo grid of the post screen: shows all its rows (it sits in a scroll view) and does not
 * scroll itself.
 */
public class OptimizeGridView extends GridView {

    public OptimizeGridView(Context context) {
        super(context);
    }

    public OptimizeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
