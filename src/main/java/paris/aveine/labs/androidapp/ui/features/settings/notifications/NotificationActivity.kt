/*
 * Shows the user's notifications in a vertical list and sends each tapped notification to the
 * screen its event key points at. Each time the view model's list emits, a new adapter is built
 * and the clear-all dialog and swipe handling are bound again, so they always act on the latest
 * list. A tap parses the notification's JSON data with Gson, takes an id from it, starts the
 * matching activity and logs the open. When the activity pauses, the adapter's seen record goes
 * back to the view model.
 */
package paris.aveine.labs.androidapp.ui.features.settings.notifications

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.NotificationAdapter
import paris.aveine.labs.androidapp.data.models.Notification
import paris.aveine.labs.androidapp.data.repositories.AnnouncementRepository
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.repositories.WineFormRepository
import paris.aveine.labs.androidapp.data.viewmodels.NotificationViewModel
import paris.aveine.labs.androidapp.databinding.ActivityNotificationBinding
import paris.aveine.labs.androidapp.services.FirebaseMessagingService
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.features.aerator.AeratorListActivity
import paris.aveine.labs.androidapp.ui.features.profile.OtherProfileActivity
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormSheetActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity
import timber.log.Timber

class NotificationActivity : BaseActivity() {

    val model: NotificationViewModel by viewModels()
    /**
     * Set only inside the list observer, so it stays uninitialized until the first emission;
     * onPause checks this before reading it.
     */
    private lateinit var mAdapter: NotificationAdapter
    private lateinit var binding: ActivityNotificationBinding
    /**
     * Keeps the helper from the previous emission so it can be detached before a new one is
     * attached.
     */
    private var mItemTouchHelper: ItemTouchHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        binding.notifRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Runs once per emission. Everything below is rebuilt from that emission's list, and
        // mAdapter is replaced, so later reads of it use the newest adapter.
        model.list().observe(this) { list ->
            mAdapter = NotificationAdapter(this, list)
            binding.notifRv.adapter = mAdapter
            // The listener is replaced on every emission, so the dialog always captures the
            // current adapter and list rather than an earlier one.
            binding.buttonClearAll.setOnClickListener {
                val builder = AlertDialog.Builder(this)
                builder
                    .setPositiveButton(R.string.dialog_btn_ok) { dialog, _ ->
                        deleteAll(mAdapter, list)
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.label_cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setMessage(R.string.notif_dialog_erase_all)
                val dialog = builder.create()
                dialog.show()
            }
            addItemTouchToDel(mAdapter, binding.notifRv)
            // An empty list shows the placeholder. A non-empty list hides it, which also covers a
            // list that later fills after being empty.
            if (list.isEmpty()) {
                binding.emptyListPlaceholder.visibility = View.VISIBLE
            } else {
                binding.emptyListPlaceholder.visibility = View.GONE
            }
        }
    }

    fun initToolbar() {
        binding.toolbarLeftAction.setOnClickListener {
            // Going through the dispatcher lets any registered back callbacks run before the
            // activity closes.
            onBackPressedDispatcher.onBackPressed()
        }
        binding.toolbarRightAction.setOnClickListener {
            startActivity(Intent(this, NotificationSettingsActivity::class.java))
        }
    }

