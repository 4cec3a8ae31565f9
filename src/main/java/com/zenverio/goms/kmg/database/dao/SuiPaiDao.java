/*
 * Keeps SuiPai posts in the t_sui_pai table and tracks their upload progress: text, a JSON list of
 * ModelSuiPaiImage, times, author fields, a status code, an image upload index and a text upload
 * flag. Rows are found by database_id, and the id column is separate; markTextUploaded overwrites
 * it with its text_id argument. fromCursor is the row mapper used by both queryAll and queryById.
 * When ServiceSuiPaiUploadTask is not running, queryAll sets status 2 on each returned post, the
 * value resetAllStatus writes to every row. Only insert and queryAll are synchronized.
 */
package com.zenverio.goms.kmg.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zenverio.goms.appfmk.model.sqlite.DatabaseOpenHelper;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.common.service.ServiceSuiPaiUploadTask;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiImage;
import com.zenverio.goms.kmg.util.InstanceHolder;

import java.util.ArrayList;
import java.util.List;

public class SuiPaiDao {

    /**
     * Returns true only if at least one row with this database_id was removed; the logged number
     * is the deleted row count.
     */
    public static boolean deleteById(long id) {
        String[] args = {String.valueOf(id)};
        int n = DatabaseOpenHelper.getInstance().getDatabase()
                .delete("t_sui_pai",
                "database_id=?", args);
        Logger.logInfo("SuiPaiDao", "deleted by id, index is " + n);
        return n > 0;
    }

    /**
     * Maps the row the cursor is on now; it neither moves nor closes the cursor, which stays the
     * caller's job.
     */
    private static ModelSuiPai fromCursor(Cursor cursor) {
        ModelSuiPai modelSuiPai = new ModelSuiPai();
        modelSuiPai.setId(cursor.getLong(cursor.getColumnIndex("id")));
        modelSuiPai.setUid(cursor.getLong(cursor.getColumnIndex("uid")));
        modelSuiPai.setText(cursor.getString(cursor.getColumnIndex("text")));
        String imageData = cursor.getString(cursor.getColumnIndex("image_data"));
        // Image data is parsed only when non-empty, so a post stored without images leaves the
        // model's image list unset.
        if (!TextUtils.isEmpty(imageData)) {
            // The anonymous TypeToken captures the full generic type List<ModelSuiPaiImage>, so
            // fromJson knows the element type.
            modelSuiPai.setImage_data(InstanceHolder.getInstance().fromJson(imageData,
                new TypeToken<List<ModelSuiPaiImage>>() {}.getType()));
        }
        modelSuiPai.setCreate_time(cursor.getLong(cursor.getColumnIndex("create_time")));
        modelSuiPai.setUpload_time(cursor.getLong(cursor.getColumnIndex("upload_time")));
        modelSuiPai.setUsername(cursor.getString(cursor.getColumnIndex("username")));
        modelSuiPai.setAirport_iata(cursor.getString(cursor.getColumnIndex("airport_iata")));
        modelSuiPai.setUserphoto(cursor.getString(cursor.getColumnIndex("userphoto")));
        modelSuiPai.setIs_sending(cursor.getInt(cursor.getColumnIndex("is_sending")));
        modelSuiPai.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        // The flag is stored as 1 or 0, and any value other than 1 reads back as false.
        modelSuiPai.setIs_cached_in_database(
                cursor.getInt(cursor.getColumnIndex("is_cached_in_database")) == 1);
        modelSuiPai.setDatabase_id(cursor.getLong(cursor.getColumnIndex("database_id")));
        modelSuiPai.setImg_uploading_index(cursor.getInt(cursor.getColumnIndex("img_uploading_index")));
        modelSuiPai.setText_upload_status(cursor.getInt(cursor.getColumnIndex("text_upload_status")));
        Logger.logInfo("SuiPaiDao", "database id is " + modelSuiPai.getDatabase_id());
        return modelSuiPai;
    }

    public static synchronized boolean insert(ModelSuiPai modelSuiPai) {
        ContentValues values = new ContentValues();
        values.put("id", modelSuiPai.getId());
        values.put("uid", modelSuiPai.getUid());
        values.put("text", modelSuiPai.getText());
        // An empty image list is treated like null, and image_data is not written at all.
        if (modelSuiPai.getImage_data() != null && modelSuiPai.getImage_data().size() > 0) {
            String imageData = InstanceHolder.getInstance().toJson(modelSuiPai.getImage_data());
            values.put("image_data", imageData);
        }
        values.put("create_time", modelSuiPai.getCreate_time());
        values.put("upload_time", modelSuiPai.getUpload_time());
        values.put("username", modelSuiPai.getUsername());
        values.put("airport_iata", modelSuiPai.getAirport_iata());
        values.put("userphoto", modelSuiPai.getUserphoto());
        values.put("is_sending", modelSuiPai.getIs_sending());
        values.put("status", modelSuiPai.getStatus());
        values.put("is_cached_in_database", modelSuiPai.is_cached_in_database() ? 1 : 0);
        // database_id is written as the model holds it; it is the key that every lookup, update
        // and delete in this class uses.
        values.put("database_id", modelSuiPai.getDatabase_id());
        values.put("img_uploading_index", modelSuiPai.getImg_uploading_index());
        values.put("text_upload_status", modelSuiPai.getText_upload_status());
        long n = DatabaseOpenHelper.getInstance().getDatabase()
                .insert("t_sui_pai", null, values);
        Logger.logInfo("SuiPaiDao", "value database id is " + values.get("database_id"));
        // SQLiteDatabase.insert returns -1 on failure, so n >= 0 means a row was written; for
        // example, a returned row id of 7 gives true.
        return n >= 0;
    }

