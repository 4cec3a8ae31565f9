package com.zenverio.goms.travel.model;

/**
 * The EventBus events of the travel pages.
 */
public class EventBusModel {

    /** Asks the page to call this number. */
    public static class CallPhoneEvent {
        private final String mobile;

        public CallPhoneEvent(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }
    }

    /** The two cancel reasons offered for order oid. */
    public static class CancelReasonEvent {
        private final String reason_one_title;
        private final String reason_two_title;
        private final int reason_one_id;
        private final int reason_two_id;
        private final int oid;

        public CancelReasonEvent(String reason_one_title, String reason_two_title, int reason_one_id, int reason_two_id, int oid) {
            this.reason_one_title = reason_one_title;
            this.reason_two_title = reason_two_title;
            this.reason_one_id = reason_one_id;
            this.reason_two_id = reason_two_id;
            this.oid = oid;
        }

        public String getReason_one_title() {
            return reason_one_title;
        }

        public String getReason_two_title() {
            return reason_two_title;
        }

        public int getReason_one_id() {
            return reason_one_id;
        }

        public int getReason_two_id() {
            return reason_two_id;
        }

        public int getOid() {
            return oid;
        }
    }

    /** The driver confirms the passenger got on. */
    public static class ConfirmEvent {
        private final int oid;

        public ConfirmEvent(int oid) {
            this.oid = oid;
        }

        public int getOid() {
            return oid;
        }
    }

    /** The driver ends the trip. */
    public static class EndEvent {
        private final int oid;

        public EndEvent(int oid) {
            this.oid = oid;
        }

        public int getOid() {
            return oid;
        }
    }

    /** The passenger's evaluation was saved. */
    public static class EvaluationCompleteEvent {
        public EvaluationCompleteEvent() {
        }
    }

    /** The passenger evaluates order oid. */
    public static class EvaluationEvent {
        private final int oid;
        private final float ratingbarNumber;
        private final String evaluaString;

        public EvaluationEvent(int oid, float ratingbarNumber, String evaluaString) {
            this.oid = oid;
            this.ratingbarNumber = ratingbarNumber;
            this.evaluaString = evaluaString;
        }

        public int getOid() {
            return oid;
        }

        public float getRatingbarNumber() {
            return ratingbarNumber;
        }

        public String getEvaluaString() {
            return evaluaString;
        }
    }

    /** Back pressed inside the travel pages. */
    public static class FragmentBackEvent {
        public FragmentBackEvent() {
        }
    }

    /** The driver takes order oid. */
    public static class OrderEvent {
        private final int oid;

        public OrderEvent(int oid) {
            this.oid = oid;
        }

        public int getOid() {
            return oid;
        }
    }

    /** The travel page releases its map markers. */
    public static class ReleaseEvent {
        public ReleaseEvent() {
        }
    }

    /** The driver's license plate changed. */
    public static class UpDataLicencePlateEvent {
        private final String licencePlate;

        public UpDataLicencePlateEvent(String licencePlate) {
            this.licencePlate = licencePlate;
        }

        public String getLicencePlate() {
            return licencePlate;
        }
    }

    /** The driver trip list must reload. */
    public static class UpDriverTripViewEvent {
        public UpDriverTripViewEvent() {
        }
    }

    /** The travel page title changes to this text. */
    public static class changeTitleEvent {
        private final String travelSting;

        public changeTitleEvent(String travelSting) {
            this.travelSting = travelSting;
        }

        public String getTravelSting() {
            return travelSting;
        }
    }

    /** A license plate was deleted from the list. */
    public static class deleteLicensePlateEvent {
        public deleteLicensePlateEvent() {
        }
    }

    /** Whether the cancel dialog may show. */
    public static class isShowCancelDialogEvent {
        private final boolean showCancelDialog;

        public isShowCancelDialogEvent(boolean showCancelDialog) {
            this.showCancelDialog = showCancelDialog;
        }

        public boolean isShowCancelDialog() {
            return showCancelDialog;
        }
    }

    /** Publish this trip again (an empty TravelBO starts a new one). */
    public static class publicTravelAgainEvent {
        private final TravelBO travelBO;

        public publicTravelAgainEvent(TravelBO travelBO) {
            this.travelBO = travelBO;
        }

        public TravelBO getTravelBO() {
            return travelBO;
        }
    }
}
