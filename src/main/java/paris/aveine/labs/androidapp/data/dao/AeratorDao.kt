/*
 * Room data access object for aerator_table rows of AeratorDevice. Every call is a suspend
 * function, so it must run from a coroutine, and insert overwrites any row whose key already
 * exists.
 */
package paris.aveine.labs.androidapp.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import paris.aveine.labs.androidapp.data.models.AeratorDevice

@Dao
interface AeratorDao {

    @Query("SELECT * FROM aerator_table")
    suspend fun all(): List<AeratorDevice>

    /**
     * Returns null when no row has this address.
     */
    @Query("SELECT * FROM aerator_table WHERE address = :address LIMIT 1")
    suspend fun read(address: String): AeratorDevice?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg aeratorDevice: AeratorDevice)

    @Delete
    suspend fun delete(aeratorDevice: AeratorDevice)

}
