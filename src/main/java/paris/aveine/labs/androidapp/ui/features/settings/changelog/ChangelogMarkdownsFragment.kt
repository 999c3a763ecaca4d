/*
 * Shows a vertical list of changelog entries for one component type, built from the type string
 * and entry list that newInstance stores in the fragment arguments. onCreate reads both back,
 * onCreateView inflates the view binding, and onResume filters the list by type and attaches a
 * fresh MarkdownAdapter. The binding lives only between onCreateView and onDestroyView, so view
 * work stays inside that window.
 */
package paris.aveine.labs.androidapp.ui.features.settings.changelog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import paris.aveine.labs.androidapp.data.adapters.MarkdownAdapter
import paris.aveine.labs.androidapp.data.models.Changelog
import paris.aveine.labs.androidapp.databinding.FragmentChangelogMarkdownsBinding

/**
 * A simple [Fragment] subclass.
 * Use the [ChangelogMarkdownsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ChangelogMarkdownsFragment : Fragment() {
    /**
     * Compared in onResume against the ChangelogComponent values; a missing argument becomes an
     * empty string, which matches no branch.
     */
    private lateinit var mChangeLogsType: String
    /**
     * Assigned only when arguments exist, so the fragment must be built through newInstance or
     * onResume fails on the uninitialized property.
     */
    private lateinit var mUnfilteredList: ArrayList<Changelog>

    private var _viewBinding: FragmentChangelogMarkdownsBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, because _viewBinding is
     * null there.
     */
    private val binding get() = _viewBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mChangeLogsType = it.getString(ARG_PARAM1) ?: ""
            // API 33 and later use the typed overload and earlier versions use the untyped one;
            // both fall back to an empty list when the key is absent.
            mUnfilteredList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(ARG_PARAM2, Changelog::class.java) ?: ArrayList()
            } else {
                it.getParcelableArrayList(ARG_PARAM2) ?: ArrayList()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // An existing binding is reused, so a second call in the same view lifecycle returns the
        // same root.
        if (_viewBinding == null) {
            _viewBinding = FragmentChangelogMarkdownsBinding.inflate(layoutInflater, container, false)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // The list is filtered and the adapter rebuilt on every resume, not just once.
        binding.rvChangelogs.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Only two types are handled; any other value leaves the RecyclerView without an adapter,
        // so nothing is shown.
        if (mChangeLogsType == Changelog.ChangelogComponent.APPLICATION.value) {
            val list = mUnfilteredList.filter {
                it.component == Changelog.ChangelogComponent.APPLICATION.value
            }
            binding.rvChangelogs.adapter = MarkdownAdapter(list)
        } else if (mChangeLogsType == Changelog.ChangelogComponent.AERATOR_ORIGINAL.value) {
            // The AERATOR_ORIGINAL type also includes AERATOR_ESTL entries: for components
            // [APPLICATION, AERATOR_ESTL, AERATOR_ORIGINAL], two entries are kept.
            val list = mUnfilteredList.filter {
                it.component == Changelog.ChangelogComponent.AERATOR_ESTL.value || it.component == Changelog.ChangelogComponent.AERATOR_ORIGINAL.value
            }
            binding.rvChangelogs.adapter = MarkdownAdapter(list)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be released while the fragment instance
        // lives on.
        _viewBinding = null
    }

    companion object {
        private const val ARG_PARAM1 = "changelog_type"
        private const val ARG_PARAM2 = "changelog_list"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment ChangelogMarkdownsFragment.
         */
        @JvmStatic
        fun newInstance(changelogsType: String, list: List<Changelog>) =
            ChangelogMarkdownsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, changelogsType)
                    // The list is copied into an ArrayList because the Bundle only stores
                    // parcelable lists in that type.
                    putParcelableArrayList(ARG_PARAM2, ArrayList(list))
                }
            }
    }
}
