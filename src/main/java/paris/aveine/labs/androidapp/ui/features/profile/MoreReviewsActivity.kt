/*
 * Shows a refreshable list of one user's wine reviews, for the user ID carried by the launching
 * intent. The viewer can add or remove an upvote on a review, or send a review's aeration value to
 * the connected aerator. onCreate sets up pull-to-refresh and the back button, then calls
 * loadData. loadData observes the view model's comment list and rebuilds the adapter with fresh
 * click listeners for every list it receives. Upvote results patch the tapped comment in place.
 * Aeration taps pick a scale by aerator type, snap the value to its nearest step, then write and
 * log it.
 */
package paris.aveine.labs.androidapp.ui.features.profile

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import paris.aveine.android.aerator_manager.CharacteristicDecoder
import paris.aveine.android.aerator_manager.Characteristics
import paris.aveine.android.aerator_manager.Manager
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.UserWineReviewAdapter
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.AeratorViewModel
import paris.aveine.labs.androidapp.data.viewmodels.MoreReviewsViewModel
import paris.aveine.labs.androidapp.databinding.ActivityMoreReviewsBinding

class MoreReviewsActivity: AppCompatActivity(){

    companion object {
        /**
         * Intent extra key for the user whose reviews are listed; if the caller omits it, loadData
         * passes null to the view model.
         */
        const val EXTRA_USER_ID = "user_id"
    }
    /**
     * Assigned in onCreate before any listener or loadData call can read it.
     */
    internal lateinit var binding: ActivityMoreReviewsBinding

    /**
     * Both view models are scoped to this activity through viewModels(), so they outlive
     * configuration changes.
     */
    val model: MoreReviewsViewModel by viewModels()
    internal val aeratorVm: AeratorViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreReviewsBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Each pull reruns loadData, which attaches another observer and replaces the adapter once
        // a list arrives.
        binding.reviewsSwipeLayout.setOnRefreshListener {
            loadData()
        }
        binding.toolbarLeftAction.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        loadData()
    }

    private fun loadData(){
        // The spinner is cleared only inside the observer below, so it keeps spinning until a list
        // is emitted.
        binding.reviewsSwipeLayout.isRefreshing = true
        // The listeners built here capture this emitted list, which is the same list handed to the
        // adapter, so a row position indexes the comment that row shows.
        model.getCommentsByUserWithWine(intent.getStringExtra(EXTRA_USER_ID)).observe(this) { list ->
            val upvoteAdapterListener = object : UserWineReviewAdapter.UpvoteClickListener {
                override fun onItemClick(position: Int, toUpvote: Boolean) {
                    // The comment is changed in place, so the adapter, holding the same list,
                    // shows the new count after notifyItemChanged.
                    val comment = list[position]
                    if(toUpvote) {
                        model.createUserCommentUpvote(comment).observe(this@MoreReviewsActivity) { success ->
                            if(success == true) {
                                // The count is adjusted locally instead of refetched; a review
                                // with 4 upvotes shows 5.
                                comment.upvotes += 1
                                comment.upvotedBySelf = true
                                binding.recycleviewReviews.adapter?.notifyItemChanged(position)
                                LogAPI.send(LogAPI.KEYS.WINE_COMMENT_UPVOTE,
                                    mapOf("wine_comment_id" to comment.id))
                            } else {
                                LogAPI.send(LogAPI.KEYS.WINE_COMMENT_UPVOTE_FAILED,
                                    mapOf("wine_comment_id" to comment.id))
                            }
                        }
                    } else {
                        // On a failed removal nothing changes and nothing is logged, unlike the
                        // upvote path.
                        model.deleteUserCommentupvote(comment).observe(this@MoreReviewsActivity) { success ->
                            if(success == true) {
                                comment.upvotes -= 1
                                comment.upvotedBySelf = false
                                binding.recycleviewReviews.adapter?.notifyItemChanged(position)
                            }
                        }
                    }
                }
            }

            val aerationAdapterListener = object : UserWineReviewAdapter.AerationClickListener {
                override fun onItemClick(aeration: Int) {
                    // With no aerator connected, the tap is ignored.
                    val aerator = Manager.aerator.value ?: return
                    // The answer chooses both the scale table and the characteristic that is
                    // written.
                    aeratorVm.isEstl(aerator.address).observe(this@MoreReviewsActivity) { isEstl ->
                        if (isEstl) {
                            // Pick the scale step whose aeration value is closest to the requested one
                            val scale = CharacteristicDecoder.ESTL_AERATION_SCALE
                                .map { kotlin.math.abs(it.second - aeration) to it }
                                .minByOrNull { it.first }!!.second.first

                            // The error observer is attached before the write so that a failure of
                            // this write is reported.
                            // Only the latest tap's observer is kept, and a value already stored
                            // when it is attached is not reported.
                            var estlAttaching = true
                            aerator.characteristics.estlAeration.error.removeObservers(this@MoreReviewsActivity)
                            aerator.characteristics.estlAeration.error.observe(this@MoreReviewsActivity) {
                                if (estlAttaching) return@observe
                                LogAPI.send(LogAPI.KEYS.AER_SET_FAIL, mapOf(
                                    "serial" to aerator.characteristics.serial.value,
                                    "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                                    "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                                    "value" to scale.toString()
                                ))
                            }
                            estlAttaching = false
                            // AER_SET is logged right after the write is issued, whatever its
                            // outcome; failures arrive later through the error observer above.
                            aerator.characteristics.estlAeration.write(scale)
                            LogAPI.send(LogAPI.KEYS.AER_SET, mapOf(
                                "serial" to aerator.characteristics.serial.value,
                                "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                                "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                                "value" to scale.toString()
                            ))
                        } else {
                            // Pick the scale step whose aeration value is closest to the requested one
                            val scale = CharacteristicDecoder.STD_AERATION_SCALE
                                .map { kotlin.math.abs(it.second - aeration) to it }
                                .minByOrNull { it.first }!!.second.first

                            // Same flag-and-observer pattern as the ESTL branch, applied to the
                            // standard characteristic; both branches log the same AERATION UUIDs.
                            var stdAttaching = true
                            aerator.characteristics.stdAeration.error.removeObservers(this@MoreReviewsActivity)
                            aerator.characteristics.stdAeration.error.observe(this@MoreReviewsActivity) {
                                if (stdAttaching) return@observe
                                LogAPI.send(LogAPI.KEYS.AER_SET_FAIL, mapOf(
                                    "serial" to aerator.characteristics.serial.value,
                                    "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                                    "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                                    "value" to scale.toString()
                                ))
                            }
                            stdAttaching = false
                            aerator.characteristics.stdAeration.write(scale)
                            LogAPI.send(LogAPI.KEYS.AER_SET, mapOf(
                                "serial" to aerator.characteristics.serial.value,
                                "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                                "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                                "value" to scale.toString()
                            ))
                        }
                    }
                }
            }

            // A new adapter and new listeners are bound on every emission, so taps always refer to
            // the latest list.
            binding.recycleviewReviews.adapter = UserWineReviewAdapter(this, list, upvoteAdapterListener, aerationAdapterListener)
            binding.recycleviewReviews.layoutManager = LinearLayoutManager(this@MoreReviewsActivity, LinearLayoutManager.VERTICAL, false)
            binding.reviewsSwipeLayout.isRefreshing = false
            // The list size both selects the plural form and fills the count, e.g. 1 gives the
            // singular text.
            binding.reviewsNumber.text = resources.getQuantityString(R.plurals.wine_reviews_count, list.size, list.size)
        }
    }
}
