/*
 * Provides one shared Room database for the process, created lazily with double-checked locking,
 * and hands out its four DAOs. getDatabase and getOrCreate both delegate to Companion.getOrCreate,
 * which reads and writes the volatile sInstance through getInstance and setInstance. setInstance
 * can replace or clear that instance, and a cleared instance is rebuilt on the next getOrCreate
 * call.
 */
package com.zenverio.goms.kmg.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zenverio.goms.kmg.database.dao.AudioUploadDao;
import com.zenverio.goms.kmg.database.dao.BaseAirlineDao;
import com.zenverio.goms.kmg.database.dao.ImageUploadDao;
import com.zenverio.goms.kmg.model.database.dao.AirportDao;

public abstract class AppDatabase extends RoomDatabase{
    /**
     * volatile, so a thread that sees a non-null reference outside the lock also sees the fully
     * built database.
     */
    private static volatile AppDatabase sInstance = null;

    public static final Companion Companion = new Companion();

    public abstract BaseAirlineDao airlineDao();

    public abstract AirportDao airportDao();

    public abstract ImageUploadDao imageUploadDao();

    public abstract AudioUploadDao audioUploadDao();

    public static final AppDatabase getInstance() {
        return sInstance;
    }

    public static final void setInstance(AppDatabase inst) {
        sInstance = inst;
    }

    public static final AppDatabase getDatabase(Context context) {
        return Companion.getOrCreate(context);
    }

    /**
     * Same as getDatabase, for callers that name the companion's method on the class.
     */
    public static final AppDatabase getOrCreate(Context context) {
        return Companion.getOrCreate(context);
    }

    public static final class Companion {

        private Companion() {
        }

        public final AppDatabase getOrCreate(Context context) {
            if (AppDatabase.getInstance() == null) {
                // The class lock serialises construction, and the second null check stops a thread
                // that waited here from building a second database after another thread has
                // already set one.
                synchronized (AppDatabase.class) {
                    if (AppDatabase.getInstance() == null) {
                        try {
                            // The application context is passed so the database never keeps the
                            // caller's context alive. fallbackToDestructiveMigration makes Room
                            // drop and recreate tables when the schema version changes without a
                            // migration, which loses stored rows.
                            AppDatabase.setInstance(Room.databaseBuilder(
                                    context.getApplicationContext(), AppDatabase.class, "a_cdm_db")
                                    .fallbackToDestructiveMigration().build());
                        } catch (Exception e) {
                            // A build failure is printed and thrown as NullPointerException with
                            // the failure as its cause. The instance stays null, so the next call
                            // tries again.
                            e.printStackTrace();
                            NullPointerException npe = new NullPointerException();
                            npe.initCause(e);
                            throw npe;
                        }
                    }
                }
            }

            AppDatabase database = AppDatabase.getInstance();
            // Reached only if the instance was cleared through setInstance(null) between the check
            // above and this read.
            if (database == null) {
                throw new NullPointerException();
            }

            return database;
        }
    }
}
