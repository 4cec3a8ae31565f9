/*
 * Carries one record of seventeen fields: three long time values, an int handle_id, ten nullable
 * strings, a nullable audio list, a nullable list of picture strings and a not-null p_id. The
 * seventeen-argument constructor sets every field, and each field can then be read or replaced
 * through its own getter and setter. No method here derives, checks or converts a value. There is
 * no no-argument constructor, so any code that builds an instance must pass all values in the
 * constructor's own order.
 */
package com.zenverio.goms.kmg.model.json;

public final class ModelLostInfo {

    /**
     * add_time, pickup_time and re_time are plain longs with no unit handling here; they are
     * stored and returned exactly as given.
     */
    private long add_time;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String articles_desc;

    /**
     * The wildcard lets the constructor and setter accept a list of any AudioUploadModel subtype,
     * for example a list of a subclass, without copying it.
     */
    @org.jetbrains.annotations.Nullable()
    private java.util.List<? extends AudioUploadModel> audio;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String card_code;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String card_name;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String categpory_name;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String categpory_son_name;

    /**
     * handle_id is an int, unlike the three long time fields, so it holds no value above
     * Integer.MAX_VALUE.
     */
    private int handle_id;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String handle_remak;

    /**
     * This is the only field marked not-null. The mark is for tools and adds no runtime check, so
     * a null passed to the constructor or to setP_id is not stopped here.
     */
    @org.jetbrains.annotations.NotNull()
    private java.lang.String p_id;

    /**
     * A nullable list of plain strings, kept and returned by reference like audio.
     */
    @org.jetbrains.annotations.Nullable()
    private java.util.List<java.lang.String> pic_url;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String pickup_man;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String pickup_man_mobile;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String pickup_place;

    private long pickup_time;

    @org.jetbrains.annotations.Nullable()
    private java.lang.String re_man;

    private long re_time;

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
    public final java.util.List<AudioUploadModel> getAudio() {
        // Returns the stored wildcard list viewed as List<AudioUploadModel> through an unchecked
        // cast. No copy is made, so the caller gets the very list that was set.
        return (java.util.List<AudioUploadModel>) audio;
    }

    public final void setAudio(@org.jetbrains.annotations.Nullable()
    java.util.List<? extends AudioUploadModel> audio) {
        this.audio = audio;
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

    public final int getHandle_id() {
        return handle_id;
    }

    public final void setHandle_id(int handle_id) {
        this.handle_id = handle_id;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getHandle_remak() {
        return handle_remak;
    }

    public final void setHandle_remak(@org.jetbrains.annotations.Nullable()
    java.lang.String handle_remak) {
        this.handle_remak = handle_remak;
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
    public final java.util.List<java.lang.String> getPic_url() {
        return pic_url;
    }

    public final void setPic_url(@org.jetbrains.annotations.Nullable()
    java.util.List<java.lang.String> pic_url) {
        this.pic_url = pic_url;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getPickup_man() {
        return pickup_man;
    }

    public final void setPickup_man(@org.jetbrains.annotations.Nullable()
    java.lang.String pickup_man) {
        this.pickup_man = pickup_man;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getPickup_man_mobile() {
        return pickup_man_mobile;
    }

    public final void setPickup_man_mobile(@org.jetbrains.annotations.Nullable()
    java.lang.String pickup_man_mobile) {
        this.pickup_man_mobile = pickup_man_mobile;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getPickup_place() {
        return pickup_place;
    }

    public final void setPickup_place(@org.jetbrains.annotations.Nullable()
    java.lang.String pickup_place) {
        this.pickup_place = pickup_place;
    }

    public final long getPickup_time() {
        return pickup_time;
    }

    public final void setPickup_time(long pickup_time) {
        this.pickup_time = pickup_time;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getRe_man() {
        return re_man;
    }

    public final void setRe_man(@org.jetbrains.annotations.Nullable()
    java.lang.String re_man) {
        this.re_man = re_man;
    }

    public final long getRe_time() {
        return re_time;
    }

    public final void setRe_time(long re_time) {
        this.re_time = re_time;
    }

    /**
     * The parameter order differs from the field order. add_time and articles_desc come first,
     * then the pickup and re_man strings and handle_remak, then the numbers pickup_time, re_time
     * and handle_id. After them come the two categpory names, the two lists, card_name, card_code
     * and finally p_id. pickup_time and re_time are adjacent longs, so swapping them still
     * compiles, and callers must match positions with care.
     */
    public ModelLostInfo(long add_time, @org.jetbrains.annotations.Nullable()
    java.lang.String articles_desc, @org.jetbrains.annotations.Nullable()
    java.lang.String pickup_man, @org.jetbrains.annotations.Nullable()
    java.lang.String re_man, @org.jetbrains.annotations.Nullable()
    java.lang.String pickup_man_mobile, @org.jetbrains.annotations.Nullable()
    java.lang.String pickup_place, @org.jetbrains.annotations.Nullable()
    java.lang.String handle_remak, long pickup_time, long re_time, int handle_id, @org.jetbrains.annotations.Nullable()
    java.lang.String categpory_name, @org.jetbrains.annotations.Nullable()
    java.lang.String categpory_son_name, @org.jetbrains.annotations.Nullable()
    java.util.List<? extends AudioUploadModel> audio, @org.jetbrains.annotations.Nullable()
    java.util.List<java.lang.String> pic_url, @org.jetbrains.annotations.Nullable()
    java.lang.String card_name, @org.jetbrains.annotations.Nullable()
    java.lang.String card_code, @org.jetbrains.annotations.NotNull()
    java.lang.String p_id) {
        super();
        this.add_time = add_time;
        this.articles_desc = articles_desc;
        this.pickup_man = pickup_man;
        this.re_man = re_man;
        this.pickup_man_mobile = pickup_man_mobile;
        this.pickup_place = pickup_place;
        this.handle_remak = handle_remak;
        this.pickup_time = pickup_time;
        this.re_time = re_time;
        this.handle_id = handle_id;
        this.categpory_name = categpory_name;
        this.categpory_son_name = categpory_son_name;
        this.audio = audio;
        this.pic_url = pic_url;
        this.card_name = card_name;
        this.card_code = card_code;
        this.p_id = p_id;
    }
}
