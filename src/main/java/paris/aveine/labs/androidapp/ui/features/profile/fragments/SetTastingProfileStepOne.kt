/*
 * Presents the first step of a tasting-profile editor: red, white and rosé toggles plus a
 * sparkling/still choice, all shown as highlighted or plain buttons. The profile comes in through
 * the fragment arguments and is loaded in onCreate. onCreateView then paints each button from that
 * profile and attaches click listeners. Each listener changes a field of the profile in place and
 * repaints the buttons it affects. The Next button passes control to the hosting activity.
 */
package paris.aveine.labs.androidapp.ui.features.profile.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.TastingProfile
import paris.aveine.labs.androidapp.data.models.TastingProfile.TastingValue
import paris.aveine.labs.androidapp.databinding.FragmentSetTastingProfileStepOneBinding
import paris.aveine.labs.androidapp.ui.features.profile.SetTastingProfileActivity

/**
 * Bundle key shared by newInstance, which writes the profile, and onCreate, which reads it back.
 */
private const val ARG_TP = "tasting_profile"

/**
 * A simple [Fragment] subclass.
 * Use the [SetTastingProfileStepOne.newInstance] factory method to
 * create an instance of this fragment.
 */
class SetTastingProfileStepOne : Fragment() {

    /**
     * Starts as an empty profile and is replaced in onCreate only when arguments exist; every
     * click listener below edits this object directly.
     */
    private var tastingProfile: TastingProfile = TastingProfile()

    private var _binding: FragmentSetTastingProfileStepOneBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and later use the typed getParcelable overload, older versions use the deprecated
        // one; if the key is absent, both branches fall back to a new empty profile.
        arguments?.let {
            // Load the tasting profile passed in the arguments
            tastingProfile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_TP, TastingProfile::class.java) ?: TastingProfile()
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<TastingProfile>(ARG_TP) ?: TastingProfile()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentSetTastingProfileStepOneBinding.inflate(inflater, container, false)

        // Must run after _binding is assigned, because both setters read binding and paint buttons
        // from the already loaded profile.
        setColorButtons()
        setSparklingButtons()

