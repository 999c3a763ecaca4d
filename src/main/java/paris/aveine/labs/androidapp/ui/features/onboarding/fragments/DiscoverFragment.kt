/*
 * Inflates the onboarding's discover page from FragmentDiscoverBinding and returns its root; the
 * page has no behaviour of its own.
 */
package paris.aveine.labs.androidapp.ui.features.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import paris.aveine.labs.androidapp.databinding.FragmentDiscoverBinding

/**
 * The onboarding's last page: what the app lets the user discover.
 */
class DiscoverFragment : Fragment() {

  private var _binding: FragmentDiscoverBinding? = null

  /**
   * Throws if read while _binding is null, that is, before the first onCreateView.
   */
  private val binding get() = _binding!!

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The binding is inflated only while none is held, so a later onCreateView returns the view
    // kept from the first call.
    if (_binding == null) {
      _binding = FragmentDiscoverBinding.inflate(inflater, container, /*attachToParent=*/false)
    }

    return binding.root
  }
}
