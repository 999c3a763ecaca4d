/*
 * Searches appellations by trimming the typed text and passing it to AlgoliaRepository with the
 * activity's liveAppellationList.
 */
package paris.aveine.labs.androidapp.ui.features.wineform

import paris.aveine.labs.androidapp.data.repositories.AlgoliaRepository

internal suspend fun WineFormActivity.searchAppellations(text: CharSequence) {
    AlgoliaRepository.searchAppellations(liveAppellationList, text.trim().toString())
}
