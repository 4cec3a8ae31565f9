package com.zenverio.goms.kmg.view.custom;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's content for the soft keyboard: when the visible part of the window
 * shrinks by more than a fifth of the screen the keyboard counts as shown. Subclasses get
 * onKeyboardChanged only when the state flips.
 */
public class SoftKeyboardListener {

    private final View rootView;
    private boolean keyboardVisible;

    public SoftKeyboardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getHeight();
                boolean visible = screenHeight > 0 && screenHeight - r.height() > screenHeight / 5;
                if (visible != keyboardVisible) {
                    keyboardVisible = visible;
                    onKeyboardChanged(visible);
                }
            }
        });
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public void onKeyboardChanged(boolean visible) {
    }
}
