/*
 * Turns the server's message responses for one flight into ModelMsgOld rows for the chat adapter.
 * Each row copies the common fields, is marked as sent successfully, and is tagged send or receive
 * by comparing its sender id with the session uid, ignoring case. The type code then decides which
 * sender and payload fields are copied.
 */
package com.zenverio.goms.kmg.view.oldmsg;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class GroupChatModelFactoryOld {

    private static GroupChatModelFactoryOld instance;

    /**
     * Creates the shared instance on the first call and returns that instance afterwards.
     */
    public static GroupChatModelFactoryOld getInstance() {
        if (instance == null) {
            instance = new GroupChatModelFactoryOld();
        }
        return instance;
    }

    /**
     * Each output row gets the given fid, and the output keeps the input order; an empty list
     * gives an empty result.
     */
    public List<ModelMsgOld> serveResponseToMsg(List<ModelMsgResponseOld> list, String fid) {
        List<ModelMsgOld> messages = new ArrayList<>();
        String currentUid = SessionManager.INSTANCE.getUid();

        for (ModelMsgResponseOld response : list) {
            int msgType = response.getMsg_type();
            ModelMsgOld model = new ModelMsgOld();
            model.setMsg_type(msgType);
            model.setFid(fid);
            model.setInfo_id(response.getInfo_id());
            model.setMsg_content(response.getMsg_content());
            model.setMsg_time(response.getMsg_time());
            model.setUid(response.getFrom_user_id());
            model.setSend_status(FlightMsgTypeOld.MSG_SEND_STATUS_SUCESSED);
            // This tag decides the adapter's side: a message from the current user becomes "send"
            // and is drawn on the right, and any other becomes "receive".
            model.setReceive_or_send(currentUid.equalsIgnoreCase(response.getFrom_user_id()) ? FlightMsgTypeOld.MSG_SEND : FlightMsgTypeOld.MSG_RECIVE);

            switch (msgType) {
                case FlightMsgTypeOld.MSG_TEXT:
                // Text and task messages copy the same sender fields; only a task (type 3) also
                // carries the extension info that taskBtn reads.
                case 3: // task
                    model.setUser_avatar(response.getFrom_user_avatar());
                    model.setUser_department_cn(response.getFrom_user_department_cn());
                    model.setUser_truename(response.getFrom_user_truename());
                    if (msgType == 3) {
                        model.setExtension_info(response.getExtension_info());
                    }
                    break;

                case FlightMsgTypeOld.MSG_IMG:
                    model.setUser_avatar(response.getFrom_user_avatar());
                    model.setUser_department_cn(response.getFrom_user_department_cn());
                    model.setUser_truename(response.getFrom_user_truename());
                    model.setMsg_image(response.getMsg_image());
                    model.setMsg_image_thumb(response.getMsg_image_thumb());
                    break;

                // flight dynamic and system messages
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    // Types 4 to 10 get the system_msg string as sender name and no avatar or
                    // department. Unknown types keep only the common fields.
                    String systemText = BaseApplication.getContext().getString(R.string.system_msg);
                    model.setUser_truename(systemText);
                    break;

                default:
                    break;
            }
            messages.add(model);
        }
        return messages;
    }
}
