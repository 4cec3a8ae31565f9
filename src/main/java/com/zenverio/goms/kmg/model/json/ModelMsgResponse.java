/*
 * Adds message fields on top of ModelHttpResponseMsg: avatar, truename and uid, group and airport
 * codes, type, send time, body, image, thumbnail and voice links, voice length, fake_id, msg_id
 * and an optional ModelTaskConfirm. Most fields have a getter and a setter. voice_url, time_length
 * and fake_id have only getters, so this class offers no method to assign them.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelMsgResponse extends ModelHttpResponseMsg {

    private String avatar;
    private String group_id;
    private String airport_iata;
    /**
     * msg_type and time_length are ints with no range check here.
     */
    private int msg_type;
    private int time_length;  /* 语音消息长度*/
    private long send_time;
    private String body;
    private String img_url;
    private String thumb_img_url;
    private String voice_url;
    private String truename;
    private String uid;
    private String fake_id;
    /**
     * msg_id is an int, while ModelMsg keeps its id as a long. Copying msg_id into a long widens
     * it without loss, but the reverse direction needs a cast.
     */
    private int msg_id; // 本条消息的id

    /**
     * Kept by reference; getFeedback_data returns the same object that was set.
     */
    private ModelTaskConfirm feedback_data;

    public String getAirport_iata() {
        return airport_iata;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getThumb_img_url() {
        return thumb_img_url;
    }

    public void setThumb_img_url(String thumb_img_url) {
        this.thumb_img_url = thumb_img_url;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public int getTime_length() {
        return time_length;
    }

    public String getFake_id() {
        return fake_id;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public ModelTaskConfirm getFeedback_data() {
        return feedback_data;
    }

    public void setFeedback_data(ModelTaskConfirm feedback_data) {
        this.feedback_data = feedback_data;
    }
}
