/*
 * Checks what the app stores on the phone. LocalStorage keeps tokens encrypted in the
 * "credentials" preferences and decrypts them on read, including through a freshly built instance.
 * The Room repository keeps one row per aerator address. A database built by hand at schema
 * version 1 must open through AeratorRoomDB. Before each test, a reflective reset of the cached
 * database makes every test open its own.
 */
package paris.aveine.labs.androidapp

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paris.aveine.labs.androidapp.data.AeratorRoomDB
import paris.aveine.labs.androidapp.data.models.AeratorDevice
import paris.aveine.labs.androidapp.data.repositories.AeratorRepository
import paris.aveine.labs.androidapp.utils.LocalStorage

/** What the app keeps on the phone: the encrypted tokens and the aerators in Room. */
@RunWith(RobolectricTestRunner::class)
class LocalDataTest {

    private val app get() = RuntimeEnvironment.getApplication() as AveineApplication

    @Before
    fun forgetTheDatabaseOfAnEarlierTest() {
        // Sets the static INSTANCE to null, so that getDatabase builds a new database for this
        // test's application instead of returning the one an earlier test cached.
        AeratorRoomDB::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun tokensRoundTripEncrypted() {
        AveineApplication.mLocalStorage.saveHeader("token-1", "refresh-1", "id-1")
        // The header puts "Bearer " in front of the decrypted token.
        assertEquals("Bearer token-1", AveineApplication.mLocalStorage.header["decryptedAuthorization"])
        val stored = app.getSharedPreferences("credentials", 0).getString("authorization", null)
        // The stored preference must exist but must not contain the token in plain text.
        assert(stored != null && !stored.contains("token-1"))

        // A new LocalStorage over the same preferences name must read the same token back.
        val reopened = LocalStorage("credentials", app, 0)
        assertEquals("Bearer token-1", reopened.header["decryptedAuthorization"])
        reopened.logOutFromAuth0()
        // After logout the token is empty, so only the "Bearer " prefix is left.
        assertEquals("Bearer ", LocalStorage("credentials", app, 0).header["decryptedAuthorization"])
    }

    @Test
    fun savingAKnownAeratorUpdatesIt() = runBlocking {
        val repository = app.repository
        // The same address is saved twice: the second create replaces the first row, leaving one
        // row named Cellar with favorite true.
        repository.create(AeratorDevice("AA:BB:CC:DD:EE:FF", "Kitchen", "1.14.0", "std", false, -60, "123456789", 0))
        repository.create(AeratorDevice("AA:BB:CC:DD:EE:FF", "Cellar", "1.14.2", "std", true, -40, "123456789", 1))
        val saved = repository.read("AA:BB:CC:DD:EE:FF")!!
        assertEquals("Cellar" to true, saved.name to saved.favorite)
        assertEquals(1, repository.list.value.size)
    }

    @Test
    fun version1DatabaseMigratesToTheEntity() = runBlocking {
        val file = app.getDatabasePath("aerator_database")
        file.parentFile!!.mkdirs()
        // Builds the version-1 schema with the plain SQLite helper, so Room has to migrate the
        // file when it opens it.
        val config = SupportSQLiteOpenHelper.Configuration.builder(app).name(file.path)
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE aerator_table (address TEXT NOT NULL PRIMARY KEY, name TEXT, firmware TEXT, model TEXT, favorite INTEGER NOT NULL, updates INTEGER NOT NULL)")
                    db.execSQL("CREATE UNIQUE INDEX index_aerator_table_address ON aerator_table (address)")
                    // favorite 1 and updates 2 are read back below as true and 2.
                    db.execSQL("INSERT INTO aerator_table VALUES ('11:22:33:44:55:66', 'Old', '1.3.0', 'std', 1, 2)")
                }
                // Never runs here: the file is created fresh at version 1.
                override fun onUpgrade(db: androidx.sqlite.db.SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }).build()
        // Opening the writable database runs onCreate, and closing it frees the file for Room.
        FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase.close()

        val device = AeratorRoomDB.getDatabase(app).aeratorDao().read("11:22:33:44:55:66")!!
        // rssi and serial have no column in version 1, so they come back null after the migration.
        assertEquals(listOf<Any?>("Old", true, 2, null, null), listOf(device.name, device.favorite, device.updates, device.rssi, device.serial))
    }
}