    private fun addItemTouchToDel(adapter: NotificationAdapter, itemView: RecyclerView) {
        val swipeToDeleteCallback = SwipeToDeleteCallback(adapter, this)
        // Detaches the old helper first. Otherwise every emission would stack another helper on
        // the same RecyclerView, and each one would react to a swipe.
        mItemTouchHelper?.attachToRecyclerView(null)
        val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)
        itemTouchHelper.attachToRecyclerView(itemView)
        mItemTouchHelper = itemTouchHelper
    }

    private fun deleteAll(adapter: NotificationAdapter, list: List<Notification>) {
        model.deleteAll(list).observe(this, DeleteAllCallback(adapter))
    }

    fun setSeen(adapter: NotificationAdapter, position: Int) {
        // The position must be a valid index into adapter.list, or the lookup throws before the
        // view model is called.
        model.setSeen(adapter.list[position]).observe(this, SetSeenCallback(adapter, position))
    }

    fun onItemClick(notif: Notification) {
        // Keys that match no branch fall to else and are only logged. A null data field skips
        // every branch's action.
        when (notif.key) {
            FirebaseMessagingService.EVENT.WINE_COMMENT_WINE_WATCHED.event,
            FirebaseMessagingService.EVENT.WINE_COMMENT_VALIDATED.event,
            FirebaseMessagingService.EVENT.WINE_FORM_VALIDATED.event,
            FirebaseMessagingService.EVENT.WINE_COMMENT_UPVOTE.event,
            FirebaseMessagingService.EVENT.WINE_COMMENT_REJECTED.event -> {
                notif.data?.let {
                    // For data {"wine_id": 42}, the element is read with asString as "42" and
                    // passed as the wine_id extra. A missing or JSON-null key does nothing.
                    val wineID = Gson().fromJson(it, JsonObject::class.java).get("wine_id")
                    if (wineID != null && !wineID.isJsonNull) {
                        val intent = Intent(this, WineSheetActivity::class.java)
                        intent.putExtra("wine_id", wineID.asString)
                        startActivity(intent)
                        LogAPI.send(LogAPI.KEYS.NOTIFICATION_OPEN, mapOf("notification_id" to notif.id))
                        finish()
                    }
                }
            }
            FirebaseMessagingService.EVENT.AERATOR_UPDATE_AVAILABLE.event -> {
                // The data must be present, but its contents are not read; every aerator update
                // opens the same list screen.
                notif.data?.let {
                    startActivity(Intent(this, AeratorListActivity::class.java))
                    LogAPI.send(LogAPI.KEYS.NOTIFICATION_OPEN, mapOf("notification_id" to notif.id))
                    finish()
                }
            }
            // Rejection notif
            FirebaseMessagingService.EVENT.WINE_FORM_REJECTED.event -> {
                notif.data?.let {
                    val data = Gson().fromJson(it, JsonObject::class.java)
                    // takeIf drops a JSON null, so both a missing key and an explicit null leave
                    // id as null, and nothing is opened.
                    val id: String? = data.get("wine_form_id")?.takeIf { !it.isJsonNull }?.asString
                    id?.let { wineID ->
                        val live = WineFormRepository.show(wineID).asLiveData()
                        // Observed as LiveData, so every non-null wine form emitted while this
                        // activity is started opens a screen and logs again.
                        live.observe(this) { wineForm ->
                            wineForm?.let {
                                val wine = wineForm.editedWine
                                val id = wine?.id
                                // A form without an edited wine or wine id opens the form sheet
                                // flagged as rejected. Otherwise the existing wine's sheet opens.
                                if(wine == null || id == null){
                                    val intent = Intent(this, WineFormSheetActivity::class.java)
                                    intent.putExtra("wine_form_id", wineForm.id)
                                    intent.putExtra("extra_wine_form_rejected", true)
                                    // Maps the stored rejection reason to a message. For example,
                                    // "duplicate" gives R.string.rejection_duplicate, while an
                                    // unknown or null reason gives null and no toast.
                                    val s: Int? = when(wineForm.rejectedReason){
                                        "bad_picture" -> R.string.rejection_bad_picture
                                        "not_enough_info" -> R.string.rejection_not_enough
                                        "duplicate" -> R.string.rejection_duplicate
                                        else -> null
                                    }
                                    // The toast uses the application context.
                                    s?.let { s -> Toast.makeText(applicationContext, s, Toast.LENGTH_LONG).show() }
                                    startActivity(intent)
                                    LogAPI.send(LogAPI.KEYS.NOTIFICATION_OPEN, mapOf("notification_id" to notif.id))
                                }else{
                                    val intent = Intent(this, WineSheetActivity::class.java)
                                    intent.putExtra("wine_id", id)
                                    val s: Int? = when(wineForm.rejectedReason){
                                        "bad_picture" -> R.string.rejection_bad_picture
                                        "not_enough_info" -> R.string.rejection_not_enough
                                        "duplicate" -> R.string.rejection_duplicate
                                        else -> null
                                    }
                                    s?.let { s -> Toast.makeText(applicationContext, s, Toast.LENGTH_LONG).show() }
                                    startActivity(intent)
                                    LogAPI.send(LogAPI.KEYS.NOTIFICATION_OPEN, mapOf("notification_id" to notif.id))
                                }
                            }
                        }
                    }
                }
            }
            // Follow
            FirebaseMessagingService.EVENT.NEW_FOLLOWER.event -> {
                notif.data?.let {
                    // The follower_id value becomes the user_entity extra for the profile screen.
                    // A missing or JSON-null id does nothing.
                    val entityID = Gson().fromJson(it, JsonObject::class.java).get("follower_id")
                    if (entityID != null && !entityID.isJsonNull) {
                        val intent = Intent(this, OtherProfileActivity::class.java)
                        intent.putExtra("user_entity", entityID.asString)
                        startActivity(intent)
                        LogAPI.send(LogAPI.KEYS.NOTIFICATION_OPEN, mapOf("notification_id" to notif.id))
                        finish()
                    }
                }
            }
            FirebaseMessagingService.EVENT.ANNOUNCEMENT.event -> {
                notif.data?.let {
                    val announcement = Gson().fromJson(it, JsonObject::class.java).get("announcement_id")
                    if(announcement != null && !announcement.isJsonNull){
                        // The open is logged right away, before the announcement arrives. Only a
                        // non-null result opens the dialog.
                        AnnouncementRepository.get(announcement.asString).asLiveData().observe(this){ a ->
                            a?.let { openAnnouncementDialog(it) }
                        }
                        LogAPI.send(LogAPI.KEYS.NOTIFICATION_OPEN, mapOf("notification_id" to notif.id))
                    }
                }
            }
            else -> {
                // Unknown keys only log their raw data.
                Timber.i("notif ${notif.data}")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Guards the case of a pause before the first list emission, when no adapter exists yet.
        if (::mAdapter.isInitialized) {
            model.seenList(mAdapter.wasSeen).observe(this, PauseOnPauseCallback)
        }
    }
}
