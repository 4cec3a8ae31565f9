/*
 * A pull-to-refresh frame that, once disableWhenHorizontalMove(true) is called, decides for each
 * gesture whether it is horizontal and, if so, dispatches it past the pull-to-refresh handling.
 * ACTION_DOWN records the start point. Each move then compares the distance moved against the
 * paging touch slop until a direction is settled. Up or cancel clears the decision for the next
 * gesture. The fields are shared across calls to dispatchTouchEvent and only make sense within one
 * down-to-up sequence.
 */
package com.zenverio.goms.appfmk.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class PagerPtrLayout extends MyPtrFrameLayout {

    /**
     * Set only in disableWhenHorizontalMove, so it stays 0 until that method is called.
     */
    private int touchSlop;

    private float downX;
    private float downY;

    private boolean isHMoveDisabled;
    private boolean isDirectionDecided;
    private boolean isHorizontalMove;

    public PagerPtrLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerPtrLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void disableWhenHorizontalMove(boolean disable) {
        super.disableWhenHorizontalMove(disable);
        this.isHMoveDisabled = disable;

        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // The paging slop is a pixel distance already scaled for screen density.
        this.touchSlop = vc.getScaledPagingTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isHMoveDisabled) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                downX = ev.getX();
                isHorizontalMove = false;
                isDirectionDecided = false;

            } else if (action == MotionEvent.ACTION_MOVE) {
                if (!isDirectionDecided) {
                    // Until a direction is settled, every move counts as horizontal, so small
                    // early moves within the slop also bypass pull-to-refresh.
                    isHorizontalMove = true;

                    float moveY = ev.getY();
                    float moveX = ev.getX();

                    float mdX = Math.abs(moveX - downX);
                    float mdY = Math.abs(moveY - downY);

                    // Equal distances, including no movement at all, leave the gesture undecided.
                    if (mdY != mdX) {

                        // Example with a slop of 16: dx 20 and dy 5 settle horizontal; dx 20 and
                        // dy 25 settle vertical; dx 10 and dy 8 stay undecided and keep the
                        // horizontal default.
                        if (mdX > touchSlop && mdX > mdY) {
                            isHorizontalMove = true;
                            isDirectionDecided = true;

                        } else if (mdY > touchSlop) {
                            isHorizontalMove = false;
                            isDirectionDecided = true;
                        }
                    }
                }


            } else if (action == MotionEvent.ACTION_UP) {
                isHorizontalMove = false;
                isDirectionDecided = false;

            } else if (action == MotionEvent.ACTION_CANCEL) {
                isHorizontalMove = false;
                isDirectionDecided = false;
            }

            // Horizontal moves skip the pull-to-refresh handling
            return isHorizontalMove ? dispatchTouchEventSupper(ev) : super.dispatchTouchEvent(ev);
        }

        // When the horizontal check is off, every event goes through the normal pull-to-refresh
        // dispatch.
        return super.dispatchTouchEvent(ev);
    }
}
