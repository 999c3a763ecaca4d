/*
 * Orders wines by vintage, lowest first, using compareValues on the two vintages.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import paris.aveine.labs.androidapp.data.models.Wine

class WineVintageComparator : Comparator<Wine> {
    override fun compare(first: Wine, second: Wine): Int {
        return compareValues(first.vintage, second.vintage)
    }
}
