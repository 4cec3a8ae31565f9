/*
 * Maps server message responses onto the local ModelMsg shape through a lazily created shared
 * instance. convert keeps the group id carried by the response. convertWithGroup and convertList
 * let the caller impose a group id instead, and convertList applies it to every item. Common
 * fields are copied for every type, while sender and media fields depend on the message type.
 */
package com.zenverio.goms.kmg.analysis;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelMsg;
import com.zenverio.goms.kmg.model.json.ModelMsgResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts ModelMsgResponse to ModelMsg.
 */
public class MessageConverter {

    private static MessageConverter instance;

    public static MessageConverter getInstance(){
        if(instance == null){
            instance = new MessageConverter();
        }
        return instance;
    }

    public ModelMsg convert(ModelMsgResponse response){
        return convertWithGroup(response, response.getGroup_id());
    }


    /**
     * Every converted message gets send status 2, and the airport IATA code is stored in the
     * department field.
     */
    public ModelMsg convertWithGroup(ModelMsgResponse response, String group_id){
        int msg_type = response.getMsg_type();
        ModelMsg msg = new ModelMsg();
        msg.setMsg_type(msg_type);
        msg.setGroup_id(group_id);
        msg.setInfo_id(response.getMsg_id());
        msg.setFake_id(response.getFake_id());
        msg.setMsg_content(response.getBody());
        msg.setMsg_time(response.getSend_time());
        msg.setUid(response.getUid());
        msg.setSend_status(2);
        msg.setUser_department_cn(response.getAirport_iata());
        // Types 1, 2, 3 and 11 carry the sender's avatar and name, and types 2, 3 and 11 also
        // carry their image, feedback or voice data. Types 4 to 10 get the localized system name
        // and no avatar. Any other type gets neither.
        switch (msg_type){
            case 1 :
                msg.setUser_avatar(response.getAvatar());
                msg.setUser_truename(response.getTruename());
                break;
            case 2: // image
                msg.setUser_avatar(response.getAvatar());
                msg.setUser_truename(response.getTruename());
                msg.setMsg_image(response.getImg_url());
                msg.setMsg_image_thumb(response.getThumb_img_url());
                break;
            case 11: // voice
                msg.setUser_avatar(response.getAvatar());
                msg.setUser_truename(response.getTruename());
                msg.setVoice_url(response.getVoice_url());
                msg.setTimeLength(response.getTime_length());
                break;
            case 3: // feedback
                msg.setUser_avatar(response.getAvatar());
                msg.setUser_truename(response.getTruename());
                msg.setFeedback_data(response.getFeedback_data());
                break;
            // system messages
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                msg.setUser_truename(BaseApplication.getContext().getString(R.string.system_msg));
                break;
        }
        return msg;
    }

    /**
     * Keeps input order and returns an empty list for an empty input. Each element is converted
     * with the same group_id, in place of the group id in its response.
     */
    public List<ModelMsg> convertList(List<ModelMsgResponse> list, String group_id){
        List<ModelMsg> msgList = new ArrayList<>();
        for(ModelMsgResponse msg : list){
            msgList.add(convertWithGroup(msg, group_id));
        }
        return msgList;
    }

}
