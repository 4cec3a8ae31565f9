/*
 * Holds one row of twelve fields: a long add_time, an int handle_id, nine nullable strings and a
 * not-null p_id. The twelve-argument constructor fills every field, and each field has a plain
 * getter and setter; nothing is computed or validated. Compared with ModelLostInfo it adds
 * category, ewm and id. It leaves out the pickup person, handle_remak, audio, picture, pickup_time
 * and re_ fields.
 */
package com.zenverio.goms.kmg.model.json;

public final class ModelLostList {

    private long add_time;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String articles_desc;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String card_code;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String card_name;

    /**
     * category is a separate string beside categpory_name and categpory_son_name. None of the
     * three is derived from another, so each must be set on its own.
     */
    @org.jetbrains.annotations.Nullable()
    private java.lang.String category;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String categpory_name;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String categpory_son_name;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String ewm;

    /**
     * handle_id and add_time are the only primitive fields, so they read as 0 when the constructor
     * is given 0 and are never null.
     */
    private int handle_id;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String id;

    /**
     * The not-null mark adds no runtime check, so the constructor and setP_id accept null without
     * complaint; id, by contrast, is openly nullable.
     */
    @org.jetbrains.annotations.NotNull()
    private java.lang.String p_id;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String pickup_place;

    public final long getAdd_time() {
        return add_time;
    }

    public final void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getArticles_desc() {
        return articles_desc;
    }

    public final void setArticles_desc(@org.jetbrains.annotations.Nullable()
    java.lang.String articles_desc) {
        this.articles_desc = articles_desc;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getCard_code() {
        return card_code;
    }

    public final void setCard_code(@org.jetbrains.annotations.Nullable()
    java.lang.String card_code) {
        this.card_code = card_code;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getCard_name() {
        return card_name;
    }

    public final void setCard_name(@org.jetbrains.annotations.Nullable()
    java.lang.String card_name) {
        this.card_name = card_name;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getCategory() {
        return category;
    }

    public final void setCategory(@org.jetbrains.annotations.Nullable()
    java.lang.String category) {
        this.category = category;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getCategpory_name() {
        return categpory_name;
    }

    public final void setCategpory_name(@org.jetbrains.annotations.Nullable()
    java.lang.String categpory_name) {
        this.categpory_name = categpory_name;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getCategpory_son_name() {
        return categpory_son_name;
    }

    public final void setCategpory_son_name(@org.jetbrains.annotations.Nullable()
    java.lang.String categpory_son_name) {
        this.categpory_son_name = categpory_son_name;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getEwm() {
        return ewm;
    }

    public final void setEwm(@org.jetbrains.annotations.Nullable()
    java.lang.String ewm) {
        this.ewm = ewm;
    }

    public final int getHandle_id() {
        return handle_id;
    }

    public final void setHandle_id(int handle_id) {
        this.handle_id = handle_id;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getId() {
        return id;
    }

    public final void setId(@org.jetbrains.annotations.Nullable()
    java.lang.String id) {
        this.id = id;
    }

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getP_id() {
        return p_id;
    }

    public final void setP_id(@org.jetbrains.annotations.NotNull()
    java.lang.String p_id) {
        this.p_id = p_id;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getPickup_place() {
        return pickup_place;
    }

    public final void setPickup_place(@org.jetbrains.annotations.Nullable()
    java.lang.String pickup_place) {
        this.pickup_place = pickup_place;
    }

    /**
     * The argument order differs from the field order: add_time, category, the two categpory
     * names, id, pickup_place, articles_desc and ewm, then handle_id, card_name, card_code and
     * p_id. Seven strings run in a row before handle_id, so a misplaced argument still compiles,
     * and callers must match positions exactly.
     */
    public ModelLostList(long add_time, @org.jetbrains.annotations.Nullable()
    java.lang.String category, @org.jetbrains.annotations.Nullable()
    java.lang.String categpory_name, @org.jetbrains.annotations.Nullable()
    java.lang.String categpory_son_name, @org.jetbrains.annotations.Nullable()
    java.lang.String id, @org.jetbrains.annotations.Nullable()
    java.lang.String pickup_place, @org.jetbrains.annotations.Nullable()
    java.lang.String articles_desc, @org.jetbrains.annotations.Nullable()
    java.lang.String ewm, int handle_id, @org.jetbrains.annotations.Nullable()
    java.lang.String card_name, @org.jetbrains.annotations.Nullable()
    java.lang.String card_code, @org.jetbrains.annotations.NotNull()
    java.lang.String p_id) {
        super();
        this.add_time = add_time;
        this.category = category;
        this.categpory_name = categpory_name;
        this.categpory_son_name = categpory_son_name;
        this.id = id;
        this.pickup_place = pickup_place;
        this.articles_desc = articles_desc;
        this.ewm = ewm;
        this.handle_id = handle_id;
        this.card_name = card_name;
        this.card_code = card_code;
        this.p_id = p_id;
    }
}
