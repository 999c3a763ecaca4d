/*
 * Feeds the home screen's RecyclerView with cards of ten kinds, one per NewsType: blog article,
 * ambassador, wine recommendation, user review, changelog, Instagram post, wine scan,
 * tasting-profile prompt, badge prompt and map. getItemViewType turns each entry's type into its
 * ordinal, onCreateViewHolder inflates the matching layout into an inner holder, and
 * onBindViewHolder casts that holder back and hands it the entry's fields. The holders use the
 * HomeActivity to inflate, to load images through Glide and to start the screen a card opens, and
 * every card but the map logs that opening through LogAPI. The three wine cards observe label
 * pictures from the activity's newsVm and detach their previous observer on each bind, because
 * holders are recycled. Entries change only through updateDataset, where a reset can put a badge
 * card first, depending on a shared preference that the badge card's click turns off.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import java.time.Instant
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.WineLabel
import paris.aveine.labs.androidapp.data.models.Ambassador
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.models.AveineType.NewsType
import paris.aveine.labs.androidapp.data.models.BlogArticle
import paris.aveine.labs.androidapp.data.models.InstaMedia
import paris.aveine.labs.androidapp.data.models.NewsFeedEntry
import paris.aveine.labs.androidapp.data.models.UserProfile
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineUserComment
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.databinding.AmbassadorHomeListItemBinding
import paris.aveine.labs.androidapp.databinding.FillTastingProfileItemBinding
import paris.aveine.labs.androidapp.databinding.HomeChangelogItemBinding
import paris.aveine.labs.androidapp.databinding.HomeScanItemBinding
import paris.aveine.labs.androidapp.databinding.HomeWineReviewsItemBinding
import paris.aveine.labs.androidapp.databinding.MapHomeListItemBinding
import paris.aveine.labs.androidapp.databinding.NewsListItemBinding
import paris.aveine.labs.androidapp.databinding.ObtainBadgeNewsfeedItemBinding
import paris.aveine.labs.androidapp.databinding.RecommendationsItemBinding
import paris.aveine.labs.androidapp.databinding.SocialNetworkItemBinding
import paris.aveine.labs.androidapp.ui.base.WebActivity
import paris.aveine.labs.androidapp.ui.features.ambassador.AmbassadorProfileActivity
import paris.aveine.labs.androidapp.ui.features.home.HomeActivity
import paris.aveine.labs.androidapp.ui.features.map.MapActivity
import paris.aveine.labs.androidapp.ui.features.profile.BadgesActivity
import paris.aveine.labs.androidapp.ui.features.profile.SetTastingProfileActivity
import paris.aveine.labs.androidapp.ui.features.settings.changelog.ChangelogActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity
import paris.aveine.labs.androidapp.utils.PixelUtil
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager

/**
 * Inner holder classes read the activity directly, so the adapter lives no longer than its
 * HomeActivity; the map card also asks the activity for its location and the wine cards use its
 * newsVm and lifecycle.
 */
