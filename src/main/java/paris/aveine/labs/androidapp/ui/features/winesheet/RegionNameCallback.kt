/*
 * Stores a looked-up country's local name into a shared string reference for the caller to read.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import kotlin.jvm.internal.Ref
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.Country

class RegionNameCallback (
        private val regionString: Ref.ObjectRef<String>,
        private val activity: WineSheetActivity
) : (Country?) -> Unit {

    /**
     * A null country leaves the reference unchanged. A country without a local name yields the
     * not-available text.
     */
    override fun invoke(country: Country?) {
        if (country != null) {
            val region = country.name?.local ?: activity.getString(R.string.not_available_explicit)
            regionString.element   = region
        }
    }
}
