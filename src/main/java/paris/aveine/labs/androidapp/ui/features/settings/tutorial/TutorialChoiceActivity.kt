/*
 * Lets the user choose between the tutorial pager and replaying the onboarding flow. Section 1
 * opens TutorialActivity. Section 2 first stores the "new_launch" flag as true and then opens
 * OnboardingHomeActivity. Both launches start the new screen without a transition animation.
 * Neither launch finishes this activity, so it stays in the back stack. The toolbar set up here
 * matches TutorialActivity's, plus a bold title font.
 */
package paris.aveine.labs.androidapp.ui.features.settings.tutorial

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.core.content.res.ResourcesCompat
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.databinding.ActivityTutorialChoiceBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.features.onboarding.OnboardingHomeActivity
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager

class TutorialChoiceActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityTutorialChoiceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityTutorialChoiceBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initToolbar()
        setOnClick()
    }

    private fun setOnClick() {
        viewBinding.tutorialsSection1.setOnClickListener {
            settingsShowTutorialAerator()
        }

        viewBinding.tutorialsSection2.setOnClickListener {
            settingsShowOnboarding()
        }
    }


    private fun settingsShowOnboarding() {
        // The flag is written before startActivity, so it is stored before the onboarding screen
        // is launched.
        SharedPreferencesManager.write("new_launch", true)
        val intent = Intent(this@TutorialChoiceActivity, OnboardingHomeActivity::class.java)
        startActivity(intent)
        // Passing 0 for both the enter and exit animations right after startActivity makes the
        // switch instant.
        @Suppress("DEPRECATION") overridePendingTransition(
            0, 0
        )
    }

    private fun settingsShowTutorialAerator() {
        val intent = Intent(this@TutorialChoiceActivity, TutorialActivity::class.java)
        startActivity(intent)
        @Suppress("DEPRECATION") overridePendingTransition(
            0, 0
        )
    }

    /**
     * Must run after the binding is set in onCreate, since every step reads views from it.
     */
    fun initToolbar() {
        val layoutParams = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT
        )
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setCustomView(viewBinding.include.toolbarBase, layoutParams)
        supportActionBar?.setDisplayShowCustomEnabled(true)

        viewBinding.include.toolbarLeftAction.visibility = View.VISIBLE
        viewBinding.include.toolbarLeftAction.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        viewBinding.include.toolbarTitle.text =
            resources.getString(R.string.settings_section_tutorials)
        viewBinding.include.toolbarTitle.typeface =
            ResourcesCompat.getFont(this, R.font.montserrat_bold)
    }


}
