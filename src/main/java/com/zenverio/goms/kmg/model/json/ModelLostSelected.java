/*
 * Holds a selection state: two nullable id strings, a not-null lostState string and two flags. The
 * five-argument constructor sets all of them, and the no-argument one delegates with defaults.
 * Each field can later be read or replaced through its getter and setter.
 */
package com.zenverio.goms.kmg.model.json;

public final class ModelLostSelected {

    @org.jetbrains.annotations.NotNull()
    private java.lang.String lostState;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String lostTypeDetailId;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String lostTypeId;

    /**
     * The boolean accessors drop the is prefix for the setters: isLostType pairs with setLostType,
     * and isSameSelected pairs with setSameSelected.
     */
    private boolean isLostType;

    private boolean isSameSelected;

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getLostTypeId() {
        return lostTypeId;
    }

    public final void setLostTypeId(@org.jetbrains.annotations.Nullable()
    java.lang.String lostTypeId) {
        this.lostTypeId = lostTypeId;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getLostTypeDetailId() {
        return lostTypeDetailId;
    }

    public final void setLostTypeDetailId(@org.jetbrains.annotations.Nullable()
    java.lang.String lostTypeDetailId) {
        this.lostTypeDetailId = lostTypeDetailId;
    }

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getLostState() {
        return lostState;
    }

    public final void setLostState(@org.jetbrains.annotations.NotNull()
    java.lang.String lostState) {
        this.lostState = lostState;
    }

    public final boolean isLostType() {
        return isLostType;
    }

    public final void setLostType(boolean isLostType) {
        this.isLostType = isLostType;
    }

    public final boolean isSameSelected() {
        return isSameSelected;
    }

    public final void setSameSelected(boolean isSameSelected) {
        this.isSameSelected = isSameSelected;
    }

    public ModelLostSelected(@org.jetbrains.annotations.Nullable()
    java.lang.String lostTypeId, @org.jetbrains.annotations.Nullable()
    java.lang.String lostTypeDetailId, @org.jetbrains.annotations.NotNull()
    java.lang.String lostState, boolean isLostType, boolean isSameSelected) {
        super();
        this.lostTypeId = lostTypeId;
        this.lostTypeDetailId = lostTypeDetailId;
        this.lostState = lostState;
        this.isLostType = isLostType;
        this.isSameSelected = isSameSelected;
    }

    public ModelLostSelected() {
        // The defaults pass empty strings, not null, for both ids and lostState, so a fresh
        // instance returns "" from all three getters. isLostType starts true and isSameSelected
        // starts false.
        this("", "", "", true, false);
    }
}
