/*
 * Keeps a SQLite copy of the site list and of the positions recorded per order, reached only
 * through the shared helper that getDatabase hands out. SiteDao reads sites ordered by id, writes
 * a whole list keyed by id inside one transaction, and can clear the table. LocationDao adds one
 * position at a time, reads one order's positions in time order, lists the order ids that have
 * rows, and deletes an order's rows. Both DAOs get their database from the same helper, so the
 * tables are created on first use.
 */
package com.zenverio.goms.travel.model.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.zenverio.goms.travel.model.LocationBO
import com.zenverio.goms.travel.model.SiteBO

/**
 * Local store of the travel module: the site list (cached from the server) and the driver
 * positions waiting for upload, per order. One instance per process.
 */
class TravelDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "travel.db", null, 1) {

    private val siteDao = SiteDao(this)
    private val locationDao = LocationDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        // The site id has no AUTOINCREMENT, so rows keep the ids the caller passes in, and
        // insertAll's replace matches on them.
        db.execSQL("CREATE TABLE site (id INTEGER PRIMARY KEY, sname TEXT, lon REAL, lat REAL, type INTEGER)")
        // The database assigns the id when insert leaves it out; oid groups rows per order, and
        // time is what getList sorts on.
        db.execSQL("CREATE TABLE location (id INTEGER PRIMARY KEY AUTOINCREMENT, oid INTEGER, latitude REAL, longitude REAL, time INTEGER)")
    }

    /**
     * Any version change drops both tables and recreates them, so cached sites and any positions
     * still stored are lost.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS site")
        db.execSQL("DROP TABLE IF EXISTS location")
        onCreate(db)
    }

    fun siteDao(): SiteDao = siteDao

    fun locationDao(): LocationDao = locationDao

    class SiteDao(private val helper: SQLiteOpenHelper) {

        fun getList(): List<SiteBO> {
            val list = ArrayList<SiteBO>()
            // Cursor indexes are passed to the SiteBO constructor by position, so the select order
            // (id, lon, sname, type, lat) decides which column fills which argument.
            helper.readableDatabase.rawQuery("SELECT id, lon, sname, type, lat FROM site ORDER BY id", null).use {
                while (it.moveToNext()) {
                    list.add(SiteBO(it.getInt(0), it.getDouble(1), it.getString(2), it.getInt(3), it.getDouble(4)))
                }
            }
            return list
        }

        fun insertAll(list: List<SiteBO>) {
            val db = helper.writableDatabase
            // The whole list is written in one transaction, so an exception leaves the table as it
            // was; an empty list commits nothing.
            db.beginTransaction()
            try {
                list.forEach {
                    val values = ContentValues()
                    values.put("id", it.id)
                    values.put("sname", it.sname)
                    values.put("lon", it.lon)
                    values.put("lat", it.lat)
                    values.put("type", it.type)
                    // CONFLICT_REPLACE overwrites a row whose id already exists instead of
                    // failing, so writing the same list twice leaves one row per id.
                    db.insertWithOnConflict("site", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        fun deleteAll() {
            // Null where-clause deletes every site row.
            helper.writableDatabase.delete("site", null, null)
        }
    }

    class LocationDao(private val helper: SQLiteOpenHelper) {

        /** A row id of 0 lets the database give the next one. */
        fun insert(location: LocationBO) {
            val values = ContentValues()
            if (location.id != 0) {
                values.put("id", location.id)
            }
            values.put("oid", location.oid)
            values.put("latitude", location.latitude)
            values.put("longitude", location.longitude)
            values.put("time", location.time)
            helper.writableDatabase.insert("location", null, values)
        }

        fun getList(orderId: Int): List<LocationBO> {
            val list = ArrayList<LocationBO>()
            helper.readableDatabase.rawQuery(
                "SELECT id, oid, latitude, longitude, time FROM location WHERE oid = ? ORDER BY time",
                arrayOf(orderId.toString())
            ).use {
                while (it.moveToNext()) {
                    // time is read as a long to match the INTEGER column the insert wrote; rows
                    // come back oldest first because of ORDER BY time.
                    list.add(LocationBO(it.getInt(0), it.getInt(1), it.getDouble(2), it.getDouble(3), it.getLong(4)))
                }
            }
            return list
        }

        fun delete(orderId: Int) {
            // Removes every stored position of that order in one statement; an unknown id deletes
            // nothing.
            helper.writableDatabase.delete("location", "oid = ?", arrayOf(orderId.toString()))
        }

        fun getOIds(): List<Int> {
            val list = ArrayList<Int>()
            // DISTINCT yields each order id once, however many positions it has; the result is not
            // sorted.
            helper.readableDatabase.rawQuery("SELECT DISTINCT oid FROM location", null).use {
                while (it.moveToNext()) {
                    list.add(it.getInt(0))
                }
            }
            return list
        }
    }

    companion object {
        @Volatile
        private var instance: TravelDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): TravelDatabase {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside the lock stops two threads from both creating one.
            return instance ?: synchronized(this) {
                // The application context is kept instead of the caller's, so the long-lived
                // helper holds no Activity.
                instance ?: TravelDatabase(context.applicationContext).also { instance = it }
            }
        }
    }
}