class NewsFeedAdapter(
        val activity: HomeActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries in adapter position order; only updateDataset changes it, and every change is
     * followed by a full notifyDataSetChanged.
     */
    private var mDataset = mutableListOf<NewsFeedEntry>()
    companion object {
        // Shared-preference key for the badge card; it reads true by default, so the card is shown
        // on each reset until the badge card is clicked and writes false.
        const val BADGECARDNEWS = "has_not_click_on_badge_card"
    }

    /**
     * viewType is the ordinal produced by getItemViewType, so each branch must pair the same
     * NewsType with the holder that onBindViewHolder casts to for it. Layouts are inflated with
     * attachToParent false because the RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // create a new view
        when (viewType) {
            // For example an entry of type BLOG yields BLOG.ordinal here, gets a
            // NewsListItemBinding and a BlogViewHolder, and onBindViewHolder's BLOG branch later
            // casts to that same class.
            NewsType.BLOG.ordinal -> {
                val binding = NewsListItemBinding.inflate(activity.layoutInflater, parent, false)
                return BlogViewHolder(binding)
            }
            NewsType.AMBASSADOR.ordinal -> {
                val binding = AmbassadorHomeListItemBinding.inflate(activity.layoutInflater, parent, false)
                return AmbassadorViewHolder(binding)
            }
            NewsType.RECOMMENDATION.ordinal -> {
                val binding = RecommendationsItemBinding.inflate(activity.layoutInflater, parent, false)
                return RecommendationViewHolder(binding)
            }
            NewsType.USERREVIEW.ordinal -> {
                val binding = HomeWineReviewsItemBinding.inflate(activity.layoutInflater, parent, false)
                return UserReviewViewHolder(binding)
            }
            NewsType.CHANGELOG.ordinal -> {
                val binding = HomeChangelogItemBinding.inflate(activity.layoutInflater, parent, false)
                return ChangeLogViewHolder(binding)
            }
            NewsType.SOCIALNETWORK.ordinal -> {
                val binding = SocialNetworkItemBinding.inflate(activity.layoutInflater, parent, false)
                return SocialNetworkViewHolder(binding)
            }
            NewsType.SCANWINE.ordinal -> {
                val binding = HomeScanItemBinding.inflate(activity.layoutInflater, parent, false)
                return ScanViewHolder(binding)
            }
            NewsType.FILLTASTINGPROFILE.ordinal -> {
                val binding = FillTastingProfileItemBinding.inflate(activity.layoutInflater, parent, false)
                return FillTastingProfileViewHolder(binding)
            }
            NewsType.BADGE.ordinal -> {
                val binding = ObtainBadgeNewsfeedItemBinding.inflate(activity.layoutInflater, parent, false)
                return ObtainBadgeViewHolder(binding)
            }
            NewsType.MAP.ordinal -> {
                val binding = MapHomeListItemBinding.inflate(activity.layoutInflater, parent, false)
                return MapViewHolder(binding)
            }
            else -> {
                // Reached for -1, the value getItemViewType gives an entry without a type, and for
                // any ordinal without a branch above.
                throw Exception("Unrecognized news type")
            }
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        val type = mDataset[position].type
        // The holder was created for this same position's view type, so each cast below matches.
        // The `as` casts on entry fields require the field belonging to the type to be set; a null
        // one throws a cast exception instead of binding an empty card.
        when (type) {
            NewsType.BLOG -> {
                holder as BlogViewHolder
                val blogArticle = mDataset[position].blogArticle as BlogArticle
                holder.bind(blogArticle)
            }
            NewsType.AMBASSADOR -> {
                holder as AmbassadorViewHolder
                val ambassador = mDataset[position].ambassador as Ambassador
                holder.bind(ambassador)
            }
            NewsType.RECOMMENDATION -> {
                holder as RecommendationViewHolder
                val wine = mDataset[position].wine as Wine
                holder.bind(wine)
            }
            NewsType.USERREVIEW -> {
                holder as UserReviewViewHolder
                val review = mDataset[position].comment as WineUserComment
                val profile = mDataset[position].profile as UserProfile
                // A user review needs both the comment and the profile of its author.
                holder.bind(review, profile)
            }
            NewsType.CHANGELOG -> {
                holder as ChangeLogViewHolder
                // Changelog, tasting-profile, badge and map cards carry no entry data; their bind
                // only wires the click or reads the activity.
                holder.bind()
            }
            NewsType.SOCIALNETWORK -> {
                holder as SocialNetworkViewHolder
                val instagramMedia = mDataset[position].instagram as InstaMedia
                holder.bind(instagramMedia)
            }
            NewsType.SCANWINE -> {
                holder as ScanViewHolder
                val wine = mDataset[position].wine as Wine
                val profile = mDataset[position].profile as UserProfile
                holder.bind(wine, profile)
            }
            NewsType.FILLTASTINGPROFILE -> {
                holder as FillTastingProfileViewHolder
                holder.bind()
            }
            NewsType.BADGE -> {
                holder as ObtainBadgeViewHolder
                holder.bind()
            }
            NewsType.MAP -> {
                holder as MapViewHolder
                holder.bind()
            }
            else -> {}
        }
    }

    /**
     * Counts the badge card too when updateDataset has inserted it.
     */
    override fun getItemCount(): Int = mDataset.size

    /**
     * The NewsType ordinal doubles as the RecyclerView view type, so reordering the enum changes
     * the numbers but keeps creation and binding consistent with each other.
     */
    override fun getItemViewType(position: Int): Int {
        val dataType = mDataset[position].type
        // A null type maps to -1, which onCreateViewHolder rejects by throwing.
        return dataType?.ordinal ?: -1
    }

    /**
     * The id is the position itself, so an entry's id shifts whenever entries before it are
     * inserted or removed.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * With resetData true the list is replaced, otherwise the new entries are appended after the
     * existing ones, as for a next page. Example: a reset with five entries while the preference
     * is still true leaves six items, the badge card at position 0; a later call with three
     * entries and resetData false makes nine.
     */
    fun updateDataset(dataset: List<NewsFeedEntry>, resetData: Boolean) {
        if (resetData) {
            mDataset.clear()
            // Checked only on a reset, so appended pages never add a second badge card.
            if (SharedPreferencesManager.read(NewsFeedAdapter.BADGECARDNEWS, true)) {
                val element = NewsFeedEntry()
                // The badge entry carries no data besides its kind, which is all
                // ObtainBadgeViewHolder needs.
                element.kind = NewsType.BADGE.value
                mDataset.add(element)
            }
        }
        mDataset.addAll(dataset)
        // Rebinds every visible card, including re-observing label pictures for the wine cards.
        notifyDataSetChanged()
    }

//  CLASS (BLOG) =======================================================================================================
    inner class BlogViewHolder (val binding: NewsListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(blogArticle: BlogArticle) {
            // The title font is applied on every bind rather than in the layout.
            binding.newsTitle.typeface = ResourcesCompat.getFont(activity, R.font.montserrat_extrabold)
            binding.newsTitle.text = blogArticle.title
            binding.newsAbstract.text = blogArticle.content
            // A null banner skips the first request and loads the bundled image directly;
            // otherwise that image is only the fallback of the banner request.
            if(blogArticle.banner == null || Glide.with(activity)
                            .load(blogArticle.banner)
                            .fallback(R.drawable.big_object)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(binding.newsBanner) == null) {
                Glide.with(activity)
                        .load(R.drawable.big_object)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(binding.newsBanner)
            }
            itemView.setOnClickListener {
                val link = blogArticle.url
                val nextActivity = Intent(activity, WebActivity::class.java)
                // The link travels under the literal key EXTRA_LINK_KEY, so the web screen has to
                // read the same string.
                nextActivity.putExtra("EXTRA_LINK_KEY", link)
                // The blog open is logged with its url before the web screen is started.
                LogAPI.send(LogAPI.KEYS.NEWSFEED_BLOG_OPEN, mapOf(
                    "url" to link
                ))
                activity.startActivity(nextActivity)
            }
        }
    }

//  CLASS (HOMELIST) ===================================================================================================
    inner class AmbassadorViewHolder(val binding: AmbassadorHomeListItemBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(ambassador: Ambassador) {
            binding.ambassadorName.typeface = ResourcesCompat.getFont(activity, R.font.montserrat_extrabold)
            binding.ambassadorName.text = ambassador.name
            // A null picture url or a failed load both end on the ambassador placeholder, and
            // centerCrop fills the picture view.
            Glide.with(activity)
                    .load(ambassador.pictureUrl)
                    .placeholder(R.drawable.placeholder_ambassador)
                    .error(R.drawable.placeholder_ambassador)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ambassadorPicture)
            // The listener sits on the item's parent layout, and the profile screen receives only
            // the ambassador id.
            binding.ambassadorHomeListItemParentLayout.setOnClickListener {
                val nextActivityIntent = Intent(activity, AmbassadorProfileActivity::class.java)
                nextActivityIntent.putExtra("ambassador_id", ambassador.id)
                activity.startActivity(nextActivityIntent)
                LogAPI.send(LogAPI.KEYS.NEWSFEED_AMBASSADOR_OPEN, mapOf(
                    "ambassador_id" to ambassador.id
                ))
            }
        }
    }

    //  CLASS (RECOMMENDATION) ===============================================================================================
    inner class RecommendationViewHolder(val binding: RecommendationsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        // Stroke colour from the layout, for wines whose colour has no colour resource.
        private val defaultStrokeColor = binding.recoItemCard.strokeColor
        /**
         * The label LiveData and observer of the last bind, kept so the next bind on this recycled
         * holder can detach them first.
         */
        private var pictureData: LiveData<WineLabel>? = null
        private var pictureObserver: Observer<WineLabel?>? = null
        fun bind(wine: Wine) {
            binding.recoBodyLayout.setOnClickListener { toWineSheet(wine) }

            // update border color in relationship with wine color.
            val intRes : Int? = wine.color?.let { AveineType.Color.get(it)?.colorId }
            // A wine colour without a colour resource gets the layout's stroke colour.
            if(intRes != null) {
                // Resolved with a null theme, so the colour resource is read as defined.
                val color = ResourcesCompat.getColor(
                        activity.resources,
                        intRes,
                        null
                )
                // The colour is set on each bind and the else branch restores the layout's stroke,
                // so a recycled card that showed a coloured wine does not keep that colour for a
                // wine without one.
                binding.recoItemCard.strokeColor = color
            } else {
                binding.recoItemCard.strokeColor = defaultStrokeColor
            }

            // The shimmer runs over the label until the picture observer stops and hides it.
            binding.shimmer.startShimmer()
            binding.shimmer.showShimmer(false)

            // The observer is tied to the activity's lifecycle, not to this holder; the holder's
            // previous observer is removed first.
            pictureObserver?.let { pictureData?.removeObserver(it) }
            // The handler writes into this holder's binding, so an observer left on the previous
            // wine's LiveData would later overwrite this card with the wrong label.
            val observer = newsFeedImageViewHandler(binding, this, this@NewsFeedAdapter)
            // getPicture is asked again on every bind, and the observer follows the activity
            // lifecycle, so it stays attached until the next bind removes it or the activity is
            // destroyed.
            pictureData = activity.newsVm.getPicture(wine).also { it.observe(activity, observer) }
            pictureObserver = observer

            // Missing designation, domain or vintage shows as "-".
            binding.recoWineName.text = wine.designation ?: "-"
            binding.recoWineDomain.text = wine.domain?.name ?: "-"
            binding.recoWineVintage.text = "${wine.vintage ?: "-"}"
        }

        /**
         * Only the wine id is passed; the wine sheet loads the rest itself.
         */
        private fun toWineSheet(wine: Wine) {
            val toWineActivity = Intent(activity, WineSheetActivity::class.java)
            toWineActivity.putExtra("wine_id", wine.id)
            activity.startActivity(toWineActivity)
            LogAPI.send(LogAPI.KEYS.NEWSFEED_WINE_RECOMMENDATION_OPEN, mapOf(
                    "wine_id" to wine.id,
            ))
        }
    }

    //  CLASS (USER REVIEW) ================================================================================================
    inner class UserReviewViewHolder(val binding: HomeWineReviewsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured from the freshly inflated layout before any bind changes them, so each bind can
         * first restore them and undo the role border of a previous profile.
         */
        private val defaultBorderColor = binding.reviewUserImg.borderColor
        private val defaultBorderWidth = binding.reviewUserImg.borderWidth
        private var pictureData: LiveData<WineLabel>? = null
        private var pictureObserver: Observer<WineLabel?>? = null
        /**
         * Wine-related views are filled only inside the let below, and the null-wine branch after
         * it resets the same views, so both cases leave no state from an earlier bind.
         */
        fun bind(review: WineUserComment, profile: UserProfile) {

            // Without a wine the card gets no click listener, the placeholder picture and "-" as
            // wine texts.
            review.wine?.let { wine ->
                binding.homeCommentMainCard.setOnClickListener {
                    val toWineActivity = Intent(activity, WineSheetActivity::class.java)
                    toWineActivity.putExtra("wine_id", wine.id)
                    activity.startActivity(toWineActivity)

                    LogAPI.send(
                        LogAPI.KEYS.NEWSFEED_USER_COMMENT_OPEN,
                        mapOf(
                            "wine_id" to wine.id
                        )
                    )
                }

                // Shimmer over the label until the observer delivers a picture.
                binding.shimmer.startShimmer()
                binding.shimmer.showShimmer(false)

                // Detaching first keeps a label from the wine previously bound to this recycled
                // holder from arriving after this one.
                pictureObserver?.let { pictureData?.removeObserver(it) }
                val observer = newsFeedImageViewHandler(binding, this, this@NewsFeedAdapter)
                pictureData = activity.newsVm.getPicture(wine).also { it.observe(activity, observer) }
                pictureObserver = observer

                binding.wineId.text = wine.designation ?: "-"
                binding.domainId.text = wine.domain?.name ?: "-"

                // A colour without a colour resource leaves the card stroke as it was.
                wine.color?.let {
                    AveineType.Color.get(it)?.colorId?.let {intRes ->
                        val color = activity.resources?.let { resources ->
                            ResourcesCompat.getColor(
                                resources,
                                intRes,
                                null
                            )
                        } ?: android.R.color.black
                        binding.recoItemCard.strokeColor = color
                    }
                }
            }

            // Besides the placeholder, this also drops the click listener and label observer a
            // previous bind may have left on the recycled holder, and stops the shimmer since no
            // picture will arrive.
            if (review.wine == null) {
                binding.homeCommentMainCard.setOnClickListener(null)
                pictureObserver?.let { pictureData?.removeObserver(it) }
                pictureData = null
                pictureObserver = null
                Glide.with(activity)
                        .load(R.drawable.ic_wine_bottle_red)
                        .fitCenter()
                        .into(binding.recoLabel)
                binding.shimmer.stopShimmer()
                binding.shimmer.hideShimmer()
                binding.wineId.text = "-"
                binding.domainId.text = "-"
            }

            // INVISIBLE rather than GONE keeps the rating's space, so cards with and without a
            // rating line up the same.
            if (review.rating != null) {
                binding.reviewClRating.visibility = View.VISIBLE
                binding.reviewRatingTv.text = review.rating.toString()
            } else
                binding.reviewClRating.visibility = View.INVISIBLE

            // Only a non-null date is parsed; a null date shows "-".
            binding.reviewDate.text = review.date?.let { periodFromDate(it) } ?: "-"
            binding.reviewUserName.text = profile.name
            // With an avatar, the placeholder shows while loading and on failure; without one, the
            // placeholder is loaded directly.
            if (profile.avatar != null) {
                Glide.with(activity)
                        .load(profile.avatar)
                        .placeholder(R.drawable.placeholder_profil)
                        .error(R.drawable.placeholder_profil)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(binding.reviewUserImg)
            } else {
                Glide.with(activity)
                        .load(R.drawable.placeholder_profil)
                        .fitCenter()
                        .into(binding.reviewUserImg)
            }

            // highlight the avatar border according to the user's role
            binding.reviewUserImg.borderColor = defaultBorderColor
            // Restoring the defaults comes before the role check, because roles outside the three
            // branches below change nothing.
            binding.reviewUserImg.borderWidth = defaultBorderWidth
            profile.role?.let {
                // Pro roles, AVEINE and MVU each get a 3dp border in their own colour. Other roles
                // keep the layout's border.
                when (it) {
                    UserProfile.UserRole.DOMAIN, UserProfile.UserRole.AMBASSADOR, UserProfile.UserRole.SUPERAMB -> {
                        binding.reviewUserImg.borderColor = ResourcesCompat.getColor(activity.resources, R.color.badge_pro, null)
                        // PixelUtil converts 3dp into pixels for the device's density.
                        binding.reviewUserImg.borderWidth = PixelUtil.dpToPx(3)
                    }
                    UserProfile.UserRole.AVEINE -> {
                        binding.reviewUserImg.borderColor = ResourcesCompat.getColor(activity.resources, R.color.colorPrimary, null)
                        binding.reviewUserImg.borderWidth = PixelUtil.dpToPx(3)
                    }
                    UserProfile.UserRole.MVU -> {
                        binding.reviewUserImg.borderColor = ResourcesCompat.getColor(activity.resources, R.color.mvu, null)
                        binding.reviewUserImg.borderWidth = PixelUtil.dpToPx(3)
                    }
                    else -> {}
                }
            }
        }

        /**
         * Turns a stored timestamp into text relative to now, such as a day count, for the review
         * date.
         */
        private fun periodFromDate(dateStr: String): CharSequence {
            //   period is a field containing date (String) from serializer
            //   here i create a period from giving period date and the date of today
            val dateNow = Instant.now()
            val timeNow = dateNow.toEpochMilli() // time of today
            // Instant.parse expects an ISO-8601 instant such as 2024-01-01T10:00:00Z and throws a
            // DateTimeParseException on any other form.
            val dateDB = Instant.parse(dateStr)
            val timeDB = dateDB.toEpochMilli() // in milliseconds

            // With a day as minimum resolution, hours and minutes are never shown; a review from a
            // few hours earlier reads as today, not as so many hours ago.
            val publishDate = DateUtils.getRelativeTimeSpanString(
                    timeDB,
                    timeNow,
                    DateUtils.DAY_IN_MILLIS
            )
            return publishDate
        }
    }

