/*
 * Shows the user reviews of one wine, taken from the launching intent, in a vertical list filtered
 * by four tabs: all reviews, reviews from the last month, reviews with enough upvotes, and the
 * reviews whose user id matches the stored one. Selecting a tab restyles its label and calls
 * renewRV, which observes the view model's comment LiveData and, on every emission, builds a
 * filtered list and a new adapter. The listener objects handed to that adapter act on the same
 * list by position: upvoting, editing through a dialog, deleting, translating, and writing an
 * aeration value to the aerator held by Manager. Each action observes a LiveData result and
 * changes the local row only on a success value, logging both outcomes through LogAPI.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale
import kotlin.math.absoluteValue
import paris.aveine.android.aerator_manager.CharacteristicDecoder
import paris.aveine.android.aerator_manager.Characteristics
import paris.aveine.android.aerator_manager.Manager
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.WineUserReviewAdapter
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineUserComment
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.AeratorViewModel
import paris.aveine.labs.androidapp.data.viewmodels.WineSheetViewModel
import paris.aveine.labs.androidapp.databinding.ActivityWineReviewsBinding
import paris.aveine.labs.androidapp.databinding.DialogWineUserReviewBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import timber.log.Timber

/**
 * Needs the "wine_entity" extra: without it onCreate creates no tabs, renewRV never runs and the
 * list stays empty.
 */
class WineReviewsActivity : BaseActivity() {

    /**
     * Set only in onCreate from the intent; renewRV returns early while this or its id is null.
     */
    private var mWine: Wine? = null

    private val mCommentVM: WineSheetViewModel by viewModels()
    private lateinit var binding: ActivityWineReviewsBinding

    private val aeratorVm: AeratorViewModel by viewModels()

