/*
 * Shows the third step of editing a tasting profile: two groups of three buttons set the profile's
 * natural and organic fields to one of the TastingValue values, and a save button hands off to the
 * hosting activity. The profile comes in as a Parcelable in the fragment arguments written by
 * newInstance, is read in onCreate, and is then changed in place by the button listeners. After
 * every change, each button in the group is restyled from the field's current value, so the
 * highlighted button always matches the stored value. The binding is only usable between
 * onCreateView and onDestroyView.
 */
package paris.aveine.labs.androidapp.ui.features.profile.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.button.MaterialButton
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.TastingProfile
import paris.aveine.labs.androidapp.databinding.FragmentSetTastingProfileStepThreeBinding
import paris.aveine.labs.androidapp.ui.features.profile.SetTastingProfileActivity

/**
 * Bundle key shared by newInstance, which writes the profile, and onCreate, which reads it back.
 */
private const val ARG_TP = "tasting_profile"

class SetTastingProfileStepThree : Fragment() {

    /**
     * Starts as an empty profile so the field is never null, even when the fragment was created
     * without arguments.
     */
    private var tastingProfile: TastingProfile = TastingProfile()

    private var _binding: FragmentSetTastingProfileStepThreeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // On API 33 and above, the typed overload is used; older versions need the deprecated
            // one. In both cases, a missing key falls back to a new empty profile.
            tastingProfile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_TP, TastingProfile::class.java) ?: TastingProfile()
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(ARG_TP) ?: TastingProfile()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            FragmentSetTastingProfileStepThreeBinding.inflate(inflater, container, false)

        // Must run after _binding is assigned, because both methods read views and attach
        // listeners through binding.
        setNaturalButtons()
        setOrganicButtons()
        
        /* BUTTONS */
        binding.tastingBtnSave.setOnClickListener {
            // Saving only happens when the host is SetTastingProfileActivity; under any other
            // activity, the click does nothing.
            val activity: FragmentActivity = requireActivity()
            if (activity is SetTastingProfileActivity) {
                activity.saveTastingProfile()
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Force a relayout of the page when it comes back
        requireView().requestLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references when the view is destroyed; the fragment itself may live on,
        // for example in the back stack.
        _binding = null
    }

    private fun setNaturalButtons() {
        // Sets the initial highlight. For example, if natural equals TRUE.value, the natural
        // button becomes dark blue with white text and the other two become white. If the field
        // matches none of the three values, no button is highlighted.
        swapButtonView(binding.tastingBtnNatural, tastingProfile.natural == TastingProfile.TastingValue.TRUE.value)
        swapButtonView(binding.tastingBtnConventionnal, tastingProfile.natural == TastingProfile.TastingValue.FALSE.value)
        swapButtonView(binding.tastingBtnNatureYesNo, tastingProfile.natural == TastingProfile.TastingValue.NULL.value)
        
        // Each listener stores its value and then restyles all three buttons, which clears the
        // previously highlighted one.
        binding.tastingBtnNatural.setOnClickListener {
            tastingProfile.natural = TastingProfile.TastingValue.TRUE.value
            swapNaturalViews()
        }
        binding.tastingBtnConventionnal.setOnClickListener {
            tastingProfile.natural = TastingProfile.TastingValue.FALSE.value
            swapNaturalViews()
        }
        binding.tastingBtnNatureYesNo.setOnClickListener {
            tastingProfile.natural = TastingProfile.TastingValue.NULL.value
            swapNaturalViews()
        }
    }

    private fun setOrganicButtons() {
        swapButtonView(binding.tastingBtnOrganic, tastingProfile.organic == TastingProfile.TastingValue.TRUE.value)
        swapButtonView(binding.tastingBtnNoOrganic, tastingProfile.organic == TastingProfile.TastingValue.FALSE.value)
        swapButtonView(binding.tastingBtnOrganicYesNo, tastingProfile.organic == TastingProfile.TastingValue.NULL.value)

        binding.tastingBtnOrganic.setOnClickListener {
            tastingProfile.organic = TastingProfile.TastingValue.TRUE.value
            swapOrganicViews()
        }
        binding.tastingBtnNoOrganic.setOnClickListener {
            tastingProfile.organic = TastingProfile.TastingValue.FALSE.value
            swapOrganicViews()
        }
        binding.tastingBtnOrganicYesNo.setOnClickListener {
            tastingProfile.organic = TastingProfile.TastingValue.NULL.value
            swapOrganicViews()
        }
    }

    /**
     * A checked button gets white text on a dark blue tint, and an unchecked one gets the reverse,
     * so both states must be set every time.
     */
    private fun swapButtonView(button: MaterialButton, isChecked: Boolean) {
        if (isChecked) {
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            button.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.dark_blue)
        } else {
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_blue))
            button.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.white)
        }
    }

    /**
     * Uses the same three comparisons as the initial styling in setOrganicButtons, so the two must
     * be changed together.
     */
    private fun swapOrganicViews() {
        swapButtonView(binding.tastingBtnOrganic, tastingProfile.organic == TastingProfile.TastingValue.TRUE.value)
        swapButtonView(binding.tastingBtnNoOrganic, tastingProfile.organic == TastingProfile.TastingValue.FALSE.value)
        swapButtonView(binding.tastingBtnOrganicYesNo, tastingProfile.organic == TastingProfile.TastingValue.NULL.value)
    }

    private fun swapNaturalViews() {
        swapButtonView(binding.tastingBtnNatural, tastingProfile.natural == TastingProfile.TastingValue.TRUE.value)
        swapButtonView(binding.tastingBtnConventionnal, tastingProfile.natural == TastingProfile.TastingValue.FALSE.value)
        swapButtonView(binding.tastingBtnNatureYesNo, tastingProfile.natural == TastingProfile.TastingValue.NULL.value)
    }

    companion object {
        
        /**
         * Building the fragment through this factory stores the profile in the arguments, which
         * the framework restores when the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(tastingProfile: TastingProfile) =
            SetTastingProfileStepThree().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_TP, tastingProfile)
                }
            }
    }
}
