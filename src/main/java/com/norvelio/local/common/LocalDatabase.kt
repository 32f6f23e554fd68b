/*
 * Defines the single Room database file, local.db, whose only entity is ApplicationVariable, and
 * hands out its DAO. getInstance lazily builds one shared instance. The builder registers three
 * migrations that step the schema from version 1 up to 4, plus a callback that inserts the default
 * key rows when the file is first created. Fresh installs get every default row from that
 * callback, while an existing file gains only what each migration adds, so a new key needs an
 * insert in both places.
 */
package com.norvelio.local.common

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.norvelio.local.applicationvariables.ApplicationVariablesLocalServiceInterface

/**
 * On a version change Room looks for a migration path from the installed version, here 1→2, 2→3
 * and 3→4. No destructive fallback is set, so a version without a path fails when the database is
 * opened.
 */
@Database(
    entities = [
        ApplicationVariable::class
    ],
    version = 4
)
internal abstract class LocalDatabase : RoomDatabase() {

    companion object {
        /**
         * Lets the unlocked first check in getInstance see an instance that another thread has
         * already assigned.
         */
        @Volatile
        private var DB: LocalDatabase? = null

        /**
         * Double-checked locking: the fast path returns an existing instance without locking, and
         * DB is checked again inside the lock so two racing first calls build only one database.
         */
        fun getInstance(context: Context): LocalDatabase =
            DB ?: synchronized(this) {
                DB ?: buildDatabase(context).also { DB = it }
            }

        /**
         * Uses the application context so the singleton does not hold on to a caller's Activity or
         * other short-lived context.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(
                context.applicationContext,
                LocalDatabase::class.java, "local.db"
            ).addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addCallback(databaseCallback)
                .build()

        /**
         * Stores booleans as 1 and 0, the same values Room binds for the DAO's Boolean parameters.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("INSERT INTO application_variables VALUES('firstTimeOpen', 1);")
                database.execSQL("INSERT INTO application_variables VALUES('personalizedExperienceEnabled', 0);")
                database.execSQL("INSERT INTO application_variables VALUES('retargetingEnabled', 0);")
                database.execSQL("INSERT INTO application_variables VALUES('notificationEnabled', 1);")
            }

        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("INSERT INTO application_variables VALUES('segmentName', '');")

            }

        }

        /**
         * For example, a version 1 file runs 1→2, 2→3 and 3→4 in order, gaining firstTimeOpen,
         * personalizedExperienceEnabled, retargetingEnabled, notificationEnabled, segmentName,
         * accessToken and refreshToken.
         */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("INSERT INTO application_variables VALUES('accessToken', '');")
                database.execSQL("INSERT INTO application_variables VALUES('refreshToken', '');")

            }

        }

        // Seeds the default rows of application_variables on first creation
        private val databaseCallback = object : RoomDatabase.Callback() {
            // Runs only when local.db is first created, not on upgrade or on later opens. The
            // DAO's getters and UPDATE setters depend on the rows inserted here.
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
                db.execSQL("INSERT INTO application_variables VALUES('userId', 0);")
                db.execSQL("INSERT INTO application_variables VALUES('cartId', '');")
                db.execSQL("INSERT INTO application_variables VALUES('pushNotificationsEnabled', 0);")
                db.execSQL("INSERT INTO application_variables VALUES('onBoardingLastStep', '');")
                db.execSQL("INSERT INTO application_variables VALUES('communicationsEnabled', 0);")
                db.execSQL("INSERT INTO application_variables VALUES('profilingEnabled', 0);")
                db.execSQL("INSERT INTO application_variables VALUES('iso2Country', '');")
                db.execSQL("INSERT INTO application_variables VALUES('isFirstTimeBilling', 0);")
                db.execSQL("INSERT INTO application_variables VALUES('isFirstTimeShipping', 0);")
                db.execSQL("INSERT INTO application_variables VALUES('pendingCouponCode', '');")
                db.execSQL("INSERT INTO application_variables VALUES('firstTimeOpen', 1);")
                db.execSQL("INSERT INTO application_variables VALUES('retargetingEnabled', 0);")
                db.execSQL("INSERT INTO application_variables VALUES('personalizedExperienceEnabled', 0);")
                db.execSQL("INSERT INTO application_variables VALUES('notificationEnabled', 1);")
                db.execSQL("INSERT INTO application_variables VALUES('svgLocalFilePreview', '');")
                db.execSQL("INSERT INTO application_variables VALUES('svgLocalFileProduction', '');")
                db.execSQL("INSERT INTO application_variables VALUES('svgProductType', '');")
                db.execSQL("INSERT INTO application_variables VALUES('segmentName', '');")
                db.execSQL("INSERT INTO application_variables VALUES('token', '');")
                db.execSQL("INSERT INTO application_variables VALUES('accessToken', '');")
                db.execSQL("INSERT INTO application_variables VALUES('refreshToken', '');")

            }

            override fun onOpen(db: SupportSQLiteDatabase) {
            }
        }
    }

    /**
     * Room generates this accessor, which returns the DAO backed by this database.
     */
    abstract fun applicationVariablesLocalService(): ApplicationVariablesLocalServiceInterface
}
