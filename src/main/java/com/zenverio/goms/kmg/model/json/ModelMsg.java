/*
 * Holds one message: sender fields, text, image and voice links, timing, read and send state, and
 * an optional ModelTaskConfirm. Alongside these it keeps display-only state: a voice-playing flag
 * and an untyped animation handle. isTheSameMsg matches a message first by info_id, once that id
 * is set, and otherwise by fake_id. Every other member is a plain getter or setter with no checks.
 */
package com.zenverio.goms.kmg.model.json;

import android.text.TextUtils;

public class ModelMsg {

    /**
     * -1 marks an id that has not been set. An id of -1 never matches by id in isTheSameMsg.
     */
    private long info_id = -1; // 消息id
    /**
     * msg_type, send_status and confirm_status are bare ints. No constants or range checks live
     * here, so their meaning is set by whatever code reads them.
     */
    private int msg_type; /*消息类型*/
    private long msg_time; /*消息时间*/
    private String msg_content; /*消息正文*/
    private String msg_image; /*图片消息*/
    private String msg_image_thumb;
    private String voice_url;
    private String user_avatar;
    private String user_truename;
    private String fake_id;
    private String uid;
    private String group_id;
    private String user_department_cn;
    private boolean haveRead; /* 是否已经阅读 */
    private int timeLength; /* 语音消息包含的时间*/
    private int send_status; /* 发送状态*/

    /**
     * Held by reference: getFeedback_data returns the same object, so a change made through it
     * also changes this message.
     */
    private ModelTaskConfirm feedback_data; /* 如果 有对应的任务，保存整个任务的信息 */
    private int confirm_status; /* 确认 / 已完成 状态 */



   /*********************************************
     *  显示专用
     ********************************************/

    public boolean isTheSameMsg(String fakeId, long infoId){

        // A match by id wins even when the fake ids differ. For example, info_id 5 and infoId 5
        // with fake ids "a" and "b" returns true.
        if (info_id != -1 && info_id == infoId) {
            return true;
        }

        // This step is reached when the ids did not match, including when they differ: info_id 5
        // and infoId 7 with fake ids "a" and "a" still returns true. TextUtils.isEmpty treats null
        // and "" alike, so a missing fake id on either side gives false. equals is only called
        // once fakeId is known to be non-null.
        if(!TextUtils.isEmpty(fakeId) && !TextUtils.isEmpty(fake_id)) {
            return fakeId.equals(fake_id);
        }
        return false;
    }

    /**
     * isVoicePlaying and animation are display state, not message data. animation is public and
     * typed Object, so whoever stores something there must cast it back when reading.
     */
    private boolean isVoicePlaying; /* 是否正在播放语音 （播放状态） */
    public Object animation;

    public boolean isVoicePlaying() {
        return isVoicePlaying;
    }

    public void setVoicePlaying(boolean voicePlaying) {
        isVoicePlaying = voicePlaying;
    }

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

    public boolean isHaveRead() {
        return haveRead;
    }

    public void setHaveRead(boolean haveRead) {
        this.haveRead = haveRead;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public String getFake_id() {
        return fake_id;
    }

    public void setFake_id(String fake_id) {
        this.fake_id = fake_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getUser_department_cn() {
        return user_department_cn;
    }

    public void setUser_department_cn(String user_department_cn) {
        this.user_department_cn = user_department_cn;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public String getMsg_image_thumb() {
        return msg_image_thumb;
    }

    public void setMsg_image_thumb(String msg_image_thumb) {
        this.msg_image_thumb = msg_image_thumb;
    }

    public ModelTaskConfirm getFeedback_data() {
        return feedback_data;
    }

    public void setFeedback_data(ModelTaskConfirm feedback_data) {
        this.feedback_data = feedback_data;
    }

    public int getConfirm_status() {
        return confirm_status;
    }

    public void setConfirm_status(int confirm_status) {
        this.confirm_status = confirm_status;
    }

    public int getSend_status() {
        return send_status;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

}
