/*
 * Shows a list of ambassadors as expandable rows, each with a collapsed and an expanded set of
 * views that show the same name, address, phone and picture. onCreateViewHolder inflates a row,
 * and onBindViewHolder fills it through ViewHolder.bind before calling the base expandable
 * adapter. From each row the user can open the ambassador's profile screen or confirm a dialog
 * that opens the phone dialer. The adapter keeps its own mutable copy of the list, and
 * updateDataset appends to that copy and refreshes every row.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import paris.aveine.labs.androidapp.AveineApplication
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.Ambassador
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.databinding.AmbassadorListItemBinding
import paris.aveine.labs.androidapp.ui.features.ambassador.AmbassadorProfileActivity
import paris.aveine.labs.androidapp.ui.view.ExpandableRecyclerView
import paris.aveine.labs.androidapp.utils.DialogFactory

/**
 * The layout manager is handed to ExpandableRecyclerView.Adapter, and the given list is copied in
 * init.
 */
class AmbassadorListAdapter(val context: Context, dataset: List<Ambassador>, layoutManager: LinearLayoutManager) :
  ExpandableRecyclerView.Adapter<AmbassadorListAdapter.ViewHolder>(layoutManager) {
  /**
   * This is the adapter's own list, separate from the caller's. onBindViewHolder reads rows from
   * it by position, and updateDataset only ever adds to it.
   */
  private var mDataset: MutableList<Ambassador>

  inner class ViewHolder(binding: AmbassadorListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    // Every view is looked up by id and may be null, but bind force-unwraps both picture views and
    // the top address view, so the row layout must contain them.
    private val vhIvPicture: ImageView? = binding.root.findViewById(R.id.ambassador_picture)
    private val vhIvAmbassadorPictureBig: ImageView? = binding.root.findViewById(R.id.widget_expandableitem_headerlayout_pictureBig)
    private val vhTvName: TextView? = binding.root.findViewById(R.id.ambassador_name_top)
    private val vhTvNameBottom: TextView? = binding.root.findViewById(R.id.ambassador_name_bottom)
    private val vhTvAddress: TextView? = binding.root.findViewById(R.id.ambassador_address_top)
    private val vhTvAddressBottom: TextView? = binding.root.findViewById(R.id.ambassador_address_bottom)
    private val vhTvPhone: TextView? = binding.root.findViewById(R.id.ambassador_phone_top)
    private val vhTvPhoneBottom: TextView? = binding.root.findViewById(R.id.ambassador_phone_bottom)
    private val vhBtnVisitUs: Button? = binding.root.findViewById(R.id.btn_discover)

    // The fonts are resolved once when the holder is built, so rebinding reuses them.
    private val tf1: Typeface? = ResourcesCompat.getFont(context, R.font.montserrat_semibold)
    private val tf2: Typeface? = ResourcesCompat.getFont(context, R.font.montserrat_medium)

    fun bind(ambassador: Ambassador) {
      // Setup Typeface
      vhTvName?.typeface = tf1
      vhTvNameBottom?.typeface = tf1
      vhTvAddress?.typeface = tf2
      vhTvAddressBottom?.typeface = tf2
      vhTvPhone?.typeface = tf2
      vhTvPhoneBottom?.typeface = tf2
      vhBtnVisitUs?.typeface = tf1

      // Fill cell with data
      ambassador.name?.let {
        vhTvName?.text = it
        vhTvNameBottom?.text = it
      }
      // Holders are reused across rebinds, and the address is written with append, so both views
      // are cleared first to keep the previous row's address from piling up.
      vhTvAddress?.text = ""
      vhTvAddressBottom?.text = ""
      ambassador.address?.let { addressObject ->
        vhTvAddress!!.append(addressObject.toString())
        vhTvAddressBottom!!.append(addressObject.toString())
        addressObject.city?.let { city ->
          vhTvAddress?.append("\n${city}")
          vhTvAddressBottom?.append("\n${city}")
        }
      }
      ambassador.phone?.let { phoneNumber ->
        val phoneNumberFormatted = PhoneNumberUtils.formatNumber(phoneNumber, "FR")
        vhTvPhone?.text = phoneNumberFormatted
        vhTvPhoneBottom?.text = phoneNumberFormatted
      }
      val pictureUrl = ambassador.pictureUrl
      // Glide's into returns a non-null target, so bigPictureTarget is null only when pictureUrl
      // is null, and only then does the placeholder branch below run.
      val bigPictureTarget = if (pictureUrl != null) {
        // The small picture is loaded at a 200x100 override, while the big one is loaded at its
        // view's own size. Both use disk caching.
        Glide.with(context).load(pictureUrl)
          .transition(DrawableTransitionOptions.withCrossFade())
          .apply(RequestOptions().override(200, 100))
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(vhIvPicture!!)
        Glide.with(context).load(pictureUrl)
          .transition(DrawableTransitionOptions.withCrossFade())
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(vhIvAmbassadorPictureBig!!)
      } else {
        null
      }
      if (bigPictureTarget == null) { // No picture so show placeholder
        // The placeholder is loaded into the same two views with the same sizing, but the memory
        // cache is skipped.
        Glide.with(context).load(R.drawable.placeholder_ambassador)
          .transition(DrawableTransitionOptions.withCrossFade())
          .apply(RequestOptions().override(200, 100))
          .skipMemoryCache(true)
          .into(vhIvPicture!!)
        Glide.with(context).load(R.drawable.placeholder_ambassador)
          .transition(DrawableTransitionOptions.withCrossFade())
          .skipMemoryCache(true)
          .into(vhIvAmbassadorPictureBig!!)
      }

      vhBtnVisitUs?.setOnClickListener {
        // Without an id the button does nothing.
        ambassador.id?.let { id ->
          val intent = Intent(AveineApplication.context!!, AmbassadorProfileActivity::class.java)
          intent.putExtra("ambassador_id", id)
          intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
          AveineApplication.context!!.startActivity(intent)

          LogAPI.send(LogAPI.KEYS.SEARCH_AMBASSADOR_OPEN, mapOf("ambassador_id" to id))
        }
      }

      val listener =
        View.OnClickListener {
          // dialog is declared before it is assigned so that the button callback can dismiss it.
          // The callback only runs on a click, after setupDialog has returned and dialog is set.
          var dialog: Dialog? = null
          dialog = DialogFactory(context).setupDialog(R.layout.custom_dialog_call,
            context.resources.getString(R.string.title_call),
            context.resources.getString(R.string.dialog_message_call_ambassador)
          ) { view: View ->
            when(view.id) {
              R.id.dialog_btn_negative -> {
                dialog?.dismiss()
              }
              R.id.dialog_btn_positive -> {
                // Call phone number
                val phoneNumber = ambassador.phone
                // With a null or empty number, the positive button starts nothing.
                if (phoneNumber != null && phoneNumber.isNotEmpty()) {
                  // formatNumber returns null for a number it cannot format, and in that case the
                  // raw number is dialed.
                  val phoneNumberFormatted =
                    PhoneNumberUtils.formatNumber(phoneNumber, "FR") ?: phoneNumber
                  // ACTION_DIAL only opens the dialer with the number filled in and does not place
                  // the call.
                  val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumberFormatted, null))
                  context.startActivity(intent)
                }
              }
            }
          }
          dialog!!.show()
        }

      // OnClickListener for Call us - Expanded
      vhTvPhoneBottom?.setOnClickListener(listener)
    }
  }

  // Provide a suitable constructor (depends on the kind of data set)
  init {
    // Copying the list means later appends never change the caller's list.
    mDataset = dataset.toMutableList()
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return ViewHolder(AmbassadorListItemBinding.inflate(inflater, parent, false))
  }

  override fun getItemCount(): Int {
    return mDataset.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // The row is filled before the base expandable adapter's own binding runs.
    holder.bind(mDataset[position])
    super.onBindViewHolder(holder, position)
  }

  fun updateDataset(dataset: List<Ambassador>) {
    // New ambassadors are appended after the existing ones, not put in their place, and every row
    // is redrawn.
    mDataset.addAll(dataset)
    notifyDataSetChanged()
  }

  override fun getItemId(position: Int): Long {
    // A row's id is its position, so ids move if the list order changes.
    return position.toLong()
  }

  override fun getItemViewType(position: Int): Int {
    // Each position reports its own view type, so RecyclerView reuses a holder only for the same
    // position.
    return position
  }
}
