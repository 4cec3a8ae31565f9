/*
 * Sets up and manages the app's Room database, which has four tables: queued image uploads,
 * airports, airlines and queued audio uploads. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops and validates those tables. The same four table names are repeated in
 * clearAllTables, createInvalidationTracker and the delegate, so they must stay in step. Each DAO
 * getter builds its implementation once on first use, passes it this database, and caches it in a
 * volatile field.
 */
package com.zenverio.goms.kmg.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenverio.goms.kmg.database.dao.AudioUploadDaoImpl;
import com.zenverio.goms.kmg.database.dao.ImageUploadDao;
import com.zenverio.goms.kmg.model.database.dao.AirportDao;
import com.zenverio.goms.kmg.model.database.dao.AirportDao_Impl;
import com.zenverio.goms.kmg.database.dao.AudioUploadDao;
import com.zenverio.goms.kmg.database.dao.BaseAirlineDao;
import com.zenverio.goms.kmg.database.dao.BaseAirlineDaoImpl;
import com.zenverio.goms.kmg.database.dao.ImageUploadDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Every DAO accessor lazily creates its implementation and caches it in one of the four volatile
 * fields below; the database itself is the lock for that first creation.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile lets a thread that reads a non-null value outside the lock see a fully constructed
   * DAO, which the unlocked fast path in each getter depends on.
   */
  private volatile ImageUploadDao imageUploadDao;

  private volatile AudioUploadDao audioUploadDao;

  private volatile AirportDao airportDao;

  private volatile BaseAirlineDao airlineDao;

  @Override
  public BaseAirlineDao airlineDao() {
    // The fast path takes no lock once the DAO has been created; only the first callers race into
    // the synchronized block.
    if (airlineDao != null) {
      return airlineDao;
    } else {
      synchronized(this) {
        // This second null check inside the lock stops two threads that both saw null from each
        // building a BaseAirlineDaoImpl, so every caller gets the same instance.
        if(airlineDao == null) {
          airlineDao = new BaseAirlineDaoImpl(this);
        }
        return airlineDao;
      }
    }
  }

  /**
   * Empties all four tables in one transaction, keeping their schemas, then checkpoints the log
   * and compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Fails fast if called on the main thread, because the deletes and VACUUM block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Running the four deletes in one transaction means a failure partway through rolls back
      // every delete, so no table is left half-cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ali_yun_image_upload`");
      _db.execSQL("DELETE FROM `BaseAirport`");
      _db.execSQL("DELETE FROM `BaseAirline`");
      _db.execSQL("DELETE FROM `ali_yun_lost_audio_upload`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed even when a DELETE throws;
      // without setTransactionSuccessful having run, the deletes are rolled back.
      super.endTransaction();
      // checkpoint the journal and compact the file after clearing
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller already has
      // an outer transaction open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The tracker watches exactly the four table names listed, with no shadow tables and no views; a
   * table left out here would not notify observers when it changes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ali_yun_image_upload", "BaseAirport","BaseAirline","ali_yun_lost_audio_upload");
  }

  /**
   * Builds the SQLite open helper from Room's configuration and wires in a delegate that Room
   * calls to create, drop, migrate and validate the schema.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // The 5 given to the delegate is the schema version; the two strings passed after it are the
    // identity hashes that RoomOpenHelper checks against room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes each CREATE a no-op when the table is already present, so running
        // the statements again does not fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ali_yun_image_upload` (`image_url` TEXT NOT NULL, `original_path` TEXT, `compress_path` TEXT, `upload_object` TEXT, PRIMARY KEY(`image_url`))");
        // The id column is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a null id
        // gets a new, never-reused rowid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BaseAirport` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Aptctry` TEXT, `airport_name` TEXT, `city` TEXT, `en_name` TEXT, `iata` TEXT, `icao` TEXT, `is_china` TEXT, `lat` TEXT, `letter` TEXT, `level` TEXT, `lon` TEXT, `pinyin` TEXT, `terminal` TEXT, `timedst` TEXT, `timezone` TEXT, `linked` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BaseAirline` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `icao` TEXT, `airline_name` TEXT, `english_name` TEXT, `short_name` TEXT, `country` TEXT, `is_china` TEXT, `level` INTEGER NOT NULL, `pinyin` TEXT, `letter` TEXT, `linked` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ali_yun_lost_audio_upload` (`audio_url` TEXT NOT NULL, `original_path` TEXT, `upload_object` TEXT, `audio_upload` INTEGER NOT NULL, PRIMARY KEY(`audio_url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the row with fixed id 42 holding the same hash passed as the first string after
        // the delegate; INSERT OR REPLACE overwrites any earlier row instead of failing on the
        // key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9985f1340ba66a57d4fa145f4396addd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ali_yun_image_upload`");
        _db.execSQL("DROP TABLE IF EXISTS `BaseAirport`");
        _db.execSQL("DROP TABLE IF EXISTS `BaseAirline`");
        _db.execSQL("DROP TABLE IF EXISTS `ali_yun_lost_audio_upload`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised, so the tracker and
        // later queries use the connection that has just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migrating; none of the four tables here is declared as
        // an FTS table.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsImageUpload = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, type affinity, not-null, primary-key position (0 if not in
        // the key) and default value; image_url is NOT NULL and the first and only key column.
        _columnsImageUpload.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 1, null, 1));
        _columnsImageUpload.put("original_path", new TableInfo.Column("original_path", "TEXT", false, 0, null, 1));
        _columnsImageUpload.put("compress_path", new TableInfo.Column("compress_path", "TEXT", false, 0, null, 1));
        _columnsImageUpload.put("upload_object", new TableInfo.Column("upload_object", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageUpload = new TableInfo("ali_yun_image_upload", _columnsImageUpload, _foreignKeysImageUpload, _indicesImageUpload);
        final TableInfo _existingImageUpload = TableInfo.read(_db, "ali_yun_image_upload");

        // TableInfo equality covers the column names, types, not-null flags and key positions, so
        // changing a column in createAllTables without matching it here makes validation fail.
        if (!_infoImageUpload.equals(_existingImageUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "ali_yun_image_upload(com.zenverio.goms.kmg.model.json.ImageUploadModel).\n"
                  + " Expected:\n" + _infoImageUpload + "\n"
                  + " Found:\n" + _existingImageUpload);
        }


        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAirport = new HashMap<>(17);
        // id is marked nullable with key position 1, matching the INTEGER PRIMARY KEY
        // AUTOINCREMENT column, which has no NOT NULL.
        _columnsAirport.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsAirport.put("Aptctry", new androidx.room.util.TableInfo.Column("Aptctry", "TEXT", false, 0, null, 1));
        _columnsAirport.put("airport_name", new androidx.room.util.TableInfo.Column("airport_name", "TEXT", false, 0, null, 1));
        _columnsAirport.put("city", new androidx.room.util.TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsAirport.put("en_name", new androidx.room.util.TableInfo.Column("en_name", "TEXT", false, 0, null, 1));
        _columnsAirport.put("iata", new androidx.room.util.TableInfo.Column("iata", "TEXT", false, 0, null, 1));
        _columnsAirport.put("icao", new androidx.room.util.TableInfo.Column("icao", "TEXT", false, 0, null, 1));
        _columnsAirport.put("is_china", new androidx.room.util.TableInfo.Column("is_china", "TEXT", false, 0, null, 1));
        _columnsAirport.put("lat", new androidx.room.util.TableInfo.Column("lat", "TEXT", false, 0, null, 1));
        _columnsAirport.put("letter", new androidx.room.util.TableInfo.Column("letter", "TEXT", false, 0, null, 1));
        _columnsAirport.put("level", new androidx.room.util.TableInfo.Column("level", "TEXT", false, 0, null, 1));
        _columnsAirport.put("lon", new androidx.room.util.TableInfo.Column("lon", "TEXT", false, 0, null, 1));
        _columnsAirport.put("pinyin", new androidx.room.util.TableInfo.Column("pinyin", "TEXT", false, 0, null, 1));
        _columnsAirport.put("terminal", new androidx.room.util.TableInfo.Column("terminal", "TEXT", false, 0, null, 1));
        _columnsAirport.put("timedst", new androidx.room.util.TableInfo.Column("timedst", "TEXT", false, 0, null, 1));
        _columnsAirport.put("timezone", new androidx.room.util.TableInfo.Column("timezone", "TEXT", false, 0, null, 1));
        // linked is the only NOT NULL column in BaseAirport, matching `linked INTEGER NOT NULL` in
        // the CREATE statement.
        _columnsAirport.put("linked", new androidx.room.util.TableInfo.Column("linked", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysAirport = new HashSet<>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesAirport = new HashSet<>(0);
        final androidx.room.util.TableInfo _infoAirport = new androidx.room.util.TableInfo("BaseAirport", _columnsAirport, _foreignKeysAirport, _indicesAirport);
        final androidx.room.util.TableInfo _existingAirport = androidx.room.util.TableInfo.read(_db, "BaseAirport");
        if (!_infoAirport.equals(_existingAirport)) {
          return new RoomOpenHelper.ValidationResult(false, "BaseAirport(com.zenverio.goms.kmg.model.green.BaseAirport).\n"
                  + " Expected:\n" + _infoAirport + "\n"
                  + " Found:\n" + _existingAirport);
        }
        final HashMap<String, TableInfo.Column> _columnsAirline = new HashMap<>(12);
        _columnsAirline.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsAirline.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsAirline.put("icao", new TableInfo.Column("icao", "TEXT", false, 0, null, 1));
        _columnsAirline.put("airline_name", new TableInfo.Column("airline_name", "TEXT", false, 0, null, 1));
        _columnsAirline.put("english_name", new TableInfo.Column("english_name", "TEXT", false, 0, null, 1));
        _columnsAirline.put("short_name", new TableInfo.Column("short_name", "TEXT", false, 0, null, 1));
        _columnsAirline.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsAirline.put("is_china", new TableInfo.Column("is_china", "TEXT", false, 0, null, 1));
        // Unlike BaseAirport, where level is nullable TEXT, BaseAirline's level is a NOT NULL
        // INTEGER; the two tables must each match their own CREATE statement.
        _columnsAirline.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, 1));
        _columnsAirline.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0, null, 1));
        _columnsAirline.put("letter", new TableInfo.Column("letter", "TEXT", false, 0, null, 1));
        _columnsAirline.put("linked", new TableInfo.Column("linked", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAirline = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesAirline = new HashSet<>(0);
        final TableInfo _infoAirline = new TableInfo("BaseAirline", _columnsAirline, _foreignKeysAirline, _indicesAirline);
        final TableInfo _existingAirline = TableInfo.read(_db, "BaseAirline");
        if (!_infoAirline.equals(_existingAirline)) {
          return new RoomOpenHelper.ValidationResult(false, "BaseAirline(com.zenverio.goms.kmg.model.green.BaseAirline).\n"
                  + " Expected:\n" + _infoAirline + "\n"
                  + " Found:\n" + _existingAirline);
        }

        final HashMap<String, TableInfo.Column> _columnsAudioUpload = new HashMap<String, TableInfo.Column>(4);
        _columnsAudioUpload.put("audio_url", new TableInfo.Column("audio_url", "TEXT", true, 1, null, 1));
        _columnsAudioUpload.put("original_path", new TableInfo.Column("original_path", "TEXT", false, 0, null, 1));
        _columnsAudioUpload.put("upload_object", new TableInfo.Column("upload_object", "TEXT", false, 0, null, 1));
        // audio_upload is a NOT NULL INTEGER and, unlike the image table, this table has no
        // compress_path column.
        _columnsAudioUpload.put("audio_upload", new TableInfo.Column("audio_upload", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioUpload = new TableInfo("ali_yun_lost_audio_upload", _columnsAudioUpload, _foreignKeysAudioUpload, _indicesAudioUpload);
        final TableInfo _existingAudioUpload = TableInfo.read(_db, "ali_yun_lost_audio_upload");
        if (!_infoAudioUpload.equals(_existingAudioUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "ali_yun_lost_audio_upload(com.zenverio.goms.kmg.model.json.AudioUploadModel).\n"
                  + " Expected:\n" + _infoAudioUpload + "\n"
                  + " Found:\n" + _existingAudioUpload);
        }
        // Reached only when all four tables match; the message is null because there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9985f1340ba66a57d4fa145f4396addd", "cdbe88ba106cd6bbd82b9862cecf429a");
    // The helper uses Room's context and database name together with the callback built above, so
    // every open, create and upgrade of that file goes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The actual SQLite helper comes from the factory held in Room's configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Uses the same once-only creation and caching as airlineDao, on the airportDao field.
   */
  @Override
  public AirportDao airportDao() {
    if (airportDao != null) {
      return airportDao;
    } else {
      synchronized(this) {
        if(airportDao == null) {
          airportDao = new AirportDao_Impl(this);
        }
        return airportDao;
      }
    }
  }

  /**
   * Uses the same once-only creation and caching as airlineDao, on the audioUploadDao field.
   */
  @Override
  public AudioUploadDao audioUploadDao() {
    if (audioUploadDao != null) {
      return audioUploadDao;
    } else {
      synchronized(this) {
        if(audioUploadDao == null) {
          audioUploadDao = new AudioUploadDaoImpl(this);
        }
        return audioUploadDao;
      }
    }
  }

  /**
   * Uses the same once-only creation and caching as airlineDao, on the imageUploadDao field.
   */
  @Override
  public ImageUploadDao imageUploadDao() {
    if (imageUploadDao != null) {
      return imageUploadDao;
    } else {
      synchronized(this) {
        if(imageUploadDao == null) {
          imageUploadDao = new ImageUploadDaoImpl(this);
        }
        return imageUploadDao;
      }
    }
  }
}
