package com.zenverio.goms.kmg.view.oldmsg;

/**
 * A message of the old flight group chat as the server sends it; times are in seconds.
 */
public class ModelMsgResponseOld {

    private long info_id;
    private int msg_type;
    private long msg_time;
    private String msg_content;
    private String msg_image;
    private String msg_image_thumb;
    private String from_user_id;
    private String from_user_avatar;
    private String from_user_truename;
    private String from_user_department_cn;
    private ModelMsgExtensionOld extension_info;

    public long getInfo_id() {
        return info_id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public String getMsg_image() {
        return msg_image;
    }

    public String getMsg_image_thumb() {
        return msg_image_thumb;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public String getFrom_user_avatar() {
        return from_user_avatar;
    }

    public String getFrom_user_truename() {
        return from_user_truename;
    }

    public String getFrom_user_department_cn() {
        return from_user_department_cn;
    }

    public ModelMsgExtensionOld getExtension_info() {
        return extension_info;
    }
}
