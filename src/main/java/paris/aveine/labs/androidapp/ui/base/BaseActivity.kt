/*
 * Shared base for the app's activities: on creation it checks the launching intent for a push
 * notification key and routes to the matching screen, and it gives subclasses helpers for
 * navigation, links, scanning, badge dialogs and announcement dialogs. Routing maps the key to an
 * EVENT and reads from the same intent the IDs that event needs. It then either starts the target
 * activity directly, or observes a repository flow as LiveData and acts when data arrives. Those
 * observers are tied to this activity's lifecycle. The Auth0 view model reaches every subclass
 * through a lazy viewModels delegate.
 */
package paris.aveine.labs.androidapp.ui.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.asLiveData

import br.tiagohm.markdownview.css.styles.Github

import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.Announcement
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.repositories.AnnouncementRepository
import paris.aveine.labs.androidapp.data.repositories.WineFormRepository
import paris.aveine.labs.androidapp.databinding.DialogAnnouncementBinding
import paris.aveine.labs.androidapp.dependencies.vendors.auth0.Auth0ViewModel
import paris.aveine.labs.androidapp.services.FirebaseMessagingService
import paris.aveine.labs.androidapp.ui.features.profile.OtherProfileActivity
import paris.aveine.labs.androidapp.ui.features.profile.ProfileActivity
import paris.aveine.labs.androidapp.ui.features.scan.ScanActivity
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormSheetActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity
import paris.aveine.labs.androidapp.ui.view.BadgeGainDialog
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager

