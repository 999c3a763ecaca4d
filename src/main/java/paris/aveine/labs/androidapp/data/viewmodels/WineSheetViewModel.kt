package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import paris.aveine.labs.androidapp.data.models.Country
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.models.WineLabel
import paris.aveine.labs.androidapp.data.models.WineUserComment
import paris.aveine.labs.androidapp.data.models.WineUserSettings
import paris.aveine.labs.androidapp.data.repositories.CountryRepository
import paris.aveine.labs.androidapp.data.repositories.FavoriteRepository
import paris.aveine.labs.androidapp.data.repositories.WineFormRepository
import paris.aveine.labs.androidapp.data.repositories.WineLabelRepository
import paris.aveine.labs.androidapp.data.repositories.WineRepository
import paris.aveine.labs.androidapp.data.repositories.WineUserCommentRepository
import paris.aveine.labs.androidapp.data.repositories.WineUserSettingsRepository
import paris.aveine.labs.androidapp.utils.LabelCache

/**
 * WineSheetViewModel is a ViewModel class that handles the retrieval and manipulation of Wine-related data.
 * It extends AndroidViewModel, allowing it to access the application context.
 *
 * @param application The Application instance used to create the ViewModel.
 */
class WineSheetViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * getCountry method takes a Wine object as input and returns a LiveData object of Country.
     * If the wine has a Country object with a code, the method emits that Country object directly.
     * If the Country object has no code, the method retrieves it from the CountryRepository by its id.
     * If the wine has no Country object, the method emits null.
     *
     * @param wine The Wine object for which the Country object is required.
     * @return A LiveData object of the Country object if found, otherwise null.
     */
    fun getCountry(wine: Wine): LiveData<Country?> = wine.country?.let { country ->
        country.code?.let { liveData<Country?> { emit(country) } }
            ?: CountryRepository.show(country.id!!).asLiveData()
    } ?: liveData { emit(null) }

    /**
     * Function to get the picture label of a given wine.
     * A cached label is returned directly; otherwise the label is fetched and cached.
     *
     * @param wine The wine object for which the picture label is required.
     * @return The picture label of the given wine as a LiveData<WineLabel> object.
     */
    fun getPicture(wine: Wine): LiveData<WineLabel> {
        // A wine with no id throws NullPointerException here, before the cache or the repository
        // is touched. The id is the cache key.
        val wineId = wine.id!!
        // A cache hit returns a LiveData that emits the stored label once and never updates. A
        // label that changes after it was cached is not seen here until the entry is replaced.
        LabelCache.get(wineId)?.let {
            // The liveData block runs only once the result is observed, so the cached label
            // reaches the observer after this method has returned.
            return liveData { emit(it) }
        }

        // The repository is queried only on a cache miss. asLiveData collects the flow only while
        // the result has an active observer, so nothing is cached until someone observes it. Each
        // emission then overwrites the entry for this id, so later calls get the latest label.
        return WineLabelRepository.showByWine(wine).asLiveData().map { label ->
            LabelCache.put(wine.id!!, label)
            // The label passes through unchanged. This map exists only to store each label in the
            // cache as it goes by.
            return@map label
        }
    }

    /**
     * Retrieves a wine object based on the provided ID and optional origin.
     *
     * @param id     The unique identifier of the wine.
     * @param origin The origin of the wine (optional).
     * @return A LiveData object containing the Wine object.
     */
    fun getWine(id: String, origin: String? = null): LiveData<Wine?> {
        // Every call builds a new LiveData with its own collection of the repository flow, so
        // calling this again starts another fetch instead of reusing the first. A null origin is
        // passed through unchanged.
        return WineRepository.show(id, origin).asLiveData()
    }

    /**
     * Creates or updates the user's wine aeration setting.
     *
     * @param wine The Wine object for which the aeration setting is being updated.
     * @param aer The new aeration value.
     * @return A LiveData object containing the updated WineUserSettings.
     */
    fun createUserAeration(wine: Wine, aer: Int): LiveData<WineUserSettings?> =
        WineUserSettingsRepository.saveUserAeration(wine, aer).asLiveData()

    /**
     * Deletes a wine as a user's favorite.
     *
     * @param wineId The ID of the wine.
     * @param wineUserSettings The WineUserSettings object.
     * @return A LiveData object containing the updated WineUserSettings.
     */
    fun deleteFavorite(wineId: String, wineUserSettings: WineUserSettings): LiveData<WineUserSettings?> =
        FavoriteRepository.delete(wineId, wineUserSettings).asLiveData()

    /**
     * Creates a wine as a user's favorite.
     *
     * @param wineId The ID of the wine.
     * @param wineUserSettings The WineUserSettings object.
     * @return A LiveData object containing the updated WineUserSettings.
     */
    fun createFavorite(wineId: String, wineUserSettings: WineUserSettings): LiveData<WineUserSettings?> =
        FavoriteRepository.create(wineId, wineUserSettings).asLiveData()

    /**
     * Retrieves a list of user comments for a given wine ID.
     *
     * @param wineId The ID of the wine for which user comments are to be retrieved.
     * @return A LiveData object containing a list of WineUserComment objects.
     */
    fun getUserComments(wineId: String): LiveData<List<WineUserComment>?> =
        WineUserCommentRepository.show(wineId).asLiveData()

    /**
     * Creates a wine user comment.
     *
     * @param wineUserComment The comment to be created.
     * @return A LiveData object representing the result of the operation.
     */
    fun createUserComment(wineUserComment: WineUserComment): LiveData<WineUserComment?> =
        WineUserCommentRepository.create(wineUserComment).asLiveData()

    /**
     * Creates a new upvote for a wine user comment and returns a LiveData object containing the result.
     *
     * @param wineUserComment The WineUserComment object representing the comment to upvote.
     * @return A LiveData object containing a Boolean value indicating the success of the upvote creation process.
     */
    fun createUserCommentUpvote(wineUserComment: WineUserComment): LiveData<Boolean?> =
        WineUserCommentRepository.createUpVote(wineUserComment).asLiveData()

    /**
     * Deletes an upvote from a wine user comment.
     *
     * @param wineUserComment The wine user comment object to delete the upvote from.
     * @return A LiveData object containing a boolean value indicating whether the upvote was successfully deleted.
     * @throws NullPointerException If the comment has no id.
     */
    fun deleteUserCommentupvote(wineUserComment: WineUserComment): LiveData<Boolean?> =
        WineUserCommentRepository.deleteUpvote(wineUserComment.id!!).asLiveData()

    /**
     * Edits the provided wine user comment.
     *
     * @param wineUserComment The wine user comment to be edited.
     * @return A LiveData object containing the edited wine user comment.
     */
    fun editComment(wineUserComment: WineUserComment) : LiveData<WineUserComment?> =
        WineUserCommentRepository.edit(wineUserComment).asLiveData()

    /**
     * Deletes a wine user comment.
     *
     * @param wineUserComment The WineUserComment object that represents the comment to be deleted.
     * @return A LiveData object containing a boolean value indicating whether the deletion was successful or not.
     */
    fun deleteComment(wineUserComment: WineUserComment) : LiveData<Boolean?> =
        WineUserCommentRepository.delete(wineUserComment).asLiveData()

    /**
     * Translates a given wine user comment into the specified language.
     *
     * @param wineUserComment The wine user comment to be translated.
     * @param language The target language for the translation.
     * @return The translated wine user comment as a LiveData object.
     */
    fun getCommentTranslated(wineUserComment: WineUserComment, language: String) : LiveData<WineUserComment?> =
        WineUserCommentRepository.translate(wineUserComment.id!!, language).asLiveData()

    /**
     * Retrieves the WineForm object associated with the given formId.
     *
     * @param formId The ID of the WineForm to retrieve.
     * @return A LiveData object containing the WineForm object associated with the given formId.
     */
    fun getWineForm(formId: String) : LiveData<WineForm?> =
        WineFormRepository.show(formId).asLiveData()

}
