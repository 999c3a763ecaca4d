/*
 * Shows one tutorial page: an image, its caption and a page counter for one page index.
 * newInstance stores the index in the arguments bundle. onCreateView then inflates the binding and
 * calls bindViews to fill it. The binding exists only between onCreateView and onDestroyView,
 * which clears it so the fragment holds no views after they are destroyed.
 */
package paris.aveine.labs.androidapp.ui.features.settings.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.databinding.FragmentTutorialBinding
import paris.aveine.labs.androidapp.ui.base.BaseFragment

class TutorialFragment: BaseFragment() {




    private var _binding: FragmentTutorialBinding? = null
    /**
     * Throws while _binding is null, that is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        _binding = FragmentTutorialBinding.inflate(inflater, container, false)
        bindViews(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    override fun bindViews(rootView: View) {
        // The !! throws if the fragment has no arguments, so it must be created through
        // newInstance. A bundle without the PAGE key would give 0.
        val currentPage = arguments?.getInt(PAGE)!!

        // -1 marks an index outside 0 to 3; such a page keeps its layout's default content.
        var resSource = -1
        var resComment = -1

        if (currentPage == 0) {
            resSource = R.drawable.tutorial_1
            resComment = R.string.tutorial_1
        }
        if (currentPage == 1) {
            resSource = R.drawable.tutorial_2
            resComment = R.string.tutorial_2
        }
        if (currentPage == 2) {
            resSource = R.drawable.tutorial_3
            resComment = R.string.tutorial_3
        }
        if (currentPage == 3) {
            resSource = R.drawable.tutorial_4
            resComment = R.string.tutorial_4
        }
        if (resSource != -1) {
            binding.run {
                // Glide ties the load to this fragment's lifecycle, and DiskCacheStrategy.ALL
                // keeps both the source and the transformed image in the disk cache.
                Glide.with(this@TutorialFragment).load(resSource)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(frgTutorialIvImage)
                frgTutorialTv.text = getString(resComment)
                // For index 2, the format string receives 3 and the fixed total of 4.
                frgTutorialTvPageCount.text = String.format(
                    getString(R.string.activity_tutorial_page_count),
                    currentPage + 1,
                    4
                )
            }
        }
    }
    companion object {
        private const val PAGE = "PAGE"
        fun newInstance(page: Int): TutorialFragment {
            val arguments = Bundle()
            arguments.putInt(PAGE, page)
            val fragment =
                TutorialFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
