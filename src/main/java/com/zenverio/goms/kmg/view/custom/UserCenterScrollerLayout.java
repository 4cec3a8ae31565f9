/*
 * Stacks its children vertically with the first one above the visible area, so a downward drag
 * pulls it in like a header and releasing snaps to a whole page. onInterceptTouchEvent decides
 * when to take a drag away from the RecyclerView. onTouchEvent passes moves and lifts to
 * handleTouchAction, and the Scroller animates the snap through computeScroll. Snapping to page
 * -1, the header, calls the CameraListener once the animation ends. Every scroll change also
 * updates the title background alpha and the camera icon visibility.
 */
package com.zenverio.goms.kmg.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.Logger;

public class UserCenterScrollerLayout extends ViewGroup {

    private CameraListener cameraListener;
    private boolean cameraNotified;

    //头部view
    private RelativeLayout titleView;
    private RelativeLayout imageLayout;
    ImageView cameraImage;
    //一种比较高效管理list的view
    private RecyclerView recyclerView;
    //滑动期间的状态
    private int pageIndex;
    /**
     * When true, onInterceptTouchEvent skips its own tracking and returns ViewGroup's default.
     */
    private boolean disallowIntercept = false;
    //最小的滑动距离
    private int touchSlop;
    //按下的y坐标
    private float downY;
    //最后一次触碰点的y坐标
    private float lastY;
    //当前手指所在点的Y坐标
    private float currentY;
    /**
     * listview滑动到顶部后，上拉
     */
    private int scrollMinY;

    /**
     * 滑动的最大y坐标
     */
    private int scrollMaxY;
    //回弹滑动
    private Scroller scroller;

