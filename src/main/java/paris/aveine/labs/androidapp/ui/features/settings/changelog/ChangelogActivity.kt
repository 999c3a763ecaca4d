/*
 * Shows the app's version, the connected aerator's firmware version when one is known, and a
 * two-tab changelog. onCreate inflates the layout, sets up the toolbar, and then adds tab styling
 * and an observer on the view model's changelog list. When the list arrives, a pager with one
 * markdown fragment per component is built and linked to the tabs, and the refresh spinner that
 * was started before observing is stopped. Version text is rebuilt on every onResume, so the
 * firmware line shows or hides depending on Manager.aerator at that moment.
 */
package paris.aveine.labs.androidapp.ui.features.settings.changelog

import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import paris.aveine.android.aerator_manager.Manager
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.Changelog.ChangelogComponent
import paris.aveine.labs.androidapp.data.viewmodels.ChangelogViewModel
import paris.aveine.labs.androidapp.databinding.ActivityChangelogBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity

class ChangelogActivity : BaseActivity() {
    private lateinit var viewBinding: ActivityChangelogBinding
    private val model: ChangelogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityChangelogBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        bindViews()
        bindTabs()
    }

    private fun bindViews() {
        viewBinding.toolbarBase.toolbarLeftAction.visibility = View.VISIBLE
        viewBinding.toolbarBase.toolbarLogo.visibility = View.GONE
        viewBinding.toolbarBase.toolbarLeftAction.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        viewBinding.toolbarBase.toolbarTitle.text = this.getString(R.string.dialog_title_about)
        // The pull gesture is off; the layout only serves as a loading indicator, driven from code
        // through isRefreshing.
        viewBinding.refreshLayout.isEnabled=false
    }

    override fun onResume() {
        super.onResume()
        // Running this on each resume rather than once in onCreate keeps the aerator firmware line
        // current when the user comes back to this screen.
        initData()
    }

    private fun initData() {
        // API 33 and above take a PackageInfoFlags object, while older levels use the int
        // overload; zero asks for no extra package details.
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        }else{
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, 0)
        }
        // The result looks like " 2.1 (42)" for versionName 2.1 and version code 42. The leading
        // space separates it from the bold label it is appended to.
        @Suppress("DEPRECATION")
        val appVersion= " ${packageInfo?.versionName} (" + (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            packageInfo.longVersionCode
        else
            packageInfo.versionCode) +")"

        // Application
        viewBinding.tvAboutApplication.text = SpannableStringBuilder().apply { append(this@ChangelogActivity.getString(R.string.dialog_message_about),
            StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE) }.append(appVersion)

        // Aerator Original Firmware
        Manager.aerator.value?.characteristics?.firmware?.value?.let { sourceVersion ->
            viewBinding.tvAboutAerator.visibility=View.VISIBLE
            // With SPAN_INCLUSIVE_EXCLUSIVE the bold span does not grow over text appended at its
            // end, so only the label is bold and the version that follows stays regular.
            viewBinding.tvAboutAerator.text = SpannableStringBuilder().apply { append(this@ChangelogActivity.getString(R.string.dialog_message_about_aerator),
                StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE) }.append(" $sourceVersion")
        }?: run {
            // This runs when any link in the aerator, characteristics, firmware or value chain is
            // null, so no empty version line is left visible.
            viewBinding.tvAboutAerator.visibility=View.GONE
        }
    }

    private fun bindTabs() {
        viewBinding.changelogTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                val childrenTextViews = ArrayList<View>()
                // This collects every descendant of the tab's view whose text matches the tab
                // label. Only TextView matches get the selected appearance; other views are
                // skipped.
                tab.view.findViewsWithText(childrenTextViews, tab.text, View.FIND_VIEWS_WITH_TEXT)
                for (childrenTextView in childrenTextViews) {
                    if (childrenTextView is TextView) {
                        TextViewCompat.setTextAppearance(childrenTextView, R.style.AppTheme_TabItem_Selected)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val childrenTextViews = ArrayList<View>()
                tab.view.findViewsWithText(childrenTextViews, tab.text, View.FIND_VIEWS_WITH_TEXT)
                for (childrenTextView in childrenTextViews) {
                    if (childrenTextView is TextView) {
                        TextViewCompat.setTextAppearance(childrenTextView, R.style.AppTheme_TabItem)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}

        })
        // The spinner stays on until the observer below has built the pager for the first
        // delivered list.
        viewBinding.refreshLayout.isRefreshing=true
        model.getList().observe(this){markdownChangelog ->
            viewBinding.changelogPager.adapter = object : FragmentStateAdapter(this) {
                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        // Both pages get the same full changelog list and differ only in the
                        // component value passed with it.
                        0 -> ChangelogMarkdownsFragment.newInstance(
                            ChangelogComponent.APPLICATION.value,
                            markdownChangelog
                        )

                        1 -> ChangelogMarkdownsFragment.newInstance(
                            ChangelogComponent.AERATOR_ORIGINAL.value,
                            markdownChangelog
                        )

                        else -> Fragment()
                    }

                }

                override fun getItemCount(): Int {
                    // This must stay equal to the number of positions handled in createFragment
                    // and in the mediator below.
                    return 2
                }
            }

            // Link Tab Layout to ViewPager
            TabLayoutMediator(
                viewBinding.changelogTabLayout,
                viewBinding.changelogPager
            ) { tab, position ->
                when (position) {
                    0 -> {
                        tab.text = this.getString(R.string.label_application)
                        // The application tab is selected as it is configured.
                        tab.select()
                    }

                    1 -> tab.text = this.getString(R.string.label_aerator)
                    else -> tab.text = ""
                }
            }.attach()
            // Each later emission replaces the adapter and attaches a new mediator before the
            // spinner is cleared again.
            viewBinding.refreshLayout.isRefreshing=false
        }

    }
}
