/*
 * Keeps the local SQLite table t_airdrome in step with lists of ModelAirdrome objects, using the
 * app's shared DatabaseOpenHelper connection. insertAll replaces the whole table: it empties it,
 * then turns each model into column values with toContentValues and inserts every row inside one
 * transaction. getAll reads every row back into models. Rows come in two kinds, told apart by
 * is_title: letter-heading rows that carry only a first letter and local code, and airport rows
 * that carry the full set of fields. updateAttentionByCode and updateAttentionBatch change only
 * the is_attention value of rows found by their three_code.
 */
package com.zenverio.goms.kmg.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenverio.goms.util.Logger;
import com.zenverio.goms.appfmk.model.sqlite.DatabaseOpenHelper;
import com.zenverio.goms.kmg.model.ModelAirdrome;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and keep no state of their own; each call fetches the singleton database
 * again.
 */
public class AirdromeDao {

    /**
     * A null where clause deletes every row in t_airdrome. The returned count is only logged.
     */
    public static void deleteConnectedAirdrome(){
        int deleteCount = DatabaseOpenHelper.getInstance().getDatabase().delete("t_airdrome", null, null);
        Logger.logInfo("AirdromeDao", "deleteConnectedAirdrome, deleted size = " + deleteCount);
    }

    /**
     * Letter-heading models (isLetterLabel true) write only local_three_code, is_title = 1 and
     * first_letter, leaving every other column out of the row.
     */
    private static ContentValues toContentValues(ModelAirdrome modelAirdrome) {
        ContentValues values = new ContentValues();

        if (modelAirdrome.isLetterLabel()) {
            values.put("local_three_code", modelAirdrome.getLocalAirdromeThreeCode());
            values.put("is_title", 1);
            values.put("first_letter", modelAirdrome.getFirstLetter());
        } else {

            // This branch writes every airport field under the same column names that getAll reads
            // back, so renaming a column here needs the matching change in getAll.
            values.put("three_code", modelAirdrome.getAirport_iata());
            values.put("is_attention", modelAirdrome.getIs_attension());
            values.put("is_foreign", modelAirdrome.getIs_foreign());
            values.put("lat", modelAirdrome.getAirport_lat());
            values.put("lng", modelAirdrome.getAirport_lon());
            values.put("local_three_code", modelAirdrome.getLocalAirdromeThreeCode());
            values.put("serve_id", modelAirdrome.getId());
            values.put("country", modelAirdrome.getCountry_code());
            values.put("four_code", modelAirdrome.getCode4());
            values.put("full_cn_name", modelAirdrome.getCn_name());
            values.put("full_en_name", modelAirdrome.getEn_name());
            values.put("first_letter", modelAirdrome.getFirstLetter());
            values.put("pin_yin", modelAirdrome.getPinyin2());
            values.put("shorter_cn_name", modelAirdrome.getCn_name_short());
            values.put("is_title", 0);
            values.put("is_first", modelAirdrome.isLetterLabel() ? 1 : 0);
        }

        return values;
    }


    /**
     * Replaces the stored list rather than adding to it. The delete runs first, on its own and
     * outside the transaction, so an empty list leaves the table empty. Rows are inserted in list
     * order, with headings and airports interleaved exactly as given.
     */
    public static void insertAll(List<ModelAirdrome> airdromeList) {
        deleteConnectedAirdrome();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();

        // All inserts share one transaction, so the whole list is committed once instead of once
        // per row.
        db.beginTransaction(); // 手动设置开始事务
        for (ModelAirdrome modelAirdrome : airdromeList) {
            db.insert("t_airdrome", null, toContentValues(modelAirdrome));
        }
        db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction(); // 处理完成

    }

