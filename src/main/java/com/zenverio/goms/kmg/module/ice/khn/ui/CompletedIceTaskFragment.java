/*
 * Configures the shared task-list base for tab type 1 in its constructor, and the Companion only
 * builds new instances.
 */
package com.zenverio.goms.kmg.module.ice.khn.ui;

public final class CompletedIceTaskFragment extends IceTaskBaseFragment {

    public static final Companion Companion = new Companion();

    public CompletedIceTaskFragment() {
        setMTabType(1);
    }

    public static final class Companion {
        private Companion() {
        }

        public final CompletedIceTaskFragment create() {
            return new CompletedIceTaskFragment();
        }
    }
}