    public static synchronized List<ModelSuiPai> queryAll() {
        // The list stays null when the table is empty, so callers get null rather than an empty
        // list.
        List<ModelSuiPai> modelSuiPaiList = null;
        Cursor cursor = DatabaseOpenHelper.getInstance().getDatabase()
                .query("t_sui_pai",
                null, null, null, null, null, null);
        // No orderBy is given, so rows come back in the order the database returns them.
        while (cursor.moveToNext()) {
            if (modelSuiPaiList == null) {
                modelSuiPaiList = new ArrayList<>();
            }
            final ModelSuiPai modelSuiPai = fromCursor(cursor);
            // Entries are set to status 2 while the upload service is not running.
            if (!ServiceSuiPaiUploadTask.running) {
                modelSuiPai.setStatus(2);
            }
            modelSuiPaiList.add(modelSuiPai);
        }
        cursor.close();
        Logger.logInfo("SuiPaiDao", "query all, size is " + (modelSuiPaiList != null ? modelSuiPaiList.size() : 0));
        return modelSuiPaiList;
    }

    /**
     * Returns null when no row has this database_id; if several match, only the first is mapped.
     */
    public static ModelSuiPai queryById(long id) {
        String[] args = {String.valueOf(id)};
        Cursor cursor = DatabaseOpenHelper.getInstance().getDatabase()
                .query("t_sui_pai", null, "database_id=?", args, null, null, null);
        ModelSuiPai modelSuiPai = null;
        if (cursor.moveToFirst()) {
            modelSuiPai = fromCursor(cursor);
        }
        cursor.close();
        return modelSuiPai;
    }

    public static void markTextUploaded(long id, long text_id) {
        ContentValues values = new ContentValues();
        // The id column is overwritten with text_id in the same update that sets
        // text_upload_status to 1, so both change together.
        values.put("id", text_id);
        values.put("text_upload_status", 1);
        String whereClause = "database_id=?";
        String[] whereArgs = {String.valueOf(id)};
        DatabaseOpenHelper.getInstance().getDatabase()
                .update("t_sui_pai", values, whereClause, whereArgs);
        Logger.logInfo("SuiPaiDao", "text had uploaded");
    }

    /**
     * Updates every row, whatever its database_id, to status 2, the same value queryAll reports
     * while the upload service is not running.
     */
    public static void resetAllStatus() {
        ContentValues values = new ContentValues();
        values.put("status", 2);
        DatabaseOpenHelper.getInstance().getDatabase()
                .update("t_sui_pai", values, null, null);
    }

    public static void updateImageData(long id, List<ModelSuiPaiImage> images) {
        ContentValues values = new ContentValues();
        // The whole list is replaced by its JSON form, and unlike insert, an empty list is still
        // serialized and written.
        values.put("image_data", InstanceHolder.getInstance().toJson(images));
        String whereClause = "database_id=?";
        String[] whereArgs = {String.valueOf(id)};
        DatabaseOpenHelper.getInstance().getDatabase().update("t_sui_pai", values,
        whereClause, whereArgs);
        Logger.logInfo("SuiPaiDao", "update img cache path");
    }

    public static void updateUploadingStatus(long id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        String whereClause = "database_id=?";
        String[] whereArgs = {String.valueOf(id)};
        DatabaseOpenHelper.getInstance().getDatabase()
                .update("t_sui_pai", values, whereClause, whereArgs);
        Logger.logInfo("SuiPaiDao", "updated uploading status, status is " + status);
    }

    /**
     * Records the image upload index for this post as given; nothing here checks it against the
     * length of the image list.
     */
    public static void updateImageUploadIndex(long id, int index) {
        ContentValues values = new ContentValues();
        values.put("img_uploading_index", index);
        String whereClause = "database_id=?";
        String[] whereArgs = {String.valueOf(id)};
        DatabaseOpenHelper.getInstance().getDatabase()
                .update("t_sui_pai", values, whereClause, whereArgs);
        Logger.logInfo("SuiPaiDao", "image upload index is " + index);
    }

}
