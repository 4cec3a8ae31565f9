/*
 * Pairs a nullable list of ModelLostCategory with one boolean flag. The constructor sets both
 * fields, and the getters and setters read or replace them in place.
 */
package com.zenverio.goms.kmg.model.json;

public final class ModelLostCategoryWithLostState {

    @org.jetbrains.annotations.Nullable
    private java.util.List<com.zenverio.goms.kmg.model.json.ModelLostCategory> lostCategory;

    private boolean isLostState;

    @org.jetbrains.annotations.Nullable
    public final java.util.List<com.zenverio.goms.kmg.model.json.ModelLostCategory> getLostCategory() {
        return lostCategory;
    }

    public final void setLostCategory(@org.jetbrains.annotations.Nullable()
    java.util.List<com.zenverio.goms.kmg.model.json.ModelLostCategory> lostCategory) {
        this.lostCategory = lostCategory;
    }

    public final boolean isLostState() {
        return isLostState;
    }

    public final void setLostState(boolean isLostState) {
        this.isLostState = isLostState;
    }

    public ModelLostCategoryWithLostState(@org.jetbrains.annotations.Nullable()
    java.util.List<com.zenverio.goms.kmg.model.json.ModelLostCategory> lostCategory, boolean isLostState) {
        super();
        this.lostCategory = lostCategory;
        this.isLostState = isLostState;
    }
}
