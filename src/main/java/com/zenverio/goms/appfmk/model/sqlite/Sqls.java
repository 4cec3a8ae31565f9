/*
 * Holds the DDL strings that DatabaseOpenHelper's upgrade steps execute. There are create and drop
 * pairs for the legacy group-message table, its replacement, the airport table and t_sui_pai, plus
 * drops for tables from before version 2. Each statement is built by concatenating column names,
 * type suffixes and commas into a constant when the class loads. Every drop uses "if exists", so
 * it does nothing when the table is absent, while the creates have no such guard.
 */
package com.zenverio.goms.appfmk.model.sqlite;

import static com.zenverio.goms.appfmk.model.sqlite.GroupMsgContract.*;

public class Sqls {

    /**
     * Each suffix starts with a space, so "info_id" + TEXT_TYPE becomes "info_id text". COMMA has
     * no space after it, which SQLite accepts.
     */
    static final String TEXT_TYPE = " text";
    static final String INTEGER_TYPE = " integer";
    private static final String COMMA = ",";

    /**
     * Legacy table whose column names are literals rather than contract constants. Declaring "_id
     * integer primary key" makes _id an alias of SQLite's rowid, so it is filled in automatically
     * when an insert omits it.
     */
    public static final String CREATE_OLD_VERSION_GROUP_MSG = "create table t_group_msg(" +
        "_id integer primary key" +
        COMMA + "info_id" + TEXT_TYPE +
        COMMA + "fid" + TEXT_TYPE +
        COMMA + "msg_type" + INTEGER_TYPE +
        COMMA + "msg_time" + TEXT_TYPE +
        COMMA + "receive_or_send" + TEXT_TYPE +
        COMMA + "user_avatar" + TEXT_TYPE +
        COMMA + "user_department_cn" + TEXT_TYPE +
        COMMA + "user_truename" + TEXT_TYPE +
        COMMA + "msg_content" + TEXT_TYPE +
        COMMA + "user_uid" + TEXT_TYPE +
        COMMA + "msg_image" + TEXT_TYPE +
        COMMA + "msg_image_thumb" + TEXT_TYPE +
        COMMA + "extension_info" + TEXT_TYPE +
        ");";

    public static final String DELETE_OLD_VERSION_GROUP_MSG = "drop table if exists t_group_msg";

    /**
     * Expands to "create table t_group_msg_new(_id integer primary key,uid text,info_id
     * text,...)". Renaming a GroupMsgContract constant changes the column only in tables created
     * afterwards, so an existing database keeps the old name until a step drops and recreates the
     * table, as step 10 does.
     */
    public static final String CREATE_NEW_VERSION_GROUP_MSG = "create table t_group_msg_new(" +
        "_id integer primary key" +
        COMMA + UID + TEXT_TYPE +
        COMMA + INFO_ID + TEXT_TYPE +
        COMMA + GROUP_ID + TEXT_TYPE +
        COMMA + MSG_TYPE + INTEGER_TYPE +
        COMMA + MSG_TIME + TEXT_TYPE +
        COMMA + MSG_CONTENT + TEXT_TYPE +
        COMMA + USER_AVATAR + TEXT_TYPE +
        COMMA + USER_DEPARTMENT_CN + TEXT_TYPE +
        COMMA + USER_TRUE_NAME + TEXT_TYPE +
        COMMA + MSG_IMAGE + TEXT_TYPE +
        COMMA + MSG_IMAGE_THUMB + TEXT_TYPE +
        COMMA + CONFIRM_STATUS + INTEGER_TYPE +
        COMMA + SEND_STATUS + INTEGER_TYPE +
        COMMA + FAKE_ID + TEXT_TYPE +
        COMMA + FEEDBACK_DATA_JSON + TEXT_TYPE +
        COMMA + VOICE_URL + TEXT_TYPE +
        COMMA + VOICE_TIME_LENGTH + INTEGER_TYPE +
        COMMA + VOICE_HAVE_READ + INTEGER_TYPE +
        ");";

    public static final String DELETE_NEW_VERSION_GROUP_MSG = "drop table if exists t_group_msg_new";

    /**
     * Every column, including lat, lng and the is_ flags, has text affinity. Numbers stored here
     * therefore compare and sort as strings unless a query casts them.
     */
    public static final String CREATE_AIRDROME = "create table t_airdrome(" +
            "_id integer primary key" +
            COMMA + "country"+TEXT_TYPE +
            COMMA + "first_letter"+TEXT_TYPE +
            COMMA + "four_code"+TEXT_TYPE +
            COMMA + "full_cn_name"+TEXT_TYPE +
            COMMA + "full_en_name"+TEXT_TYPE +
            COMMA + "is_first"+TEXT_TYPE +
            COMMA + "pin_yin"+TEXT_TYPE +
            COMMA + "shorter_cn_name"+TEXT_TYPE +
            COMMA + "three_code"+TEXT_TYPE +
            COMMA + "local_three_code"+TEXT_TYPE +
            COMMA + "is_attention"+TEXT_TYPE +
            COMMA + "is_foreign"+TEXT_TYPE +
            COMMA + "lat"+TEXT_TYPE +
            COMMA + "lng"+TEXT_TYPE +
            COMMA + "is_title"+TEXT_TYPE +
            COMMA + "serve_id"+TEXT_TYPE +
            ");";
    public static final String DELETE_AIRDROME = "drop table if exists t_airdrome";

    /**
     * Besides the rowid alias _id, this table has separate text columns id and database_id. Upload
     * progress is kept in the integer columns that follow.
     */
    public static final String CREATE_SUI_PAI = "create table t_sui_pai(" +
            "_id integer primary key" +
            COMMA + "id" + TEXT_TYPE +
            COMMA + "uid" + TEXT_TYPE +
            COMMA + "text" + TEXT_TYPE +
            COMMA + "image_data" + TEXT_TYPE +
            COMMA + "create_time" + TEXT_TYPE +
            COMMA + "upload_time" + TEXT_TYPE +
            COMMA + "username" + TEXT_TYPE +
            COMMA + "airport_iata" + TEXT_TYPE +
            COMMA + "userphoto" + TEXT_TYPE +
            COMMA + "is_sending" + INTEGER_TYPE +
            COMMA + "status" + INTEGER_TYPE +
            COMMA + "is_cached_in_database" + INTEGER_TYPE +
            COMMA + "database_id" + TEXT_TYPE +
            COMMA + "img_uploading_index" + INTEGER_TYPE +  // 要上传的图片中，正在上传的图片的索引
            COMMA + "text_upload_status" + INTEGER_TYPE +
    ");";

    /**
     * Only upgrade step 2 runs these, to remove tables left by earlier schemas. execSQL accepts a
     * single statement with or without the trailing semicolon the first one has.
     */
    public static final String DELETE_DIRTY_READ_USER = "drop table if exists t_user;";
    public static final String DELETE_DIRTY_READ_ALL_AIRDROME = "drop table if exists t_all_airdrome";
    public static final String DELETE_DIRTY_READ_INTERNAL_AIRDROMEd = "drop table if exists t_internal_airdrome";
    public static final String DELETE_DIRTY_READ_INTERNATIONAL_AIRDROME = "drop table if exists t_international_airdrome";
    public static final String DELETE_DIRTY_READ_CONNECTED_AIRDROME = "drop table if exists t_connected_airdrome";

    private Sqls() {}
}
