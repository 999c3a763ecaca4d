/*
 * Runs a two-page onboarding pager for pairing an aerator over BLE: a pairing page showing
 * location and Bluetooth status, and an explanation page. The activity keeps the location and
 * Bluetooth enabled flags in locEnabled and bleEnabled, refreshed in onCreate and onResume. Both
 * fragments read these flags through their host activity to pick icons, texts and what the pair
 * button does. When both flags are on, the button calls connectionToggle, otherwise it calls
 * checkLocation and checkBle. A connection sets RESULT_OK and finishes, while back steps the pager
 * one page back.
 */
package paris.aveine.labs.androidapp.ui.features.onboarding

import android.app.Activity
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import paris.aveine.android.aerator_manager.Aerator
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.databinding.ActivityOnboardingAeratorBinding
import paris.aveine.labs.androidapp.databinding.FragmentOnboardingAeratorPairBinding
import paris.aveine.labs.androidapp.databinding.FragmentOnboardingAeratorRationalBinding
import paris.aveine.labs.androidapp.ui.base.BLEActivity

class OnboardingAeratorActivity : BLEActivity() {
    lateinit var binding: ActivityOnboardingAeratorBinding
    lateinit var adapter: FragmentStateAdapter
    /**
     * The adapter returns these same two instances, so the activity can call their refresh methods
     * directly.
     */
    val pair: Pair = Pair()
    val rational: Rational = Rational()

    var locEnabled = false
    var bleEnabled = false

    /**
     * Reports RESULT_OK to the caller and closes the onboarding flow.
     */
    override fun onObjectConnected(aerator: Aerator) {
        setResult(
            Activity.RESULT_OK
        )
        finish()
    }

    override fun onObjectDisconnected() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingAeratorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val activity = this@OnboardingAeratorActivity

        // Goes through the dispatcher so the registered callback decides: on page 1 it steps back
        // to page 0, on page 0 it finishes.
        binding.skip.setOnClickListener {
            activity.onBackPressedDispatcher.onBackPressed()
        }

        adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                // Position 0 is the pairing page and position 1 is the explanation page, and any
                // other position falls back to the pairing page.
                return 2
            }
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> pair
                    1 -> rational
                    else -> pair
                }
            }
        }
        binding.pager.adapter = adapter
        // A limit of 4 is above the page count of 2, so the page not on screen keeps its view and
        // onResume can refresh it too.
        binding.pager.offscreenPageLimit = 4

        binding.back.setOnClickListener {
            // Always jumps to page 1, whichever page is current.
            activity.binding.pager.currentItem = 1
        }

        // These flags must be set before the fragments build their views, because ble, location
        // and setupButton read them.
        locEnabled = locationEnabled()
        bleEnabled = bleEnabled()

        // Until the pager attaches the fragments, activity is null and these calls return without
        // touching views, and onCreateView repeats them.
        pair.location()
        pair.ble()

        pair.setupButton()
        rational.setupButton()

        onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    private val onBackPressedCallback = object :
        OnBackPressedCallback(true) { override fun handleOnBackPressed() {
        // For example, from page 1 back shows page 0, and from page 0 it finishes without setting
        // RESULT_OK.
        if (binding.pager.currentItem > 0) {
            binding.pager.currentItem = binding.pager.currentItem - 1
        } else {
            finish()
        }
    }
    }

    override fun onResume() {
        super.onResume()
        // Reads the flags again so that changes made while the activity was paused show up on both
        // pages.
        locEnabled = locationEnabled()
        bleEnabled = bleEnabled()
        // Only fragments with a live view are refreshed, because their binding getter throws when
        // the view is gone.
        supportFragmentManager.fragments.filter { it.view != null }.forEach {
            when (it) {
                is Pair -> {
                    it.ble()
                    it.location()
                    it.setupButton()
                }
                is Rational -> it.setupButton()
            }
        }
    }

    class Pair : Fragment() {
        private var _binding: FragmentOnboardingAeratorPairBinding? = null
        /**
         * Valid only between onCreateView and onDestroyView, and throws outside that window.
         */
        private val binding get() = _binding!!

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            _binding = FragmentOnboardingAeratorPairBinding.inflate(inflater, container, false)
            activity?.let {
                // Assumes the host is this activity, and the cast throws under any other host.
                val ac = it as OnboardingAeratorActivity
                binding.textRational.setOnClickListener {
                    // Moves forward to the explanation page.
                    ac.binding.pager.currentItem += 1
                }
                arrayOf(
                    binding.locText,
                    binding.locIco
                ).forEach { it.setOnClickListener {
                    ac.checkLocation()
                }
                }

                arrayOf(
                    binding.bleText,
                    binding.bleIco
                ).forEach { it.setOnClickListener {
                    ac.checkBle()
                }
                }
            }
            ble()
            location()
            setupButton()
            return binding.root
        }
        override fun onDestroyView() {
            super.onDestroyView()
            // Drops the reference so the destroyed view is not kept alive.
            _binding = null
        }

        fun setupButton(){
            activity?.let {
                val ac = it as OnboardingAeratorActivity
                // Pairing is offered only when both location and Bluetooth are enabled.
                if (ac.locEnabled && ac.bleEnabled) {
                    binding.pairButton.setText(R.string.onboarding_pairing_letsgo)
                    binding.pairButton.setOnClickListener {
                        (ac as BLEActivity).connectionToggle()
                    }
                } else {
                    // If either one is off, the button asks for both checks, and checkLocation
                    // runs before checkBle.
                    binding.pairButton.setText(R.string.onboarding_pairing_activate)
                    binding.pairButton.setOnClickListener {
                        ac.checkLocation()
                        ac.checkBle()
                    }
                }
            }

        }

        /**
         * Shows the on or off icon and text for location, based on the activity's cached flag, and
         * does nothing when detached.
         */
        fun location(){
            if (activity != null) {
                if ((activity as OnboardingAeratorActivity).locEnabled) {
                    binding.locIco.setImageResource(R.drawable.onboarding_loc_on)
                    binding.locText.setText(R.string.onboarding_pairing_location_enabled)
                } else {
                    binding.locIco.setImageResource(R.drawable.onboarding_loc_off)
                    binding.locText.setText(R.string.onboarding_pairing_location_disabled)
                }
            }
        }

        /**
         * Same pattern as location, for the cached Bluetooth flag.
         */
        fun ble(){
            if (activity != null) {
                if (((activity as OnboardingAeratorActivity).bleEnabled)) {
                    binding.bleIco.setImageResource(R.drawable.onboarding_ble_on)
                    binding.bleText.setText(R.string.bluetooth_enabled)
                } else {
                    binding.bleIco.setImageResource(R.drawable.onboarding_ble_off)
                    binding.bleText.setText(R.string.onboarding_pairing_ble_disabled)
                }
            }
        }
    }

    class Rational : Fragment() {
        private var _binding: FragmentOnboardingAeratorRationalBinding? = null
        private val binding get() = _binding!!

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            _binding = FragmentOnboardingAeratorRationalBinding.inflate(inflater, container, false)

            // Lets the long explanation scroll inside its own TextView.
            binding.rationalLongExplaination.setMovementMethod(ScrollingMovementMethod())

            setupButton()
            return binding.root
        }
        override fun onDestroyView() {
            super.onDestroyView()
            _binding = null
        }

        /**
         * Same logic as the pairing page's button, so both pages offer the same action for the
         * same flags.
         */
        fun setupButton(){
            activity?.let {
                val ac = it as OnboardingAeratorActivity
                if (ac.locEnabled && ac.bleEnabled) {
                    binding.pairButton.setText(R.string.onboarding_pairing_letsgo)
                    binding.pairButton.setOnClickListener {
                        (ac as BLEActivity).connectionToggle()
                    }
                } else {
                    binding.pairButton.setText(R.string.onboarding_pairing_activate)
                    binding.pairButton.setOnClickListener {
                        ac.checkLocation()
                        ac.checkBle()
                    }
                }
            }
        }
    }
}
