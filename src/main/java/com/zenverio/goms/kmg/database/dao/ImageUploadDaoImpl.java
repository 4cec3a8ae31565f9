/*
 * Implements ImageUploadDao on a Room database for the ali_yun_image_upload table, whose rows hold
 * an image URL, original and compressed file paths and an upload object name. insert writes
 * through an insertion adapter, deleteByUrl runs a shared delete statement, and getAll reads every
 * row back. Each write runs in its own transaction. The adapter and the delete statement are built
 * once in the constructor and reused on every call.
 */
package com.zenverio.goms.kmg.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenverio.goms.kmg.model.json.ImageUploadModel;

import java.util.ArrayList;
import java.util.List;

public final class ImageUploadDaoImpl implements ImageUploadDao {
    /**
     * The one database every statement in this class runs against; the adapter and the delete
     * statement are bound to it at construction.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ImageUploadModel> __insertionAdapterOfImageUploadModel;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByUrl;

    public ImageUploadDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The four placeholders map in order to image_url, original_path, compress_path and
        // upload_object, and bind must fill them in that same order.
        this.__insertionAdapterOfImageUploadModel = new EntityInsertionAdapter<ImageUploadModel>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that clashes with an existing row on a unique key
                // overwrite that row instead of failing.
                return "INSERT OR REPLACE INTO `ali_yun_image_upload` (`image_url`,`original_path`,`compress_path`,`upload_object`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ImageUploadModel value) {
                // Each null field is bound explicitly as NULL instead of being passed to
                // bindString.
                if (value.getImageUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getImageUrl());
                }
                if (value.getImageOriginalPath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getImageOriginalPath());
                }
                if (value.getImageCompressPath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImageCompressPath());
                }
                if (value.getOssUploadObject() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOssUploadObject());
                }
            }
        };
        // The shared statement compiles its query once, and acquire and release let later calls
        // reuse it.
        this.__preparedStmtOfDeleteByUrl = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ali_yun_image_upload WHERE image_url = ?";
                return _query;
            }
        };
    }

    @Override
    public void deleteByUrl(String imageUrl) {
        // Room's guard against making this blocking call from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUrl.acquire();
        int _argIndex = 1;
        // With a null URL, the clause image_url = NULL is never true in SQL, so nothing is
        // deleted.
        if (imageUrl == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, imageUrl);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing in finally returns the shared statement even when the delete throws, so
            // later calls can acquire it again.
            __preparedStmtOfDeleteByUrl.release(_stmt);
        }
    }

    @Override
    public void insert(ImageUploadModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfImageUploadModel.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back, so no partial row remains.
            __db.endTransaction();
        }
    }

    @Override
    public List<ImageUploadModel> getAll() {
        final String _sql = "SELECT * FROM ali_yun_image_upload";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is looked up once before the loop, and a missing column throws
            // here instead of being read at a wrong index.
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "original_path");
            final int _cursorIndexOfCompressPath = CursorUtil.getColumnIndexOrThrow(_cursor, "compress_path");
            final int _cursorIndexOfUploadObject = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_object");
            // The list is presized from the row count, and an empty table gives an empty list,
            // never null.
            final List<ImageUploadModel> _result = new ArrayList<ImageUploadModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ImageUploadModel _item;
                _item = new ImageUploadModel();
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                final String _tmpImageOriginalPath;
                _tmpImageOriginalPath = _cursor.getString(_cursorIndexOfOriginalPath);
                _item.setImageOriginalPath(_tmpImageOriginalPath);
                final String _tmpImageCompressPath;
                _tmpImageCompressPath = _cursor.getString(_cursorIndexOfCompressPath);
                _item.setImageCompressPath(_tmpImageCompressPath);
                final String _tmpOssUploadObject;
                _tmpOssUploadObject = _cursor.getString(_cursorIndexOfUploadObject);
                _item.setOssUploadObject(_tmpOssUploadObject);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing the query returns it to Room's pool after the cursor is closed.
            _statement.release();
        }
    }
}
