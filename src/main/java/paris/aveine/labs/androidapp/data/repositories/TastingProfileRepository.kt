/*
 * Sends create requests for a tasting profile and for the grape, appellation and region links
 * attached to it. Every method follows the same path: build or take a model, serialize it with
 * toJsonApi, turn that string into a request body with the inherited mMediaType, and hand it to a
 * consumer call. Each call runs inside safeJsonApiCall, typed with the model the response is
 * parsed into.
 */
package paris.aveine.labs.androidapp.data.repositories

import okhttp3.RequestBody.Companion.toRequestBody
import paris.aveine.labs.androidapp.data.models.Appellation
import paris.aveine.labs.androidapp.data.models.Grape
import paris.aveine.labs.androidapp.data.models.Region
import paris.aveine.labs.androidapp.data.models.TastingProfile
import paris.aveine.labs.androidapp.data.models.TastingProfileAppellation
import paris.aveine.labs.androidapp.data.models.TastingProfileGrape
import paris.aveine.labs.androidapp.data.models.TastingProfileRegion
import timber.log.Timber

object TastingProfileRepository : ConsumerRepository() {

    private val TAG = TastingProfileRepository::class.java.simpleName

    init {
        Timber.tag(TAG)
    }

    /**
     * The profile is serialized as given, so whatever fields it carries at call time go into the
     * body; the typed call parses the response into a TastingProfile.
     */
    fun create(tastingProfile: TastingProfile) = safeJsonApiCall<TastingProfile> {
        val dataToSerialize = tastingProfile.toJsonApi()
        val requestBody = dataToSerialize.toRequestBody(mMediaType)

        mConsumer.tastingProfileCreate(requestBody)
    }

    fun createGrape(tastingProfile: TastingProfile, grape: Grape) =
        safeJsonApiCall<TastingProfileGrape> {
            // A fresh join object gets both relationships set before serializing, so one body
            // carries both the profile and the grape reference.
            val dataToSerialize = TastingProfileGrape().apply {
                this.tastingProfile = tastingProfile
                this.grape = grape
            }.toJsonApi()

            val requestBody = dataToSerialize.toRequestBody(mMediaType)
            mConsumer.tastingGrapes(requestBody)
        }

    /**
     * Same shape as createGrape, with the appellation as the second relationship and
     * tastingAppellation as the route.
     */
    fun createAppellation(tastingProfile: TastingProfile, appellation: Appellation) =
        safeJsonApiCall<TastingProfileAppellation> {
            val dataToSerialize = TastingProfileAppellation().apply {
                this.tastingProfile = tastingProfile
                this.appellation = appellation
            }.toJsonApi()

            val requestBody = dataToSerialize.toRequestBody(mMediaType)
            mConsumer.tastingAppellation(requestBody)
        }


    fun createRegion(tastingProfile: TastingProfile, region: Region) =
        safeJsonApiCall<TastingProfileRegion> {
            val dataToSerialize = TastingProfileRegion().apply {
                this.tastingProfile = tastingProfile
                this.region = region
            }.toJsonApi()

            val requestBody = dataToSerialize.toRequestBody(mMediaType)
            mConsumer.tastingRegion(requestBody)
        }

}
