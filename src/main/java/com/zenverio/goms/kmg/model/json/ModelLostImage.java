/*
 * Holds one image entry: an img string, two flags and an optional ImageUploadModel. The
 * four-argument constructor sets all of them, and the no-argument one delegates to it with
 * defaults.
 */
package com.zenverio.goms.kmg.model.json;

public final class ModelLostImage {

    @org.jetbrains.annotations.NotNull()
    private java.lang.String img;

    private boolean isPlaceHolder;

    private boolean isFromCamera;

    @org.jetbrains.annotations.Nullable()
    private ImageUploadModel uploadModel;

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getImg() {
        return img;
    }

    public final void setImg(@org.jetbrains.annotations.NotNull()
    java.lang.String img) {
        this.img = img;
    }

    public final boolean isPlaceHolder() {
        return isPlaceHolder;
    }

    public final void setPlaceHolder(boolean isPlaceHolder) {
        this.isPlaceHolder = isPlaceHolder;
    }

    public final boolean isFromCamera() {
        return isFromCamera;
    }

    public final void setFromCamera(boolean isFromCamera) {
        this.isFromCamera = isFromCamera;
    }

    @org.jetbrains.annotations.Nullable()
    public final ImageUploadModel getUploadModel() {
        return uploadModel;
    }

    public final void setUploadModel(@org.jetbrains.annotations.Nullable()
    ImageUploadModel uploadModel) {
        this.uploadModel = uploadModel;
    }

    public ModelLostImage(@org.jetbrains.annotations.NotNull()
    java.lang.String img, boolean isPlaceHolder, boolean isFromCamera, @org.jetbrains.annotations.Nullable()
    ImageUploadModel uploadModel) {
        super();
        this.img = img;
        this.isPlaceHolder = isPlaceHolder;
        this.isFromCamera = isFromCamera;
        this.uploadModel = uploadModel;
    }

    public ModelLostImage() {
        // The defaults are an empty img string rather than null, which keeps the not-null mark,
        // both flags false and no upload model.
        this("", false, false, null);
    }
}
