/*
 * Implements BaseAirlineDao on a Room database for the BaseAirline table, which holds airline
 * codes, names, country, level, pinyin, letter and a linked flag. The constructor prepares three
 * reusable statements: an insert that aborts on conflicts, an update that matches rows by id, and
 * a delete of all rows. insertAll, saveAll and deleteAll each run one of these statements inside a
 * transaction that is committed only if no exception escapes. getList, getLinkedList and
 * getLinkedCodes query the table and map the rows back into models or plain codes, closing the
 * cursor and releasing the query when done.
 */
package com.zenverio.goms.kmg.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenverio.goms.kmg.model.green.BaseAirline;

import java.util.ArrayList;
import java.util.List;

public final class BaseAirlineDaoImpl implements BaseAirlineDao {
  /**
   * Database that all three statements and every query run against.
   */
  private final RoomDatabase __db;

  /**
   * Update adapter used by saveAll. It changes existing rows only and never inserts.
   */
  private final EntityDeletionOrUpdateAdapter<BaseAirline> __updateAdapterOfBaseAirline;

  /**
   * Shared statement for deleteAll, acquired and released around each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds all three statements up front so that each call only binds values and executes.
   */
  public BaseAirlineDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseAirline = new EntityInsertionAdapter<BaseAirline>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a row that clashes with an existing key fails the statement. Because
        // insertAll wraps the whole list in one transaction, the exception skips
        // setTransactionSuccessful and every row from that call is rolled back.
        return "INSERT OR ABORT INTO `BaseAirline` (`id`,`code`,`icao`,`airline_name`,`english_name`,`short_name`,`country`,`is_china`,`level`,`pinyin`,`letter`,`linked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseAirline value) {
        // Nullable fields are bound as SQL NULL, because passing a null String to bindString, or
        // unboxing a null Long for bindLong, would throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getIcao() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcao());
        }
        if (value.getAirline_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAirline_name());
        }
        if (value.getEnglish_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEnglish_name());
        }
        if (value.getShort_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShort_name());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
        if (value.getIs_china() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIs_china());
        }
        // level is a primitive int, so it is always bound and is never NULL.
        stmt.bindLong(9, value.getLevel());
        if (value.getPinyin() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPinyin());
        }
        if (value.getLetter() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLetter());
        }
        // linked is stored as 1 or 0, which is the value the linked = 1 queries below match.
        final int _tmp = value.isLinked() ? 1 : 0;
        stmt.bindLong(12, _tmp);
      }
    };
    this.__updateAdapterOfBaseAirline = new EntityDeletionOrUpdateAdapter<BaseAirline>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: parameter 13 in WHERE picks the row, and parameters 1 to 12
        // overwrite every column of that row.
        return "UPDATE OR ABORT `BaseAirline` SET `id` = ?,`code` = ?,`icao` = ?,`airline_name` = ?,`english_name` = ?,`short_name` = ?,`country` = ?,`is_china` = ?,`level` = ?,`pinyin` = ?,`letter` = ?,`linked` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseAirline value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getIcao() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcao());
        }
        if (value.getAirline_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAirline_name());
        }
        if (value.getEnglish_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEnglish_name());
        }
        if (value.getShort_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShort_name());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
        if (value.getIs_china() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIs_china());
        }
        stmt.bindLong(9, value.getLevel());
        if (value.getPinyin() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPinyin());
        }
        if (value.getLetter() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLetter());
        }
        final int _tmp = value.isLinked() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        // With a null id, the WHERE clause id = NULL matches no row, so that entity is left
        // unchanged.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Having no where clause, this deletes every row.
        final String _query = "delete from BaseAirline";
        return _query;
      }
    };
  }

  /**
   * Insert adapter built in the constructor. Java lets the constructor set this final field even
   * though it is declared further down.
   */
  private final EntityInsertionAdapter<BaseAirline> __insertionAdapterOfBaseAirline;

  @Override
  public List<String> getLinkedCodes() {
    // Only the code column is selected, which is why each row is read at index 0 below.
    final String _sql = "select code from BaseAirline where linked = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Gives an empty list when no airline is linked. A NULL code is added as a null entry.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BaseAirline> getLinkedList() {
    // Returns only linked rows, ordered by pinyin with ASCII case ignored. For example, "beta"
    // sorts before "Gamma", although plain binary order would put the uppercase G first.
    final String _sql = "select * from BaseAirline where linked = 1 order by pinyin collate nocase asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once per query, so the column order of select * does
      // not matter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "icao");
      final int _cursorIndexOfAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "airline_name");
      final int _cursorIndexOfEnglishName = CursorUtil.getColumnIndexOrThrow(_cursor, "english_name");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfIsChina = CursorUtil.getColumnIndexOrThrow(_cursor, "is_china");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
      final int _cursorIndexOfLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "linked");
      // Sized to the row count. No rows gives an empty list, never null.
      final List<BaseAirline> _result = new ArrayList<BaseAirline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BaseAirline _item;
        _item = new BaseAirline();
        final Long _tmpId;
        // isNull is checked so that a NULL id stays null instead of becoming the 0 that getLong
        // returns.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpIcao;
        _tmpIcao = _cursor.getString(_cursorIndexOfIcao);
        _item.setIcao(_tmpIcao);
        final String _tmpAirline_name;
        _tmpAirline_name = _cursor.getString(_cursorIndexOfAirlineName);
        _item.setAirline_name(_tmpAirline_name);
        final String _tmpEnglish_name;
        _tmpEnglish_name = _cursor.getString(_cursorIndexOfEnglishName);
        _item.setEnglish_name(_tmpEnglish_name);
        final String _tmpShort_name;
        _tmpShort_name = _cursor.getString(_cursorIndexOfShortName);
        _item.setShort_name(_tmpShort_name);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpIs_china;
        _tmpIs_china = _cursor.getString(_cursorIndexOfIsChina);
        _item.setIs_china(_tmpIs_china);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final String _tmpPinyin;
        _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.setPinyin(_tmpPinyin);
        final String _tmpLetter;
        _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        _item.setLetter(_tmpLetter);
        final boolean _tmpLinked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLinked);
        // Any nonzero stored value reads as linked.
        _tmpLinked = _tmp != 0;
        _item.setLinked(_tmpLinked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveAll(List<? extends BaseAirline> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update once per entity. If one throws, the transaction
      // is not marked successful, so the earlier updates are rolled back too.
      __updateAdapterOfBaseAirline.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is handed
    // back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<BaseAirline> getList() {
    // Same mapping as getLinkedList, but over every row, linked or not, in the same pinyin order.
    final String _sql = "select * from BaseAirline order by pinyin collate nocase asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "icao");
      final int _cursorIndexOfAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "airline_name");
      final int _cursorIndexOfEnglishName = CursorUtil.getColumnIndexOrThrow(_cursor, "english_name");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfIsChina = CursorUtil.getColumnIndexOrThrow(_cursor, "is_china");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
      final int _cursorIndexOfLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "linked");
      final List<BaseAirline> _result = new ArrayList<BaseAirline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BaseAirline _item;
        _item = new BaseAirline();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpIcao;
        _tmpIcao = _cursor.getString(_cursorIndexOfIcao);
        _item.setIcao(_tmpIcao);
        final String _tmpAirline_name;
        _tmpAirline_name = _cursor.getString(_cursorIndexOfAirlineName);
        _item.setAirline_name(_tmpAirline_name);
        final String _tmpEnglish_name;
        _tmpEnglish_name = _cursor.getString(_cursorIndexOfEnglishName);
        _item.setEnglish_name(_tmpEnglish_name);
        final String _tmpShort_name;
        _tmpShort_name = _cursor.getString(_cursorIndexOfShortName);
        _item.setShort_name(_tmpShort_name);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpIs_china;
        _tmpIs_china = _cursor.getString(_cursorIndexOfIsChina);
        _item.setIs_china(_tmpIs_china);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final String _tmpPinyin;
        _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.setPinyin(_tmpPinyin);
        final String _tmpLetter;
        _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        _item.setLetter(_tmpLetter);
        final boolean _tmpLinked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLinked);
        _tmpLinked = _tmp != 0;
        _item.setLinked(_tmpLinked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(List<? extends BaseAirline> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBaseAirline.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
