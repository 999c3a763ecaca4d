/*
 * Runs a three-step pager for editing a tasting profile and saves it through two chained
 * view-model calls. onResume starts observing the view model's profile while none is held, and
 * each value it delivers builds the tabs and pager from that profile. The step fragments call
 * next() to move forward and saveTastingProfile() to validate, add relationships and then open the
 * next screen. Back presses show a dialog that either saves or leaves for a screen chosen by the
 * onboarding extra and by whether the profile already has an id.
 */
package paris.aveine.labs.androidapp.ui.features.profile

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.TastingProfile
import paris.aveine.labs.androidapp.data.viewmodels.TastingProfileViewModel
import paris.aveine.labs.androidapp.databinding.ActivitySetTastingProfileBinding
import paris.aveine.labs.androidapp.databinding.DialogPostingWineformProgressBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.features.home.HomeActivity
import paris.aveine.labs.androidapp.ui.features.profile.fragments.SetTastingProfileStepOne
import paris.aveine.labs.androidapp.ui.features.profile.fragments.SetTastingProfileStepThree
import paris.aveine.labs.androidapp.ui.features.profile.fragments.SetTastingProfileStepTwo
import paris.aveine.labs.androidapp.ui.features.settings.SettingsActivity
import paris.aveine.labs.androidapp.utils.StringTools

class SetTastingProfileActivity : BaseActivity() {

    private lateinit var binding: ActivitySetTastingProfileBinding

    /**
     * Stays null until the first observed value arrives; onResume checks it to decide whether to
     * observe, and saveTastingProfile does nothing while it is null.
     */
    private var tastingProfile: TastingProfile? = null

