/*
 * Turns one Badges record into a scrollable list of badge rows, each showing an icon, a title, an
 * instruction and either a progress bar or an "obtained" check. The init block walks every
 * BadgeType once. On/off badges become (type, flag, -1), and levelled badges become (type,
 * progress reached limit, raw progress). It then sorts the list so obtained badges come first.
 * bind picks the display path from the third value of each entry. Obtained rows get a long-press
 * listener that starts a drag carrying the badge ordinal as plain text, and other rows have that
 * listener cleared because holders are recycled.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.ClipData
import android.content.ClipDescription
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AveineType.BadgeType
import paris.aveine.labs.androidapp.data.models.Badges
import paris.aveine.labs.androidapp.databinding.ItemBadgeProgressBinding

class ProgressBadgesAdapter(private val collection: Badges, val activity: AppCompatActivity) : RecyclerView.Adapter<ProgressBadgesAdapter.ViewHolder>() {

    /**
     * Each entry is (badge type, obtained, progression). Progression is -1 only for on/off badges;
     * for levelled badges it is the raw count, or 0 when the count is null.
     */
    private val badgeList: ArrayList<Triple<BadgeType, Boolean, Int>> = ArrayList()

    init {
        // Any BadgeType not named in a branch reaches the empty else and gets no row, so the item
        // count can be lower than the number of enum values.
        for (badgeType in BadgeType.values()) {
            when (badgeType) {
                BadgeType.BACKER -> badgeList.add(Triple(badgeType, (collection.backer ?: false), -1))
                BadgeType.FAVORITE -> badgeList.add(Triple(badgeType, (collection.favorite ?: false), -1))
                BadgeType.AERATOR -> badgeList.add(Triple(badgeType, (collection.aerator ?: false), -1))
                BadgeType.AERATORRENAME -> badgeList.add(Triple(badgeType, (collection.aeratorRename ?: false), -1))
                BadgeType.SEARCHWINE -> badgeList.add(Triple(badgeType, (collection.searchWine ?: false), -1))
                BadgeType.TASTINGPROFILE -> badgeList.add(Triple(badgeType, (collection.tastingProfile ?: false), -1))

                BadgeType.SCANREDLEVEL1, BadgeType.SCANREDLEVEL2, BadgeType.SCANREDLEVEL3, BadgeType.SCANREDLEVEL4 -> {
                    // For example, a count of 12 against a progressLimit of 10 gives obtained =
                    // true, and a count of 7 gives false. A null count is treated as not obtained
                    // and stored as 0 below.
                    val obtained = collection.scanRedProgression?.let { if (it >= badgeType.progressLimit) true else false } ?: false
                    // All four levels of a track store the same raw count, so each level's row
                    // compares that one number with its own limit.
                    badgeList.add(Triple(badgeType, obtained, collection.scanRedProgression
                            ?: 0))
                }
                BadgeType.SCANWHITELEVEL1, BadgeType.SCANWHITELEVEL2, BadgeType.SCANWHITELEVEL3, BadgeType.SCANWHITELEVEL4 -> {
                    val obtained = collection.scanWhiteProgression?.let { if (it >= badgeType.progressLimit) true else false } ?: false
                    badgeList.add(Triple(badgeType, obtained, collection.scanWhiteProgression
                            ?: 0))
                }
                BadgeType.SCANROSELEVEL1, BadgeType.SCANROSELEVEL2, BadgeType.SCANROSELEVEL3, BadgeType.SCANROSELEVEL4 -> {
                    val obtained = collection.scanRoseProgression?.let { if (it >= badgeType.progressLimit) true else false } ?: false
                    badgeList.add(Triple(badgeType, obtained, collection.scanRoseProgression
                            ?: 0))
                }
                BadgeType.BLOGLEVEL1, BadgeType.BLOGLEVEL2, BadgeType.BLOGLEVEL3, BadgeType.BLOGLEVEL4 -> {
                    val obtained = collection.blogProgression?.let { if (it >= badgeType.progressLimit) true else false } ?: false
                    badgeList.add(Triple(badgeType, obtained, collection.blogProgression ?: 0))
                }
                BadgeType.WINEFORMLEVEL1, BadgeType.WINEFORMLEVEL2, BadgeType.WINEFORMLEVEL3, BadgeType.WINEFORMLEVEL4 -> {
                    val obtained = collection.wineFormProgression?.let { if (it >= badgeType.progressLimit) true else false }
                            ?: false
                    badgeList.add(Triple(badgeType, obtained, collection.wineFormProgression
                            ?: 0))
                }
                BadgeType.TASTINGNOTELEVEL1, BadgeType.TASTINGNOTELEVEL2, BadgeType.TASTINGNOTELEVEL3, BadgeType.TASTINGNOTELEVEL4 -> {
                    val obtained = collection.tastingNoteProgression?.let { if (it >= badgeType.progressLimit) true else false }
                            ?: false
                    badgeList.add(Triple(badgeType, obtained, collection.tastingNoteProgression
                            ?: 0))
                }
                else -> {}
            }
        }
        // sortByDescending on the Boolean puts true before false. The sort is stable, so each
        // group keeps the enum order from the loop.
        if (badgeList.size > 1)
            badgeList.sortByDescending { it.second }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemBadgeProgressBinding = ItemBadgeProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(badgeList[position])
    }


    override fun getItemCount() = badgeList.size

    inner class ViewHolder(val binding: ItemBadgeProgressBinding) : RecyclerView.ViewHolder(binding.root) {


        fun bind(badge: Triple<BadgeType, Boolean, Int>) {
            Glide.with(activity).load(badge.first.icoDrawableId).into(binding.badgeLabel)
            binding.badgeTitle.setText(activity.getString(badge.first.titleStringId))
            // The limit is passed as a format argument only when progressLimit is positive; the
            // string is read without arguments otherwise.
            binding.badgeInstruction.setText(
                if (badge.first.progressLimit > 0) {
                    activity.getString(badge.first.textStringId, badge.first.progressLimit)
                } else {
                    activity.getString(badge.first.textStringId)
                }
            )
            // Only on/off badges carry -1, so a levelled badge with a count of 0 still takes the
            // progress path.
            if (badge.third >= 0) {
                setUIBadgeWithProgression(badge.first, badge.third)
            } else {
                setUiBadgeNoProgression(badge.first, badge.second)
            }

        }

        /**
         * Completion is worked out again here from the count and the limit; the stored obtained
         * flag is not read on this path. With a count of 3 and a limit of 5, the bar shows "3/5".
         * At 5 or more, the check is shown and the row becomes draggable.
         */
        private fun setUIBadgeWithProgression(badge: BadgeType, progression: Int) {
            if (badge.progressLimit > progression) {
                binding.progressCl.visibility = View.VISIBLE
                binding.badgeCheck.visibility = View.INVISIBLE
                binding.badgeObtain.visibility = View.GONE
                binding.progressBar.progress = progression
                binding.progressBar.max = badge.progressLimit
                binding.progressText.text = activity.getString(R.string.badge_progression, progression, badge.progressLimit)
                // The holder may have been bound to an obtained badge before, so its drag listener
                // is removed here.
                binding.root.setOnLongClickListener(null)
            } else {
                binding.progressCl.visibility = View.GONE
                binding.badgeCheck.visibility = View.VISIBLE
                binding.badgeObtain.visibility = View.VISIBLE
                setDrag(badge)
            }
        }

        private fun setUiBadgeNoProgression(badge: BadgeType, obtained: Boolean) {
            if (obtained) {
                binding.progressCl.visibility = View.GONE
                binding.badgeCheck.visibility = View.VISIBLE
                binding.badgeObtain.visibility = View.VISIBLE
                setDrag(badge)
            } else {
                binding.progressCl.visibility = View.GONE
                binding.badgeCheck.visibility = View.INVISIBLE
                binding.badgeObtain.visibility = View.GONE
                binding.root.setOnLongClickListener(null)
            }
        }

        /**
         * The ClipData is labelled with the enum name and its single item holds the ordinal as
         * text. The dragged view is passed as local state, and the badge icon is used as the drag
         * shadow.
         */
        private fun setDrag(badge: BadgeType) {
            binding.root.setOnLongClickListener { v: View ->
                val clipString = badge.ordinal.toString()
                val item = ClipData.Item(clipString)
                val dragData = ClipData(badge.name, arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), item)
                val myShadow: View.DragShadowBuilder = View.DragShadowBuilder(binding.badgeLabel)

                // startDragAndDrop exists only from API 24 (N), so older devices use the
                // deprecated startDrag with the same arguments.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    @Suppress("DEPRECATION")
                            v.startDrag(dragData, myShadow, v, 0)
                } else {
                    v.startDragAndDrop(dragData, myShadow, v, 0)
                }
                // Returning true consumes the long press, so no further long-click handling runs.
                true
            }
        }
    }
}
