/*
 * Shows one onboarding page by inflating its layout through view binding and returning the root,
 * keeping the binding in a nullable field read through a non-null accessor.
 */
package paris.aveine.labs.androidapp.ui.features.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import paris.aveine.labs.androidapp.databinding.FragmentTastingBinding

class TastingFragment : Fragment() {

  private var _binding: FragmentTastingBinding? = null

  private val binding get() = _binding!!

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Inflates only on the first call, and later calls return the same root view.
    if (_binding == null) {
      _binding = FragmentTastingBinding.inflate(inflater, container, /*attachToParent=*/false)
    }

    return binding.root
  }
}