    public UserCenterScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        // The paging slop is the minimum vertical travel before a drag is intercepted.
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }


    public void setOnCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setTitleView(RelativeLayout titleView) {
        this.titleView = titleView;
    }


    /**
     * Returns true only when a move was clamped to a bound. That makes onTouchEvent consume the
     * event without calling super, and lastY is then left unchanged.
     */
    private boolean handleTouchAction(int action, float rawY) {

        switch (action) {

            case MotionEvent.ACTION_MOVE:
                /**
                 * 下滑的距离
                 */
                int moveDistance = (int) (lastY - rawY);
                 currentY=rawY;
                // A positive distance means the finger moved up, scrolling content upward.
                // expectedY is the scroll position that would result.
                int expectedY = getScrollY() + moveDistance;
                // Clamp at the top of the first child. With 1000 px children, scrollMinY is -1000,
                // so the header can be pulled down at most one page.
                if (expectedY < scrollMinY) {
                    scrollTo(0, scrollMinY);
                    return true;
                }

                // Clamp so the bottom of the viewport never passes the bottom of the last child.
                if (getScrollY() + getHeight() + moveDistance > scrollMaxY) {
                    scrollTo(0, scrollMaxY - getHeight());
                    return true;
                }
                scrollBy(0, moveDistance);//手指拖动
                lastY = currentY;
                break;

            case MotionEvent.ACTION_UP:
                int x = getScrollY();
                int moveY = 0;
                if (x < 0) {
                    // Above the list, the snap target depends on direction. If the finger ended
                    // below its down point, a pull past one fifth of the height opens the header;
                    // otherwise at least three quarters must be showing. Example with height 1000:
                    // scrollY -300 pulling down gives -1100, page -1, while pushing up gives -550,
                    // page 0.
                    moveY = lastY > downY ? -(-x + 4 * getHeight() / 5) : -(-x + getHeight() / 4);
                } else {
                    // Below the top, a page advances once three quarters of it is scrolled.
                    // scrollY 800 gives 1050, page 1; scrollY 700 gives 950, page 0.
                    moveY = x + getHeight() / 4;
                }

                // Integer division truncates toward zero, which is why the negative branch adds
                // its offsets before dividing.
                pageIndex = moveY / getHeight();//页面选择
                // Cleared on each lift so the camera can be notified again after this snap.
                cameraNotified = false;
                // The distance from the current position to the top of the chosen page.
                int dy = pageIndex * getHeight() - getScrollY();
                scroller.startScroll(0, getScrollY(), 0, dy);//弹回呈现结果
                invalidate();
                break;
        }
        return false;
    }

    /**
     * 重置滑动
     */
    public void resetScroll() {
        // Acts only when the header page is open, returning to the first list page.
        if (pageIndex == -1) {
            scrollTo(0, 0);
            pageIndex = 0;
        }
    }

    /**
     * 配合scroller 使用
     */
    @Override
    public void computeScroll() {
        super.computeScroll();

        //返回true则表示滑动尚未完成
        if (scroller.computeScrollOffset()) {
            // Applies the next animation step and requests another frame until the Scroller
            // finishes.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (pageIndex == -1) {//滑动过度
            //调用相机
            if (cameraListener != null && !cameraNotified) {
                // Runs when the snap animation is over on page -1. cameraNotified limits this to
                // one call per lift.
                cameraListener.onCameraTriggered();
                cameraNotified = true;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The recycler view must exist, because onInterceptTouchEvent dereferences it on downward
        // drags.
        recyclerView = ((RecyclerView) findViewById(R.id.recycler_view));
        imageLayout = ((RelativeLayout) findViewById(R.id.layout_image));
        cameraImage = (ImageView) findViewById(R.id.iamge_camera);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //子view未要求不拦截时
        if (!disallowIntercept)
            //ListView recycview的内容滚动到顶部位置，因此整个之布局不能滚动，方有上拉view回弹逻辑
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // lastY starts at the down point, so the first move handled in
                    // handleTouchAction measures from there.
                    downY = ev.getRawY();
                    lastY = downY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentY = ev.getRawY();
                    float yDistance = currentY - downY;
                    lastY = currentY;
                    // Vertical movement beyond touchSlop qualifies. Upward moves are taken only while the
                    // header shows, and downward ones only when the list cannot scroll further up.
                    if (Math.abs(yDistance) > touchSlop) {//拦截,自己处理滑动
                        if (yDistance < 0) {//往上滑动
                            if (getScrollY() < 0) //往上滑动，从头部移动到listview
                                return true;
                        } else {//往下滑动，从listview到头部
                            // canScrollVertically(-1) is false when the list is already at its
                            // top, so the drag pulls the header instead.
                            if (!recyclerView.canScrollVertically(-1)) //必须是下拉至列表项目的头部
                                return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
        // Cases not taken above defer to ViewGroup's default decision.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Child i spans (i - 1) * height to i * height using its own height, so child 0 has a
            // negative top and child 1 starts at 0. The stack is contiguous only when the children
            // share a height.
            int childHeight = childView.getMeasuredHeight();
            //第一个子view位于可见区域上方
            childView.layout(0, (i - 1) * childHeight, childView.getMeasuredWidth(), childHeight * i);
        }
        // These are the clamping bounds for dragging, and at least one child is required.
        scrollMinY = getChildAt(0).getTop();
        scrollMaxY = getChildAt(getChildCount() - 1).getBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量每个childView
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Each child is measured with the parent's own specs.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Called by the view system when the scroll position of this view changes.
     *
     * @param l    Current horizontal scroll origin.
     * @param t    Current vertical scroll origin.
     * @param oldl Previous horizontal scroll origin.
     * @param oldt Previous vertical scroll origin.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every scroll, whether from a drag or the Scroller, refreshes the title alpha.
        updateTitleAlpha(getScrollY());
    }

    /**
     * 设置标题的透明度，实现拉伸渐变的效果
     */
    private void updateTitleAlpha(int y) {
        if (titleView != null) {
            // The absolute value lets header pulls, which are negative scrolls, and list scrolls
            // use the same scale.
            y = Math.abs(y);

            int headerHeight = titleView.getHeight();
            // Beyond the header's height, or before it has been measured, the camera icon shows
            // and the alpha stays at its last value.
            if (y > headerHeight || headerHeight <= 0) {
                if (cameraImage != null && !cameraImage.isShown()) {
                    cameraImage.setVisibility(View.VISIBLE);
                }
            } else {
                if (cameraImage != null && cameraImage.isShown()) {
                    cameraImage.setVisibility(View.INVISIBLE);
                }
                Logger.logInfo("滑动 layout", ""+y);
                // Example: a 200 px header with y 50 gives alpha 0.25, so the background alpha is
                // 63. At y 0 the background is fully transparent.
                float alpha = y / (float) headerHeight;
                titleView.getBackground().setAlpha((int) (255 * alpha));
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A true result means the move was clamped, and the event is consumed here.
        if (!handleTouchAction(event.getAction(), event.getRawY())) {
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }

    /**
     * 用于调用相机
     */
    public interface CameraListener {
        void onCameraTriggered();
    }

    /**
     * Lets a caller switch off this layout's own interception logic.
     */
    public void setDisallowIntercept(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Passes straight to ViewGroup; the disallowIntercept field changes only through
        // setDisallowIntercept.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

}
