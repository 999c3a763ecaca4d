/*
 * Lets the user pick wine regions and grape varieties for a TastingProfile through two
 * autocomplete search fields, and shows the picks as deletable tags. The profile comes from the
 * fragment arguments in onCreate. Its selectedRegion and selectedGrapes lists are then changed in
 * place, and each tag cloud is kept in step with one of them. Each keystroke starts a coroutine
 * that asks AlgoliaRepository to post results into a MutableLiveData. An observer copies those
 * results into a local list and into the dropdown adapter, and a dropdown click uses its index to
 * pick from that same list. The Next button hands control back to the hosting
 * SetTastingProfileActivity.
 */
package paris.aveine.labs.androidapp.ui.features.profile.fragments

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView.OnItemClickListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.WineFormAutoSuggestAdapter
import paris.aveine.labs.androidapp.data.models.Grape
import paris.aveine.labs.androidapp.data.models.Region
import paris.aveine.labs.androidapp.data.models.TastingProfile
import paris.aveine.labs.androidapp.data.repositories.AlgoliaRepository
import paris.aveine.labs.androidapp.databinding.FragmentSetTastingProfileStepTwoBinding
import paris.aveine.labs.androidapp.ui.features.profile.SetTastingProfileActivity
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormAnswer
import paris.aveine.labs.androidapp.ui.view.Tag
import paris.aveine.labs.androidapp.ui.view.TagCloudLinkView