import timber.log.Timber

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Created lazily on first access and scoped to this activity's ViewModelStore, so it survives
     * configuration changes.
     */
    val mAuth0VM: Auth0ViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only intents that carry a notification key are routed, so ordinary launches skip
        // handling entirely. This runs after super.onCreate, so the activity is already a valid
        // lifecycle owner for the observers that routing registers.
        if (intent?.hasExtra("notification_key")!!) {
            handleNotificationIntent(intent)
        }
    }


    /**
     * Starts the given activity and finishes this one. CLEAR_TOP together with SINGLE_TOP reuses
     * an existing instance of the target in the back stack and removes the activities above it,
     * instead of creating a duplicate.
     */
    protected fun startActivity(activity: Class<*>) {
        val intent = Intent(this, activity)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    protected fun openLinkIntent(link: String) {
        // An empty link starts nothing. Any other string is parsed as a URI and passed to
        // whichever app handles ACTION_VIEW for it.
        if (link.isNotEmpty())
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    /**
     * Unlike startActivity(Class), this keeps the current activity on the back stack.
     */
    protected fun initScan() = startActivity(Intent(this, ScanActivity::class.java))

    fun showBadgeGainDialog() {
        // Each badge type whose name is stored as true in shared preferences gets its own dialog,
        // so several set flags show several dialogs. The flags are only read here.
        AveineType.BadgeType.values().forEach {
            if (SharedPreferencesManager.read(it.name, false)) BadgeGainDialog(this, it).show()
        }
    }

    private fun handleNotificationIntent(intent: Intent) {
        // If EVENT.from returns null for the key, nothing is routed.
        val event = intent.getStringExtra("notification_key")
            ?.let { FirebaseMessagingService.EVENT.from(it) }
        if (event != null) {
            Timber.d("[ACTIVITY] NOTIFICATION_KEY : $event")
            when (event) {
                FirebaseMessagingService.EVENT.WINE_FORM_REJECTED -> {
                    intent.getStringExtra("wine_form_id")?.let { wineFormId ->
                        Timber.d("[ACTIVITY] WINE_FORM_ID : $wineFormId")
                        // The wine form loads asynchronously and navigation happens inside the
                        // observer, so it waits for the repository result and runs again for every
                        // non-null emission.
                        WineFormRepository.show(wineFormId).asLiveData().observe(this) { data ->
                            data?.let {

                                // WINE ALREADY EXISTING ?
                                it.editedWine?.id?.let { wineId ->
                                    val newIntent = Intent(this, WineSheetActivity::class.java).apply {
                                        // The form edited an existing wine, so that wine's sheet
                                        // opens instead of the form.
                                        putExtra("wine_id", wineId)
                                        // Known rejection reasons map to a localized toast, and
                                        // unknown reasons map to null and show nothing. The toast
                                        // is shown while the intent is built, before the new
                                        // activity starts.
                                        it.rejectedReason?.let {
                                            when (it) {
                                                "bad_picture" -> R.string.rejection_bad_picture
                                                "duplicate" -> R.string.rejection_duplicate
                                                "not_enough_info" -> R.string.rejection_not_enough
                                                else -> null
                                            }?.let { resId ->
                                                Toast.makeText(applicationContext, resId, Toast.LENGTH_LONG).show()
                                            }
                                        }
                                    }
                                    startActivity(newIntent)

                                } ?: run {
                                    // No existing wine is linked, so the form itself is reopened
                                    // and flagged as rejected.
                                    val newIntent =
                                        Intent(this, WineFormSheetActivity::class.java).apply {
                                            putExtra("wine_form_id", it.id)
                                            putExtra("extra_wine_form_rejected", true)
                                            it.rejectedReason?.let {
                                                when (it) {
                                                    "bad_picture" -> R.string.rejection_bad_picture
                                                    "duplicate" -> R.string.rejection_duplicate
                                                    "not_enough_info" -> R.string.rejection_not_enough
                                                    else -> null
                                                }?.let { resId ->
                                                    Toast.makeText(applicationContext, resId, Toast.LENGTH_LONG).show()
                                                }
                                            }
                                        }
                                    startActivity(newIntent)
                                }
                            }
                        }
                    }
                }

                // NEW_TASK with CLEAR_TOP collapses any activities above an existing profile
                // instance. The event key is forwarded so the profile screen can see which
                // notification opened it.
                FirebaseMessagingService.EVENT.AERATOR_UPDATE_AVAILABLE -> {
                    val newIntent = Intent(this, ProfileActivity::class.java).apply {
                        putExtra("notification_key", event.event)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                    startActivity(newIntent)
                }


                // These events need a wine id, and without one nothing happens. The event key goes
                // along with the id to the wine sheet.
                FirebaseMessagingService.EVENT.WINE_COMMENT_VALIDATED, FirebaseMessagingService.EVENT.WINE_COMMENT_REJECTED, FirebaseMessagingService.EVENT.WINE_FORM_VALIDATED -> {
                    intent.getStringExtra("wine_id")?.let { wineId ->
                        Timber.d("[ACTIVITY] WINE_ID : $wineId")
                        val newIntent = Intent(this, WineSheetActivity::class.java).apply {
                            putExtra("wine_id", wineId)
                            putExtra("notification_key", event.event)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                        startActivity(newIntent)
                    }
                }

                // Routes exactly like the validation events above, as a separate branch.
                FirebaseMessagingService.EVENT.WINE_COMMENT_UPVOTE, FirebaseMessagingService.EVENT.WINE_COMMENT_WINE_WATCHED -> {
                    intent.getStringExtra("wine_id")?.let { wineId ->
                        Timber.d("[ACTIVITY] WINE_ID : $wineId")
                        val newIntent = Intent(this, WineSheetActivity::class.java).apply {
                            putExtra("wine_id", wineId)
                            putExtra("notification_key", event.event)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                        startActivity(newIntent)
                    }
                }

                FirebaseMessagingService.EVENT.NEW_FOLLOWER -> {
                    // The follower's id is passed under the user_entity extra that
                    // OtherProfileActivity reads.
                    intent.getStringExtra("follower_id")?.let { followerId ->
                        Timber.d("[ACTIVITY] FOLLOWER_ID: $followerId")
                        val newIntent = Intent(this, OtherProfileActivity::class.java).apply {
                            putExtra("user_entity", followerId)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                        startActivity(newIntent)
                    }
                }
                FirebaseMessagingService.EVENT.ANNOUNCEMENT -> {
                    intent.getStringExtra("announcement_id")?.let { announcementId ->
                        Timber.d("[ACTIVITY] ANNOUNCEMENT_ID: $announcementId")
                        // The announcement is fetched, then shown in a dialog for each non-null
                        // result the flow emits.
                        AnnouncementRepository.get(announcementId).asLiveData().observe(this) { data ->
                            data?.let { openAnnouncementDialog(it) }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    protected fun openAnnouncementDialog(announcement: Announcement) {
        val builder = AlertDialog.Builder(this)
        // Inflated without attaching to the window; the decor view only supplies layout
        // parameters.
        val dialogBinding = DialogAnnouncementBinding.inflate(
            LayoutInflater.from(this),
            window.decorView as ViewGroup,
            false
        )
        dialogBinding.announcementTvTitle.text = announcement.title?.local
        // The markdown body renders only when it is present. The GitHub-based stylesheet registers
        // a bundled Montserrat font from app resources and overrides the body colours to match the
        // dialog.
        announcement.markdown?.local?.let { markdown ->
            val styleSheet = Github().apply {
                addFontFace(
                    "Montserrat",
                    "medium",
                    "normal",
                    "500",
                    "url('file:///android_res/font/montserrat_medium.ttf')"
                )
                addRule(
                    "body",
                    "background-color:#1A2A4B",
                    "color:white",
                    "font-family: Montserrat"
                )
                addRule(".scrollup", "background-color: #e4022d")
            }
            dialogBinding.announcementMarkdownView.addStyleSheet(styleSheet)
            dialogBinding.announcementMarkdownView.loadMarkdown(markdown)
        }
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        // A transparent window background lets the layout's own background and shape show.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        // The layout's button closes the dialog.
        dialogBinding.announcementBtn.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}
