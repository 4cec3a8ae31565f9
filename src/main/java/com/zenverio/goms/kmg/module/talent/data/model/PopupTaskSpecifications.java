/*
 * Static state shared by every caller in the process: two remembered popup type positions, the
 * last click position, and two id-to-title maps, one for the task pool and one for the user's own
 * tasks. The Companion's getters and setters only read and write these static fields, so a value
 * set on one screen is visible on any other.
 */
package com.zenverio.goms.kmg.module.talent.data.model;

import java.util.HashMap;

/**
 * 存储点击选中的id 和 popup选中项的序号
 */
public final class PopupTaskSpecifications {

    public static final Companion Companion = new Companion();
    public static int myTasktaskTypePosition;
    public static int taskPooltaskTypePosition;
    public static int posClick;

    public static final HashMap<String, String> taskPoolIdData = new HashMap();

    public static final HashMap<String, String> taskMyIdData = new HashMap();

    public static final class Companion {
        private Companion() {
        }

        public final int getMyTasktaskTypePosition() {
            return myTasktaskTypePosition;
        }

        public final int getPosClick() {
            return posClick;
        }

        public final HashMap<String, String> getTaskMyIdData() {
            return taskMyIdData;
        }

        public final HashMap<String, String> getTaskPoolIdData() {
            return taskPoolIdData;
        }

        public final int getTaskPooltaskTypePosition() {
            return taskPooltaskTypePosition;
        }

        /**
         * Picks the pool map when i equals MyTaskType.POOL's value, otherwise the my-task map. An
         * id that is already present keeps its first title: setId("7", "A", pool) followed by
         * setId("7", "B", pool) leaves "A".
         */
        public final void setId(String id, String title, int i) {
            if (i == MyTaskType.POOL.getValue()) {
                if (!getTaskPoolIdData().keySet().contains(id)) {
                    getTaskPoolIdData().put(id, title);
                    return;
                }
                return;
            }
            if (!getTaskMyIdData().keySet().contains(id)) {
                getTaskMyIdData().put(id, title);
            }
        }

        public final void setMyTasktaskTypePosition(int i) {
            PopupTaskSpecifications.myTasktaskTypePosition = i;
        }

        public final void setPosClick(int i) {
            PopupTaskSpecifications.posClick = i;
        }

        public final void setTaskPooltaskTypePosition(int i) {
            PopupTaskSpecifications.taskPooltaskTypePosition = i;
        }
    }
}