    /**
     * The comment LiveData this activity currently observes, kept so that the next tab selection
     * can detach its observers before observing a new one; otherwise an older tab's filter could
     * still replace the adapter.
     */
    private var mUserCommentsData: LiveData<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWineReviewsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Goes through the back dispatcher rather than finishing directly, so any registered back
        // callbacks still run.
        binding.toolbarLeftAction.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.wineSheetRvReviews.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false,
        )
        // Draws a divider under each visible row; see DividerItemDecoration.
        binding.wineSheetRvReviews.addItemDecoration(DividerItemDecoration())

        if (intent.hasExtra("wine_entity")) {
            // API 33 and later use the typed overload; older versions fall back to the deprecated
            // untyped call.
            mWine = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("wine_entity", Wine::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Wine>("wine_entity")
            }

            val tabLayout = binding.tabLayout
            // initTab attaches the selection listener before adding tabs, so the listener is in
            // place when the first tab becomes selected and loads the list.
            initTab(tabLayout)

            // select the first tab
            tabLayout.getTabAt(0)?.select()
        }
    }

    /**
     * Registers the selection listener first, then adds four tabs whose tags drive the filtering
     * in renewRV.
     */
    private fun initTab(tabLayout: TabLayout) {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                LogAPI.send(
                    LogAPI.KEYS.COMMENTS_TAB,
                    mapOf("tab_name" to tab.text.toString()),
                )
                val tabItemViews: MutableList<View> = ArrayList()
                // Collects every descendant of the tab view whose text contains the tab title,
                // compared without case, into the list; only the TextViews among them are
                // restyled.
                tab.view.findViewsWithText(
                    tabItemViews as ArrayList<View>,
                    tab.text,
                    View.FIND_VIEWS_WITH_TEXT
                )
                for (v in tabItemViews) {
                    if (v is TextView) {
                        TextViewCompat.setTextAppearance(v, R.style.AppTheme_TabItem_Light_Selected)
                    }
                }
                // Loading happens only on selection, so the list shown always belongs to the
                // selected tab.
                renewRV(tab)
            }

            // Only reverts the label style; the list is left as it is until the next selection
            // reloads it.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabItemViews: MutableList<View> = ArrayList()
                tab.view.findViewsWithText(
                    tabItemViews as ArrayList<View>,
                    tab.text,
                    View.FIND_VIEWS_WITH_TEXT
                )
                for (v in tabItemViews) {
                    if (v is TextView) {
                        TextViewCompat.setTextAppearance(v, R.style.AppTheme_TabItem_Light)
                    }
                }
            }

            // Reselecting the current tab does nothing, so it does not reload the list.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Add tabs
        var newTab = tabLayout.newTab().setText(getString(R.string.wine_review_label_all)).setTag("tab_all")
        // The tags set here are the exact strings renewRV switches on; a renamed tag needs a
        // matching branch there or that tab shows an empty list.
        tabLayout.addTab(newTab)

        newTab = tabLayout.newTab().setText(getString(R.string.wine_review_label_last)).setTag("tab_last")
        tabLayout.addTab(newTab)

        newTab = tabLayout.newTab().setText(getString(R.string.wine_review_label_useful)).setTag("tab_useful")
        tabLayout.addTab(newTab)

        newTab = tabLayout.newTab().setText(getString(R.string.wine_review_label_you)).setTag("tab_you")
        tabLayout.addTab(newTab)
    }

    /**
     * Inner class so it can load the divider drawable with the activity as context.
     */
    inner class DividerItemDecoration : RecyclerView.ItemDecoration() {
        private val divider: Drawable? = ContextCompat.getDrawable(
            this@WineReviewsActivity,
            R.drawable.review_divider
        )

        /**
         * Runs before the rows are drawn, once per frame, over the attached children only, so
         * dividers follow rows while scrolling.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft
            // The divider spans the list's width inside its horizontal padding.
            val right = parent.width - parent.paddingRight
            for (child in parent.children) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Starts below the child's bottom margin; the bottom edge adds the drawable's own
                // height.
                val top = child.bottom + params.bottomMargin
                // If the drawable could not be loaded the height is 0 and the safe calls below
                // skip drawing.
                val bottom = top + (divider?.intrinsicHeight ?: 0)
                divider?.setBounds(left, top, right, bottom)
                divider?.draw(c)
            }
        }
    }

    /**
     * Fetches the wine's comments, swaps the observed LiveData, and on each emission filters by
     * the tab's tag before rebuilding the adapter with its five listeners.
     */
    fun renewRV(tab: TabLayout.Tab) {
        if (mWine == null || mWine!!.id == null) return
        // A new LiveData is requested on every tab selection rather than reused.
        val comments = mCommentVM.getUserComments(
            mWine!!.id!!
        )
        // Only the latest tab's list keeps an observer.
        mUserCommentsData?.removeObservers(this)
        mUserCommentsData = comments
        // The tab is captured here, so this observer keeps applying the filter of the tab that
        // created it; the emitted list must not be null.
        comments.observe(this) { liveList ->
            val list = ArrayList<WineUserComment>()

            // A tag matching no branch leaves the list empty.
            when (tab.tag) {
                "tab_useful" -> {
                    for (elem in liveList!!) {
                        // Strictly greater than REVIEW_IS_USEFUL: with the value 1, a review with
                        // 1 upvote is left out and one with 2 is kept.
                        if (elem.upvotes > REVIEW_IS_USEFUL) {
                            list.add(elem)
                        }
                    }
                }

                "tab_last" -> {
                    for (elem in liveList!!) {
                        // Cutoff is the current local date-time minus one month, read as if it
                        // were UTC; reviews created after it are kept.
                        val last_month = LocalDateTime.now()
                            .minusMonths(1).toInstant(
                                ZoneOffset.UTC
                            )
                        val created_date = elem.date
                        // Reviews without a date are skipped; the date string must be in the
                        // ISO-8601 instant form that Instant.parse accepts, or the call throws.
                        if (created_date != null && Instant.parse(created_date)
                                .isAfter(last_month)
                        ) {
                            list.add(elem)
                        }
                    }

                    if (list.size > 1) {
                        // Sorts the date strings as text, newest first, which gives time order
                        // when all dates share that format.
                        list.sortByDescending { it.date }
                    }
                }

                "tab_all" -> {
                    list.addAll(liveList!!)
                }

                "tab_you" -> {
                    // Keeps reviews whose user id equals the stored "user_id"; reviews without a
                    // user never match.
                    val userId = SharedPreferencesManager.read("user_id", "")
                    list.addAll(liveList!!.filter { it.user?.id == userId })
                }
            }

            binding.wineSheetRvReviews.adapter = (WineUserReviewAdapter(
                this,
                list,
                object : WineUserReviewAdapter.UpvoteClickListener {
                    // toUpvote false removes the user's upvote, true adds one; the count and flag
                    // change locally only after the server reports success.
                    override fun onItemClick(position: Int, toUpvote: Boolean) {
                        // The position indexes the list built by this emission, the same one
                        // passed to the adapter.
                        val wineUserComment = list[position]

                        if (!toUpvote) {
                            mCommentVM.deleteUserCommentupvote(wineUserComment)
                                .observe(this@WineReviewsActivity) { evt ->
                                    if (evt == true) {
                                        // Mirrors the server change on the local object and
                                        // redraws only that row.
                                        wineUserComment.upvotes -= 1
                                        wineUserComment.upvotedBySelf = false
                                        binding.wineSheetRvReviews.adapter?.notifyItemChanged(
                                            position
                                        )
                                    }
                                }
                        } else {
                            // Unlike removal, adding an upvote logs both success and failure.
                            mCommentVM.createUserCommentUpvote(wineUserComment)
                                .observe(this@WineReviewsActivity) { evt ->
                                    if (evt == true) {
                                        wineUserComment.upvotes += 1
                                        wineUserComment.upvotedBySelf = true
                                        binding.wineSheetRvReviews.adapter?.notifyItemChanged(
                                            position
                                        )
                                        LogAPI.send(
                                            LogAPI.KEYS.WINE_COMMENT_UPVOTE,
                                            mapOf("wine_comment_id" to wineUserComment.id),
                                        )
                                    } else {
                                        LogAPI.send(
                                            LogAPI.KEYS.WINE_COMMENT_UPVOTE_FAILED,
                                            mapOf("wine_comment_id" to wineUserComment.id),
                                        )
                                    }
                                }
                        }
                    }
                },
                object : WineUserReviewAdapter.EditionClickListener {
                    override fun onItemClick(position: Int) {
                        openEditionDialog(position)
                    }

                    // Fills a dialog with the review's rating, text and aeration; saving sends an
                    // edited copy and replaces the row with what the server returns.
                    private fun openEditionDialog(position: Int) {
                        val wineUserComment = list[position]
                        val builder = AlertDialog.Builder(this@WineReviewsActivity)
                        val layoutInflater = LayoutInflater.from(this@WineReviewsActivity)
                        // Inflated against the activity root without attaching, so the layout
                        // parameters resolve while the dialog owns the view.
                        val dialogBind = DialogWineUserReviewBinding.inflate(
                            layoutInflater, binding.root, false,
                        )
                        // A missing rating shows as 0 stars.
                        dialogBind.resumeNote.rating = wineUserComment.rating?.toFloat() ?: 0f
                        dialogBind.userInput.setText(wineUserComment.comment)

                        // Keeps the field within 0 to 24: for example "30" is rewritten to "24";
                        // the rewrite calls this listener again with an in-range value, which then
                        // leaves it alone.
                        dialogBind.aerationValue.addTextChangedListener(afterTextChanged = {
                            if (it.toString().isNotBlank()) {
                                try {
                                    val aeration = it.toString().toInt()
                                    if (aeration < 0) {
                                        dialogBind.aerationValue.setText("0")
                                    } else if (aeration > 24) {
                                        dialogBind.aerationValue.setText("24")
                                    }
                                } catch (e: NumberFormatException) {
                                    // Text that is not an integer, such as a lone "-", is cleared.
                                    dialogBind.aerationValue.setText(null)
                                }
                            }
                        })
                        // Set after the clamping listener is attached, so a stored value outside 0
                        // to 24 is also clamped when shown.
                        if (wineUserComment.aeration != null) {
                            dialogBind.aerationValue.setText(wineUserComment.aeration.toString())
                        }

                        builder.setView(dialogBind.root)

                        // Create & show dialog
                        val dialog = builder.create()
                        // The click is dispatched on the clicked view's id, so the same handler
                        // can serve either dialog button.
                        dialogBind.dialogBtnPositive.setOnClickListener {
                            when (it.id) {
                                R.id.dialog_btn_negative -> dialog.dismiss()

                                R.id.dialog_btn_positive -> {
                                    // A fresh object carries only the id and the three editable
                                    // fields, not the whole review.
                                    val modifications = WineUserComment().apply {
                                        id = wineUserComment.id
                                        // The star rating is a float and is truncated, so 3.5
                                        // becomes 3.
                                        rating = dialogBind.resumeNote.rating.toInt()
                                        comment = dialogBind.userInput.text.toString()
                                        try {
                                            aeration =
                                                dialogBind.aerationValue.text.toString()
                                                    .toInt()
                                        } catch (e: java.lang.NumberFormatException) {
                                            // An empty or non-numeric aeration field is sent as
                                            // null.
                                            aeration = null
                                        }
                                    }
                                    mCommentVM.editComment(modifications).observe(this@WineReviewsActivity) { wine ->
                                        if (wine != null) {
                                            // The server's returned review replaces the local
                                            // entry, so the row shows what was saved.
                                            list[position] = wine
                                            binding.wineSheetRvReviews.adapter?.notifyItemChanged(position)
                                            LogAPI.send(
                                                LogAPI.KEYS.WINE_COMMENT_EDIT,
                                                mapOf("wine_comment_id" to wine.id),
                                            )
                                            dialog.dismiss()
                                        } else {
                                            Timber.e("Comment edition went wrong !")
                                            LogAPI.send(
                                                LogAPI.KEYS.WINE_COMMENT_EDIT_FAILED,
                                                mapOf("wine_comment_id" to modifications.id),
                                            )
                                            // The dialog closes on failure too; the edits are not
                                            // kept.
                                            dialog.dismiss()
                                        }
                                    }
                                }

                                else -> {
                                }
                            }
                        }

                        // Set transparent background
                        if (dialog.window != null) {
                            // Lets the dialog layout's own background show instead of the default
                            // window frame.
                            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                        }
                        dialog.show()
                    }
                },
                object : WineUserReviewAdapter.DeletionClickListener {
                    // Removes the row locally only after the server confirms deletion.
                    override fun onItemClick(position: Int) {
                        val wineUserComment = list[position]
                        mCommentVM.deleteComment(wineUserComment)
                            .observe(this@WineReviewsActivity) { evt ->
                                if (evt == true) {
                                    LogAPI.send(
                                        LogAPI.KEYS.WINE_COMMENT_DELETE,
                                        mapOf("wine_comment_id" to wineUserComment.id),
                                    )
                                    // Removing shifts later positions down by one, so the range
                                    // refresh makes following rows rebind with their new
                                    // positions.
                                    list.removeAt(position)
                                    binding.wineSheetRvReviews.adapter?.notifyItemRemoved(position)
                                    binding.wineSheetRvReviews.adapter?.notifyItemRangeChanged(
                                        position,
                                        list.size
                                    )
                                } else {
                                    LogAPI.send(
                                        LogAPI.KEYS.WINE_COMMENT_DELETE_FAILED,
                                        mapOf("wine_comment_id" to wineUserComment.id),
                                    )
                                    Timber.e("Comment deletion went wrong !")
                                }
                            }
                    }
                },

                object : WineUserReviewAdapter.TranslationClickListener {
                    // Translates the review into the app's language and replaces its text in place
                    // on success.
                    override fun onItemClick(position: Int) {
                        val appLocale: LocaleListCompat =
                            AppCompatDelegate.getApplicationLocales()
                        // Uses the first per-app locale, or the device default when none is set.
                        val userLanguage = (appLocale[0] ?: Locale.getDefault()).language
                        val wineUserComment = list[position]
                        mCommentVM.getCommentTranslated(wineUserComment, userLanguage)
                            .observe(this@WineReviewsActivity) { newComment ->
                                var success = false
                                if (newComment != null) {
                                    LogAPI.send(
                                        LogAPI.KEYS.WINE_COMMENT_TRANSLATION,
                                        mapOf("wine_comment_id" to wineUserComment.id, "language" to userLanguage),
                                    )
                                    // Only the local text changes; the review is not edited on the
                                    // server.
                                    wineUserComment.comment = newComment.comment
                                    if (binding.wineSheetRvReviews.adapter != null) {
                                        binding.wineSheetRvReviews.adapter!!.notifyItemChanged(
                                            position
                                        )
                                        success = true
                                    }
                                }
                                // Counts as failure when no translation arrived or there is no
                                // adapter to refresh.
                                if (!success) {
                                    LogAPI.send(
                                        LogAPI.KEYS.WINE_COMMENT_TRANSLATION_FAILED,
                                        mapOf("wine_comment_id" to wineUserComment.id, "language" to userLanguage)
                                    )
                                }
                            }
                    }
                },

                object : WineUserReviewAdapter.AerationClickListener {
                    // Writes the requested aeration to the aerator held by Manager, choosing the
                    // scale and characteristic by the isEstl result; with no aerator nothing
                    // happens.
                    override fun onItemClick(aeration: Int) {
                        Manager.aerator.value?.let {
                            val addr = it.address
                            // Both branches map the request to the scale entry whose second value
                            // is nearest, then write that entry's first value; with entries (a, 4)
                            // and (b, 8) and a request of 5, distances are 1 and 3, so a is
                            // written; ties keep the earlier entry, and the scale must not be
                            // empty.
                            aeratorVm.isEstl(addr).observe(this@WineReviewsActivity) { isEstl ->
                                if (isEstl) {
                                    // Pick the scale entry whose value is closest to the requested aeration
                                    val raw =
                                        CharacteristicDecoder.ESTL_AERATION_SCALE.map { pair ->
                                            (pair.second.toInt() - aeration).absoluteValue to pair
                                        }.minByOrNull { distance -> distance.first }!!.second.first.toInt()

                                    // Clears observers this activity left from earlier writes, so
                                    // one failure logs only once.
                                    it.characteristics.estlAeration.error.removeObservers(this@WineReviewsActivity)
                                    // A value already held from an earlier failure is skipped.
                                    var estlHeldError = it.characteristics.estlAeration.error.value != null
                                    // LiveData hands a newly attached observer its current value
                                    // at once; the flag above makes that first call, a leftover
                                    // error, do nothing, and later errors log AER_SET_FAIL.
                                    it.characteristics.estlAeration.error.observe(this@WineReviewsActivity) { _ ->
                                        if (estlHeldError) {
                                            estlHeldError = false
                                            return@observe
                                        }
                                        LogAPI.send(
                                            LogAPI.KEYS.AER_SET_FAIL,
                                            mapOf(
                                                "serial" to it.characteristics.serial.value,
                                                "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                                                "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                                                "value" to raw.toString()
                                            ),
                                        )
                                    }

                                    // The write happens after the error observer is attached, so
                                    // an error caused by this write is observed.
                                    it.characteristics.estlAeration.write(raw)
                                    // Logs the attempt right after writing; success is not
                                    // awaited.
                                    LogAPI.send(
                                        LogAPI.KEYS.AER_SET,
                                        mapOf(
                                            "serial" to it.characteristics.serial.value,
                                            "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                                            "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                                            "value" to raw.toString()
                                        ),
                                    )
                                } else {
                                    // Pick the scale entry whose value is closest to the requested aeration
                                    val raw =
                                        CharacteristicDecoder.STD_AERATION_SCALE.map { pair ->
                                            (pair.second.toInt() - aeration).absoluteValue to pair
                                        }.minByOrNull { distance -> distance.first }!!.second.first.toInt()

                                    // Same steps as the other branch, on the standard aeration
                                    // characteristic and scale.
                                    it.characteristics.stdAeration.error.removeObservers(this@WineReviewsActivity)
                                    // A value already held from an earlier failure is skipped.
                                    var stdHeldError = it.characteristics.stdAeration.error.value != null
                                    it.characteristics.stdAeration.error.observe(this@WineReviewsActivity) { _ ->
                                        if (stdHeldError) {
                                            stdHeldError = false
                                            return@observe
                                        }
                                        LogAPI.send(
                                            LogAPI.KEYS.AER_SET_FAIL,
                                            mapOf(
                                                "serial" to it.characteristics.serial.value,
                                                "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                                                "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                                                "value" to raw.toString()
                                            ),
                                        )
                                    }

                                    // Written after the error observer is attached, as in the
                                    // other branch.
                                    it.characteristics.stdAeration.write(raw)
                                    LogAPI.send(
                                        LogAPI.KEYS.AER_SET,
                                        mapOf(
                                            "serial" to it.characteristics.serial.value,
                                            "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                                            "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                                            "value" to raw.toString()
                                        ),
                                    )
                                }
                            }
                        }
                    }
                },
            ))
        }
    }

    companion object {
        /**
         * Upvote threshold for the useful tab; a review must have more upvotes than this.
         */
        const val REVIEW_IS_USEFUL: Int = 1
    }
}
