/*
 * Searches regions by trimming the typed text and passing it with liveRegionList to
 * AlgoliaRepository.
 */
package paris.aveine.labs.androidapp.ui.features.wineform

import paris.aveine.labs.androidapp.data.repositories.AlgoliaRepository

internal suspend fun WineFormActivity.searchRegions(text: CharSequence) {
    AlgoliaRepository.searchRegions(liveRegionList, text.trim().toString())
}
