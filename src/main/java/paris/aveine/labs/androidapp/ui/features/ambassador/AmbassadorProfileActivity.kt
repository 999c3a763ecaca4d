/*
 * Builds an ambassador profile screen from an id passed in the launching intent. It asks
 * AmbassadorViewModel to fetch that ambassador, then observes the view model's LiveData fields to
 * fill the views, turn the contact buttons on or off, and send LogAPI events that carry the id.
 * The map and the address data can become ready in either order, so onMapReady and the address
 * observer can each place the marker. onCreate must inflate the binding before bindViews and init
 * run, and bindViews must create the adapter before init registers the opening-hours observer that
 * uses it.
 */
package paris.aveine.labs.androidapp.ui.features.ambassador

import android.content.Intent
import android.graphics.Canvas
import android.animation.ObjectAnimator
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.util.EnumMap
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.DAY
import paris.aveine.labs.androidapp.data.adapters.ScheduleAdapter
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.AmbassadorViewModel
import paris.aveine.labs.androidapp.databinding.ActivityNewAmbassadorProfileBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity

class AmbassadorProfileActivity : BaseActivity(), OnMapReadyCallback {

    lateinit var binding: ActivityNewAmbassadorProfileBinding
    /**
     * Stays null until onMapReady runs, so map calls made before then go through safe calls and do
     * nothing.
     */
    var map: GoogleMap? = null
    /**
     * Null when the launching intent has no "ambassador_id" extra; every LogAPI event from this
     * screen sends it as is, null included.
     */
    var ambassadorID: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before the layout is inflated, so the inflated views take its
        // attributes.
        setTheme(R.style.AppTheme)
        binding = ActivityNewAmbassadorProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ambassadorID = intent.getStringExtra("ambassador_id")

