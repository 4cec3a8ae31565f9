/*
 * Payload that ImageUploadCallback posts on the EventBus: type 1 with progress, 2 on success, 3
 * with a failure message, each carrying the image url.
 */
package com.zenverio.goms.kmg.oss;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UploadEvent {

    public static final Companion Companion = new Companion(null);

    /**
     * The initializer is always overwritten, since the only constructor sets type.
     */
    private int type = 1;
    private String imageUrl;
    private Integer progress;
    private String message;

    public UploadEvent(int type, String imageUrl, Integer progress, String message) {
        this.type = type;
        this.imageUrl = imageUrl;
        this.progress = progress;
        this.message = message;
    }

    /**
     * Empty companion holder; the marker constructor just delegates to the private one.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
