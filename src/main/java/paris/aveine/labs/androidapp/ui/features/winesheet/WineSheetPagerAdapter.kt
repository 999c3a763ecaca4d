/*
 * Supplies the wine sheet's three pages: aeration, grapes and details. Each page is built from the
 * wine, and the last two also receive the edited form.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineForm

class WineSheetPagerAdapter(
        private val activity: WineSheetActivity,
        private val wine: Wine,
        private val editedWine: WineForm?
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                // Each time page 0 is created, the activity's aerFragment is pointed at the new
                // instance, so the activity holds the current one.
                val fragment = WineSheetAerationFragment.newInstance(wine)
                activity.aerFragment = fragment
                fragment
            }
            1 -> WineSheetGrapesFragment.newInstance(wine, editedWine)
            2 -> WineSheetDetailsFragment.newInstance(wine, editedWine)
            else -> {
                Fragment()
            }
        }
    }
}
