/*
 * Lists the current profile's badges as vertical progress rows, taking them from the
 * activity-scoped badges view model. The binding is inflated once, and the adapter is swapped on
 * each profile emission.
 */
package paris.aveine.labs.androidapp.ui.features.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import paris.aveine.labs.androidapp.data.adapters.ProgressBadgesAdapter
import paris.aveine.labs.androidapp.data.viewmodels.BadgesViewModel
import paris.aveine.labs.androidapp.databinding.FragmentBadgesControlBinding

class BadgesControlFragment : Fragment() {

    private var _binding: FragmentBadgesControlBinding? = null
    private val binding get() = _binding!!

    val model: BadgesViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is created only while none exists and is never cleared, so later view
        // creations reuse the first root.
        if (_binding == null) _binding = FragmentBadgesControlBinding.inflate(inflater, container, false)
        binding.rvAllBadges.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // A null profile or null badge list sets the adapter to null, so the list shows nothing
        // instead of failing.
        model.profile().observe(viewLifecycleOwner) { profile ->
            binding.rvAllBadges.adapter =
                profile?.badges?.let { badges -> ProgressBadgesAdapter(badges, requireActivity() as AppCompatActivity) }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Requests a fresh layout pass each time the fragment resumes.
        requireView().requestLayout()
    }
}
