/*
 * Shows an aerator troubleshooting screen with three collapsible sections. Tapping a section's
 * header shows or hides its body and turns its arrow. onCreate must inflate the binding before
 * initToolbar and bindViews run, because both read the lateinit field. The action bar is replaced
 * by a custom view from the included layout, which has a back action that closes the screen and a
 * title tinted with the aerator section colour.
 */
package paris.aveine.labs.androidapp.ui.features.aerator

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.databinding.ActivityAeratorIssueBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity

class AeratorIssueActivity : BaseActivity() {

    private lateinit var binding : ActivityAeratorIssueBinding

    /**
     * Toggles between VISIBLE and GONE. A view that is INVISIBLE counts as not VISIBLE, so it
     * becomes VISIBLE rather than GONE.
     */
    private fun View.swapVisibility() {
        this.visibility =
            if (this.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * Alternates the arrow between 0 and 90 degrees. At 0 it becomes 90, and any other angle is
     * reduced by 90, so 90 goes back to 0. Because toInt truncates, a rotation of 0.5 counts as 0
     * and becomes 90.
     */
    private fun View.rotateLeftOrBottom() {
        this.rotation = if (this.rotation.toInt() == 0) {
            (this.rotation + 90).toInt() % 360
        } else {
            (this.rotation - 90).toInt() % 360
        }.toFloat()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is created and set as content first, so that the toolbar and click setup
        // find inflated views.
        binding = ActivityAeratorIssueBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()
        bindViews()
    }

    private fun bindViews() {
        with(binding) {
            // Each header handles only its own section, so one tap turns one arrow and toggles one
            // body together.
            issueOnMenuLayout.setOnClickListener {
                arrowIssueOn.rotateLeftOrBottom()
                issueOnLayout.swapVisibility()
            }
            issueOffMenuLayout.setOnClickListener {
                arrowIssueOff.rotateLeftOrBottom()
                issueOffLayout.swapVisibility()
            }
            issueOtherMenuLayout.setOnClickListener {
                arrowIssueOther.rotateLeftOrBottom()
                issueOtherLayout.swapVisibility()
            }
        }
    }

    fun initToolbar() {
        val params = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The default title is hidden so that only the custom toolbar view shows in the action
        // bar.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setCustomView(binding.include.toolbarBase, params)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        // Configure the Left Toolbar
        binding.include.toolbarLeftAction.swapVisibility()
        // Tapping the left action finishes this activity, closing the screen.
        binding.include.toolbarLeftAction.setOnClickListener {
            finish()
        }
        // Configure the Title Toolbar
        binding.include.toolbarTitle.text = this.resources.getString(R.string.settings_section_aerator)
        binding.include.toolbarTitle.typeface =
            ResourcesCompat.getFont(this, R.font.montserrat_regular)
        binding.include.toolbarTitleLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.settings_section_aerator
            )
        )
    }
}