class SetTastingProfileStepTwo : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter below
     * throws if called outside that window.
     */
    private var _binding: FragmentSetTastingProfileStepTwoBinding? = null
    private val binding get() = _binding!!
    /**
     * Starts as an empty profile and is replaced in onCreate when arguments carry one; every
     * selection and deletion edits this object's lists directly.
     */
    private var tastingProfile: TastingProfile = TastingProfile()
    /**
     * Latest region search results, in the same order as the dropdown entries, so a clicked
     * position i maps to algoliaRegionList[i].
     */
    private val algoliaRegionList: ArrayList<Region> = ArrayList()
    private val algoliaGrapeList: ArrayList<Grape> = ArrayList()
    /**
     * Filled by AlgoliaRepository searches and observed in setRegionsSearch and setGrapesSearch,
     * which copy each emission into the lists above.
     */
    private val liveGrapeList: MutableLiveData<List<Grape>> = MutableLiveData()
    private val liveRegionList: MutableLiveData<List<Region>> = MutableLiveData()

    companion object {
        // Minimum characters before a field shows its dropdown; the text watchers still search on
        // any non-empty text, even a single character.
        const val AUTOCOMPLETE_THRESHOLD = 3
        @JvmStatic
        fun newInstance(tastingProfile: TastingProfile): SetTastingProfileStepTwo {
            val fragment = SetTastingProfileStepTwo()
            val args = Bundle()
            // The key must match the one read in onCreate, or the fragment falls back to an empty
            // profile.
            args.putParcelable("tasting_profile", tastingProfile)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // API 33 and later use the typed getParcelable overload, older versions use the
            // untyped one; a missing value gives a fresh TastingProfile in both cases.
            tastingProfile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("tasting_profile", TastingProfile::class.java) ?: TastingProfile()
            } else {
                it.getParcelable("tasting_profile") ?: TastingProfile()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created first because every setup call below reads its views. Each
        // adapter is set before its search wiring, since the results observer casts the field's
        // adapter to WineFormAutoSuggestAdapter.
        _binding = FragmentSetTastingProfileStepTwoBinding.inflate(inflater, container, false)

        // region Set regions algolia list and autocompletetextview
        this.setRegionsAdapter()
        this.setRegionsSearch()
        // endregion

        // region Set grapes algolia list and autocompletetextview
        this.setGrapesAdapter()
        this.setGrapesSearch()
        // endregion

        val nextBtn = binding.tastingBtnNext
        // The click only advances when the host is SetTastingProfileActivity; under any other
        // activity it does nothing.
        nextBtn.setOnClickListener {
            val activity = requireActivity()
            if (activity is SetTastingProfileActivity) {
                activity.next()
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val windowView: View = requireView()
        // Asks the fragment's root view to lay itself out again each time the fragment resumes.
        windowView.requestLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here and the destroyed
        // views are not kept.
        _binding = null
    }

    // region Regions
    /**
     * Init regions autocompletetextview
     */
    private fun setRegionsAdapter() {
        val regionsTextSearchView = binding.tastingRegionSearch
        regionsTextSearchView.threshold = AUTOCOMPLETE_THRESHOLD

        //set its adapter
        regionsTextSearchView.setAdapter(
            WineFormAutoSuggestAdapter(
                requireContext(),
                R.layout.autocomplete_list_item_inverse,
                regionsTextSearchView
            )
        )

        // region Manage existing regions view
        binding.tastingTagCloudRegions.setOnTagDeleteListener(object :
            TagCloudLinkView.OnTagDeleteListener {
            // Removes the tag, then the profile entry at the same position; this relies on tag
            // positions matching list indices. For example, regions [A, B] with B deleted at
            // position 1 leave [A]. The empty check stops removeAt from running on an empty list.
            override fun onTagDeleted(tag: Tag, position: Int) {
                // Tag data
                binding.tastingTagCloudRegions.tags.remove(tag)
                if (tastingProfile.selectedRegion.isNotEmpty()) {
                    tastingProfile.selectedRegion.removeAt(position)
                }

                // Redraw tags
                binding.tastingTagCloudRegions.drawTags()
                // Once no tags remain, the list is cleared too, so the profile never keeps regions
                // that are no longer shown.
                if (binding.tastingTagCloudRegions.tags.isEmpty())
                    tastingProfile.selectedRegion.clear()
            }
        })

        // Regions already in the incoming profile are shown as tags when the view is built.
        this.addRegionsTags(tastingProfile.selectedRegion)
        // endregion
    }

    /**
     * Adds region to displayed tags
     *
     * @param newRegionsList List<Region>
     * @return void
     */
    private fun addRegionsTags(newRegionsList: List<Region>) {
        // Each tag id is the item's index in the given list. A region with a null name is labelled
        // "null", because Kotlin's toString on a null receiver returns that text.
        for ((i, regionItem) in newRegionsList.toTypedArray().withIndex()) {
            val label: String = regionItem.name?.local.toString()
            val regionTag = Tag(i, label)
            binding.tastingTagCloudRegions.add(regionTag)
        }

        binding.tastingTagCloudRegions.drawTags()
    }

    /**
     * Search and add region
     */
    private fun setRegionsSearch() {
        // region Search bar
        val regionsTextWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // region noop
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
                // endregion
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text, such as a cleared field, starts no search. The query is trimmed, and
                // the coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
                // fragment is destroyed.
                if (s != null && s.isNotEmpty()) {
                    lifecycleScope.launch {
                        val q = s.trim().toString()
                        AlgoliaRepository.searchRegions(liveRegionList, q)
                    }
                }
            }
        }
        binding.tastingRegionSearch.addTextChangedListener(regionsTextWatcher)
        // endregion

        // region Search results
        liveRegionList.observe(viewLifecycleOwner) { listRegions ->
            this.algoliaRegionList.clear()
            // Throws if the repository posts a null list. The mapping to WineFormAnswer(id, local
            // name) keeps the dropdown in the same order as algoliaRegionList.
            this.algoliaRegionList.addAll(listRegions!!)
            (binding.tastingRegionSearch.adapter as WineFormAutoSuggestAdapter).setAnswerData(this.algoliaRegionList.map { region ->
                return@map WineFormAnswer(
                    region.id,
                    region.name?.local
                )
            })
        }
        // endregion

        // region Set search region click
        binding.tastingRegionSearch.onItemClickListener = OnItemClickListener { _, _, i, _ ->
            addRegion(algoliaRegionList[i])
            // Dropping focus after a pick closes the input's active state once the tag is added.
            binding.tastingRegionSearch.clearFocus()
        }
        // endregion
    }

    /**
     * Add a region in data
     *
     * @param region Region?
     */
    private fun addRegion(region: Region?) {
        // A null region is ignored.
        if (region != null) {
            // Verifies if region isn't already present in tagView
            var alreadyAdded = false
            for (tag in binding.tastingTagCloudRegions.tags) {
                // This is an exact match on the tag label, so only an identical name counts as
                // already added.
                if (tag.text == region.name?.local.toString()) {
                    alreadyAdded = true
                }
            }

            // If it's not present
            if (!alreadyAdded) {
                // Adds region to selected regions
                tastingProfile.selectedRegion.add(region)

                // Adds view
                val label = region.name?.local.toString()
                // The tag id is the region's new index in selectedRegion, the same numbering
                // addRegionsTags uses. For example, the third region selected gets id 2.
                val newTag = Tag(tastingProfile.selectedRegion.lastIndex, label)
                binding.tastingTagCloudRegions.add(newTag)

                // Redraw tags
                binding.tastingTagCloudRegions.drawTags()
            }
        }
    }
    // endregion

    // region Grapes
    /**
     * Init grape autocompletetextview
     */
    private fun setGrapesAdapter() {
        // Mirrors setRegionsAdapter: the same threshold, adapter layout and delete handling,
        // applied to the grapes field and tag cloud.
        val grapesTextSearchView = binding.tastingGrapesSearch
        grapesTextSearchView.threshold = AUTOCOMPLETE_THRESHOLD

        //set its adapter
        grapesTextSearchView.setAdapter(
            WineFormAutoSuggestAdapter(
                requireContext(),
                R.layout.autocomplete_list_item_inverse,
                grapesTextSearchView
            )
        )

        // region Manage existing grapes view
        binding.tastingTagCloudGrapes.setOnTagDeleteListener(object :
            TagCloudLinkView.OnTagDeleteListener {
            // Same rule as for regions: the tag position is used as the index into selectedGrapes,
            // and the list is cleared when the last tag is removed.
            override fun onTagDeleted(tag: Tag, position: Int) {
                // Tag data
                binding.tastingTagCloudGrapes.tags.remove(tag)
                if (tastingProfile.selectedGrapes.isNotEmpty()) {
                    tastingProfile.selectedGrapes.removeAt(position)
                }

                // Redraw tags
                binding.tastingTagCloudGrapes.drawTags()
                if (binding.tastingTagCloudGrapes.tags.isEmpty())
                    tastingProfile.selectedGrapes.clear()
            }
        })

        // Shows the grapes already present in the incoming profile.
        this.addGrapesTags(tastingProfile.selectedGrapes)
        // endregion
    }

    /**
     * Adds grapes to displayed tags
     *
     * @param newGrapesList List<Grape>
     * @return void
     */
    private fun addGrapesTags(newGrapesList: List<Grape>) {
        for ((i, grapeItem) in newGrapesList.toTypedArray().withIndex()) {
            // The label is the variety name, or "null" when the variety or its name is null.
            val label: String = grapeItem.variety?.name.toString()
            val grapeTag = Tag(i, label)
            binding.tastingTagCloudGrapes.add(grapeTag)
        }

        binding.tastingTagCloudGrapes.drawTags()
    }

    /**
     * Search and add grape
     */
    private fun setGrapesSearch() {
        // region Search bar
        val grapesTextWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // region noop
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
                // endregion
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same search behaviour as for regions: any non-empty trimmed text starts a grape
                // search whose results arrive through liveGrapeList.
                if (s != null && s.isNotEmpty()) {
                    lifecycleScope.launch {
                        val q = s.trim().toString()
                        AlgoliaRepository.searchGrapes(liveGrapeList, q)
                    }
                }
            }
        }
        binding.tastingGrapesSearch.addTextChangedListener(grapesTextWatcher)
        // endregion

        // region Search results
        liveGrapeList.observe(viewLifecycleOwner) { listGrapes ->
            this.algoliaGrapeList.clear()
            // Throws on a null emission. The dropdown answers are built in algoliaGrapeList order,
            // so the click handler below can index that list directly.
            this.algoliaGrapeList.addAll(listGrapes!!)
            (binding.tastingGrapesSearch.adapter as WineFormAutoSuggestAdapter).setAnswerData(this.algoliaGrapeList.map { grape ->
                return@map WineFormAnswer(
                    grape.id,
                    grape.variety?.name
                )
            })
        }
        // endregion

        // region Set search grape click
        binding.tastingGrapesSearch.onItemClickListener = OnItemClickListener { _, _, i, _ ->
            addGrape(algoliaGrapeList[i])
            // Adds the clicked grape, then clears focus from the search field.
            binding.tastingGrapesSearch.clearFocus()
        }
        // endregion
    }

    /**
     * Add a grape in data
     *
     * @param grape Grape?
     */
    private fun addGrape(grape: Grape?) {
        // A null grape is ignored. A grape is added only when no existing tag has the same label.
        if (grape != null) {
            // Verifies if grape isn't already present in tagView
            var alreadyAdded = false
            for (tag in binding.tastingTagCloudGrapes.tags) {
                // This is an exact match, so only a tag whose text equals the variety name
                // blocks the new grape.
                if (tag.text == grape.variety?.name.toString()) {
                    alreadyAdded = true
                }
            }

            // If it's not present
            if (!alreadyAdded) {
                // Adds grape to selected grapes
                tastingProfile.selectedGrapes.add(grape)

                // Adds view
                val label = grape.variety?.name.toString()
                // The tag id is the grape's new index in selectedGrapes, which keeps it aligned
                // with positions used by the delete handler.
                val newTag = Tag(tastingProfile.selectedGrapes.lastIndex, label)
                binding.tastingTagCloudGrapes.add(newTag)

                // Redraw tags
                binding.tastingTagCloudGrapes.drawTags()
            }
        }
    }//endregion
}
