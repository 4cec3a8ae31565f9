package com.zenverio.goms.acdm;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finding the controls of a screen as its user does (by their words). */
final class Screens {

    private Screens() {
    }

    /** The shown view that displays exactly this text, as the user finds a button or row by its words. */
    static View withText(View root, String text) {
        return find(root, text, false);
    }

    /** The shown view that an accessibility service reads out as this text (an arrow, an icon). */
    static View withContentDescription(View root, String text) {
        return find(root, text, true);
    }

    /** The view that takes the tap on this one: itself or the first clickable view above it (a tab, a row). */
    static View tapTarget(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * A finger's tap: a touch at the view's centre, sent to its window as the screen sends it, so that it reaches
     * whatever lies on top there (fails on a view with no size or off the screen).
     */
    static void tap(View view) {
        press(view, 0, 0);
    }

    /** A finger's tap this far below the view's centre (negative: above), as on a wheel's next row. */
    static void tapOffCentre(View view, float dy) {
        press(view, dy, 0);
    }

    /** A finger held on the view for a long press (as on a row that offers its delete). */
    static void longPress(View view) {
        press(view, 0, android.view.ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** A finger held on the view this long (as on a button that records while held). */
    static void hold(View view, long millis) {
        press(view, 0, millis);
    }

    /**
     * A finger put down on the view at (x, y), parts of its width and height, moved in steps to (toX, toY) and lifted
     * there (a pull, a stroke of a signature). What the lift starts is left to run: frames() after a pull.
     */
    static void drag(View view, float x, float y, float toX, float toY) {
        onScreen(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= 12; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = i / 12f;
            MotionEvent event = MotionEvent.obtain(now, now + i * 30, action, at[0] + view.getWidth() * (x + (toX - x) * f),
                    at[1] + view.getHeight() * (y + (toY - y) * f), 0);
            window.dispatchTouchEvent(event);
            event.recycle();
            if (i < 12) {
                frames(30);
            }
        }
    }

    /**
     * Time passing on the screen, frame by frame (16 ms): each frame runs what is due by then, at most 50 tasks, so that
     * a scroll that posts its next step at once (a pull's header going back) moves on with the clock as on a phone.
     */
    static void frames(long millis) {
        org.robolectric.shadows.ShadowLooper main = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        for (long t = 0; t < millis; t += 16) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
            for (int i = 0; i < 50 && !main.isIdle(); i++) {
                main.runOneTask();
            }
            try {
                Thread.sleep(4);  // the answers of the network threads come in real time
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void press(View view, float dy, long holdMillis) {
        onScreen(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f + dy;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        for (long held = 0; held < holdMillis; held += 50) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** What the user reads: the view and its parents shown, with a size, and some of it inside the window. */
    static View onScreen(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            StringBuilder chain = new StringBuilder();
            for (Object up = view; up instanceof View; up = ((View) up).getParent()) {
                chain.append("\n  ").append(up).append(' ').append(((View) up).getWidth()).append(" x ")
                        .append(((View) up).getHeight()).append(" measured ").append(((View) up).getMeasuredWidth())
                        .append(" x ").append(((View) up).getMeasuredHeight())
                        .append(((View) up).isLayoutRequested() ? " layout requested" : "");
            }
            throw new AssertionError("not on the screen:" + chain);
        }
        return view;
    }

    /**
     * Each shown text under the view reads whole: no word broken over two lines, nothing ellipsized, nothing
     * wider or taller than its view's room, no line left out.
     */
    static void whole(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getLayout() != null) {
            TextView text = (TextView) view;
            android.text.Layout layout = text.getLayout();
            CharSequence chars = text.getText();
            int lines = layout.getLineCount();
            boolean cut = layout.getLineEnd(lines - 1) < chars.length()
                    || layout.getHeight() > text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom() + 1;
            for (int i = 0; i < lines; i++) {
                int end = layout.getLineEnd(i);
                cut |= end < chars.length() && Character.isLetterOrDigit(chars.charAt(end - 1))
                        && Character.isLetterOrDigit(chars.charAt(end)) || layout.getEllipsisCount(i) > 0
                        || layout.getLineMax(i) > text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight() + 1;
            }
            if (cut) {
                throw new AssertionError("\"" + chars + "\" is cut in " + lines + " lines of " + text.getWidth() + " px");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                whole(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static View find(View root, String text, boolean described) {
        View found = search(root, text, described);
        if (found == null) {
            throw new AssertionError("nothing shows \"" + text + "\":\n" + MineTabTest.texts(root));
        }
        return found;
    }

    private static View search(View view, String text, boolean described) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        CharSequence shown = described ? view.getContentDescription()
                : view instanceof TextView ? ((TextView) view).getText() : null;
        if (shown != null && text.contentEquals(shown)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = search(group.getChildAt(i), text, described);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