//  CLASS (SOCIALNETWORK) Instagram ====================================================================================
    inner class SocialNetworkViewHolder(val binding: SocialNetworkItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The card's listener is cleared first and set again only when the post has a url, so a
         * recycled card never opens the previous post.
         */
        fun bind(socialNetWork: InstaMedia) {
            // A null banner url leaves the picture to Glide's null handling; no placeholder is set
            // here.
            Glide.with(activity)
                    .load(socialNetWork.bannerUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.socialNetworkPicture)
            binding.socialNetworkCaption.text = socialNetWork.caption
            binding.socialNetworkId.text = socialNetWork.accountName
            binding.socialNetworkCard.setOnClickListener(null)
            socialNetWork.url?.let { link ->
                binding.socialNetworkCard.setOnClickListener {
                    // open in instagram
                    // instantiate  a new intent
                    val uri = Uri.parse(link)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // Pinning the package sends the link to the Instagram app; when that app is
                    // absent, startActivity throws ActivityNotFoundException and the catch opens
                    // the same uri with any viewer.
                    intent.setPackage("com.instagram.android")
                    try {// check if instagram is installed
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // open in web browser
                        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                    // The post url is logged under "title".
                    LogAPI.send(LogAPI.KEYS.NEWSFEED_SOCIAL_INSTAGRAM_OPEN, mapOf(
                            "title" to socialNetWork.url
                    ))
                }
            }

            // The fixed card opens the account's profile page built from accountHandle, using the
            // same app-then-viewer order as the post card.
            binding.socialNetworkFixedCard.setOnClickListener {
                val uri = Uri.parse("https://www.instagram.com/${socialNetWork.accountHandle}")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setPackage("com.instagram.android")
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
                // Logged under a different key from the post open.
                LogAPI.send(LogAPI.KEYS.SOCIAL_INSTAGRAM_OPEN, mapOf(
                    "url" to socialNetWork.url
                ))
            }
        }
    }


//  CLASS (CHANGELOG) =======================================================================================================
    inner class ChangeLogViewHolder (val binding: HomeChangelogItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // The changelog card carries no data; its click opens the changelog and logs the open
            // without parameters.
            binding.changelogItemCard.setOnClickListener {
                activity.startActivity(Intent(activity, ChangelogActivity::class.java))
                LogAPI.send(LogAPI.KEYS.NEWSFEED_CHANGELOG_OPEN, mapOf())
            }
        }
    }

