/*
 * Implements AudioUploadDao on a Room database for the ali_yun_lost_audio_upload table, whose four
 * columns map to the url, original path, upload object and uploaded flag of an AudioUploadModel.
 * Writes go through statements built once in the constructor: an insertion adapter for insert and
 * a shared delete statement for deleteByUrl. Each write runs inside its own transaction. Reads
 * build a fresh query, map every column by name onto new models, and close the cursor and release
 * the query in a finally block, so both are freed even when mapping throws.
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

import com.zenverio.goms.kmg.model.json.AudioUploadModel;

import java.util.ArrayList;
import java.util.List;

public final class AudioUploadDaoImpl implements AudioUploadDao {
  /**
   * Database that every statement and query in this class runs against; set once in the
   * constructor.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert statement. Each model is bound into it by the bind method below.
   */
  private final EntityInsertionAdapter<AudioUploadModel> __insertionAdapterOfAudioUploadModel;

  /**
   * Delete statement shared across deleteByUrl calls. Every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUrl;

  public AudioUploadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioUploadModel = new EntityInsertionAdapter<AudioUploadModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing row on a unique or primary key
        // replaces that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `ali_yun_lost_audio_upload` (`audio_url`,`original_path`,`upload_object`,`audio_upload`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioUploadModel value) {
        // Null strings are bound as SQL NULL because bindString does not accept null.
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getAudioOriginalPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAudioOriginalPath());
        }
        if (value.getOssUploadObject() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOssUploadObject());
        }
        // The boolean is stored as 1 or 0, and the readers below treat any nonzero value as true.
        final int _tmp = value.isAudioUpload() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__preparedStmtOfDeleteByUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ali_yun_lost_audio_upload WHERE audio_url = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteByUrl(String url) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUrl.acquire();
    int _argIndex = 1;
    // A null url is bound as NULL. Since audio_url = NULL is never true in SQL, deleteByUrl(null)
    // removes nothing.
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement can be acquired again, even after a failed
      // delete.
      __preparedStmtOfDeleteByUrl.release(_stmt);
    }
  }

  @Override
  public AudioUploadModel findByUrl(String url) {
    final String _sql = "SELECT * FROM ali_yun_lost_audio_upload WHERE audio_url = ?";
    // The 1 is the number of bind arguments in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once. A missing column throws instead of reading the
      // wrong one.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_url");
      final int _cursorIndexOfAudioOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "original_path");
      final int _cursorIndexOfOssUploadObject = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_object");
      final int _cursorIndexOfAudioUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_upload");
      final AudioUploadModel _result;
      // Only the first matching row is used, and no match returns null. For the same SQL NULL
      // reason as in deleteByUrl, findByUrl(null) also returns null.
      if(_cursor.moveToFirst()) {
        _result = new AudioUploadModel();
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpAudioOriginalPath;
        _tmpAudioOriginalPath = _cursor.getString(_cursorIndexOfAudioOriginalPath);
        _result.setAudioOriginalPath(_tmpAudioOriginalPath);
        final String _tmpOssUploadObject;
        _tmpOssUploadObject = _cursor.getString(_cursorIndexOfOssUploadObject);
        _result.setOssUploadObject(_tmpOssUploadObject);
        final boolean _tmpAudioUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAudioUpload);
        // Any nonzero value counts as uploaded: 1 or 2 gives true, and 0 gives false.
        _tmpAudioUpload = _tmp != 0;
        _result.setAudioUpload(_tmpAudioUpload);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(AudioUploadModel audioUploadModel) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioUploadModel.insert(audioUploadModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AudioUploadModel> getAll() {
    final String _sql = "SELECT * FROM ali_yun_lost_audio_upload";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_url");
      final int _cursorIndexOfAudioOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "original_path");
      final int _cursorIndexOfOssUploadObject = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_object");
      final int _cursorIndexOfAudioUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_upload");
      // Sized to the row count. An empty table gives an empty list, never null.
      final List<AudioUploadModel> _result = new ArrayList<AudioUploadModel>(_cursor.getCount());
      // On a fresh cursor, moveToNext moves to the first row, so the loop visits each row once.
      while(_cursor.moveToNext()) {
        final AudioUploadModel _item;
        _item = new AudioUploadModel();
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpAudioOriginalPath;
        _tmpAudioOriginalPath = _cursor.getString(_cursorIndexOfAudioOriginalPath);
        _item.setAudioOriginalPath(_tmpAudioOriginalPath);
        final String _tmpOssUploadObject;
        _tmpOssUploadObject = _cursor.getString(_cursorIndexOfOssUploadObject);
        _item.setOssUploadObject(_tmpOssUploadObject);
        final boolean _tmpAudioUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAudioUpload);
        _tmpAudioUpload = _tmp != 0;
        _item.setAudioUpload(_tmpAudioUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