    /**
     * Returns null, not an empty list, when the table has no rows, so callers must check for null.
     * No ORDER BY is given, so row order is whatever SQLite returns.
     */
    public static ArrayList<ModelAirdrome> getAll() {
        ArrayList<ModelAirdrome> result = null;
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();

        Cursor cursor = db.query("t_airdrome", null, null, null, null, null, null);

        Logger.logInfo("database", "query cout = " + cursor.getCount());
        // Both checks guard the do-while below, which reads the current row before moving and so
        // needs a valid first row.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            result = new ArrayList<>();
            try {
                do {
                    ModelAirdrome modelAirdrome = new ModelAirdrome();

                    // A heading row restores only the flag and the first letter. Its stored
                    // local_three_code is not read back.
                    if (1 == cursor.getInt(cursor.getColumnIndex("is_title"))) {
                        modelAirdrome.setLetterLabel(true);
                        modelAirdrome.setFirstLetter(cursor.getString(cursor.getColumnIndex("first_letter")));

                    } else {

                        modelAirdrome.setIs_attension(cursor.getInt(cursor.getColumnIndex("is_attention")));
                        modelAirdrome.setIs_foreign(cursor.getInt(cursor.getColumnIndex("is_foreign")));
                        modelAirdrome.setAirport_lat(cursor.getString(cursor.getColumnIndex("lat")));
                        modelAirdrome.setAirport_lon(cursor.getString(cursor.getColumnIndex("lng")));
                        modelAirdrome.setId(cursor.getString(cursor.getColumnIndex("serve_id")));
                        modelAirdrome.setCountry_code(cursor.getString(cursor.getColumnIndex("country")));
                        modelAirdrome.setFirstLetter(cursor.getString(cursor.getColumnIndex("first_letter")));
                        modelAirdrome.setCode4(cursor.getString(cursor.getColumnIndex("four_code")));
                        modelAirdrome.setCn_name(cursor.getString(cursor.getColumnIndex("full_cn_name")));
                        modelAirdrome.setEn_name(cursor.getString(cursor.getColumnIndex("full_en_name")));
                        modelAirdrome.setCn_name_short(cursor.getString(cursor.getColumnIndex("shorter_cn_name")));
                        modelAirdrome.setPinyin2(cursor.getString(cursor.getColumnIndex("pin_yin")));
                        modelAirdrome.setAirport_iata(cursor.getString(cursor.getColumnIndex("three_code")));
                        modelAirdrome.setLocalAirdromeThreeCode(cursor.getString(cursor.getColumnIndex("local_three_code")));
                        modelAirdrome.setIs_attension(modelAirdrome.getIs_attension());
                    }

                    result.add(modelAirdrome);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on both branches, so neither the filled nor the empty path
                // leaves it open.
                cursor.close();
            }
        } else {
            cursor.close();
        }

        return result;
    }

    /**
     * Stores isAttension as the string it is given; the callers in this class pass "1" or "0".
     * Every row whose three_code equals airdromeST is updated, and a code with no matching row
     * changes nothing.
     */
    private static void updateAttention(SQLiteDatabase db, String airdromeST, String isAttension) {
        ContentValues values = new ContentValues();
        values.put("is_attention", isAttension);
        String where = "three_code=?";
        db.update("t_airdrome", values, where, new String[]{airdromeST});
    }

    /**
     * Runs a single update with no explicit transaction around it.
     */
    public static void updateAttentionByCode(String airdromeST, String isAttension) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        updateAttention(db, airdromeST, isAttension);

    }

    /**
     * Sets is_attention to 1 for each code in the first array, then to 0 for each code in the
     * second, all in one transaction. Null or empty arrays are skipped. Because the cancel pass
     * runs last, a code listed in both arrays ends at 0; for example, code A in both arrays leaves
     * A at 0.
     */
    public static void updateAttentionBatch(String[] airdromeSTList, String[] airdromeSTList_cancel) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();

        // Start time for the elapsed-milliseconds log written at the end.
        long startTime = System.currentTimeMillis();

        Logger.logInfo("time", "s size is " + (airdromeSTList == null ? 0 : airdromeSTList.length) + ", " + (airdromeSTList_cancel == null ? 0 : airdromeSTList_cancel.length));

        db.beginTransaction(); // 手动设置开始事务

        if(airdromeSTList!=null && airdromeSTList.length>0){
            String is_attension = String.valueOf(1);
            for(String s: airdromeSTList){
                updateAttention(db, s, is_attension);
            }
        }


        if(airdromeSTList_cancel!=null && airdromeSTList_cancel.length>0){
            String is_attension = String.valueOf(0);
            for(String s: airdromeSTList_cancel){
                updateAttention(db, s, is_attension);
            }
        }


        db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction(); // 处理完成

        long endTime = System.currentTimeMillis();
        Logger.logInfo("time", "diff time is " + (endTime - startTime));
    }
}
