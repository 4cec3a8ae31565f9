/*
 * Groups four event types as static nested classes: clearing lost records, clearing lost images,
 * submitting a lost report, and adding a lost image. Each one is a small mutable holder and shares
 * no state with the others. The clear and image-add events accept a bit mask in a synthetic
 * constructor, which chooses between the passed value and a fixed fallback.
 */
package com.zenverio.goms.kmg.model.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LostReportEvent {

    /**
     * Holds whether all records should be cleared; the flag stays mutable after construction.
     */
    public static final class LostRecordClearEvent {
        private boolean isClearAll;

        public LostRecordClearEvent() {
            // Bit 0 of the mask is set, so the passed false is ignored and the fallback false is
            // used, giving isClearAll == false.
            this(false, 1, null);
        }

        public LostRecordClearEvent(boolean isClearAll) {
            this.isClearAll = isClearAll;
        }

        // Bit 0 of mask set means isClearAll falls back to false
        public LostRecordClearEvent(boolean isClearAll, int mask, DefaultConstructorMarker marker) {
            // Only bit 0 of the mask is read, and the marker argument is not used; mask 0 keeps
            // the passed value.
            this((mask & 1) != 0 ? false : isClearAll);
        }

        public final boolean isClearAll() {
            return this.isClearAll;
        }

        public final void setClearAll(boolean isClearAll) {
            this.isClearAll = isClearAll;
        }
    }

    /**
     * Carries no data, so only its type tells a receiver what happened.
     */
    public static final class LostImageClearEvent {
    }

    public static final class LostSubmitEvent {
        private String lostDetailSelectedId;
        private String lostTypeSelectedId;

        /**
         * Note the argument order: the type ID comes first and the detail ID second, which is the
         * reverse of the field declaration order; either may be null.
         */
        public LostSubmitEvent(String lostTypeSelectedId, String lostDetailSelectedId) {
            this.lostTypeSelectedId = lostTypeSelectedId;
            this.lostDetailSelectedId = lostDetailSelectedId;
        }

        public final String getLostDetailSelectedId() {
            return this.lostDetailSelectedId;
        }

        public final String getLostTypeSelectedId() {
            return this.lostTypeSelectedId;
        }

        public final void setLostDetailSelectedId(String lostDetailSelectedId) {
            this.lostDetailSelectedId = lostDetailSelectedId;
        }

        public final void setLostTypeSelectedId(String lostTypeSelectedId) {
            this.lostTypeSelectedId = lostTypeSelectedId;
        }
    }

    /**
     * Holds a photo type as a plain int; nothing limits its range.
     */
    public static final class LostImageAddEvent {
        private int photoType;

        public LostImageAddEvent() {
            // The 0 passed here is discarded because mask 1 selects the fallback, so the no-arg
            // event has photoType -1, not 0.
            this(0, 1, null);
        }

        public LostImageAddEvent(int photoType) {
            this.photoType = photoType;
        }

        // Bit 0 of mask set means photoType falls back to -1
        public LostImageAddEvent(int photoType, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? -1 : photoType);
        }

        public final int getPhotoType() {
            return this.photoType;
        }

        public final void setPhotoType(int photoType) {
            this.photoType = photoType;
        }
    }
}
