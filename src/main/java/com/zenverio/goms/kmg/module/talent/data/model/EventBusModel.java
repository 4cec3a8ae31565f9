/*
 * Empty classes used as event types; the class alone tells subscribers which list or state to
 * refresh.
 */
package com.zenverio.goms.kmg.module.talent.data.model;

public class EventBusModel {

    public static class RefreshDraftBoxList {

    }
    public static class RefreshPersonState {

        public RefreshPersonState() {
        }

    }
    public static class RefreshTaskList {

        public RefreshTaskList() {
        }

    }
}
