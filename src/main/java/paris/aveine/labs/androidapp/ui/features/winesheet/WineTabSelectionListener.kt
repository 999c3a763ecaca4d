/*
 * Switches a tab's text between the normal and selected tab styles as the tab is selected or
 * unselected. Reselecting a tab does nothing.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.google.android.material.tabs.TabLayout
import paris.aveine.labs.androidapp.R

class WineTabSelectionListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The tab's text views are found by their text and restyled directly
        val views = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the tab text, ignoring case. Any
        // other view inside the tab with matching text is therefore restyled too.
        tab.view.findViewsWithText(views, tab.text, View.FIND_VIEWS_WITH_TEXT)
        views.forEach {
            // Matches that are not TextViews are skipped.
            if(it is TextView) { TextViewCompat.setTextAppearance(it, R.style.AppTheme_WineSheetTabItem_Selected) }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val views = ArrayList<View>()
        // This is the same search as in onTabSelected, here restoring the plain style.
        tab.view.findViewsWithText(views, tab.text, View.FIND_VIEWS_WITH_TEXT)
        views.forEach {
            if(it is TextView) { TextViewCompat.setTextAppearance(it, R.style.AppTheme_WineSheetTabItem) }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
