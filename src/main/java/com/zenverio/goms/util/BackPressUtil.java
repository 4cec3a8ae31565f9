/*
 * Routes a back press through one FragmentManager's fragments, newest first, and stops at the
 * first fragment that consumes it. A fragment is asked only if it is visible, has its user-visible
 * hint set and implements OnBackPressListener. If none consumes the press and the back stack is
 * not empty, the stack is popped and the press still counts as handled; otherwise false goes back
 * to the caller. The static methods forward to the single Companion instance.
 */
package com.zenverio.goms.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BackPressUtil {

    public static final Companion Companion = new Companion(null);

    public BackPressUtil() {
    }

    // Kotlin callers reach the companion's work through these statics.
    public static boolean isFragmentBackHandled(Fragment fragment) {
        return Companion.isFragmentBackHandled(fragment);
    }

    public static boolean isActivityBackHandled(FragmentActivity fragmentActivity) {
        return Companion.isActivityBackHandled(fragmentActivity);
    }

    /**
     * Does the same work as isActivityBackHandled, so calling it may pop the activity's back stack
     * as a side effect.
     */
    public static boolean handleActivityBack(FragmentActivity fragmentActivity) {
        return Companion.isActivityBackHandled(fragmentActivity);
    }

    /**
     * Asks the fragment's child fragments, as isFragmentBackHandled does.
     */
    public static boolean handleBackPressed(Fragment fragment) {
        return Companion.isFragmentBackHandled(fragment);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Takes an ignored marker so the static field can build the instance while the no-argument
         * constructor stays private.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isFragmentBackHandled(Fragment fragment) {
            // Throws if fragment is null, before any fragment manager is touched.
            Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            FragmentManager fragmentManagerChild = fragment.getChildFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(fragmentManagerChild, "fragment.childFragmentManager");
            return isFragmentManagerBackHandled(fragmentManagerChild);
        }

        public final boolean isActivityBackHandled(FragmentActivity fragmentActivity) {
            Intrinsics.checkParameterIsNotNull(fragmentActivity, "fragmentActivity");
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "fragmentActivity.supportFragmentManager");
            return isFragmentManagerBackHandled(fragmentManager);
        }

        public final boolean isFragmentManagerBackHandled(FragmentManager fragmentManager) {
            Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
            List<Fragment> fragments = fragmentManager.getFragments();
            Intrinsics.checkExpressionValueIsNotNull(fragments, "fragmentManager.fragments");
            // Counting down from size means the last fragment in the manager's list is asked
            // first; an empty list skips the loop entirely.
            int i = fragments.size();
            // 从最上层的 Fragment 开始询问是否处理返回键
            while (--i >= 0) {
                if (handleFragmentBack(fragments.get(i))) {
                    return true;
                }
            }
            // When no fragment consumes the press and the back stack is not empty, popBackStack() is called
            // and the press counts as handled. Returning false leaves it to the caller.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                // popBackStack is asynchronous, so the stack is not yet shorter when true is
                // returned.
                fragmentManager.popBackStack();
                return true;
            }

            return false;
        }

        public final boolean handleFragmentBack(Fragment fragment) {
            // The short-circuit order matters: null, hidden or hint-off fragments are never asked,
            // and onBackPressed is called only on a listener.
            return fragment != null && fragment.isVisible() && fragment.getUserVisibleHint() && fragment instanceof OnBackPressListener && ((OnBackPressListener) fragment).onBackPressed();
        }
    }

}
