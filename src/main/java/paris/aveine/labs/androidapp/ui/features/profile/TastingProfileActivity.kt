/*
 * Shows a tasting profile as five lists (colors, wine forms, regions, grapes and specificities),
 * each backed by its own TastingProfileItemAdapter. On create, loadData reads an optional
 * "user_entity" extra. With the extra, it observes that user's profile through tastingOfOthers.
 * Without it, it observes the model's own tastingProfile and shows an edit button that opens
 * SetTastingProfileActivity. Each non-null emission rebuilds every adapter in initData. The same
 * userId decides back navigation, and each resume refreshes the model and calls
 * showBadgeGainDialog.
 */
package paris.aveine.labs.androidapp.ui.features.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.TastingProfileItemAdapter
import paris.aveine.labs.androidapp.data.models.TastingProfile
import paris.aveine.labs.androidapp.data.viewmodels.TastingProfileViewModel
import paris.aveine.labs.androidapp.databinding.ActivityTastingProfileBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.features.settings.SettingsActivity

/**
 * Activity that displays the tasting profile.
 */
class TastingProfileActivity : BaseActivity() {
    private lateinit var binding : ActivityTastingProfileBinding
    private val model: TastingProfileViewModel by viewModels()
    /**
     * Set in loadData and read by the back callback; null means the profile shown is the current
     * user's own.
     */
    private var userId: String? = null

    // handle back press
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // For the own profile, back opens SettingsActivity with a slide-from-left animation
            // instead of the default back behaviour; this activity is not finished here.
            if (userId == null) {
                val intent = Intent(this@TastingProfileActivity, SettingsActivity::class.java)
                startActivity(intent)
                @Suppress("DEPRECATION")
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            } else {
                // The callback disables itself before redispatching so the dispatcher passes over
                // it and performs the default back action; without this the call would re-enter
                // this same method.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTastingProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // userId is assigned here, before any back press can read it in the callback.
        loadData()

        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        binding.toolbarLeftAction.setOnClickListener {
            // The toolbar's left action goes through the dispatcher, so it follows exactly the
            // same path as the system back gesture.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from SetTastingProfileActivity after an
        // edit.
        model.refresh()

        showBadgeGainDialog()
    }

    /**
     * Load the tasting profile data from the model.
     */
    private fun loadData() {
        userId = intent.getStringExtra("user_entity")
        if (userId != null) {
            // Null emissions are ignored, so the lists keep whatever they last showed.
            model.tastingOfOthers(userId!!).observe(this) {
                if (it != null) {
                    initData(it)
                }
            }
        } else {
            model.tastingProfile.observe(this) {
                if (it != null) {
                    initData(it)
                }
            }
            binding.toolbarRightAction.visibility = View.VISIBLE
            binding.toolbarRightAction.setOnClickListener {
                startActivity(Intent(this, SetTastingProfileActivity::class.java))
            }
        }
    }

    /**
     * Initialize the tasting profile data.
     */
    private fun initData(tastingProfile: TastingProfile) {
        // Init colors section
        val colors = ArrayList<String>()
        // Colors are listed only when explicitly TRUE; FALSE and NULL both leave that color out.
        if (tastingProfile.red == TastingProfile.TastingValue.TRUE.value) colors.add(getString(R.string.wine_sheet_color_red))
        if (tastingProfile.white == TastingProfile.TastingValue.TRUE.value) colors.add(getString(R.string.wine_sheet_color_white))
        if (tastingProfile.rose == TastingProfile.TastingValue.TRUE.value) colors.add(getString(R.string.wine_sheet_color_rose))

        binding.tpColorRecycler.adapter = TastingProfileItemAdapter(colors)


        // Init Wine form section
        val forms = ArrayList<String>()
        // Unlike colors, NULL also counts as selected here. For example, still = NULL and
        // sparkling = FALSE lists only the still form.
        if (tastingProfile.still == TastingProfile.TastingValue.TRUE.value || tastingProfile.still == TastingProfile.TastingValue.NULL.value) {
            forms.add(getString(R.string.wine_form_still))
        }
        if (tastingProfile.sparkling == TastingProfile.TastingValue.TRUE.value || tastingProfile.sparkling == TastingProfile.TastingValue.NULL.value) {
            forms.add(getString(R.string.tasting_profile_sparkling))
        }

        binding.tpTypesRecycler.adapter = TastingProfileItemAdapter(forms)


        // Init Region section
        binding.tpRegionsRecycler.adapter = TastingProfileItemAdapter(tastingProfile.selectedRegion)


        // Init Grapes section
        binding.tpGrapesRecycler.adapter = TastingProfileItemAdapter(tastingProfile.selectedGrapes)


        // Init Specificities section
        val specRecyclerArray = ArrayList<String>()

        val organic = ArrayList<String>()
        // NULL adds both labels, which are joined into one item, e.g. the organic label, then " &
        // ", then the not-organic label. A value matching none of the three branches leaves the
        // list empty, which adds an empty string item.
        when (tastingProfile.organic) {
            TastingProfile.TastingValue.TRUE.value -> organic.add(getString(R.string.label_organic))
            TastingProfile.TastingValue.FALSE.value -> organic.add(getString(R.string.label_not_organic))
            TastingProfile.TastingValue.NULL.value -> {
                organic.add(getString(R.string.label_organic))
                organic.add(getString(R.string.label_not_organic))
            }
        }
        specRecyclerArray.add(organic.joinToString(" & "))

        val natural = ArrayList<String>()
        when (tastingProfile.natural) {
            TastingProfile.TastingValue.TRUE.value -> natural.add(getString(R.string.label_natural))
            TastingProfile.TastingValue.FALSE.value -> natural.add(getString(R.string.label_not_natural))
            TastingProfile.TastingValue.NULL.value -> {
                natural.add(getString(R.string.label_natural))
                natural.add(getString(R.string.label_not_natural))
            }
        }
        specRecyclerArray.add(natural.joinToString(" & "))

        // The specificities list always holds exactly two entries: organic first, then natural.
        binding.tpSpecRecycler.adapter = TastingProfileItemAdapter(specRecyclerArray)
    }

}
