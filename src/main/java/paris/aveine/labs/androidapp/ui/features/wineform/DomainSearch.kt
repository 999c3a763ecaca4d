/*
 * Searches domains by trimming the typed text and passing it with liveDomainList to
 * AlgoliaRepository.
 */
package paris.aveine.labs.androidapp.ui.features.wineform

import paris.aveine.labs.androidapp.data.repositories.AlgoliaRepository

internal suspend fun WineFormActivity.searchDomains(text: CharSequence) {
    AlgoliaRepository.searchDomains(liveDomainList, text.trim().toString())
}