    /**
     * viewModels() scopes the model to this activity, so it survives configuration changes.
     */
    private val model: TastingProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetTastingProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar action calls the same dispatcher, so both the system back and the toolbar
        // button reach the save/cancel dialog.
        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        binding.toolbarLeftAction.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        // The observer stays attached after this, so each later value replaces tastingProfile and
        // calls initUI again.
        if (tastingProfile == null) {
            model.tastingProfile.observe(this) { it ->
                tastingProfile = (it ?: TastingProfile())
                initUI(tastingProfile!!)
            }
            model.refresh()
        }
    }

    private fun initUI(tastingProfile: TastingProfile){
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabViews = ArrayList<View>()
                val tabView: View = tab.view
                // Collects the views under this tab whose text matches the tab's text; those that
                // are TextViews get the selected style.
                tabView.findViewsWithText(tabViews, tab.text, View.FIND_VIEWS_WITH_TEXT)
                for (view in tabViews) {
                    (view as? TextView?)?.also { tv ->
                        TextViewCompat.setTextAppearance(tv, R.style.AppTheme_TabItem_Selected)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabViews = ArrayList<View>()
                val tabView: View = tab.view
                // Same lookup as onTabSelected, but it restores the normal tab style.
                tabView.findViewsWithText(tabViews, tab.text, View.FIND_VIEWS_WITH_TEXT)
                for (view in tabViews) {
                    (view as? TextView?)?.also { tv ->
                        TextViewCompat.setTextAppearance(tv, R.style.AppTheme_TabItem)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        binding.pager.adapter =
            object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int {
                    // Three steps at positions 0 to 2; next() stops at 2 to stay in this range.
                    return 3
                }
                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> SetTastingProfileStepOne.newInstance(tastingProfile)
                        1 -> SetTastingProfileStepTwo.newInstance(tastingProfile)
                        2 -> SetTastingProfileStepThree.newInstance(tastingProfile)
                        else -> Fragment()
                    }
                }
            }
        // The mediator creates one tab per adapter item; selecting position 0 here applies the
        // selected style to the first tab from the start.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            if(position == 0){
                tab.setText("")
                tab.select()
            }
            else
                tab.setText("")
        }.attach()
    }

    fun next(){
        // Keeps currentItem within 0..2: from step 1 it moves to 2, and at step 2 it does nothing.
        if (binding.pager.currentItem < 2)
            binding.pager.setCurrentItem(binding.pager.currentItem +1)
    }

    fun saveTastingProfile(){
        tastingProfile?.also {
            val progressDialog = setupProgressDialog()
            progressDialog.show()
            // Validation runs first, and its non-null result is required for the relationship
            // call; a null result closes the dialog and shows an error toast.
            model.validateTastingProfile(it).observe(this){ tastingProfileResult ->
                if(tastingProfileResult == null) {
                    progressDialog.dismiss()
                    StringTools.toastStatus(getString(R.string.error_occured), 0)
                } else {
                    // Uses both the local profile and the validation result; a non-null reply
                    // counts as success.
                    model.addRelationShips(it,tastingProfileResult).observe(this) {
                        if (it != null){
                            progressDialog.dismiss()
                            // The onboarding extra sends the user to HomeActivity, and otherwise
                            // to TastingProfileActivity; this activity is not finished here.
                            if (intent.getBooleanExtra("from_onboarding_activity", false)) {
                                val i = Intent(this, HomeActivity::class.java)
                                startActivity(i)
                            } else {
                                val i = Intent(this, TastingProfileActivity::class.java)
                                startActivity(i)
                            }
                            // Both 0 values turn the animation off.
                            @Suppress("DEPRECATION")
                            overridePendingTransition(0, 0)
                        } else {
                            progressDialog.dismiss()
                            StringTools.toastStatus(getString(R.string.error_occured), 0)
                        }
                    }
                }
            }
        }
    }

    private fun setupProgressDialog(): AlertDialog {
        // The content view serves as parent only to resolve layout params; attachToRoot false
        // leaves the view for the dialog to hold.
        val dialogBinding = DialogPostingWineformProgressBinding.inflate(
            LayoutInflater.from(this),
            findViewById(android.R.id.content),
            false
        )
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setView(dialogBinding.root)
        dialogBinding.dialogProgressTitle.text = getString(R.string.loading)
        dialogBinding.dialogProgressMessage.text =
            getString(R.string.please_wait_while_sending_tasting_profile)
        val progressBarDrawable: Drawable =
            dialogBinding.dialogProgressProgressbar.indeterminateDrawable.mutate()
        // SRC_IN keeps the spinner's shape and fills it with the accent colour.
        progressBarDrawable.colorFilter = BlendModeColorFilterCompat
            .createBlendModeColorFilterCompat(
                ContextCompat.getColor(applicationContext, R.color.colorAccent),
                BlendModeCompat.SRC_IN
            )
        dialogBinding.dialogProgressProgressbar.indeterminateDrawable = progressBarDrawable
        val alertDialog = alertDialogBuilder.create()
        // A ColorDrawable with value 0 is fully transparent, so only the inflated layout is
        // visible.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(0))
        return alertDialog
    }

    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(
        true
    ) {
        override fun handleOnBackPressed() {
            val alert = AlertDialog.Builder(this@SetTastingProfileActivity)
            alert.setTitle(R.string.tasting_profile_save_choices)
            // OK only starts the save; the screen changes only if both view-model calls succeed.
            alert.setPositiveButton(R.string.dialog_btn_ok) { _, _ -> saveTastingProfile() }
            alert.setNegativeButton(R.string.label_cancel) { _, _ ->
                if(tastingProfile?.id != null) {
                    if (intent.getBooleanExtra("from_onboarding_activity", false)) {
                        val i = Intent(this@SetTastingProfileActivity, HomeActivity::class.java)
                        startActivity(i)
                    } else {
                        val i = Intent(
                            this@SetTastingProfileActivity,
                            TastingProfileActivity::class.java
                        )
                        startActivity(i)
                    }
                }else{
                    if (intent.getBooleanExtra("from_onboarding_activity", false)) {
                        val i = Intent(this@SetTastingProfileActivity, HomeActivity::class.java)
                        startActivity(i)
                    } else {
                        val i = Intent(this@SetTastingProfileActivity, SettingsActivity::class.java)
                        startActivity(i)
                    }
                }
                // The cancel path slides screens, while the save path turns the animation off.
                @Suppress("DEPRECATION")
                overridePendingTransition(
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right
                )
            }
            alert.create().show()
        }
    }
}
