package com.zenverio.goms.kmg.view.oldmsg;

/**
 * A message of the old flight group chat as shown and stored on the device (table t_group_msg). receive_or_send is FlightMsgTypeOld.MSG_SEND or MSG_RECIVE; times are in seconds.
 */
public class ModelMsgOld {

    private long info_id = -1;
    private int msg_type;
    private long msg_time;
    private String msg_content;
    private String msg_image;
    private String msg_image_thumb;
    private ModelMsgExtensionOld extension_info;
    private String fid;
    private String receive_or_send;
    private String user_avatar;
    private String user_truename;
    private String user_department_cn;
    private String uid;
    private int send_status;

    public long getInfo_id() {
        return info_id;
    }

    public void setInfo_id(long info_id) {
        this.info_id = info_id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(long msg_time) {
        this.msg_time = msg_time;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getMsg_image() {
        return msg_image;
    }

    public void setMsg_image(String msg_image) {
        this.msg_image = msg_image;
    }

    public String getMsg_image_thumb() {
        return msg_image_thumb;
    }

    public void setMsg_image_thumb(String msg_image_thumb) {
        this.msg_image_thumb = msg_image_thumb;
    }

    public ModelMsgExtensionOld getExtension_info() {
        return extension_info;
    }

    public void setExtension_info(ModelMsgExtensionOld extension_info) {
        this.extension_info = extension_info;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getReceive_or_send() {
        return receive_or_send;
    }

    public void setReceive_or_send(String receive_or_send) {
        this.receive_or_send = receive_or_send;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_truename() {
        return user_truename;
    }

    public void setUser_truename(String user_truename) {
        this.user_truename = user_truename;
    }

    public String getUser_department_cn() {
        return user_department_cn;
    }

    public void setUser_department_cn(String user_department_cn) {
        this.user_department_cn = user_department_cn;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getSend_status() {
        return send_status;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }
}
