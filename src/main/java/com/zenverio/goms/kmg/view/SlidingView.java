/*
 * A right-side sliding menu layered over content: the last child (when there are at least two) is
 * the menu, shown at translationX 0 when open and pushed off-screen by its own width when closed.
 * openMenu and closeMenu animate the menu, flip menuOpened and notify the listener only when the
 * state actually changes. Touch handling is split in two: onInterceptTouchEvent steals a gesture
 * once a drag passes a fixed slop or a tap lands beside an open menu, then onTouchEvent decides on
 * ACTION_UP, from the x distance to the shared downX, whether to open or close.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame whose last child is a menu that slides in from the right over the content. The menu
 * is opened and closed by the owner (openMenu/closeMenu) or, when allowed, by a horizontal drag.
 */
public class SlidingView extends FrameLayout {

    /**
     * Milliseconds for both the open and close animations.
     */
    private static final int ANIMATION_DURATION = 250;

    /**
     * Logical state. It flips as soon as an animation starts, not when it ends.
     */
    private boolean menuOpened;
    private boolean menuCanOpened = true;
    private boolean defaultCloseMenu = true;
    private OnSlidMenuListener onSlidMenuListener;
    /**
     * x of the latest ACTION_DOWN, written by both touch handlers so the later drag distance is
     * measured from it.
     */
    private float downX;
    /**
     * Makes onLayout place the menu only once, on the first layout that finds a menu.
     */
    private boolean laidOut;

    public SlidingView(Context context) {
        this(context, null);
    }

    public SlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlidMenuListener(OnSlidMenuListener listener) {
        this.onSlidMenuListener = listener;
    }

    /** Whether a drag may open the menu; openMenu() still works. */
    public void setMenuCanOpened(boolean canOpened) {
        this.menuCanOpened = canOpened;
    }

    /** Whether a tap on the content outside the open menu closes it. */
    public void setDefaultCloseMenu(boolean defaultClose) {
        this.defaultCloseMenu = defaultClose;
    }

    public boolean isMenuOpened() {
        return menuOpened;
    }

    /**
     * With fewer than two children there is no menu, and open/close then only change the state and
     * notify.
     */
    private View getMenu() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = getMenu();
        if (menu != null && !laidOut) {
            // Closed means shifted right by the menu's full width, so it sits just past the
            // frame's right edge.
            menu.setTranslationX(menuOpened ? 0 : menu.getWidth());
            laidOut = true;
        }
    }

    public void openMenu() {
        View menu = getMenu();
        if (menu != null) {
            // The animation restarts on every call, but the listener below fires only on a real
            // closed-to-open change.
            menu.animate().translationX(0).setDuration(ANIMATION_DURATION).start();
        }
        if (!menuOpened) {
            menuOpened = true;
            if (onSlidMenuListener != null) {
                onSlidMenuListener.onMenuOpened();
            }
        }
    }

    public void closeMenu() {
        View menu = getMenu();
        if (menu != null) {
            menu.animate().translationX(menu.getWidth()).setDuration(ANIMATION_DURATION).start();
        }
        if (menuOpened) {
            menuOpened = false;
            if (onSlidMenuListener != null) {
                onSlidMenuListener.onMenuClosed();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                if (menuOpened && defaultCloseMenu) {
                    View menu = getMenu();
                    // The menu's visible left edge is its layout left plus its current
                    // translation. A down event left of it is taken from the content so the
                    // following UP reaches onTouchEvent and closes the menu.
                    if (menu != null && ev.getX() < menu.getLeft() + menu.getTranslationX()) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Raw pixels, not scaled by density.
                int slop = 24;
                // A leftward drag of more than 24 px opens a closed menu, and a rightward one
                // closes an open menu.
                if (!menuOpened && menuCanOpened && dx < -slop) {
                    return true;
                }
                if (menuOpened && dx > slop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // Claiming ACTION_DOWN keeps ACTION_MOVE and ACTION_UP coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                // Only the direction counts here: any leftward movement opens. An open menu closes
                // on a rightward release, or on any release at all when defaultCloseMenu is set.
                if (!menuOpened && menuCanOpened && dx < 0) {
                    openMenu();
                } else if (menuOpened && (dx > 0 || defaultCloseMenu)) {
                    closeMenu();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Called from openMenu/closeMenu only when menuOpened changes.
     */
    public interface OnSlidMenuListener {

        void onMenuOpened();

        void onMenuClosed();
    }
}
