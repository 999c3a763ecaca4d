/*
 * Shows the grape composition of one wine in a vertical list that never scrolls by itself.
 * newInstance packs a Wine and an optional WineForm into the arguments bundle, and onCreate reads
 * them back. On each resume, onResume builds the adapter from the form's grapes when the form has
 * any, and otherwise from the wine's own grapes. The binding exists only between onCreateView and
 * onDestroyView, so onResume depends on the view having been created first.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import paris.aveine.labs.androidapp.data.adapters.GrapesComposesWineAdapter
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.databinding.FragmentWineSheetGrapesBinding

private const val ARG_WINE = "wine"
private const val ARG_WINEFORM = "edited_wine"

class WineSheetGrapesFragment : Fragment() {
    private var wine: Wine? = null
    private var editedWine: WineForm? = null
    private var _binding: FragmentWineSheetGrapesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    private val viewBinding get() = _binding!!

    companion object {
        @JvmStatic
        fun newInstance(wine: Wine, editedWine: WineForm?) =
            WineSheetGrapesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_WINE, wine)
                    // editedWine may be null; onCreate then reads null back and onResume falls
                    // through to the wine's grapes.
                    putParcelable(ARG_WINEFORM, editedWine)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // On API 33 and above the typed getParcelable overload is used; older versions fall
            // back to the untyped call.
            wine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_WINE, Wine::class.java)
            }  else {
                it.getParcelable(ARG_WINE)
            }
            editedWine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_WINEFORM, WineForm::class.java)
            } else {
                it.getParcelable(ARG_WINEFORM)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewBinding.root.requestLayout()

        // Returning false from canScrollVertically, together with nested scrolling being off,
        // keeps the list from scrolling on its own.
        viewBinding.grapesFragmentRv.layoutManager = object : LinearLayoutManager(requireActivity(), VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        viewBinding.grapesFragmentRv.isNestedScrollingEnabled = false
        //If an edited wine, display the new values
        if (editedWine?.grapes?.isNotEmpty() == true) {
            // Form grapes are converted to the same element type the wine holds, so one adapter
            // class serves both cases.
            val newGrapes = editedWine?.grapes?.map { it.toGrapeComposesWine() } ?: emptyList()
            viewBinding.grapesFragmentRv.adapter = GrapesComposesWineAdapter(requireActivity(),
                newGrapes,true)
        } else {
            viewBinding.grapesFragmentRv.adapter = GrapesComposesWineAdapter(requireActivity(),
                wine?.grapes ?: emptyList(),false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWineSheetGrapesBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is cleared to drop view references.
        _binding = null
    }
}
