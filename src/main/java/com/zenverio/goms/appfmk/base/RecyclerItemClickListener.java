/*
 * Turns RecyclerView touches into item click and long-press callbacks. onInterceptTouchEvent feeds
 * each event to a GestureDetector and records the child view under the finger and the list. The
 * detector calls onSingleTapUp or onLongPress on this same object. Those check the recorded view
 * and pass it, with its adapter position, to onItemClick or onItemLongPress.
 */
package com.zenverio.goms.appfmk.base;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.res.IdRes;

/**
 * 列表点击事件和长按事件
 */
public abstract class RecyclerItemClickListener extends GestureDetector.SimpleOnGestureListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;
    private View mTouchedView;
    private RecyclerView mRecyclerView;

    public RecyclerItemClickListener(Context context) {
        // This object is the detector's listener, so the gesture callbacks below arrive here.
        mGestureDetector = new GestureDetector(context.getApplicationContext(), this);
    }

    protected abstract void onItemClick(View v, int position);

    /**
     * Empty by default; subclasses override it to react to long presses.
     */
    protected void onItemLongPress(View v, int position) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector runs before the view is recorded, so a tap callback fired inside this call
        // sees the view recorded by the previous event.
        mGestureDetector.onTouchEvent(e);
        mTouchedView = rv.findChildViewUnder(e.getX(), e.getY());
        mRecyclerView = rv;
        // Never intercepts, so the list still scrolls and its children still get events; as a
        // result, onTouchEvent below is not called through this listener.
        return false;
    }

    /**
     * @return true if the touched view is a list item with a position and is not the excluded view id
     */
    private boolean isTouchedViewValid(){
        // mRecyclerView is set together with mTouchedView, so it is non-null whenever this check
        // reaches it.
        return mTouchedView != null && mRecyclerView.getChildAdapterPosition(mTouchedView) != RecyclerView.NO_POSITION

                && mTouchedView.getId() != IdRes.no_click_item;

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (isTouchedViewValid()) {
            onItemClick(mTouchedView, mRecyclerView.getChildAdapterPosition(mTouchedView));
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (isTouchedViewValid()) {
            onItemLongPress(mTouchedView, mRecyclerView.getChildAdapterPosition(mTouchedView));
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // no-op
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // no-op
    }
}
