/*
 * Shows the collected badges from the activity-scoped badges view model as evenly spaced, wrapping
 * rows. The binding is inflated once, and the adapter is rebuilt each time the collected list
 * emits.
 */
package paris.aveine.labs.androidapp.ui.features.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import paris.aveine.labs.androidapp.data.adapters.BadgesAdapter
import paris.aveine.labs.androidapp.data.viewmodels.BadgesViewModel
import paris.aveine.labs.androidapp.databinding.FragmentAllBadgesBinding

class AllBadgesFragment : Fragment() {

    private var _binding: FragmentAllBadgesBinding? = null
    private val binding get() = _binding!!

    /**
     * Taken from the host activity, so it is the same instance that other fragments of that
     * activity get through activityViewModels.
     */
    val model: BadgesViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated only while none exists and is never cleared, so a later
        // onCreateView returns the first root view.
        if (_binding == null) _binding = FragmentAllBadgesBinding.inflate(inflater, container, false)

        binding.rvAllBadges.layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.SPACE_EVENLY
        }

        // Each emission replaces the adapter with one over the whole list. The !! throws if a null
        // list is emitted.
        model.allCollected().observe(viewLifecycleOwner) { badges ->
            binding.rvAllBadges.adapter = BadgesAdapter(badges!!, requireActivity())
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Asks for a new layout pass every time the fragment resumes.
        requireView().requestLayout()
    }
}
