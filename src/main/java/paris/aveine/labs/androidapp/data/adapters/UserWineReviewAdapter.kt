/*
 * Binds each WineUserComment of a fixed list into a card showing the wine's name and vintage,
 * domain, date, star rating, text, upvotes and aeration. The wine's label comes as LiveData from
 * the activity-scoped MoreReviewsViewModel and is drawn with Glide. Upvote and aeration taps are
 * not acted on here: they go to the two listener interfaces passed in, with the row position or
 * the aeration value. A card tap opens the wine sheet and logs the open, with a key that depends
 * on whether the activity's intent carries a user_id.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.WineUserComment
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.MoreReviewsViewModel
import paris.aveine.labs.androidapp.databinding.UserWineReviewItemBinding
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity
import paris.aveine.labs.androidapp.utils.StringTools

/**
 * A user's reviews, each with the wine it is about; a row opens that wine's sheet.
 */
class UserWineReviewAdapter(val activity: AppCompatActivity,
                            val dataset: List<WineUserComment>,
                            private val upvoteListener: UpvoteClickListener,
                            private val aerationClickListener: AerationClickListener)
    : RecyclerView.Adapter<UserWineReviewAdapter.ViewHolder>()
{
    /**
     * The ViewModel is taken from the activity, so this adapter and the activity share one
     * MoreReviewsViewModel.
     */
    private val mReviewsVm = ViewModelProvider(activity)[MoreReviewsViewModel::class.java]

    inner class ViewHolder(val binding: UserWineReviewItemBinding) :
        RecyclerView.ViewHolder(binding.root)
    {
        /**
         * The label LiveData observed for the current row, kept so that a recycled holder can
         * detach from it.
         */
        private var pictureData: LiveData<*>? = null

        fun bind(wineUserComment: WineUserComment, position: Int)
        {
            val wine = wineUserComment.wine
            // Nulls are dropped before joining. "X" with 2015 gives "X 2015", no vintage gives
            // "X", and no wine gives an empty text.
            binding.uwrNameVintage.text = listOfNotNull(wine?.designation, wine?.vintage?.toString()).joinToString(" ")
            binding.uwrDomain.text = wine?.domain?.name ?: "-"
            // A null date leaves the view without text. Otherwise the date is formatted by
            // StringTools.iso8601Formatter as day, full month name and year.
            binding.uwrDate.text = wineUserComment.date?.let { StringTools.iso8601Formatter(it, "dd MMMM yyyy") }
            // A missing rating shows zero stars.
            binding.uwrRating.rating = wineUserComment.rating?.toFloat() ?: 0F
            // A null comment and an empty comment both hide the text view, so no blank gap is
            // left.
            if (wineUserComment.comment?.isNotEmpty() == true)
            {
                binding.uwrReviewText.visibility = View.VISIBLE
                binding.uwrReviewText.text = wineUserComment.comment
            }
            else
                binding.uwrReviewText.visibility = View.GONE

            if (wine?.id != null)
            {
                // Only rows whose wine has an id load a label and get a click action; every other
                // row goes to the else branch.
                binding.uwrShimmer.startShimmer()
                val picture = mReviewsVm.getWinePicture(wine)
                pictureData?.removeObservers(activity)
                pictureData = picture
                picture.observe(activity) { label ->
                    Glide.with(activity)
                        .load(label?.url)
                        .placeholder(R.drawable.ic_wine_bottle_red)
                        .error(R.drawable.ic_wine_bottle_red)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(binding.uwrLabel)
                    // The shimmer stops as soon as the LiveData emits, before Glide has finished
                    // loading the picture.
                    binding.uwrShimmer.stopShimmer()
                    binding.uwrShimmer.hideShimmer()
                }
                binding.uwrMainCard.setOnClickListener {
                    activity.startActivity(Intent(activity, WineSheetActivity::class.java).putExtra("wine_id", wine.id))
                    // The list is the user's own without a user_id extra (MoreReviewsActivity).
                    val userId = activity.intent.getStringExtra("user_id")
                    if (userId == null) LogAPI.send(LogAPI.KEYS.PROFILE_SELF_COMMENT_OPEN_WINE, mapOf("wine_id" to wine.id))
                    else LogAPI.send(LogAPI.KEYS.PROFILE_COMMENT_OPEN_WINE, mapOf("wine_id" to wine.id, "user_id" to userId))
                }
            }
            else
            {
                // Resets what a previous bind may have left on a recycled holder: the label
                // observer, any pending Glide load into the view, and the card's click action.
                pictureData?.removeObservers(activity)
                pictureData = null
                Glide.with(activity).clear(binding.uwrLabel)
                binding.uwrLabel.setImageResource(R.drawable.ic_wine_bottle_red)
                binding.uwrMainCard.setOnClickListener(null)
            }

            // Upvotes are shown as the raw count.
            binding.uwrLikeButtonTxt.text = wineUserComment.upvotes.toString()
            // A filled thumb shows when the user has upvoted this comment, an outline otherwise.
            binding.uwrLikeButtonIcon.setImageDrawable(AppCompatResources.getDrawable(activity,
                if (wineUserComment.upvotedBySelf) R.drawable.ic_thumb_up_red_fill else R.drawable.ic_thumb_up_red_outline))
            // The flag passed is the action wanted: an upvote when the user has not upvoted yet.
            binding.uwrLikeButton.setOnClickListener { upvoteListener.onItemClick(position, !wineUserComment.upvotedBySelf) }

            // The let block ends in setOnClickListener, which returns Unit, so the run branch runs
            // only when aeration is null.
            wineUserComment.aeration?.let {
                binding.uwrAerLvlButton.visibility = View.VISIBLE
                binding.uwrAerLvlText.text = activity.getString(R.string.wine_comment_aeration_value, it)
                // The listener gets the aeration value captured by let, not the clicked view.
                binding.uwrAerLvlButton.setOnClickListener { _ -> aerationClickListener.onItemClick(it) }
            } ?: run {
                binding.uwrAerLvlButton.visibility = View.GONE
            }
        }
    }

    /**
     * toUpvote is true to add an upvote and false to remove one.
     */
    interface UpvoteClickListener
    {
        fun onItemClick(position: Int, toUpvote: Boolean)
    }

    interface AerationClickListener
    {
        // Receives the review's aeration value when that review's aeration button is tapped.
        fun onItemClick(aeration: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(UserWineReviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(dataset[position], position)

    override fun getItemCount(): Int = dataset.size
}
