/*
 * Wraps announcement lookups on the shared consumer in safeJsonApiCall, so each call is returned
 * to callers as a Flow.
 */
package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import paris.aveine.labs.androidapp.data.models.Announcement
import timber.log.Timber

object AnnouncementRepository : ConsumerRepository() {
    private const val TAG = "ChangelogRepository"

    init {
        Timber.tag(TAG)
    }

    fun list(): Flow<List<Announcement>> {
        // A null announcement list is mapped to an empty list before it reaches collectors.
        return safeJsonApiCall { mConsumer.announcements() }.map { it ?: emptyList() }
    }

    fun get(id: String): Flow<Announcement> {
        return safeJsonApiCall { mConsumer.announcement(id) }
    }
}
