/*
 * Exposes the repository's scan count as LiveData, turning its Flow into LiveData that collects
 * only while observed.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import paris.aveine.labs.androidapp.data.repositories.ScanRepository

class ScanViewModel(application: Application) : AndroidViewModel(application) {
    fun count(): LiveData<Int?> = ScanRepository.count().asLiveData()
}
