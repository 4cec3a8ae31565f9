/*
 * Names the group-message table t_group_msg_new and its columns. Sqls concatenates these names
 * into its create statement, so code that reads or writes rows can use the same constants and stay
 * in step with the schema. Implementing BaseColumns adds _ID ("_id") and _COUNT, and the private
 * constructor leaves the class as a holder of constants.
 */
package com.zenverio.goms.appfmk.model.sqlite;

import android.provider.BaseColumns;

public class GroupMsgContract implements BaseColumns {

    /**
     * The values 0 and 1 mark a message as unread or read. The schema strings themselves do not
     * use them.
     */
    public static final int NOT_READ = 0;
    public static final int HAVE_READ = 1;

    /**
     * Sqls writes "t_group_msg_new" as a literal in its create and drop strings, so changing this
     * constant alone would not rename the table.
     */
    public static final String TABLE_NAME = "t_group_msg_new";
    public static final String UID = "uid";
    public static final String INFO_ID = "info_id";
    public static final String GROUP_ID = "group_id";
    public static final String MSG_TYPE = "msg_type";
    public static final String MSG_TIME = "msg_time";
    public static final String MSG_CONTENT = "msg_content";
    public static final String USER_AVATAR = "user_avatar";
    public static final String USER_DEPARTMENT_CN = "user_department_cn";
    public static final String USER_TRUE_NAME = "user_truename";
    public static final String MSG_IMAGE = "msg_image";
    public static final String MSG_IMAGE_THUMB = "msg_image_thumb";
    public static final String CONFIRM_STATUS = "confirm_status";
    public static final String SEND_STATUS = "send_status";
    public static final String FAKE_ID = "fake_id";
    public static final String FEEDBACK_DATA_JSON = "feedback_data";
    public static final String VOICE_URL = "voice_url";
    public static final String VOICE_TIME_LENGTH = "voice_time_length";
    public static final String VOICE_HAVE_READ = "voice_have_read";

    private GroupMsgContract() {}
}