//  CLASS (Fill Tasting Profile) =======================================================================================================
    inner class FillTastingProfileViewHolder (val binding: FillTastingProfileItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // Opens tasting-profile setup; nothing here hides the card afterwards.
            binding.recoBodyLayout.setOnClickListener {
                activity.startActivity(Intent(activity, SetTastingProfileActivity::class.java))
                LogAPI.send(LogAPI.KEYS.HOME_OPEN_TASTING, mapOf())
            }
        }
    }

//  CLASS (Obtain Badge) =======================================================================================================
    inner class ObtainBadgeViewHolder (val binding: ObtainBadgeNewsfeedItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.recoBodyLayout.setOnClickListener {
                activity.startActivity(Intent(activity, BadgesActivity::class.java))
                // The preference is written after starting the badges screen; the card stays in
                // the current list and is left out only at the next reset in updateDataset.
                SharedPreferencesManager.write(NewsFeedAdapter.BADGECARDNEWS, false)
                LogAPI.send(LogAPI.KEYS.NEWSFEED_BADGE_OPEN, mapOf())
            }
        }
    }

    inner class ScanViewHolder(val binding: HomeScanItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Layout defaults taken before any bind, restored on each bind so a recycled card drops
         * the previous wine's stroke and the previous user's role border.
         */
        private val defaultStrokeColor = binding.wineItemCard.strokeColor
        private val defaultBorderColor = binding.userImg.borderColor
        private val defaultBorderWidth = binding.userImg.borderWidth
        private var pictureData: LiveData<WineLabel>? = null
        private var pictureObserver: Observer<WineLabel?>? = null
        fun bind(wine: Wine, profile: UserProfile) {
            binding.wineId.text = wine.designation
            binding.wineDomain.text = wine.domain?.name ?: "-"
            binding.wineVintage.text = "${wine.vintage ?: "-"}"

            // update border color in relationship with wine color.
            val intRes : Int? = wine.color?.let { AveineType.Color.get(it)?.colorId }
            // Same colour rule as the recommendation card: a resolved colour, otherwise the
            // layout's stroke.
            if(intRes != null) {
                val color = ResourcesCompat.getColor(
                    activity.resources,
                    intRes,
                    null
                )
                binding.wineItemCard.strokeColor = color
            } else {
                binding.wineItemCard.strokeColor = defaultStrokeColor
            }

            binding.shimmer.startShimmer()
            binding.shimmer.showShimmer(false)

            // Detach the previous bind's label observer before observing this wine, so a late
            // label for the old wine cannot land in this card.
            pictureObserver?.let { pictureData?.removeObserver(it) }
            val observer = newsFeedImageViewHandler(binding, this, this@NewsFeedAdapter)
            pictureData = activity.newsVm.getPicture(wine).also { it.observe(activity, observer) }
            pictureObserver = observer

            // A missing user name shows "-".
            binding.userName.text = profile.name ?: "-"
            if(profile.avatar != null) {
                Glide.with(activity)
                    .load(profile.avatar)
                    .placeholder(R.drawable.placeholder_profil)
                    .error(R.drawable.placeholder_profil)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.userImg)
            } else
                Glide.with(activity)
                    .load(R.drawable.placeholder_profil)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.userImg)
            // highlight the avatar border according to the user's role
            binding.userImg.borderColor = defaultBorderColor
            // Defaults go back before the role check, since roles without a branch below change
            // nothing.
            binding.userImg.borderWidth = defaultBorderWidth
            profile.role?.let{
                when (it) {
                    UserProfile.UserRole.DOMAIN, UserProfile.UserRole.AMBASSADOR, UserProfile.UserRole.SUPERAMB -> {
                        binding.userImg.borderColor = ResourcesCompat.getColor(activity.resources, R.color.badge_pro, null)
                        binding.userImg.borderWidth = PixelUtil.dpToPx(3)
                    }
                    UserProfile.UserRole.AVEINE -> {
                        binding.userImg.borderColor = ResourcesCompat.getColor(activity.resources, R.color.colorPrimary, null)
                        binding.userImg.borderWidth = PixelUtil.dpToPx(3)
                    }
                    UserProfile.UserRole.MVU -> {
                        binding.userImg.borderColor = ResourcesCompat.getColor(activity.resources, R.color.mvu, null)
                        binding.userImg.borderWidth = PixelUtil.dpToPx(3)
                    }
                    else -> {}
                }
            }

            // The scan open is logged with both the wine id and the id of the user who scanned it.
            binding.mainLayout.setOnClickListener {
                val toWineActivity = Intent(activity, WineSheetActivity::class.java)
                toWineActivity.putExtra("wine_id", wine.id)
                activity.startActivity(toWineActivity)
                LogAPI.send(LogAPI.KEYS.NEWSFEED_WINE_SCAN_OPEN, mapOf(
                    "wine_id" to wine.id,
                    "user_profile_id" to profile.id
                ))
            }
        }
    }

    /**
     * The map card shows a non-interactive map preview; any tap opens the full map screen.
     */
    inner class MapViewHolder(val binding: MapHomeListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            val location = activity.locationForMap() ?:
                LatLng(
                    activity.resources.getString(R.string.activity_map_default_lat).toDouble(),
                    activity.resources.getString(R.string.activity_map_default_lng).toDouble()
                )

           // Setting the content on each bind replaces the composition in the card's ComposeView
           // with one built for the current location.
           binding.composeMap.setContent {
                ComposeMapItem(location) {
                    RedirectToMapActivity(activity)
                }
            }
        }
    }

    /**
     * Every gesture and map control is off, so the map cannot be moved or zoomed and a click is
     * the only interaction left.
     */
    @Composable
    fun ComposeMapItem(location: LatLng, onClick: () -> Unit) {
        // Held in remembered state, so recompositions reuse the same settings object.
        var mapUiSettings: MapUiSettings by remember {
            mutableStateOf(
                MapUiSettings(
                    tiltGesturesEnabled = false,
                    zoomControlsEnabled = false,
                    zoomGesturesEnabled = false,
                    scrollGesturesEnabled = false,
                    rotationGesturesEnabled = false,
                    scrollGesturesEnabledDuringRotateOrZoom = false,
                    compassEnabled = false,
                    mapToolbarEnabled = false,
                    myLocationButtonEnabled = false,
                    indoorLevelPickerEnabled = false,
                )
            )
        }
        // The initializer runs only when the camera state is first created; it copies the default
        // position and changes only the target, so zoom, tilt and bearing stay at their defaults.
        val cameraPositionState = rememberCameraPositionState {
            position = CameraPosition.Builder(position).target(location).build()
        }

        // The trailing content block is empty, so the map shows no markers.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            uiSettings = mapUiSettings,
            onMapClick = remember(onClick) { { _: LatLng -> onClick() } }
        )
        {
        }
    }
}

