/*
 * Reads the signed-in user's profile with its badge data from the consumer API and turns it into
 * badge lists, and edits the profile's badge shelf and sends the whole profile back. Each method
 * returns a Flow built by safeJsonApiCall around an mConsumer request. allCollected maps the raw
 * profile to badge types, while profile passes it through unchanged. The shelf methods change the
 * UserProfile they are given in place, before the request is built, so callers see the edit
 * whatever the request's outcome.
 */
package paris.aveine.labs.androidapp.data.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.RequestBody.Companion.toRequestBody
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.models.UserProfile

object BadgeRepository: ConsumerRepository() {

    /**
     * Emits the badges the user has earned, derived from the counters and flags in the profile's
     * badges object. A null profile or null badges makes every level 0 and every flag false, so
     * the list is empty.
     */
    fun allCollected(): Flow<List<AveineType.BadgeType>> {
        return safeJsonApiCall {
            mConsumer.userSelfProfileWithBadges()
        }.map { profile ->
            // Return only the ones available
            buildList {
                // Each level counter unlocks its badges cumulatively: a value of n adds levels 1
                // up to n, capped at 4. For example, scanRedLevel 2 passes the > 0 and > 1 tests,
                // adding SCANREDLEVEL1 and SCANREDLEVEL2, and a value of 7 still adds only four
                // badges.
                if ((profile?.badges?.scanRedLevel ?: 0) > 0) {
                    add(AveineType.BadgeType.SCANREDLEVEL1)
                }
                if ((profile?.badges?.scanRedLevel ?: 0) > 1) {
                    add(AveineType.BadgeType.SCANREDLEVEL2)
                }
                if ((profile?.badges?.scanRedLevel ?: 0) > 2) {
                    add(AveineType.BadgeType.SCANREDLEVEL3)
                }
                if ((profile?.badges?.scanRedLevel ?: 0) > 3) {
                    add(AveineType.BadgeType.SCANREDLEVEL4)
                }

                if ((profile?.badges?.scanWhiteLevel ?: 0) > 0) {
                    add(AveineType.BadgeType.SCANWHITELEVEL1)
                }
                if ((profile?.badges?.scanWhiteLevel ?: 0) > 1) {
                    add(AveineType.BadgeType.SCANWHITELEVEL2)
                }
                if ((profile?.badges?.scanWhiteLevel ?: 0) > 2) {
                    add(AveineType.BadgeType.SCANWHITELEVEL3)
                }
                if ((profile?.badges?.scanWhiteLevel ?: 0) > 3) {
                    add(AveineType.BadgeType.SCANWHITELEVEL4)
                }

                if ((profile?.badges?.scanRoseLevel ?: 0) > 0) {
                    add(AveineType.BadgeType.SCANROSELEVEL1)
                }
                if ((profile?.badges?.scanRoseLevel ?: 0) > 1) {
                    add(AveineType.BadgeType.SCANROSELEVEL2)
                }
                if ((profile?.badges?.scanRoseLevel ?: 0) > 2) {
                    add(AveineType.BadgeType.SCANROSELEVEL3)
                }
                if ((profile?.badges?.scanRoseLevel ?: 0) > 3) {
                    add(AveineType.BadgeType.SCANROSELEVEL4)
                }

                // The list keeps a fixed order: red, white and rose scans, then blog, wine form
                // and tasting note levels, then the flag badges.
                if ((profile?.badges?.blogLevel ?: 0) > 0) {
                    add(AveineType.BadgeType.BLOGLEVEL1)
                }
                if ((profile?.badges?.blogLevel ?: 0) > 1) {
                    add(AveineType.BadgeType.BLOGLEVEL2)
                }
                if ((profile?.badges?.blogLevel ?: 0) > 2) {
                    add(AveineType.BadgeType.BLOGLEVEL3)
                }
                if ((profile?.badges?.blogLevel ?: 0) > 3) {
                    add(AveineType.BadgeType.BLOGLEVEL4)
                }

                if ((profile?.badges?.wineFormLevel ?: 0) > 0) {
                    add(AveineType.BadgeType.WINEFORMLEVEL1)
                }
                if ((profile?.badges?.wineFormLevel ?: 0) > 1) {
                    add(AveineType.BadgeType.WINEFORMLEVEL2)
                }
                if ((profile?.badges?.wineFormLevel ?: 0) > 2) {
                    add(AveineType.BadgeType.WINEFORMLEVEL3)
                }
                if ((profile?.badges?.wineFormLevel ?: 0) > 3) {
                    add(AveineType.BadgeType.WINEFORMLEVEL4)
                }

                if ((profile?.badges?.tastingNoteLevel ?: 0) > 0) {
                    add(AveineType.BadgeType.TASTINGNOTELEVEL1)
                }
                if ((profile?.badges?.tastingNoteLevel ?: 0) > 1) {
                    add(AveineType.BadgeType.TASTINGNOTELEVEL2)
                }
                if ((profile?.badges?.tastingNoteLevel ?: 0) > 2) {
                    add(AveineType.BadgeType.TASTINGNOTELEVEL3)
                }
                if ((profile?.badges?.tastingNoteLevel ?: 0) > 3) {
                    add(AveineType.BadgeType.TASTINGNOTELEVEL4)
                }

                // Flag badges are added only when the flag is exactly true; null counts as not
                // earned.
                if (profile?.badges?.backer == true) {
                    add(AveineType.BadgeType.BACKER)
                }
                if (profile?.badges?.favorite == true) {
                    add(AveineType.BadgeType.FAVORITE)
                }
                if (profile?.badges?.aerator == true) {
                    add(AveineType.BadgeType.AERATOR)
                }
                if (profile?.badges?.aeratorRename == true) {
                    add(AveineType.BadgeType.AERATORRENAME)
                }
                if (profile?.badges?.searchWine == true) {
                    add(AveineType.BadgeType.SEARCHWINE)
                }
                if (profile?.badges?.tastingProfile == true) {
                    add(AveineType.BadgeType.TASTINGPROFILE)
                }
            }
        }
    }

