/*
 * Searches countries by trimming the typed text and passing it with liveCountryList to
 * AlgoliaRepository.
 */
package paris.aveine.labs.androidapp.ui.features.wineform

import paris.aveine.labs.androidapp.data.repositories.AlgoliaRepository

internal suspend fun WineFormActivity.searchCountries(text: CharSequence) {
    AlgoliaRepository.searchCountries(liveCountryList, text.trim().toString())
}
