/*
 * Page listing uncompleted ice tasks, built by the pager through Companion.newInstance.
 */
package com.zenverio.goms.kmg.module.ice.khn.ui;

public class UncompletedIceTaskFragment extends IceTaskBaseFragment {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final UncompletedIceTaskFragment newInstance() {
            return new UncompletedIceTaskFragment();
        }

    }

    public UncompletedIceTaskFragment() {
        // Tab type 0 marks this base page as the uncompleted list.
        this.setMTabType(0);
    }

}
