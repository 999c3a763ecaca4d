/*
 * Shows the user's badge shelf as a single row above a two-page pager whose tabs are titled from
 * string resources. onCreate builds the row layout, the pager pages and the tab titles. The first
 * onResume attaches a profile observer that rebuilds the shelf and a tab listener that swaps tab
 * text styles, while later resumes only ask the view model to refresh. addSelectedBadge and
 * deleteSelectedBadge act on the last profile the observer stored, so they do nothing until one
 * has arrived.
 */
package paris.aveine.labs.androidapp.ui.features.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.SelectedBadgesAdapter
import paris.aveine.labs.androidapp.data.models.AveineType.BadgeType
import paris.aveine.labs.androidapp.data.models.UserProfile
import paris.aveine.labs.androidapp.data.viewmodels.BadgesViewModel
import paris.aveine.labs.androidapp.databinding.ActivityBadgesBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.features.profile.fragments.AllBadgesFragment
import paris.aveine.labs.androidapp.ui.features.profile.fragments.BadgesControlFragment

class BadgesActivity : BaseActivity() {

  private lateinit var binding: ActivityBadgesBinding
  private val model: BadgesViewModel by viewModels()
  private var mProfile: UserProfile? = null
  private var mListenersAdded = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityBadgesBinding.inflate(layoutInflater)
    setContentView(binding.root)

    val flexManager = binding.rvSelectedBadges
    // Lays the shelf out as one non-wrapping row with the space spread evenly around the badges.
    flexManager.layoutManager = FlexboxLayoutManager(this).apply {
      flexDirection = FlexDirection.ROW
      flexWrap = FlexWrap.NOWRAP
      justifyContent = JustifyContent.SPACE_EVENLY
    }

    binding.toolbarLeftAction.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

    binding.badgesPager.adapter =
      object : FragmentStateAdapter(this@BadgesActivity) {
        // The page count and the positions below must match the titles given to the tabs by the
        // mediator.
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
          return when (position) {
            0 -> BadgesControlFragment()
            1 -> AllBadgesFragment()
            else -> Fragment()
          }
        }
      }
    val shelvePager = binding.badgesPager
    TabLayoutMediator(binding.badgesTabLayout, shelvePager) { tab, position ->
      when (position) {
        0 -> {
          tab.text = getString(R.string.badges_control_title)
          tab.select()
        }
        1 -> tab.text = getString(R.string.badges_all_badges_title)
        else -> tab.text = ""
      }
    }.attach()
  }

  override fun onResume() {
    super.onResume()
    // The observer and the tab listener are added once; a later resume only reloads the profile.
    if (mListenersAdded) {
      // The profile observer added on the first resume stays attached, so reloaded data redraws
      // the shelf without another observer.
      model.refresh()
      return
    }
    mListenersAdded = true

    /***
     * Load user's selected badges
     * if there are fewer than three badges in the shelve, pad the list with null values
     */
    model.profile().observe(
      this,
      {
        // Kept so that the add and delete calls have a profile to pass to the view model.
        mProfile = it
        val updatedBadgeState = arrayListOf<BadgeType?>()
        updatedBadgeState.addAll(it?.badgeShelve ?: listOf())
        // Pads the shelf to three slots: a shelf of one badge gets nulls at indices 1 and 2, and a
        // null profile gets three nulls, while a shelf of three or more is left unchanged.
        if (updatedBadgeState.size < 3) {
          for (times in updatedBadgeState.size..2) {
            updatedBadgeState.add(null)
          }
        }
        binding.rvSelectedBadges.adapter = SelectedBadgesAdapter(updatedBadgeState, this)
      }
    )

    /***
     * TabLayout
     */
    binding.badgesTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        val children = arrayListOf<View>()
        // Collects the views inside the tab whose text matches the tab title, and only the
        // TextViews among them are restyled.
        tab.view.findViewsWithText(children, tab.text, View.FIND_VIEWS_WITH_TEXT)

        for (child in children) {
          val textView = child as? TextView ?: continue
          TextViewCompat.setTextAppearance(textView, R.style.AppTheme_TabItem_Badges_Selected)
        }
      }

      override fun onTabUnselected(tab: TabLayout.Tab) {
        val children = arrayListOf<View>()
        tab.view.findViewsWithText(children, tab.text, View.FIND_VIEWS_WITH_TEXT)

        for (child in children) {
          val textView = child as? TextView ?: continue
          // Restores the normal tab style, the counterpart of the selected style set above.
          TextViewCompat.setTextAppearance(textView, R.style.AppTheme_TabItem_Badges)
        }
      }

      // Reselecting a tab leaves its style unchanged.
      override fun onTabReselected(tab: TabLayout.Tab) {
      }
    })
  }

  fun addSelectedBadge(badgeOrdinal: Int, shelvePosition: Int) {
    mProfile?.let {
      // Does nothing before a profile is stored, and the LiveData returned is observed with an
      // empty body, so its value is not read here.
      model.addSelectedBadge(it, badgeOrdinal, shelvePosition).observe(this) {}
    }
  }

  fun deleteSelectedBadge(position: Int) {
    mProfile?.let {
      // Like addSelectedBadge, this needs a stored profile and ignores the value of the returned
      // LiveData.
      model.delSelectedBadge(it, position).observe(this) {}
    }
  }
}
