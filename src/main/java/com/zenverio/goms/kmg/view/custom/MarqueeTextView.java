/*
 * A text view that always reports being focused, so marquee scrolling, when set up in its layout,
 * runs without the view holding real focus.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @description: 可以滚动的文本控件
 *
 **/

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 始终返回true，触发滚动机制，实现走马灯
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}
