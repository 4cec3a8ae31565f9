/*
 * A RecyclerView that, on each touch it handles, passes a disallow-intercept flag for its parents
 * to ViewHelper based on the drag direction. It still returns the normal RecyclerView result.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.util.ViewHelper;

/**
 * 解决 RecyclerView 与父容器的滑动冲突
 */
public class MyRecyclerView extends RecyclerView {

    /**
     * The press position, which each move is compared against.
     */
    float downX = 0;
    float downY = 0;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean result= super.onTouchEvent(e);

        int action=e.getAction();

        //手指拨动
        switch (action){
            //手指按下
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                ViewHelper.setParentDisallowIntercept(this, true);
                break;
            //手指移动时
            case MotionEvent.ACTION_MOVE:
                // The flag is true while the drag is at least as horizontal as it is vertical.
                // Example: dx 30 and dy 10 give true; dx 5 and dy 20 give false.
                ViewHelper.setParentDisallowIntercept(this, Math.abs(e.getX()-downX)>=Math.abs(e.getY()-downY));
                break;
            //手指抬起，或者事件被取消
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both clear the flag.
                ViewHelper.setParentDisallowIntercept(this, false);
            default:
                break;
        }
        return result;
    }
}