    /**
     * Same request as allCollected, but emits the profile itself, possibly null, for callers that
     * need the shelf to edit.
     */
    fun profile(): Flow<UserProfile?> = safeJsonApiCall {
        mConsumer.userSelfProfileWithBadges()
    }

    /**
     * Puts a badge into a shelf slot, then emits true when updateProfile returns a non-null
     * result.
     */
    fun addSelected(profile: UserProfile, badgeOrdinal: Int, shelvePosition: Int): Flow<Boolean> {
        // Add the new badge
        if (shelvePosition < profile.badgeShelve.size) {
            // A position inside badgeShelve replaces that slot's badge by removing its value
            // first. A position at or past its size just adds the new badge.
            profile.shelve.remove(profile.badgeShelve[shelvePosition].value)
        }
        // badgeOrdinal indexes BadgeType.values(), so it must lie between 0 and the entry count
        // minus 1, or this line throws before any request.
        profile.shelve.add(AveineType.BadgeType.values()[badgeOrdinal].value)

        // The request body is the whole edited profile, sent as JSON:API with mMediaType.
        return safeJsonApiCall {
            val data = profile.toJsonApi().toRequestBody(mMediaType)
            mConsumer.updateProfile(data)
        }.map { it != null }
    }

    /**
     * Empties one shelf slot and saves the profile. A position past badgeShelve's size changes
     * nothing, but the profile is still sent.
     */
    fun deleteSelected(profile: UserProfile, shelvePosition: Int): Flow<Boolean> {
        // Remove the badge at this shelve position
        if (shelvePosition < profile.badgeShelve.size) {
            profile.shelve.remove(profile.badgeShelve[shelvePosition].value)
        }
        // Emits true only when updateProfile returns a non-null result.
        return safeJsonApiCall {
            val data = profile.toJsonApi().toRequestBody(mMediaType)
            mConsumer.updateProfile(data)
        }.map { it != null }
    }
}
