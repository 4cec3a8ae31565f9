package com.zenverio.goms.appfmk.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Header of the flight lists. Besides the classic refresh header it can show one more line of
 * text (e.g. the planned flight counts) while a pull loads the previous page; the listener is
 * asked for that text each time a pull starts.
 */
public class FlightListHeader extends PtrClassicDefaultHeader {

    public interface OnLoadPreviousListener {
        void onLoadPrevious();
    }

    private boolean mIsLoadPreviousData;
    private OnLoadPreviousListener mOnLoadPreviousListener;
    private TextView mContentTextView;

    public FlightListHeader(Context context) {
        super(context);
        initContentView(context);
    }

    public FlightListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView(context);
    }

    private void initContentView(Context context) {
        mContentTextView = new TextView(context);
        mContentTextView.setGravity(Gravity.CENTER);
        mContentTextView.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        addView(mContentTextView, lp);
    }

    /**
     * With true, a pull loads the previous page and the content line is shown.
     */
    public void setIsLoadPreviousData(boolean isLoadPreviousData) {
        mIsLoadPreviousData = isLoadPreviousData;
        if (!isLoadPreviousData) {
            mContentTextView.setVisibility(View.GONE);
        }
    }

    public boolean isLoadPreviousData() {
        return mIsLoadPreviousData;
    }

    public void setOnLoadPreviousListener(OnLoadPreviousListener listener) {
        mOnLoadPreviousListener = listener;
    }

    public void setContentTextView(CharSequence text) {
        mContentTextView.setText(text);
        mContentTextView.setVisibility(mIsLoadPreviousData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        super.onUIRefreshPrepare(frame);
        if (mIsLoadPreviousData && mOnLoadPreviousListener != null) {
            mOnLoadPreviousListener.onLoadPrevious();
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        super.onUIReset(frame);
        mContentTextView.setVisibility(View.GONE);
    }
}
