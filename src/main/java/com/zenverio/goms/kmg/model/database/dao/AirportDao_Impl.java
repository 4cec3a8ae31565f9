/*
 * Stores and reads BaseAirport rows through Room, implementing AirportDao on top of one
 * RoomDatabase. The constructor gives three reusable statement helpers their SQL: insert, update
 * and delete-all. The write methods run those helpers inside a transaction. Each read method
 * acquires a pooled RoomSQLiteQuery, runs it through DBUtil.query, and copies each cursor row into
 * a new BaseAirport or String; the cursor is closed and the query released in a finally block.
 * Every method first calls assertNotSuspendingTransaction, so calls must come from ordinary
 * blocking code on the calling thread.
 */
package com.zenverio.goms.kmg.model.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.zenverio.goms.kmg.model.green.BaseAirport;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The column order written in the INSERT and UPDATE text must match the bind indexes used below (1
 * to 17, plus 18 for the update's WHERE). Reordering one without the other writes values into the
 * wrong columns.
 */
public final class AirportDao_Impl implements AirportDao {
  /**
   * The database that every statement, query and transaction in this class runs against; it is
   * shared by all three helpers.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement and reuses it for every row of a batch, binding each BaseAirport
   * through bind() below.
   */
  private final EntityInsertionAdapter<BaseAirport> __insertionAdapterOfBaseAirport;

  /**
   * Holds the UPDATE statement keyed on id and reuses it for every entity passed to updateAirport.
   */
  private final EntityDeletionOrUpdateAdapter<BaseAirport> __updateAdapterOfBaseAirport;

  /**
   * Holds the single DELETE statement. Each use must acquire it and then release it so that it can
   * be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only supplies the SQL text and bind logic to each helper; no statement touches the database
   * until one of the DAO methods runs.
   */
  public AirportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseAirport = new EntityInsertionAdapter<BaseAirport>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a row that breaks a table constraint makes the statement throw instead of
        // replacing or skipping the row. Inside insertAll that exception rolls back the whole
        // batch.
        return "INSERT OR ABORT INTO `BaseAirport` (`id`,`Aptctry`,`airport_name`,`city`,`en_name`,`iata`,`icao`,`is_china`,`lat`,`letter`,`level`,`lon`,`pinyin`,`terminal`,`timedst`,`timezone`,`linked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseAirport value) {
        // A null id is written as SQL NULL rather than 0. getLong would reject a null Long, so the
        // check has to come first.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Each String field follows the same pattern: null becomes SQL NULL, and any other value
        // is bound as text at its position in the column list (Aptctry is 2, airport_name is 3,
        // and so on up to timezone at 16).
        if (value.getAptctry() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAptctry());
        }
        if (value.getAirport_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAirport_name());
        }
        if (value.getCity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCity());
        }
        if (value.getEn_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEn_name());
        }
        if (value.getIata() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIata());
        }
        if (value.getIcao() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcao());
        }
        if (value.getIs_china() == null) {
          stmt.bindNull(8);
        } else {
          // is_china is stored as text, not a number. The read queries compare it with the string
          // '1', so only a value written as exactly "1" counts.
          stmt.bindString(8, value.getIs_china());
        }
        if (value.getLat() == null) {
          stmt.bindNull(9);
        } else {
          // Latitude and, at index 12, longitude are stored as strings; no numeric conversion
          // happens on the way in or on the way out.
          stmt.bindString(9, value.getLat());
        }
        if (value.getLetter() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLetter());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLevel());
        }
        if (value.getLon() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLon());
        }
        if (value.getPinyin() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPinyin());
        }
        if (value.getTerminal() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTerminal());
        }
        if (value.getTimedst() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTimedst());
        }
        if (value.getTimezone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTimezone());
        }
        // The boolean becomes an integer because SQLite has no boolean type: true is stored as 1
        // and false as 0. The linked = 1 filters in the read methods depend on this encoding.
        final int _tmp;
        _tmp = value.isLinked() ? 1 : 0;
        stmt.bindLong(17, _tmp);
      }
    };
    this.__updateAdapterOfBaseAirport = new EntityDeletionOrUpdateAdapter<BaseAirport>(__db) {
      @Override
      public String createQuery() {
        // The text has 17 SET placeholders followed by an 18th for the WHERE id. Every column, id
        // included, is overwritten with the entity's current values.
        return "UPDATE OR ABORT `BaseAirport` SET `id` = ?,`Aptctry` = ?,`airport_name` = ?,`city` = ?,`en_name` = ?,`iata` = ?,`icao` = ?,`is_china` = ?,`lat` = ?,`letter` = ?,`level` = ?,`lon` = ?,`pinyin` = ?,`terminal` = ?,`timedst` = ?,`timezone` = ?,`linked` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseAirport value) {
        // Indexes 1 to 17 are bound exactly as for the insert, so a field changed on the entity
        // replaces the stored value, and a field that is null replaces it with NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getAptctry() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAptctry());
        }
        if (value.getAirport_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAirport_name());
        }
        if (value.getCity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCity());
        }
        if (value.getEn_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEn_name());
        }
        if (value.getIata() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIata());
        }
        if (value.getIcao() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcao());
        }
        if (value.getIs_china() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIs_china());
        }
        if (value.getLat() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLat());
        }
        if (value.getLetter() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLetter());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLevel());
        }
        if (value.getLon() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLon());
        }
        if (value.getPinyin() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPinyin());
        }
        if (value.getTerminal() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTerminal());
        }
        if (value.getTimedst() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTimedst());
        }
        if (value.getTimezone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTimezone());
        }
        final int _tmp;
        _tmp = value.isLinked() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        // Index 18 selects the row to change. If the id is null, the clause becomes id = NULL,
        // which is never true in SQL, so that entity updates nothing and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getId());
        }
      }
    };
    // The DELETE is wrapped in a shared statement so that repeated deleteAll calls can reuse one
    // statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every BaseAirport row is removed.
        final String _query = "delete from BaseAirport";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<? extends BaseAirport> airportList) {
    // All rows are written in one transaction. For example, if the second of three airports
    // throws, endTransaction runs without a successful mark and none of the three are kept.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement once, then binds and executes it for each list element
      // in order.
      __insertionAdapterOfBaseAirport.insert(airportList);
      // This is reached only when every insert returned normally. The finally block then commits;
      // on an exception it rolls back instead.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAirport(final List<? extends BaseAirport> airportList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and executes the UPDATE once per element. It returns the total number
      // of rows changed, which is discarded here, so a caller cannot tell whether any id matched.
      __updateAdapterOfBaseAirport.handleMultiple(airportList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released only after
    // endTransaction. This order keeps it from being reused while it is still executing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted. The count is dropped, so deleting from an empty table
      // looks the same as deleting many rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<String> getCodeList() {
    // Sorted by pinyin with COLLATE NOCASE, so ASCII letters compare without regard to case. For
    // example, "anshan" sorts before "Beijing" here.
    final String _sql = "select iata from BaseAirport order by pinyin collate nocase asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor to be returned as-is rather than copied, and the null
    // means no cancellation signal, so the query cannot be cancelled midway.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front, which makes the cursor count the result rows before the
      // loop starts.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // getString returns null for a NULL iata, so the returned list can contain null entries.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is returned to Room's pool only after the cursor is closed. It must not
      // be used after release.
      _statement.release();
    }
  }

  @Override
  public List<String> getLinkedAirportCodeList() {
    // Unlike getCodeList, this sort has no NOCASE. Binary order puts uppercase before lowercase:
    // "Beijing" precedes "anshan" because 'B' is 66 and 'a' is 97.
    final String _sql = "select iata from BaseAirport where linked = 1 order by pinyin asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
  public List<BaseAirport> getChineseAirports() {
    // Filters on the text value '1' written by bind(); rows whose is_china is NULL or any other
    // string are left out.
    final String _sql = "select * from BaseAirport where is_china = '1' order by pinyin asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name rather than position because the query selects *. If a named
      // column is missing from the table, the lookup throws instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAptctry = CursorUtil.getColumnIndexOrThrow(_cursor, "Aptctry");
      final int _cursorIndexOfAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_name");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "en_name");
      final int _cursorIndexOfIata = CursorUtil.getColumnIndexOrThrow(_cursor, "iata");
      final int _cursorIndexOfIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "icao");
      final int _cursorIndexOfIsChina = CursorUtil.getColumnIndexOrThrow(_cursor, "is_china");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final int _cursorIndexOfTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal");
      final int _cursorIndexOfTimedst = CursorUtil.getColumnIndexOrThrow(_cursor, "timedst");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "linked");
      // Starts empty when no row matches, so callers get an empty list rather than null.
      final List<BaseAirport> _result = new ArrayList<BaseAirport>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BaseAirport _item;
        final Long _tmpId;
        // The isNull check is needed because getLong reads NULL as 0, which would turn a missing
        // id into a real-looking id of 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpAptctry;
        // The text columns need no null check: getString already returns null for NULL, which the
        // setters then store as is.
        _tmpAptctry = _cursor.getString(_cursorIndexOfAptctry);
        final String _tmpAirport_name;
        _tmpAirport_name = _cursor.getString(_cursorIndexOfAirportName);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpEn_name;
        _tmpEn_name = _cursor.getString(_cursorIndexOfEnName);
        final String _tmpIata;
        _tmpIata = _cursor.getString(_cursorIndexOfIata);
        final String _tmpIcao;
        _tmpIcao = _cursor.getString(_cursorIndexOfIcao);
        final String _tmpIs_china;
        _tmpIs_china = _cursor.getString(_cursorIndexOfIsChina);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        final String _tmpLetter;
        _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        final String _tmpLevel;
        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        final String _tmpPinyin;
        _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        final String _tmpTerminal;
        _tmpTerminal = _cursor.getString(_cursorIndexOfTerminal);
        final String _tmpTimedst;
        _tmpTimedst = _cursor.getString(_cursorIndexOfTimedst);
        final String _tmpTimezone;
        _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        // The entity is built with its no-argument constructor, and all 17 fields are filled
        // through setters after the row has been read.
        _item = new BaseAirport();
        _item.setId(_tmpId);
        _item.setAptctry(_tmpAptctry);
        _item.setAirport_name(_tmpAirport_name);
        _item.setCity(_tmpCity);
        _item.setEn_name(_tmpEn_name);
        _item.setIata(_tmpIata);
        _item.setIcao(_tmpIcao);
        _item.setIs_china(_tmpIs_china);
        _item.setLat(_tmpLat);
        _item.setLetter(_tmpLetter);
        _item.setLevel(_tmpLevel);
        _item.setLon(_tmpLon);
        _item.setPinyin(_tmpPinyin);
        _item.setTerminal(_tmpTerminal);
        _item.setTimedst(_tmpTimedst);
        _item.setTimezone(_tmpTimezone);
        final boolean _tmpLinked;
        final int _tmp;
        // Any nonzero integer maps to true, so 1 becomes true and 0 becomes false, matching how
        // bind() stored the flag.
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
  public List<BaseAirport> getLinkedAirport() {
    // Returns only airports whose linked flag was stored as 1, sorted by pinyin without regard to
    // ASCII case.
    final String _sql = "select * from BaseAirport where linked = 1 order by pinyin collate nocase asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAptctry = CursorUtil.getColumnIndexOrThrow(_cursor, "Aptctry");
      final int _cursorIndexOfAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_name");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "en_name");
      final int _cursorIndexOfIata = CursorUtil.getColumnIndexOrThrow(_cursor, "iata");
      final int _cursorIndexOfIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "icao");
      final int _cursorIndexOfIsChina = CursorUtil.getColumnIndexOrThrow(_cursor, "is_china");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final int _cursorIndexOfTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal");
      final int _cursorIndexOfTimedst = CursorUtil.getColumnIndexOrThrow(_cursor, "timedst");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "linked");
      final List<BaseAirport> _result = new ArrayList<BaseAirport>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BaseAirport _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpAptctry;
        _tmpAptctry = _cursor.getString(_cursorIndexOfAptctry);
        final String _tmpAirport_name;
        _tmpAirport_name = _cursor.getString(_cursorIndexOfAirportName);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpEn_name;
        _tmpEn_name = _cursor.getString(_cursorIndexOfEnName);
        final String _tmpIata;
        _tmpIata = _cursor.getString(_cursorIndexOfIata);
        final String _tmpIcao;
        _tmpIcao = _cursor.getString(_cursorIndexOfIcao);
        final String _tmpIs_china;
        _tmpIs_china = _cursor.getString(_cursorIndexOfIsChina);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        final String _tmpLetter;
        _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        final String _tmpLevel;
        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        final String _tmpPinyin;
        _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        final String _tmpTerminal;
        _tmpTerminal = _cursor.getString(_cursorIndexOfTerminal);
        final String _tmpTimedst;
        _tmpTimedst = _cursor.getString(_cursorIndexOfTimedst);
        final String _tmpTimezone;
        _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        _item = new BaseAirport();
        _item.setId(_tmpId);
        _item.setAptctry(_tmpAptctry);
        _item.setAirport_name(_tmpAirport_name);
        _item.setCity(_tmpCity);
        _item.setEn_name(_tmpEn_name);
        _item.setIata(_tmpIata);
        _item.setIcao(_tmpIcao);
        _item.setIs_china(_tmpIs_china);
        _item.setLat(_tmpLat);
        _item.setLetter(_tmpLetter);
        _item.setLevel(_tmpLevel);
        _item.setLon(_tmpLon);
        _item.setPinyin(_tmpPinyin);
        _item.setTerminal(_tmpTerminal);
        _item.setTimedst(_tmpTimedst);
        _item.setTimezone(_tmpTimezone);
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
  public List<BaseAirport> getByCode(final String code) {
    // This is an exact, case-sensitive match on iata. The result is a list because nothing shown
    // here makes iata unique; it can be empty or hold several rows.
    final String _sql = "select * from BaseAirport where iata = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds SQL NULL, and iata = NULL is never true, so the result is always an empty
    // list in that case.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAptctry = CursorUtil.getColumnIndexOrThrow(_cursor, "Aptctry");
      final int _cursorIndexOfAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_name");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "en_name");
      final int _cursorIndexOfIata = CursorUtil.getColumnIndexOrThrow(_cursor, "iata");
      final int _cursorIndexOfIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "icao");
      final int _cursorIndexOfIsChina = CursorUtil.getColumnIndexOrThrow(_cursor, "is_china");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final int _cursorIndexOfTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal");
      final int _cursorIndexOfTimedst = CursorUtil.getColumnIndexOrThrow(_cursor, "timedst");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "linked");
      final List<BaseAirport> _result = new ArrayList<BaseAirport>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BaseAirport _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpAptctry;
        _tmpAptctry = _cursor.getString(_cursorIndexOfAptctry);
        final String _tmpAirport_name;
        _tmpAirport_name = _cursor.getString(_cursorIndexOfAirportName);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpEn_name;
        _tmpEn_name = _cursor.getString(_cursorIndexOfEnName);
        final String _tmpIata;
        _tmpIata = _cursor.getString(_cursorIndexOfIata);
        final String _tmpIcao;
        _tmpIcao = _cursor.getString(_cursorIndexOfIcao);
        final String _tmpIs_china;
        _tmpIs_china = _cursor.getString(_cursorIndexOfIsChina);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        final String _tmpLetter;
        _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        final String _tmpLevel;
        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        final String _tmpPinyin;
        _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        final String _tmpTerminal;
        _tmpTerminal = _cursor.getString(_cursorIndexOfTerminal);
        final String _tmpTimedst;
        _tmpTimedst = _cursor.getString(_cursorIndexOfTimedst);
        final String _tmpTimezone;
        _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        _item = new BaseAirport();
        _item.setId(_tmpId);
        _item.setAptctry(_tmpAptctry);
        _item.setAirport_name(_tmpAirport_name);
        _item.setCity(_tmpCity);
        _item.setEn_name(_tmpEn_name);
        _item.setIata(_tmpIata);
        _item.setIcao(_tmpIcao);
        _item.setIs_china(_tmpIs_china);
        _item.setLat(_tmpLat);
        _item.setLetter(_tmpLetter);
        _item.setLevel(_tmpLevel);
        _item.setLon(_tmpLon);
        _item.setPinyin(_tmpPinyin);
        _item.setTerminal(_tmpTerminal);
        _item.setTimedst(_tmpTimedst);
        _item.setTimezone(_tmpTimezone);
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
  public int getCount() {
    // count(*) counts every row, including rows whose columns are all NULL.
    final String _sql = "select count(*) from BaseAirport";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate count always returns exactly one row. The else branch falls back to 0 only if
      // the cursor has no row at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BaseAirport> getList() {
    // Loads the whole table sorted case-insensitively by pinyin. Memory use grows with the row
    // count, since every row becomes a BaseAirport.
    final String _sql = "select * from BaseAirport order by pinyin collate nocase asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAptctry = CursorUtil.getColumnIndexOrThrow(_cursor, "Aptctry");
      final int _cursorIndexOfAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_name");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "en_name");
      final int _cursorIndexOfIata = CursorUtil.getColumnIndexOrThrow(_cursor, "iata");
      final int _cursorIndexOfIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "icao");
      final int _cursorIndexOfIsChina = CursorUtil.getColumnIndexOrThrow(_cursor, "is_china");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final int _cursorIndexOfTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal");
      final int _cursorIndexOfTimedst = CursorUtil.getColumnIndexOrThrow(_cursor, "timedst");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "linked");
      final List<BaseAirport> _result = new ArrayList<BaseAirport>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BaseAirport _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpAptctry;
        _tmpAptctry = _cursor.getString(_cursorIndexOfAptctry);
        final String _tmpAirport_name;
        _tmpAirport_name = _cursor.getString(_cursorIndexOfAirportName);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpEn_name;
        _tmpEn_name = _cursor.getString(_cursorIndexOfEnName);
        final String _tmpIata;
        _tmpIata = _cursor.getString(_cursorIndexOfIata);
        final String _tmpIcao;
        _tmpIcao = _cursor.getString(_cursorIndexOfIcao);
        final String _tmpIs_china;
        _tmpIs_china = _cursor.getString(_cursorIndexOfIsChina);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        final String _tmpLetter;
        _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        final String _tmpLevel;
        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        final String _tmpPinyin;
        _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        final String _tmpTerminal;
        _tmpTerminal = _cursor.getString(_cursorIndexOfTerminal);
        final String _tmpTimedst;
        _tmpTimedst = _cursor.getString(_cursorIndexOfTimedst);
        final String _tmpTimezone;
        _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        _item = new BaseAirport();
        _item.setId(_tmpId);
        _item.setAptctry(_tmpAptctry);
        _item.setAirport_name(_tmpAirport_name);
        _item.setCity(_tmpCity);
        _item.setEn_name(_tmpEn_name);
        _item.setIata(_tmpIata);
        _item.setIcao(_tmpIcao);
        _item.setIs_china(_tmpIs_china);
        _item.setLat(_tmpLat);
        _item.setLetter(_tmpLetter);
        _item.setLevel(_tmpLevel);
        _item.setLon(_tmpLon);
        _item.setPinyin(_tmpPinyin);
        _item.setTerminal(_tmpTerminal);
        _item.setTimedst(_tmpTimedst);
        _item.setTimezone(_tmpTimezone);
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
  public List<BaseAirport> getListExcept(final List<String> codeList) {
    // The SQL is built on each call because the number of placeholders in NOT IN depends on the
    // size of codeList.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from BaseAirport where iata not in (");
    // codeList itself must not be null, or size() throws before any SQL runs.
    final int _inputSize = codeList.size();
    // Writes one comma-separated ? per element; a list of three gives "?,?,?". An empty list gives
    // "not in ()", which SQLite accepts and treats as excluding nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Both conditions apply: the code must be outside the list, and the airport must be marked
    // Chinese with is_china '1'.
    _stringBuilder.append(") and is_china = '1' order by pinyin collate nocase asc");
    final String _sql = _stringBuilder.toString();
    // One bind argument per list element and nothing else. For ["AAA","BBB"], the count is 2 and
    // the codes bind at indexes 1 and 2.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : codeList) {
      // A null element binds SQL NULL. In SQL, iata NOT IN (..., NULL) is never true, so a single
      // null in codeList makes the whole result empty.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // The index advances for every element, null or not, so placeholders and list elements stay
      // paired one-to-one.
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAptctry = CursorUtil.getColumnIndexOrThrow(_cursor, "Aptctry");
      final int _cursorIndexOfAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_name");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "en_name");
      final int _cursorIndexOfIata = CursorUtil.getColumnIndexOrThrow(_cursor, "iata");
      final int _cursorIndexOfIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "icao");
      final int _cursorIndexOfIsChina = CursorUtil.getColumnIndexOrThrow(_cursor, "is_china");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final int _cursorIndexOfTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal");
      final int _cursorIndexOfTimedst = CursorUtil.getColumnIndexOrThrow(_cursor, "timedst");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "linked");
      final List<BaseAirport> _result = new ArrayList<BaseAirport>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BaseAirport _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpAptctry;
        _tmpAptctry = _cursor.getString(_cursorIndexOfAptctry);
        final String _tmpAirport_name;
        _tmpAirport_name = _cursor.getString(_cursorIndexOfAirportName);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpEn_name;
        _tmpEn_name = _cursor.getString(_cursorIndexOfEnName);
        final String _tmpIata;
        _tmpIata = _cursor.getString(_cursorIndexOfIata);
        final String _tmpIcao;
        _tmpIcao = _cursor.getString(_cursorIndexOfIcao);
        final String _tmpIs_china;
        _tmpIs_china = _cursor.getString(_cursorIndexOfIsChina);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        final String _tmpLetter;
        _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        final String _tmpLevel;
        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        final String _tmpPinyin;
        _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        final String _tmpTerminal;
        _tmpTerminal = _cursor.getString(_cursorIndexOfTerminal);
        final String _tmpTimedst;
        _tmpTimedst = _cursor.getString(_cursorIndexOfTimedst);
        final String _tmpTimezone;
        _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        _item_1 = new BaseAirport();
        _item_1.setId(_tmpId);
        _item_1.setAptctry(_tmpAptctry);
        _item_1.setAirport_name(_tmpAirport_name);
        _item_1.setCity(_tmpCity);
        _item_1.setEn_name(_tmpEn_name);
        _item_1.setIata(_tmpIata);
        _item_1.setIcao(_tmpIcao);
        _item_1.setIs_china(_tmpIs_china);
        _item_1.setLat(_tmpLat);
        _item_1.setLetter(_tmpLetter);
        _item_1.setLevel(_tmpLevel);
        _item_1.setLon(_tmpLon);
        _item_1.setPinyin(_tmpPinyin);
        _item_1.setTerminal(_tmpTerminal);
        _item_1.setTimedst(_tmpTimedst);
        _item_1.setTimezone(_tmpTimezone);
        final boolean _tmpLinked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLinked);
        _tmpLinked = _tmp != 0;
        _item_1.setLinked(_tmpLinked);
        _result.add(_item_1);
      }
      // Returns every Chinese airport not excluded by codeList, in the same NOCASE pinyin order as
      // getList.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
