/*
 * Sends profile changes through the consumer API: the picture upload and the profile save each
 * wrap a single call and return a flow.
 */
package paris.aveine.labs.androidapp.data.repositories

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import paris.aveine.labs.androidapp.data.models.UserProfile

import timber.log.Timber

object ProfileRepository: ConsumerRepository() {

    private const val TAG = "ProfileRepository"

    init {
        Timber.tag(TAG)
    }

    fun picture(picture: File): Flow<String> = safeJsonCall {
        // The body is always labelled image/jpeg, whatever the file holds.
        val avatar: RequestBody = picture.asRequestBody("image/jpeg".toMediaTypeOrNull())
        mConsumer.userPictureCreate(picture = avatar)
    }.map { returnCall -> returnCall.toString() }

    fun saveProfile(userProfile: UserProfile): Flow<UserProfile?> = safeJsonApiCall {
        // The profile is serialized with toJsonApi and sent with mMediaType.
        mConsumer.updateProfile(profil = userProfile.toJsonApi().toRequestBody(mMediaType))
    }

}
