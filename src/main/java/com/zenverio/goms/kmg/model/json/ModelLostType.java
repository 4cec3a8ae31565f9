/*
 * Holds one type entry of three strings: id and p_id may be null, and type_name is marked
 * not-null. The constructor sets all three, each has a plain getter and setter, and nothing is
 * computed.
 */
package com.zenverio.goms.kmg.model.json;

public final class ModelLostType {

    @org.jetbrains.annotations.Nullable()
    private java.lang.String id;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String p_id;

    /**
     * The not-null mark is not checked at runtime; setType_name and the constructor store the
     * value as given.
     */
    @org.jetbrains.annotations.NotNull()
    private java.lang.String type_name;

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getId() {
        return id;
    }

    public final void setId(@org.jetbrains.annotations.Nullable()
    java.lang.String id) {
        this.id = id;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getP_id() {
        return p_id;
    }

    public final void setP_id(@org.jetbrains.annotations.Nullable()
    java.lang.String p_id) {
        this.p_id = p_id;
    }

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getType_name() {
        return type_name;
    }

    public final void setType_name(@org.jetbrains.annotations.NotNull()
    java.lang.String type_name) {
        this.type_name = type_name;
    }

    /**
     * There is no no-argument constructor, so every instance needs all three values up front.
     */
    public ModelLostType(@org.jetbrains.annotations.Nullable()
    java.lang.String id, @org.jetbrains.annotations.Nullable()
    java.lang.String p_id, @org.jetbrains.annotations.NotNull()
    java.lang.String type_name) {
        super();
        this.id = id;
        this.p_id = p_id;
        this.type_name = type_name;
    }
}
