/*
 * Holds one post: its text, author fields (uid, username, userphoto, airport_iata), timestamps,
 * like and comment data, and a set of int and boolean fields named for sending, uploading and
 * caching. It links to ModelSuiPaiImage, ModelSuiPaiPraise and ModelSuiPaiComment through three
 * lists, and each list setter keeps the exact list it is given, so later changes to that list show
 * through the getter. Numbers and flags start at 0 or false, and strings and lists start at null.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelSuiPai {
    private List<ModelSuiPaiImage> image_data;
    /**
     * database_id and id are two separate longs; setting one never changes the other, so code that
     * needs both must set both.
     */
    private long database_id;
    private long id;
    /**
     * like_num is a separate int, so nothing here keeps it equal to this list's size after a like
     * is added or removed.
     */
    private List<ModelSuiPaiPraise> like_list;
    private String text;
    private long uid;
    /**
     * create_time and upload_time are independent longs; neither is derived from the other here.
     */
    private long create_time;
    private String username;
    private int status;
    private int like_num;
    private String airport_iata;
    private long upload_time;
    /**
     * Like like_num, this is a stored count that no code here ties to the size of comment_list.
     */
    private int comments_num;
    /**
     * Defaults to 0, which is also a valid first index, so an unset value cannot be told apart
     * from index 0.
     */
    private int img_uploading_index;
    private int is_sending;
    private List<ModelSuiPaiComment> comment_list;
    /**
     * An int rather than a boolean, and 0 when it has never been set.
     */
    private int i_like;
    private String userphoto;
    /**
     * Another int status, kept apart from status; nothing here keeps the two in step.
     */
    private int text_upload_status;
    private boolean imageAllCompressed;
    private boolean is_cached_in_database;

    public ModelSuiPai() {
    }

    public List<ModelSuiPaiImage> getImage_data() {
        return image_data;
    }

    public void setImage_data(List<ModelSuiPaiImage> image_data) {
        this.image_data = image_data;
    }

    public long getDatabase_id() {
        return database_id;
    }

    public void setDatabase_id(long database_id) {
        this.database_id = database_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<ModelSuiPaiPraise> getLike_list() {
        return like_list;
    }

    public void setLike_list(List<ModelSuiPaiPraise> like_list) {
        this.like_list = like_list;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public String getAirport_iata() {
        return airport_iata;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public long getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(long upload_time) {
        this.upload_time = upload_time;
    }

    public int getComments_num() {
        return comments_num;
    }

    public void setComments_num(int comments_num) {
        this.comments_num = comments_num;
    }

    public int getImg_uploading_index() {
        return img_uploading_index;
    }

    public void setImg_uploading_index(int img_uploading_index) {
        this.img_uploading_index = img_uploading_index;
    }

    public int getIs_sending() {
        return is_sending;
    }

    public void setIs_sending(int is_sending) {
        this.is_sending = is_sending;
    }

    public List<ModelSuiPaiComment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<ModelSuiPaiComment> comment_list) {
        this.comment_list = comment_list;
    }

    public int getI_like() {
        return i_like;
    }

    public void setI_like(int i_like) {
        this.i_like = i_like;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    public int getText_upload_status() {
        return text_upload_status;
    }

    public void setText_upload_status(int text_upload_status) {
        this.text_upload_status = text_upload_status;
    }

    public boolean isImageAllCompressed() {
        return imageAllCompressed;
    }

    public void setImageAllCompressed(boolean imageAllCompressed) {
        this.imageAllCompressed = imageAllCompressed;
    }

    public void setIs_cached_in_database(boolean is_cached_in_database) {
        this.is_cached_in_database = is_cached_in_database;
    }

    /**
     * A method and a field may share a name in Java because they live in separate namespaces; this
     * returns false until the setter runs.
     */
    public boolean is_cached_in_database() {
        return is_cached_in_database;
    }
}
