/*
 * Keeps an observable list of saved aerator devices in step with AeratorDao. Construction starts a
 * background coroutine that loads the list, so collectors first see an empty list. create and
 * delete write through the DAO and then reload the whole list, while read queries the DAO
 * directly.
 */
package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import paris.aveine.labs.androidapp.data.dao.AeratorDao
import paris.aveine.labs.androidapp.data.models.AeratorDevice
import timber.log.Timber

class AeratorRepository(private val aeratorDao: AeratorDao) {
    val list: MutableStateFlow<List<AeratorDevice>> = MutableStateFlow(emptyList())

    init {
        Timber.tag(TAG)
        initDb(::updateAeratorList)
    }

    private fun initDb(postInitAction: suspend () -> Unit) {
        GlobalScope.launch {
            postInitAction.invoke()
        }
    }

    // Reloads the devices from the database, retrying until the flow was not changed concurrently
    private suspend fun updateAeratorList() {
        // The DAO query sits inside the loop, so each retry reads the table again instead of
        // reusing the earlier result.
        do {
            val oldValue = list.value
            val newList = aeratorDao.all()
        } while (!list.compareAndSet(
                oldValue,
                newList
            )
        )
    }

    /**
     * Queries the DAO directly, so it can find a device even before the initial list load has
     * finished.
     */
    suspend fun read(address: String): AeratorDevice? {
        return aeratorDao.read(address)
    }

    suspend fun create(aeratorDevice: AeratorDevice) {
        aeratorDao.insert(aeratorDevice)
        updateAeratorList()
    }

    suspend fun delete(aeratorDevice: AeratorDevice) {
        aeratorDao.delete(aeratorDevice)
        updateAeratorList()
    }

    companion object {
        private const val TAG = "AeratorRepository"
    }
}
