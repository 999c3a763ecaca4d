/*
 * Reads the domain id from the intent, inflates the sheet, then fetches the domain through
 * DomainViewModel and fills each block of views from its own LiveData observer. The observers run
 * independently, so each one only shows, hides, enables or disables the views it owns and installs
 * their click handlers. The map is requested asynchronously, and showOnMap is called both from
 * onMapReady and from the coordinates observer, so the marker appears whichever comes last. Wines
 * are split into three DomainWineListAdapter instances, which reach back into this activity for
 * wineViewModel and domainID. Taps on the map, phone and social buttons are logged through LogAPI
 * with the domain id.
 */
package paris.aveine.labs.androidapp.ui.features.domain

import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.DomainViewModel
import paris.aveine.labs.androidapp.data.viewmodels.WineViewModel
import paris.aveine.labs.androidapp.databinding.ActivityNewDomainSheetBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity

/**
 * Shows one domain, identified by the extra "extra_domain_id": picture, name, region, contacts,
 * description, address on a map and its wines by colour.
 */
class DomainSheetActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Set in onCreate before initToolbar, bindViews and init run, all of which read it; touching
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityNewDomainSheetBinding
    /**
     * Stays null until onMapReady; showOnMap uses safe calls on it, so coordinates that arrive
     * earlier place no marker until the map exists.
     */
    var map: GoogleMap? = null
    /**
     * Null when the intent carries no extra; it is still sent in log payloads and read by the wine
     * adapters when they log a wine open.
     */
    var domainID: String? = null

    private val domainViewModel by viewModels<DomainViewModel>()
    /**
     * Not private because DomainWineListAdapter asks it for each wine's label picture.
     */
    val wineViewModel by viewModels<WineViewModel>()

    /**
     * Each adapter gets this activity at construction but only uses it while binding rows, which
     * happens after onCreate has set up the views.
     */
    private val redAdapter = DomainWineListAdapter(this)
    private val roseAdapter = DomainWineListAdapter(this)
    private val whiteAdapter = DomainWineListAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before the binding inflates, or the inflated views keep the
        // previous theme.
        setTheme(R.style.AppTheme)
        binding = ActivityNewDomainSheetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getStringExtra gives null when the extra is absent, which sends init down its failure
        // branch.
        domainID = intent.getStringExtra(WineSheetActivity.EXTRA_DOMAIN_ID)

        // All three calls read binding, so they must follow the inflate above.
        initToolbar()
        bindViews()
        init()
    }

    private fun bindViews() {
        // Pairs each colour's list with its adapter so the three lists get the same horizontal
        // setup.
        for ((list, adapter) in listOf(
            binding.listDomainWinesRed to redAdapter,
            binding.listDomainWinesRose to roseAdapter,
            binding.listDomainWinesWhite to whiteAdapter
        )) {
            list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            list.adapter = adapter
        }

        // onMapReady arrives later and asynchronously; the marker is placed by whichever of the
        // map and the coordinates comes last.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.domain_address_map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
    }

    /**
     * Calls showOnMap here as well, for the case where the coordinates arrived before the map.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        showOnMap()
        googleMap.setOnMapClickListener {
            // A tap before the coordinates are known does nothing.
            val spatialInformation = domainViewModel.spatialInformation.value ?: return@setOnMapClickListener
            // The 0,0 centre with a q query pins the coordinates, e.g. 48.85 and 2.35 give
            // "geo:0,0?q=48.85,2.35".
            val uri: Uri = Uri.parse("geo:0,0?q=${spatialInformation.latitude},${spatialInformation.longitude}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Restricts the intent to the Google Maps app package rather than letting the system
            // choose a maps handler.
            intent.setPackage("com.google.android.apps.maps")
            startActivity(intent)
            LogAPI.send(
                key = LogAPI.KEYS.DOMAIN_MAP_OPEN,
                content = mapOf(
                    "domain_id" to domainID
                )
            )
        }
    }

    // Puts the marker on the domain and centres the map there once both are known.
    private fun showOnMap() {
        // Returns early when either coordinate is missing, so a half-known location never places a
        // marker.
        val latitude = domainViewModel.spatialInformation.value?.latitude ?: return
        val longitude = domainViewModel.spatialInformation.value?.longitude ?: return
        val domainLocation = LatLng(latitude, longitude)
        // The title is whatever address value is held at this moment, which may still be null if
        // the address has not been emitted yet.
        map?.addMarker(MarkerOptions().position(domainLocation).title(domainViewModel.address.value))
        map?.moveCamera(CameraUpdateFactory.newLatLng(domainLocation))
    }

    fun initToolbar() {
        val leftAction = binding.toolbarLeftAction
        leftAction.visibility = View.VISIBLE
        leftAction.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    private fun init() {

        // DomainViewModel logs DOMAIN_OPEN or DOMAIN_OPEN_FAIL for a fetched domain; without an id
        // nothing is fetched and only the failure is logged here.
        if (domainID != null) {
            // The !! is needed because domainID is a mutable property, which Kotlin cannot
            // smart-cast after the null check.
            domainViewModel.fetchThisDomain(domainID!!)
        } else {
            LogAPI.send(
                LogAPI.KEYS.DOMAIN_OPEN_FAIL,
                content = mapOf(
                    "domain_id" to domainID
                )
            )
        }

        // The fade to full alpha runs even when the bitmap is null, so the view becomes visible
        // with whatever it already shows.
        domainViewModel.picture.observe(this) {
            if (it != null) {
                binding.domainProfileImageView.setImageBitmap(it)
            }
            binding.domainProfileImageView.animate().alpha(1.0f).setDuration(500)
        }

        domainViewModel.name.observe(this) { binding.domainName.text = it.trim() }

        // With a country the template receives the region's local name and the country's local
        // name; without one only the region's local name is shown; a null region hides the line.
        domainViewModel.region.observe(this) { region ->
            if (region != null) {
                binding.domainRegion.visibility = View.VISIBLE
                val countryName = region.country?.name?.local
                binding.domainRegion.text = if (countryName != null) getString(
                    R.string.domain_sheet_region_template, region.name?.local, countryName
                ) else region.name?.local
            } else {
                binding.domainRegion.visibility = View.GONE
            }
        }

        // Each emission replaces the click listener; a disabled view does not fire it, so an empty
        // number stops calls even though the old listener stays attached.
        domainViewModel.phone.observe(this) { phone ->
            if (!phone.isNullOrEmpty()) {
                binding.domainProfilePhone.isEnabled = true
                // Formats with French conventions, e.g. "0612345678" becomes "06 12 34 56 78";
                // returns null when the number cannot be formatted.
                val phoneFormated = PhoneNumberUtils.formatNumber(phone, "FR")
                binding.domainProfilePhone.setOnClickListener {
                    LogAPI.send(
                        LogAPI.KEYS.DOMAIN_PHONE_OPEN,
                        content = mapOf(
                            "domain_id" to domainID
                        )
                    )
                    // The tap is logged even when formatting gave null, but the dialer only opens
                    // for a non-empty formatted number.
                    if (!phoneFormated.isNullOrEmpty()) startActivity(
                        Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneFormated, null))
                    )
                }
            } else {
                binding.domainProfilePhone.isEnabled = false
            }
        }

        domainViewModel.email.observe(this) { email ->
            if (!email.isNullOrEmpty()) {
                binding.domainProfileSocialEmail.isEnabled = true
                binding.domainProfileSocialEmail.setOnClickListener {
                    logSocialOpen("email")
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("mailto:$email")))
                }
            } else {
                binding.domainProfileSocialEmail.isEnabled = false
            }
        }

        // The facebook, instagram and website buttons follow the same pattern: enabled with a
        // fresh listener for a non-empty value, disabled otherwise, and each tap logged with its
        // own type.
        domainViewModel.facebook.observe(this) { facebook ->
            if (!facebook.isNullOrEmpty()) {
                binding.domainProfileSocialFacebook.isEnabled = true
                binding.domainProfileSocialFacebook.setOnClickListener {
                    logSocialOpen("facebook")
                    openLinkIntent(facebook)
                }
            } else {
                binding.domainProfileSocialFacebook.isEnabled = false
            }
        }

        domainViewModel.instagram.observe(this) { instagram ->
            if (!instagram.isNullOrEmpty()) {
                binding.domainProfileSocialInstagram.isEnabled = true
                binding.domainProfileSocialInstagram.setOnClickListener {
                    logSocialOpen("instagram")
                    openLinkIntent(instagram)
                }
            } else {
                binding.domainProfileSocialInstagram.isEnabled = false
            }
        }

        domainViewModel.website.observe(this) { website ->
            if (!website.isNullOrEmpty()) {
                binding.domainProfileSocialWebsite.isEnabled = true
                binding.domainProfileSocialWebsite.setOnClickListener {
                    logSocialOpen("website")
                    openLinkIntent(website)
                }
            } else {
                binding.domainProfileSocialWebsite.isEnabled = false
            }
        }

        // A domain without a description hides the whole description block.
        domainViewModel.description.observe(this) {
            binding.domainProfileDescription.text = it
            binding.domainContainerDescription.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        domainViewModel.address.observe(this) { address ->
            binding.placeAddress.text = address
        }

        // Without coordinates the localisation block is hidden.
        domainViewModel.spatialInformation.observe(this) {
            // Both coordinates must be non-null to show the block; one missing coordinate hides it
            // like a null value.
            if (it?.latitude != null && it.longitude != null) {
                binding.domainLocalisationLayout.visibility = View.VISIBLE
                showOnMap()
                // The region line becomes a shortcut to the map only when coordinates exist,
                // scrolling down to the bottom of the content.
                binding.domainRegion.setOnClickListener {
                    // Animates scrollY from the current position to the bottom of scrollContent
                    // over 800 ms.
                    ObjectAnimator.ofInt(
                        binding.scrollContainer, "scrollY", binding.scrollContainer.scrollY, binding.scrollContent.bottom
                    ).setDuration(800).start()
                }
            } else {
                binding.domainLocalisationLayout.visibility = View.GONE
            }
        }

        // The wines are split by the colour of their template; a colour without wines hides its
        // block.
        domainViewModel.wineList.observe(this) { wines ->
            val byColor = wines.groupBy { AveineType.Color.get(it.color) }
            // Wines whose colour is neither red, rosé nor white land in no list; orEmpty clears a
            // list whose colour has no wines in this emission.
            redAdapter.updateDataset(byColor[AveineType.Color.RED].orEmpty())
            roseAdapter.updateDataset(byColor[AveineType.Color.ROSE].orEmpty())
            whiteAdapter.updateDataset(byColor[AveineType.Color.WHITE].orEmpty())
            // Visibility is set from the adapters after their update, so each block shows only
            // when its list holds at least one wine.
            binding.domainWinesRed.visibility = if (redAdapter.itemCount > 0) View.VISIBLE else View.GONE
            binding.domainWinesRose.visibility = if (roseAdapter.itemCount > 0) View.VISIBLE else View.GONE
            binding.domainWinesWhite.visibility = if (whiteAdapter.itemCount > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shared by the email, facebook, instagram and website buttons; the type value tells the four
     * taps apart in one log key.
     */
    private fun logSocialOpen(type: String) {
        LogAPI.send(
            LogAPI.KEYS.DOMAIN_SOCIAL_OPEN,
            content = mapOf(
                "domain_id" to domainID,
                "type" to type
            )
        )
    }
}
