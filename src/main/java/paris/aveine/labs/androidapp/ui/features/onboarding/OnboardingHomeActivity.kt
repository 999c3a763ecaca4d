/*
 * Shows the first launch's three pages in a ViewPager2, with one dot per page below it, and ends
 * the onboarding the same way whichever exit the user takes. onCreate inflates the binding, logs
 * the opening and calls bindViews once. bindViews wires the pager, the dots, the buttons and the
 * back callback. onPageSelected keeps the dots and the tasting button in step with the current
 * page. Every exit goes through leave(), which clears the first-launch flag before opening the
 * next screen.
 */
package paris.aveine.labs.androidapp.ui.features.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.databinding.ActivityOnboardingHomeBinding
import paris.aveine.labs.androidapp.ui.features.home.HomeActivity
import paris.aveine.labs.androidapp.ui.features.onboarding.fragments.DiscoverFragment
import paris.aveine.labs.androidapp.ui.features.onboarding.fragments.ProfilFragment
import paris.aveine.labs.androidapp.ui.features.onboarding.fragments.TastingFragment
import paris.aveine.labs.androidapp.ui.features.profile.SetTastingProfileActivity
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager

/**
 * The first launch's pages: the profile, the tasting profile and what there is to discover.
 * Leaving it, by any button, ends the first launch.
 */
class OnboardingHomeActivity : AppCompatActivity() {

    /**
     * Set in onCreate before bindViews, which reads it throughout.
     */
    private lateinit var viewBinding: ActivityOnboardingHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityOnboardingHomeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Logged on every onCreate, so a recreated activity logs the opening again.
        LogAPI.send(LogAPI.KEYS.ONBOARD_OPEN, mapOf("user_id" to LogAPI.getUserId()))
        bindViews()
    }

    private fun bindViews() {
        // These instances are only type tags for createFragment and the tasting-button check; the
        // pager never shows them. The list order sets the page order and the number of dots.
        val pages = listOf<Fragment>(ProfilFragment(), TastingFragment(), DiscoverFragment())
        viewBinding.choicesPager.adapter = object : FragmentStateAdapter(this@OnboardingHomeActivity) {
            override fun getItemCount(): Int = pages.size

            // Builds a fresh fragment on each call, because FragmentStateAdapter may destroy and
            // recreate a page, and a fragment instance can be added only once.
            override fun createFragment(position: Int): Fragment = when (pages[position]) {
                is ProfilFragment -> ProfilFragment()
                is TastingFragment -> TastingFragment()
                else -> DiscoverFragment()
            }
        }

        // One dot per page, added in page order, so a child's index matches the page position used
        // in onPageSelected.
        pages.forEach { _ ->
            viewBinding.pageIndicatorContainer.addView(ImageView(this).apply {
                setImageResource(R.drawable.onboarding_page_indicator)
            })
        }
        viewBinding.choicesPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                for (i in 0 until viewBinding.pageIndicatorContainer.childCount) {
                    // Only the dot whose index equals the selected position is marked selected;
                    // every other dot is cleared.
                    viewBinding.pageIndicatorContainer.getChildAt(i).isSelected = i == position
                }
                // The tasting button shows only on the TastingFragment page, which is index 1 in
                // the list.
                viewBinding.toTastingButton.visibility = if (pages[position] is TastingFragment) View.VISIBLE else View.GONE
            }
        })

        viewBinding.closeButton.setOnClickListener { leave(Intent(this, HomeActivity::class.java)) }
        viewBinding.nextButton.setOnClickListener {
            val next = viewBinding.choicesPager.currentItem + 1
            // With three pages, Next on index 2 gives next = 3, which is not below 3, so Next on
            // the last page leaves for HomeActivity, as the close button does.
            if (next < pages.size) viewBinding.choicesPager.currentItem = next
            else leave(Intent(this, HomeActivity::class.java))
        }
        viewBinding.toTastingButton.setOnClickListener {
            LogAPI.send(LogAPI.KEYS.ONBOARD_TASTING_PROFILE, mapOf("user_id" to LogAPI.getUserId()))
            leave(Intent(this, SetTastingProfileActivity::class.java).putExtra("from_onboarding_activity", true))
        }
        // The callback is enabled and tied to this activity's lifecycle, so back never steps
        // between pages; it always leaves the onboarding for HomeActivity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                leave(Intent(this@OnboardingHomeActivity, HomeActivity::class.java))
            }
        })
    }

    /**
     * Ends the first launch and opens the given screen.
     */
    private fun leave(next: Intent) {
        // Written first, so the flag is already cleared when the next screen opens, whichever
        // button led here.
        SharedPreferencesManager.write("new_launch", false)
        LogAPI.send(LogAPI.KEYS.ONBOARD_EXIT, mapOf("user_id" to LogAPI.getUserId()))
        startActivity(next)
        // Finishing removes the onboarding from the back stack, so back from the next screen does
        // not return here.
        finish()
    }
}