/**
 * Shows a feed item's wine label once it arrives, in the item's label view, and stops the item's
 * shimmer; without a label the wine placeholder stays.
 */
fun newsFeedImageViewHandler(binding: ViewBinding, holder: RecyclerView.ViewHolder, adapter: NewsFeedAdapter) = Observer<WineLabel?> { label ->
    val (image, shimmer) = when (binding) {
        is RecommendationsItemBinding -> binding.recoLabel to binding.shimmer
        is HomeWineReviewsItemBinding -> binding.recoLabel to binding.shimmer
        is HomeScanItemBinding -> binding.recoLabel to binding.shimmer
        else -> return@Observer
    }
    // A null label makes a null url, and Glide then shows the bottle drawable, as it does while
    // loading and on failure.
    Glide.with(adapter.activity)
        .load(label?.url)
        .placeholder(R.drawable.ic_wine_bottle_red)
        .error(R.drawable.ic_wine_bottle_red)
        .fitCenter()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(image)
    // The shimmer stops on the first value received, whether or not it holds a label.
    shimmer.stopShimmer()
    shimmer.hideShimmer()
    // Redraws the item so the stopped shimmer and the new picture show at once.
    holder.itemView.invalidate()
}

/**
 * Opens the map of ambassadors and domains from the feed's map card.
 */
fun RedirectToMapActivity(activity: HomeActivity) {
    // Starts the map screen without extras, so it opens with its own defaults rather than the
    // card's location.
    activity.startActivity(Intent(activity, MapActivity::class.java))
}