        // The click is forwarded only when the host is SetTastingProfileActivity; under any other
        // host the button does nothing.
        binding.tastingBtnNext.setOnClickListener {
            val activity = requireActivity()
            if (activity is SetTastingProfileActivity) {
                activity.next()
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Asks the root view for a fresh layout pass each time the fragment resumes.
        requireView().run {
            requestLayout()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so this fragment holds no views after they are destroyed.
        _binding = null
    }

    /**
     * The three colours toggle independently, and any value other than TRUE counts as unset, so a
     * NULL colour becomes TRUE on the first tap and then alternates between FALSE and TRUE.
     */
    private fun setColorButtons() {
        swapButtonView(binding.tastingBtnRed, tastingProfile.red == TastingValue.TRUE.value)
        swapButtonView(binding.tastingBtnWhite, tastingProfile.white == TastingValue.TRUE.value)
        swapButtonView(binding.tastingBtnRose, tastingProfile.rose == TastingValue.TRUE.value)
        binding.tastingBtnRed.setOnClickListener {
            when (tastingProfile.red) {
                TastingValue.TRUE.value -> {
                    tastingProfile.red = TastingValue.FALSE.value
                }

                else -> {
                    tastingProfile.red = TastingValue.TRUE.value
                }
            }
            swapButtonView(binding.tastingBtnRed, tastingProfile.red == TastingValue.TRUE.value)
        }
        binding.tastingBtnWhite.setOnClickListener {
            when (tastingProfile.white) {
                TastingValue.TRUE.value -> {
                    tastingProfile.white = TastingValue.FALSE.value
                }

                else -> {
                    tastingProfile.white = TastingValue.TRUE.value
                }
            }
            swapButtonView(binding.tastingBtnWhite, tastingProfile.white == TastingValue.TRUE.value)
        }
        binding.tastingBtnRose.setOnClickListener {
            when (tastingProfile.rose) {
                TastingValue.TRUE.value -> {
                    tastingProfile.rose = TastingValue.FALSE.value
                }

                else -> {
                    tastingProfile.rose = TastingValue.TRUE.value
                }
            }
            swapButtonView(binding.tastingBtnRose, tastingProfile.rose == TastingValue.TRUE.value)
        }
    }

    /**
     * Sparkling and still act as an exclusive pair, and tastingBtnSparkYesNo stands for "both
     * NULL". For example, from NULL/NULL a tap on sparkling gives TRUE/FALSE; a second tap gives
     * FALSE/FALSE, where no button in the group is highlighted.
     */
    private fun setSparklingButtons() {
        swapButtonView(
            binding.tastingBtnSparkling,
            tastingProfile.sparkling == TastingValue.TRUE.value
        )
        swapButtonView(binding.tastingBtnStill, tastingProfile.still == TastingValue.TRUE.value)
        // The third button is highlighted only when both fields are NULL, and a FALSE in either
        // field is enough to clear it.
        if (tastingProfile.sparkling == TastingValue.NULL.value && tastingProfile.still == TastingValue.NULL.value) {
            swapButtonView(binding.tastingBtnSparkYesNo, true)
        } else {
            swapButtonView(binding.tastingBtnSparkYesNo, false)
        }
        binding.tastingBtnSparkling.setOnClickListener {
            when (tastingProfile.sparkling) {
                TastingValue.TRUE.value -> {
                    tastingProfile.sparkling = TastingValue.FALSE.value
                }

                else -> {
                    // Choosing sparkling forces still to FALSE, which keeps the two from being
                    // TRUE together; the still listener below mirrors this.
                    tastingProfile.sparkling = TastingValue.TRUE.value
                    tastingProfile.still = TastingValue.FALSE.value
                }
            }
            swapSparklingViews()
        }
        binding.tastingBtnStill.setOnClickListener {
            when (tastingProfile.still) {
                TastingValue.TRUE.value -> {
                    tastingProfile.still = TastingValue.FALSE.value
                }

                else -> {
                    tastingProfile.still = TastingValue.TRUE.value
                    tastingProfile.sparkling = TastingValue.FALSE.value
                }
            }
            swapSparklingViews()
        }
        binding.tastingBtnSparkYesNo.setOnClickListener {
            // From both NULL this sets both to FALSE, and from any other state it resets both to
            // NULL. Starting from TRUE/FALSE, a tap therefore clears the sparkling choice.
            if (tastingProfile.sparkling == TastingValue.NULL.value && tastingProfile.still == TastingValue.NULL.value) {
                tastingProfile.sparkling = TastingValue.FALSE.value
                tastingProfile.still = TastingValue.FALSE.value
            } else {
                tastingProfile.sparkling = TastingValue.NULL.value
                tastingProfile.still = TastingValue.NULL.value
            }
            swapSparklingViews()
        }
    }

    /**
     * A selected button gets white text on a dark_blue tint, and an unselected one gets the
     * reverse; requireContext means it can only be called while the fragment is attached.
     */
    private fun swapButtonView(button: MaterialButton, selected: Boolean) {
        if (selected) {
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            button.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.dark_blue)
        } else {
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_blue))
            button.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.white)
        }
    }

    /**
     * Repeats the initial painting in setSparklingButtons, so a change to the highlight rules has
     * to be made in both places.
     */
    private fun swapSparklingViews() {
        swapButtonView(
            binding.tastingBtnSparkling,
            tastingProfile.sparkling == TastingValue.TRUE.value
        )
        swapButtonView(binding.tastingBtnStill, tastingProfile.still == TastingValue.TRUE.value)
        if (tastingProfile.sparkling == TastingValue.NULL.value && tastingProfile.still == TastingValue.NULL.value) {
            swapButtonView(binding.tastingBtnSparkYesNo, true)
        } else {
            swapButtonView(binding.tastingBtnSparkYesNo, false)
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment SetTastingProfileStepOne.
         */
        @JvmStatic
        fun newInstance(tastingProfile: TastingProfile) =
            SetTastingProfileStepOne().apply {
                // Stores the profile under ARG_TP, where onCreate reads it back.
                arguments = Bundle().apply {
                    putParcelable(ARG_TP, tastingProfile)
                }
            }
    }
}
