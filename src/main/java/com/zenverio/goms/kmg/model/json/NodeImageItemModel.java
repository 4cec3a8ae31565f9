/*
 * Holds one node image entry parsed by Gson: the server's image URL and id under the node_pic and
 * node_pic_id keys, plus two local flags. It picks the image to show by trying the inherited
 * original path before the URL.
 */
package com.zenverio.goms.kmg.model.json;

import com.google.gson.annotations.SerializedName;

public final class NodeImageItemModel extends ImageUploadModel {
    @SerializedName("node_pic")
    private String imageUrl = "";
    /**
     * With no SerializedName annotation, Gson maps this field and isNewImage under their own field
     * names.
     */
    private boolean isEmpty;
    private boolean isNewImage;
    @SerializedName("node_pic_id")
    private Integer nodeImageId;

    public final boolean isEmpty() {
        return this.isEmpty;
    }

    public final void setEmpty(boolean value) {
        this.isEmpty = value;
    }

    public final boolean isNewImage() {
        return this.isNewImage;
    }

    public final void setNewImage(boolean value) {
        this.isNewImage = value;
    }

    public final Integer getNodeImageId() {
        return this.nodeImageId;
    }

    public final void setNodeImageId(Integer value) {
        this.nodeImageId = value;
    }

    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public void setImageUrl(String value) {
        this.imageUrl = value;
    }

    // Prefers the local original image path, falling back to the remote URL.
    public final String getDisplayImage() {
        // Only null triggers the fallback, so an empty original path is returned as is.
        String displayImage = getImageOriginalPath();
        if (displayImage == null) {
            displayImage = getImageUrl();
        }
        return displayImage;
    }
}
