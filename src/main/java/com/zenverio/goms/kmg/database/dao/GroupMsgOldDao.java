/*
 * Keeps group messages in the t_group_msg table, keyed by fid and tagged with the signed-in user's
 * uid from SessionManager. insertAll writes a batch under one fid and stores extension info as
 * JSON. queryByFid rebuilds ModelMsgOld objects sorted by info_id. updateExtensionInfo replaces
 * that JSON for one info_id, and deleteTempMsg removes the current user's rows for an image path.
 * No method is synchronized, unlike GroupMsgDao.
 */
package com.zenverio.goms.kmg.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenverio.goms.appfmk.model.sqlite.DatabaseOpenHelper;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.zenverio.goms.kmg.view.oldmsg.ModelMsgExtensionOld;
import com.zenverio.goms.kmg.view.oldmsg.ModelMsgOld;

import java.util.ArrayList;
import java.util.List;

public class GroupMsgOldDao {

    /**
     * Deletes every row in t_group_msg, whatever its fid or user.
     */
    public static void deleteAll() {
        int n = DatabaseOpenHelper.getInstance().getDatabase().delete("t_group_msg", null, null);
        Logger.logInfo("GroupMsgOldDao", "database delete group msg, deleted count = " + n);
    }

    /**
     * Every item is stamped with the fid passed in and with the current session uid in user_uid,
     * not with values taken from the item.
     */
    public static void insertAll(List<ModelMsgOld> list, String fid) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        for (final ModelMsgOld ms : list) {
            // Each row is committed in its own transaction, so if the loop stops partway, the rows
            // before it stay stored.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("info_id", ms.getInfo_id());
            // extension_info is only set when present, and queryByFid only parses it back when the
            // column is not null.
            if (ms.getExtension_info() != null) {
                values.put("extension_info", InstanceHolder.getInstance().toJson(ms.getExtension_info()));
            }
            values.put("fid", fid);
            values.put("msg_content", ms.getMsg_content());
            values.put("msg_image", ms.getMsg_image());
            values.put("msg_image_thumb", ms.getMsg_image_thumb());
            values.put("msg_time", ms.getMsg_time());
            values.put("msg_type", ms.getMsg_type());
            values.put("receive_or_send", ms.getReceive_or_send());
            values.put("user_avatar", ms.getUser_avatar());
            values.put("user_truename", ms.getUser_truename());
            values.put("user_department_cn", ms.getUser_department_cn());
            values.put("user_uid", SessionManager.getUid());
            db.insert("t_group_msg", null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public static ArrayList<ModelMsgOld> queryByFid(ContentResolver resolver, String fid) {
        // The list stays null unless at least one row is found, so an empty result returns null,
        // not an empty list.
        ArrayList<ModelMsgOld> modelMsgList = null;
        String selection = "fid=?";
        String[] args = new String[1];
        args[0] = fid;
        Cursor cursor = DatabaseOpenHelper.getInstance().getDatabase()
                .query("t_group_msg", null, selection, args, null, null, "info_id");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                modelMsgList = new ArrayList<>();
                try {
                    do {
                        ModelMsgOld ms = new ModelMsgOld();
                        ms.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));
                        ms.setMsg_content(cursor.getString(cursor.getColumnIndex("msg_content")));
                        String jsonExtension = cursor.getString(cursor.getColumnIndex("extension_info"));
                        if (jsonExtension != null) {
                            ms.setExtension_info(InstanceHolder.getInstance().fromJson(jsonExtension, ModelMsgExtensionOld.class));
                        }
                        ms.setFid(cursor.getString(cursor.getColumnIndex("fid")));
                        ms.setInfo_id(cursor.getLong(cursor.getColumnIndex("info_id")));
                        ms.setMsg_image(cursor.getString(cursor.getColumnIndex("msg_image")));
                        ms.setMsg_image_thumb(cursor.getString(cursor.getColumnIndex("msg_image_thumb")));
                        ms.setMsg_time(cursor.getLong(cursor.getColumnIndex("msg_time")));
                        ms.setReceive_or_send(cursor.getString(cursor.getColumnIndex("receive_or_send")));
                        ms.setUser_avatar(cursor.getString(cursor.getColumnIndex("user_avatar")));
                        ms.setUser_department_cn(cursor.getString(cursor.getColumnIndex("user_department_cn")));
                        // user_uid is read into the model's uid, which matches the session uid
                        // that insertAll wrote.
                        ms.setUid(cursor.getString(cursor.getColumnIndex("user_uid")));
                        ms.setUser_truename(cursor.getString(cursor.getColumnIndex("user_truename")));
                        modelMsgList.add(ms);
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    // Any failure while mapping rows stops the loop but keeps the rows already
                    // added, so a partial list can be returned.
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        }
        // This closes the cursor on the paths that skip the inner finally, such as an empty
        // result; isClosed prevents a second close.
        if (cursor != null && !cursor.isClosed()) cursor.close();
        return modelMsgList;
    }

    public static void updateExtensionInfo(long infoId, String json) {
        ContentValues values = new ContentValues();
        values.put("extension_info", json);
        String whereClause = "info_id=?";
        String whereArgs[] = {infoId + ""};
        // The new JSON replaces extension_info for every row with this info_id, whatever its fid.
        DatabaseOpenHelper.getInstance().getDatabase().update("t_group_msg", values, whereClause, whereArgs);
    }

    public static void deleteTempMsg(ContentResolver resolver, String imagePath) {
        // Only rows with this exact image path that belong to the current session user are
        // removed; other users' rows with the same path stay.
        String whereClause = "msg_image=? and user_uid=?";
        String whereArgs[] = {imagePath, SessionManager.getUid()};
        int row = DatabaseOpenHelper.getInstance().getDatabase().delete("t_group_msg", whereClause, whereArgs);
        Logger.logInfo("delete group temp msg:", imagePath + ", result = " + row);
    }

}
