/*
 * RecyclerView that reports the start and end of a touch to a slide listener. A press seen in
 * dispatchTouchEvent reports true, and a release that reaches the list's own onTouchEvent reports
 * false. A load-more scroll listener can also be attached.
 */
package com.zenverio.goms.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;

public class CustomIsSlideRecycleView extends RecyclerView {

    SlideListener slideListener;

    public CustomIsSlideRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // ACTION_DOWN is caught in dispatchTouchEvent, so it is reported before any child
            // consumes it. A listener must already be set, because it is called without a check.
            case MotionEvent.ACTION_DOWN: {
                slideListener.onRecycleViewSlide(true);
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // ACTION_UP is reported only if the event reaches this view's own onTouchEvent, so a
            // release consumed by a child sends no false.
            case MotionEvent.ACTION_UP: {
                slideListener.onRecycleViewSlide(false);
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setRecycleViewSlideListener(SlideListener slideListener) {
        // A null listener is ignored and any earlier one is kept.
        if (slideListener != null) {
            this.slideListener = slideListener;
        }
    }

    /**
     * The listener asks for the next page when the list is scrolled to its end.
     */
    public void setLoadMoreListener(LoadMoreScrollListener loadMoreListener) {
        addOnScrollListener(loadMoreListener);
    }

    public interface SlideListener {
        void onRecycleViewSlide(boolean isSlide);
    }
}
