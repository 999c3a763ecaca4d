/*
 * Shows the tutorial as a swipeable pager of four TutorialFragment pages under a custom toolbar.
 * onCreate sets the binding first, because both initToolbar and bindViews read views from it.
 * bindViews builds one fragment per index and hands them to a FragmentStateAdapter that serves
 * them by position. The toolbar's left action goes through the back dispatcher, so it acts like
 * the system back button.
 */
package paris.aveine.labs.androidapp.ui.features.settings.tutorial

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.databinding.ActivityTutorialBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity

class TutorialActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityTutorialBinding
    private lateinit var viewPagerAdapter: FragmentStateAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initToolbar()
        bindViews()
    }

    private fun bindViews() {
        val pagerItemList = ArrayList<Fragment>()

        // Index i becomes the fragment's page argument, so adapter position 0 shows page 0, and so
        // on up to 3.
        for (i in 0 until PAGES_COUNT) {
            val fragment = TutorialFragment.newInstance(i)
            pagerItemList.add(fragment)
        }

        viewPagerAdapter = object : FragmentStateAdapter(
            this@TutorialActivity
        ) {
            override fun getItemCount(): Int = pagerItemList.size

            // Returns the fragment built in advance for that position rather than creating a new
            // one.
            override fun createFragment(position: Int): Fragment = pagerItemList[position]
        }

        viewBinding.viewpager.adapter = viewPagerAdapter
    }

    fun initToolbar() {
        val layoutParams = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT
        )
        // Hides the default title and shows the included toolbar layout at full width instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setCustomView(viewBinding.include.toolbarBase, layoutParams)
        supportActionBar?.setDisplayShowCustomEnabled(true)

        viewBinding.include.toolbarLeftAction.visibility = View.VISIBLE
        viewBinding.include.toolbarLeftAction.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        viewBinding.include.toolbarTitle.text =
            resources.getString(R.string.settings_section_tutorials)
        viewBinding.include.toolbarUnderline.visibility = View.INVISIBLE
    }

    companion object {
        /**
         * TutorialFragment only has content for pages 0 to 3 and prints a total of 4, so this
         * count has to stay in step with it.
         */
        private const val PAGES_COUNT = 4
    }
}
