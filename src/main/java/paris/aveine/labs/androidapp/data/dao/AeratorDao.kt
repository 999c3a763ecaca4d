package paris.aveine.labs.androidapp.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import paris.aveine.labs.androidapp.data.models.AeratorDevice

@Dao
interface AeratorDao {

    @Query("SELECT * FROM devices")
    suspend fun all(): List<AeratorDevice>

    /**
     * Returns null when no device has this address; the unique index keeps at most one match.
     */
    @Query("SELECT * FROM devices WHERE address = :address LIMIT 1")
    suspend fun read(address: String): AeratorDevice?

    @Insert
    suspend fun insert(vararg aeratorDevice: AeratorDevice)

    @Delete
    suspend fun delete(aeratorDevice: AeratorDevice)

}
