/*
 * Pairs one list of items with its total and page numbers.
 */
package paris.aveine.labs.androidapp.data.models

data class PagedResponse<T>(
    val data: List<T>,
    val total: Int,
    val page: Int
)
