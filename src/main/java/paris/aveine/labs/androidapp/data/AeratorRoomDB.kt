package paris.aveine.labs.androidapp.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import paris.aveine.labs.androidapp.data.dao.AeratorDao
import paris.aveine.labs.androidapp.data.models.AeratorDevice

// Annotation pour indiquer à Room que c'est la base de données
@Database(
    entities = [AeratorDevice::class], // Liste des entités (ici une table aerator_table unique)
    version = 3, // On incrémente la version de la db à chaque changement de la structure de stockage de la base de DB
    exportSchema = false // Stock ou non les schema de la db
)
abstract class AeratorRoomDB : RoomDatabase() {

    // Accès au DAO des aérateurs
    abstract fun aeratorDao(): AeratorDao


    companion object {
        // Singleton pour éviter plusieurs instances de Room
        @Volatile
        private var INSTANCE: AeratorRoomDB? = null


        /**
         * Migration de version 1 vers 2
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // Nullable with no default, so existing rows get NULL. Room checks the migrated
                // table against the entity, so the entity column must match.
                database.execSQL("ALTER TABLE aerator_table ADD COLUMN last_rssi INTEGER")
            }
        }


        /**
         * Migration de version 2 vers 3
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // Rows that existed at version 2 get a NULL serial.
                database.execSQL("ALTER TABLE aerator_table ADD COLUMN serial TEXT")
            }
        }

        // ---------------------------------------------------------------------------------------------------

        fun getDatabase(context: Context): AeratorRoomDB {
            // INSTANCE is @Volatile, so the unsynchronized read sees an instance another thread
            // published. The application context keeps the singleton from holding an Activity.
            return INSTANCE ?: synchronized(this) {
                // Both migrations are registered, so a version 1 file runs 1→2 then 2→3. With no
                // path to version 3 and no destructive fallback, Room throws on open.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AeratorRoomDB::class.java,
                    "aerator_database"
                ).addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                    .build()

                // Stocke la nouvelle instance
                INSTANCE = instance
                instance
            }
        }

    }
}