        // initToolbar and bindViews run before init because the openingHours observer in init
        // dereferences the adapter with !!.
        initToolbar()
        bindViews()
        init()
    }

    private fun bindViews() {

        binding.listAmbassadorSchedule.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.listAmbassadorSchedule.setHasFixedSize(true)
        binding.listAmbassadorSchedule.addItemDecoration(DividerItemDecoration())
        adapter = ScheduleAdapter(this)
        binding.listAmbassadorSchedule.adapter = adapter

        // The cast is to a nullable type, so if the fragment is missing, getMapAsync is skipped
        // and onMapReady never fires.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.ambassador_address_map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)

    }

    private var adapter: ScheduleAdapter? = null
    private val ambassadorViewModel by viewModels<AmbassadorViewModel>()
    /**
     * Each openingHours emission replaces this whole map rather than merging into it.
     */
    private var openingHoursArray: EnumMap<DAY, String> = EnumMap(DAY::class.java)

    /**
     * Reads the view model's current values once, so it places a marker only if the address has
     * already arrived. The click listener reads addressObject again at tap time, so it always uses
     * the latest value.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        val address = ambassadorViewModel.address.value
        val mapLatitude = ambassadorViewModel.addressObject.value?.spatialInformation?.latitude
        val mapLongitude = ambassadorViewModel.addressObject.value?.spatialInformation?.longitude
        if (!address.isNullOrEmpty() && mapLatitude != null && mapLongitude != null) {
            val domainLocation = LatLng(mapLatitude, mapLongitude)
            googleMap.addMarker(MarkerOptions().position(domainLocation).title(address))
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(domainLocation))
        }
        googleMap.setOnMapClickListener {
            // The intent is started only when addressObject holds a non-null value.
            ambassadorViewModel.addressObject.value.let {
                if (it != null) {
                    val latitude = it.spatialInformation?.latitude
                    val longitude = it.spatialInformation?.longitude
                    // The geo URI centres on 0,0 and searches for the latitude and longitude as
                    // its query, so the maps app searches for that point.
                    val uri: Uri = Uri.parse("geo:0,0?q=$latitude,$longitude")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage("com.google.android.apps.maps")
                    startActivity(intent)
                    LogAPI.send(
                        key = LogAPI.KEYS.AMBASSADOR_MAP_OPEN,
                        content = mapOf(
                            "ambassador_id" to ambassadorID
                        )
                    )
                }
            }
        }
    }

    /**
     * Back goes through onBackPressedDispatcher, so any registered back callbacks run before the
     * activity finishes.
     */
    fun initToolbar() {

        val leftAction = binding.toolbarLeftAction
        leftAction.visibility = View.VISIBLE
        leftAction.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    private fun init() {

        // With no id, nothing is fetched here and only the failure event is logged; the observers
        // below are still registered either way.
        if (ambassadorID != null) {
            ambassadorViewModel.fetchThisAmbassador(ambassadorID!!)
            LogAPI.send(
                LogAPI.KEYS.AMBASSADOR_OPEN,
                content = mapOf(
                    "ambassador_id" to ambassadorID
                )
            )
        } else {
            LogAPI.send(
                LogAPI.KEYS.AMBASSADOR_OPEN_FAIL,
                content = mapOf(
                    "ambassador_id" to ambassadorID
                )
            )
        }

        // The fade to full opacity over 500 ms runs on every emission, even a null picture, so the
        // image view becomes visible in all cases.
        ambassadorViewModel.picture.observe(this) {
            if (it != null) {
                binding.ambassadorProfileImageView.setImageDrawable(it)
            }
            binding.ambassadorProfileImageView.animate().alpha(1.0f).setDuration(500)
        }

        // it.trim() is called without a null check, so this observer expects name never to emit
        // null.
        ambassadorViewModel.name.observe(this) { binding.ambassadorName.text = it.trim() }

        // The specialities observer is nested so that it captures the current kind. For example,
        // kind "Caviste" and specialities "Bordeaux" give "Caviste | <specialty label>: Bordeaux",
        // and an empty specialities value gives just "Caviste".
        ambassadorViewModel.kind.observe(this) { kind ->
            if (!kind.isNullOrEmpty()) {
                binding.ambassadorKindAndSpec.visibility = View.VISIBLE
                // kindSpecText is rebuilt from kind on each specialities emission.
                ambassadorViewModel.specialities.removeObservers(this)
                ambassadorViewModel.specialities.observe(this) {
                    var kindSpecText = kind
                    if (!it.isNullOrEmpty()) {
                        kindSpecText += " | "
                        kindSpecText += getString(
                            R.string.ambassador_profile_label_specialty
                        )
                        kindSpecText += ": $it"
                    }
                    binding.ambassadorKindAndSpec.text = kindSpecText
                }
            } else {
                // The specialities observer set up for an earlier kind stays registered, but its
                // text is hidden.
                binding.ambassadorKindAndSpec.visibility = View.GONE
            }
        }

        ambassadorViewModel.phone.observe(this) { phone ->
            if (!phone.isNullOrEmpty()) {
                // Each non-empty emission sets a new click listener that replaces the previous
                // one, so a tap uses the latest number.
                binding.ambassadorProfilePhone.isEnabled = true
                // The number is formatted as a French number. formatNumber returns null when it
                // cannot format the input, and the null check at the tap handles that case.
                val phoneFormated = PhoneNumberUtils.formatNumber(phone, "FR")
                binding.ambassadorProfilePhone.setOnClickListener {
                    LogAPI.send(
                        LogAPI.KEYS.AMBASSADOR_PHONE_OPEN,
                        content = mapOf(
                            "ambassador_id" to ambassadorID
                        )
                    )
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call; the formatted number is passed through formatNumber a second time.
                    if (phoneFormated != null && phoneFormated.isNotEmpty()) startActivity(
                        Intent(
                            Intent.ACTION_DIAL,
                            Uri.fromParts("tel", PhoneNumberUtils.formatNumber(phoneFormated, "FR"), null)
                        )
                    )
                }
            } else {
                binding.ambassadorProfilePhone.isEnabled = false
            }
        }

        ambassadorViewModel.email.observe(this) { email ->
            if (!email.isNullOrEmpty()) {
                binding.ambassadorProfileSocialEmail.isEnabled = true
                binding.ambassadorProfileSocialEmail.setOnClickListener {
                    LogAPI.send(
                        LogAPI.KEYS.AMBASSADOR_SOCIAL_OPEN,
                        content = mapOf(
                            "ambassador_id" to ambassadorID,
                            "type" to "email"
                        )
                    )
                    val emailIntent: Intent
                    val uri: Uri = Uri.parse("mailto:$email")
                    emailIntent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(emailIntent)
                }

            } else {
                binding.ambassadorProfileSocialEmail.isEnabled = false
            }
        }

        // Facebook, Instagram and the website use the same pattern: enable the button on a
        // non-empty value, log AMBASSADOR_SOCIAL_OPEN with a type tag, then hand the value to
        // openLinkIntent.
        ambassadorViewModel.facebook.observe(this) { facebook ->
            if (!facebook.isNullOrEmpty()) {
                binding.ambassadorProfileSocialFacebook.isEnabled = true
                binding.ambassadorProfileSocialFacebook.setOnClickListener {
                    LogAPI.send(
                        LogAPI.KEYS.AMBASSADOR_SOCIAL_OPEN,
                        content = mapOf(
                            "ambassador_id" to ambassadorID,
                            "type" to "facebook"
                        )
                    )
                    openLinkIntent(facebook)
                }
            } else {
                binding.ambassadorProfileSocialFacebook.isEnabled = false
            }
        }

        ambassadorViewModel.instagram.observe(this) { instagram ->
            if (!instagram.isNullOrEmpty()) {
                binding.ambassadorProfileSocialInstagram.isEnabled = true
                binding.ambassadorProfileSocialInstagram.setOnClickListener {
                    LogAPI.send(
                        LogAPI.KEYS.AMBASSADOR_SOCIAL_OPEN,
                        content = mapOf(
                            "ambassador_id" to ambassadorID,
                            "type" to "instagram"
                        )
                    )
                    openLinkIntent(instagram)
                }
            } else {
                binding.ambassadorProfileSocialInstagram.isEnabled = false
            }
        }

        ambassadorViewModel.website.observe(this) { website ->
            if (!website.isNullOrEmpty()) {
                binding.ambassadorProfileSocialWebsite.isEnabled = true
                binding.ambassadorProfileSocialWebsite.setOnClickListener {
                    LogAPI.send(
                        LogAPI.KEYS.AMBASSADOR_SOCIAL_OPEN,
                        content = mapOf(
                            "ambassador_id" to ambassadorID,
                            "type" to "website"
                        )
                    )
                    openLinkIntent(website)
                }
            } else {
                binding.ambassadorProfileSocialWebsite.isEnabled = false
            }
        }

        // The description view is made visible on every emission, even an empty one.
        ambassadorViewModel.description.observe(this) {
            binding.ambassadorProfileDescription.text = it
            binding.ambassadorProfileDescription.visibility = View.VISIBLE
        }

        ambassadorViewModel.openingHours.observe(this) { openingHours ->
            openingHoursArray = openingHours
            // The !! depends on bindViews having created the adapter before init ran.
            adapter!!.updateDataset(openingHoursArray)
        }

        ambassadorViewModel.address.observe(this) { address ->
            if (!address.isNullOrEmpty()) {
                binding.ambassadorRegion.visibility = View.VISIBLE
                binding.ambassadorLocalisationLayout.visibility = View.VISIBLE
                binding.placeAddress.text = address
                // This clears earlier addressObject observers, including both registered below, so
                // each new address re-registers exactly those two and no copies build up.
                ambassadorViewModel.addressObject.removeObservers(this)
                // This first observer sets the region text. It shows the state and the country
                // through the template when a state is present, and otherwise only the local
                // country name.
                ambassadorViewModel.addressObject.observe(this) {
                    if (it != null) {
                        val countryName = it.country?.name?.local
                        if (!it.state.isNullOrEmpty()) binding.ambassadorRegion.text = getString(
                            R.string.domain_sheet_region_template, it.state, countryName
                        )
                        else binding.ambassadorRegion.text = countryName

                    }

                }
                // This second observer places the map marker and wires the region tap. It hides
                // the location section when there is no spatial information.
                ambassadorViewModel.addressObject.observe(this) {
                    if (it?.spatialInformation != null) {
                        val latitude = it.spatialInformation?.latitude
                        val longitude = it.spatialInformation?.longitude
                        val domainLocation = LatLng(latitude!!, longitude!!)
                        // If the address arrives before onMapReady, map is null here and
                        // onMapReady places the marker and moves the camera instead.
                        map?.addMarker(MarkerOptions().position(domainLocation).title(address))
                        map?.moveCamera(CameraUpdateFactory.newLatLng(domainLocation))

                        // Tapping the region animates the scroll over 800 ms from the current
                        // position to the bottom edge of scrollContent.
                        binding.ambassadorRegion.setOnClickListener {
                            ObjectAnimator.ofInt(
                                binding.scrollContainer, "scrollY", binding.scrollContainer.scrollY, binding.scrollContent.bottom
                            ).setDuration(800).start()
                        }
                    } else binding.ambassadorLocalisationLayout.visibility = View.GONE
                }

            } else {
                binding.ambassadorRegion.visibility = View.GONE
                binding.ambassadorLocalisationLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Draws a divider under each attached row, spanning the list's width inside its padding. For
     * example, with a width of 1080, padding of 32 on each side, a row bottom of 200, a margin of
     * 0 and a 2 px drawable, the divider covers x 32–1048 and y 200–202. getItemOffsets is not
     * overridden, so rows get no extra space for it.
     */
    inner class DividerItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * All uses go through safe calls, so a null drawable draws nothing and counts as zero
         * height.
         */
        private val divider = ContextCompat.getDrawable(this@AmbassadorProfileActivity, R.drawable.schedule_divider)
        override fun onDraw(
            c: Canvas, parent: RecyclerView, state: RecyclerView.State
        ) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            // parent.children holds only the attached views, so dividers are drawn only for rows
            // currently laid out.
            for (child in parent.children) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin
                val bottom = top + (divider?.intrinsicHeight ?: 0)
                divider?.setBounds(left, top, right, bottom)
                divider?.draw(c)
            }
        }
    }
}
