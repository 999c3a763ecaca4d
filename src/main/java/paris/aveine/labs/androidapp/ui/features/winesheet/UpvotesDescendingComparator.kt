/*
 * Orders comments by upvotes, highest first, by swapping the arguments to compareValues; for
 * example, 5 upvotes sorts before 2.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import paris.aveine.labs.androidapp.data.models.WineUserComment

class UpvotesDescendingComparator : Comparator<WineUserComment> {
    override fun compare(first: WineUserComment, second: WineUserComment): Int {
        return compareValues(second.upvotes, first.upvotes)
    }
}
