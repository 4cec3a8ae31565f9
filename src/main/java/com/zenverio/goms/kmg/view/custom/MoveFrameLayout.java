/*
 * A frame layout that hands touch events to its first two children by hand. A press goes to both
 * children, moves go only to child 0, and the release goes to child 1 if nothing moved or to child
 * 0 after a drag. dispatchTouchEvent and onTouchEvent apply the same routing and share the moved
 * flag, which a press resets. At least two children must be present.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * @description: 处理child view 区域相互嵌套的相关逻辑
 */
public final class MoveFrameLayout extends FrameLayout {
    private boolean moved;

    @Override
    public boolean dispatchTouchEvent( MotionEvent ev) {
        Integer action ;
        if (ev != null) {
            // Actions other than down, move and up, such as cancel, skip the manual routing and
            // only reach the normal dispatch.
            action = ev.getAction();
        } else {
            action = null;
        }

        View target;
        dispatchTarget: {
            if (action != null) {
                int value = action;
                if (value == MotionEvent.ACTION_DOWN) {
                    this.moved = false;
                    //按下的时候，两个子View都会收到事件
                    this.getChildAt(0).dispatchTouchEvent(ev);
                    View side = this.getChildAt(1);
                    side.dispatchTouchEvent(ev);
                    // After the manual hand-off the event also goes through FrameLayout's normal
                    // dispatch.
                    return super.dispatchTouchEvent(ev);
                }
            }

            if (action != null) {
                int value = action;
                if (value == MotionEvent.ACTION_MOVE) {

                    //记录已经发生移动

                    this.moved = true;
                    //移动组件就交给主要View去操作
                    this.getChildAt(0).dispatchTouchEvent(ev);
                    return super.dispatchTouchEvent(ev);
                }
            }

            if (action != null) {
                int value = action;
                if (value == MotionEvent.ACTION_UP) {
                    //根据移动状态去处理结束事件的传递
                    if (!this.moved) {
                        target = this.getChildAt(1);
                        // break leaves the labelled block with target set, which leads to the
                        // shared hand-off below it.
                        break dispatchTarget;
                    }

                    target = this.getChildAt(0);
                    break dispatchTarget;
                }
            }

            return super.dispatchTouchEvent(ev);
        }

        target.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent( MotionEvent event) {
        Integer action;
        if (event != null) {
            action = event.getAction();
        } else {
            action = null;
        }

        View target;
        touchTarget: {
            if (action != null) {
                int value = action;
                if (value == MotionEvent.ACTION_DOWN) {
                    this.moved = false;
                    //按下的时候，两个子View都会收到事件
                    (this.getChildAt(0)).onTouchEvent(event);

                    View side = this.getChildAt(1);
                    side.onTouchEvent(event);
                    // Every event returns true, the press included, which keeps the gesture coming
                    // to this layout.
                    return true;
                }
            }

            if (action != null) {
                int value = action;
                if (value == MotionEvent.ACTION_MOVE) {
                    this.moved = true;
                    //移动组件就交给主要View去操作
                    target = this.getChildAt(0);
                    break touchTarget;
                }
            }

            if (action != null) {
                int value = action;
                if (value == MotionEvent.ACTION_UP) {
                    if (!this.moved) {
                        target = this.getChildAt(1);
                        break touchTarget;
                    }

                    target = this.getChildAt(0);
                    break touchTarget;
                }
            }

            return true;
        }

        target.onTouchEvent(event);
        return true;
    }

    public MoveFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
