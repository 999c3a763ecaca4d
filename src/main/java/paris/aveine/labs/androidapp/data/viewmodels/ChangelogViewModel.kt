/*
 * Supplies changelog entries as LiveData, either the whole list or the entry that matches an
 * aerator's model. For the aerator case, it reads the stored aerator by address from the
 * application-wide AeratorRepository. It then picks the ESTL or ORIGINAL component.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import paris.aveine.labs.androidapp.AveineApplication
import paris.aveine.labs.androidapp.data.models.Changelog
import paris.aveine.labs.androidapp.data.repositories.AeratorRepository
import paris.aveine.labs.androidapp.data.repositories.ChangelogRepository

class ChangelogViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * The cast requires the app's Application to be AveineApplication; otherwise the view model
     * cannot be constructed.
     */
    private val aerRepository: AeratorRepository = (application as AveineApplication).repository

    fun getList(): LiveData<List<Changelog>> = ChangelogRepository.list().asLiveData()

    fun lastAeratorLog(aeratorAddress: String): LiveData<Changelog?> {
        return ChangelogRepository.list().map {
            // An address that read() does not resolve is treated like a non-essentiel aerator,
            // which means ORIGINAL.
            val cptType = aerRepository.read(aeratorAddress)?.let {
                if(it.isEssentiel) Changelog.ChangelogComponent.AERATOR_ESTL else Changelog.ChangelogComponent.AERATOR_ORIGINAL
            } ?: Changelog.ChangelogComponent.AERATOR_ORIGINAL
            // Takes the first match in list order, or null if none matches, and does this again on
            // each list emission.
            it.find {
                it.component == cptType.value
            }
        }.asLiveData()
    }
}
