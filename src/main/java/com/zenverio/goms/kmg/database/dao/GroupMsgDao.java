/*
 * Stores and reads group chat messages in the t_group_msg_new table through the shared
 * DatabaseOpenHelper database. Every public method is synchronized on the class, so calls from
 * different threads run one at a time. insert first calls existsMsg to skip a message already
 * stored for the same group, and writes the optional feedback data as JSON. queryByGroupId
 * reverses that mapping and returns ModelMsg objects ordered by msg_time. updateInfoId gives rows
 * a new info_id, finding them by fake_id, and markAsRead sets the voice read flag by info_id.
 */
package com.zenverio.goms.kmg.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenverio.goms.appfmk.model.sqlite.DatabaseOpenHelper;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.model.json.ModelMsg;
import com.zenverio.goms.kmg.model.json.ModelTaskConfirm;
import com.zenverio.goms.kmg.util.InstanceHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupMsgDao {

    public static synchronized void deleteAll() {
        // A null where clause deletes every row in every group; the returned count is only logged.
        int n = DatabaseOpenHelper.getInstance().getDatabase().delete("t_group_msg_new", null, null);
        Logger.logInfo("GroupMsgDao", "deleted all group msg, count is " + n);
    }

    public static synchronized void deleteByGroupId(String groupId) {
        String[] args = new String[1];
        args[0] = groupId;
        DatabaseOpenHelper.getInstance().getDatabase().delete("t_group_msg_new",
                "group_id=?", args);
        Logger.logInfo("GroupMsgDao", "deleted msg by group_id, group_id is" + groupId);
    }

    public static synchronized void insert(ModelMsg modelMsg) {
        // The duplicate check runs only when info_id is positive, so a message with info_id 0 or
        // below is always inserted. For example, two inserts with info_id 0 and the same fake_id
        // produce two rows.
        if (modelMsg.getInfo_id() > 0 && existsMsg(modelMsg.getGroup_id(),
                modelMsg.getInfo_id(), modelMsg.getFake_id())) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("uid", modelMsg.getUid());
        values.put("info_id", modelMsg.getInfo_id());
        values.put("group_id", modelMsg.getGroup_id());
        values.put("msg_type", modelMsg.getMsg_type());
        values.put("msg_time", modelMsg.getMsg_time());
        values.put("msg_content", modelMsg.getMsg_content());
        values.put("user_avatar", modelMsg.getUser_avatar());
        values.put("user_department_cn", modelMsg.getUser_department_cn());
        values.put("user_truename", modelMsg.getUser_truename());
        values.put("msg_image", modelMsg.getMsg_image());
        values.put("msg_image_thumb", modelMsg.getMsg_image_thumb());
        values.put("confirm_status", modelMsg.getConfirm_status());
        values.put("send_status", modelMsg.getSend_status());
        values.put("fake_id", modelMsg.getFake_id());
        // feedback_data is only put when feedback is present, and queryByGroupId only parses the
        // column when it reads back non-empty.
        if (modelMsg.getFeedback_data() != null) {
            values.put("feedback_data", InstanceHolder.getInstance().toJson(modelMsg.getFeedback_data()));
        }
        values.put("voice_url", modelMsg.getVoice_url());
        values.put("voice_time_length", modelMsg.getTimeLength());
        // The boolean is stored as 1 or 0, and queryByGroupId treats only 1 as read.
        values.put("voice_have_read", modelMsg.isHaveRead() ? 1 : 0);
        DatabaseOpenHelper.getInstance().getDatabase().insert("t_group_msg_new", null, values);
    }

    /**
     * Each message goes through insert on its own, so the duplicate check applies per item and no
     * transaction wraps the batch. Because the class lock is held for the whole loop, no other
     * synchronized call here can interleave with it.
     */
    public static synchronized void insertAll(List<ModelMsg> msgs) {
        for (final ModelMsg ms : msgs) {
            insert(ms);
        }
    }

    // A message matches by info_id, or also by fake_id when one is given.
    private static boolean existsMsg(String groupId, long msgId, String fackId) {
        // This method is private and called only from insert, so it always runs under the class
        // lock that insert holds.
        Cursor cursor = null;
        try {
            String selection;
            String[] selectionArgs;
            // An empty or null fake_id limits the match to group_id and info_id. Otherwise a row
            // in the same group that matches either id counts, so group g with info_id 5 and
            // fake_id x is found by a row having info_id 5 or fake_id x.
            if (TextUtils.isEmpty(fackId)) {
                selection = "group_id=? and info_id=?";
                selectionArgs = new String[]{groupId, String.valueOf(msgId)};
            } else {
                selection = "group_id=? and (info_id=? or fake_id=? )";
                selectionArgs = new String[]{groupId, String.valueOf(msgId), fackId};
            }
            cursor = DatabaseOpenHelper.getInstance().getDatabase()
                    .query("t_group_msg_new", null,
                    selection, selectionArgs, null, null, null);
            if (cursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public static synchronized List<ModelMsg> queryByGroupId(String groupId) {
        String selection = "group_id=?";
        String[] selectionArgs = new String[1];
        selectionArgs[0] = groupId;
        Cursor cursor = DatabaseOpenHelper.getInstance().getDatabase()
                .query("t_group_msg_new", null, selection, selectionArgs,
                null, null, "msg_time ASC");
        // The list is created only on the first row, so a group with no stored messages returns
        // null rather than an empty list, and callers must check for null.
        List<ModelMsg> modelMsgList = null;
        while (cursor.moveToNext()) {
            if (modelMsgList == null) {
                modelMsgList = new ArrayList<ModelMsg>();
            }
            ModelMsg modelMsg = new ModelMsg();
            modelMsg.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            modelMsg.setInfo_id(cursor.getLong(cursor.getColumnIndex("info_id")));
            modelMsg.setGroup_id(cursor.getString(cursor.getColumnIndex("group_id")));
            modelMsg.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));
            modelMsg.setMsg_time(cursor.getInt(cursor.getColumnIndex("msg_time")));
            modelMsg.setMsg_content(cursor.getString(cursor.getColumnIndex("msg_content")));
            modelMsg.setUser_avatar(cursor.getString(cursor.getColumnIndex("user_avatar")));
            modelMsg.setUser_department_cn(cursor.getString(cursor.getColumnIndex("user_department_cn")));
            modelMsg.setUser_truename(cursor.getString(cursor.getColumnIndex("user_truename")));
            modelMsg.setMsg_image(cursor.getString(cursor.getColumnIndex("msg_image")));
            modelMsg.setMsg_image_thumb(cursor.getString(cursor.getColumnIndex("msg_image_thumb")));
            modelMsg.setConfirm_status(cursor.getInt(cursor.getColumnIndex("confirm_status")));
            modelMsg.setSend_status(cursor.getInt(cursor.getColumnIndex("send_status")));
            modelMsg.setFake_id(cursor.getString(cursor.getColumnIndex("fake_id")));
            modelMsg.setVoice_url(cursor.getString(cursor.getColumnIndex("voice_url")));
            modelMsg.setTimeLength(cursor.getInt(cursor.getColumnIndex("voice_time_length")));
            modelMsg.setHaveRead(cursor.getInt(cursor.getColumnIndex("voice_have_read")) == 1);
            // Only non-empty feedback JSON is parsed into ModelTaskConfirm; otherwise the model's
            // feedback field is left unset.
            String ret = cursor.getString(cursor.getColumnIndex("feedback_data"));
            if (!TextUtils.isEmpty(ret)) {
                modelMsg.setFeedback_data(InstanceHolder.getInstance().fromJson(ret, ModelTaskConfirm.class));
            }
            modelMsgList.add(modelMsg);
        }
        cursor.close();
        Logger.logInfo("GroupMsgDao", "query msg, result size is " + (modelMsgList != null ? modelMsgList.size() : 0));
        return modelMsgList;
    }

    /**
     * The where clause has no group_id, so every row with this info_id in any group is marked
     * read.
     */
    public static synchronized void markAsRead(long msgId) {
        ContentValues values = new ContentValues();
        values.put("voice_have_read", 1);
        String whereClause = "info_id=?";
        String[] whereArgs = {String.valueOf(msgId)};
        DatabaseOpenHelper.getInstance().getDatabase().update("t_group_msg_new",
        values, whereClause, whereArgs);
        Logger.logInfo("GroupMsgDao", "set read status");
    }

    /**
     * Every row with this fake_id, in any group, gets the new info_id, and existsMsg will then
     * find those rows by that id.
     */
    public static synchronized void updateInfoId(String fackId, long msgId) {
        ContentValues values = new ContentValues();
        values.put("info_id", msgId);
        String whereClause = "fake_id=?";
        String[] whereArgs = {fackId};
        DatabaseOpenHelper.getInstance().getDatabase()
                .update("t_group_msg_new", values, whereClause, whereArgs);
        Logger.logInfo("GroupMsgDao", "updated msg info id");
    }

}
