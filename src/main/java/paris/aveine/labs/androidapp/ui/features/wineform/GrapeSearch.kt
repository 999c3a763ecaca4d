/*
 * Searches grapes by trimming the typed text and passing it with liveGrapeList to
 * AlgoliaRepository.
 */
package paris.aveine.labs.androidapp.ui.features.wineform

import paris.aveine.labs.androidapp.data.repositories.AlgoliaRepository

internal suspend fun WineFormActivity.searchGrapes(text: CharSequence) {
    AlgoliaRepository.searchGrapes(liveGrapeList, text.trim().toString())
}
