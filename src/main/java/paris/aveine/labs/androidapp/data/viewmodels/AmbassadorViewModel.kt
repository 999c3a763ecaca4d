/*
 * Turns one ambassador record, loaded by id from AmbassadorRepository, into display-ready LiveData
 * values for a screen. fetchThisAmbassador wires each private MediatorLiveData to that single
 * source, so every emission recomputes name, contact links, address text, a cropped picture and
 * per-day opening hours together; until it is called, all outputs stay empty. Text fields fall
 * back to the localized "not available" string when a value is missing. The picture passes through
 * three steps: URL, then a bitmap fetched by PictureRepository, then a square drawable. Public
 * properties hand out the mediators for observation.
 */
package paris.aveine.labs.androidapp.data.viewmodels

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.ThumbnailUtils
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import org.apache.commons.lang3.StringUtils
import paris.aveine.labs.androidapp.AveineApplication
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.DAY
import paris.aveine.labs.androidapp.data.models.Address
import paris.aveine.labs.androidapp.data.repositories.AmbassadorRepository
import paris.aveine.labs.androidapp.data.repositories.PictureRepository
import java.util.Collections
import java.util.EnumMap
import kotlin.math.min

/**
 * Extends AndroidViewModel because the mediators below resolve string resources and Resources
 * through getApplication.
 */
class AmbassadorViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each mediator holds one derived field and recomputes only while it has an active observer,
     * since MediatorLiveData listens to its sources only then.
     */
    private val mName: MediatorLiveData<String> = MediatorLiveData()
    /**
     * Holds the downloaded bitmap; PictureRepository writes into it directly, and mPicture turns
     * it into a drawable.
     */
    private val mRawPicture: MediatorLiveData<Bitmap> = MediatorLiveData()
    private val mPicture: MediatorLiveData<Drawable> = MediatorLiveData()
    private val mPictureUrl: MediatorLiveData<String> = MediatorLiveData()
    private val mKind: MediatorLiveData<String> = MediatorLiveData()
    private val mSpecialities: MediatorLiveData<String> = MediatorLiveData()
    private val mAddress: MediatorLiveData<String> = MediatorLiveData()
    private val mZipcode: MediatorLiveData<String> = MediatorLiveData()
    private val mCity: MediatorLiveData<String> = MediatorLiveData()
    private val mDescription: MediatorLiveData<String> = MediatorLiveData()
    private val mPhone: MediatorLiveData<String> = MediatorLiveData()
    private val mWebsite: MediatorLiveData<String> = MediatorLiveData()
    private val mFacebook: MediatorLiveData<String> = MediatorLiveData()
    private val mTwitter: MediatorLiveData<String> = MediatorLiveData()
    private val mEmail: MediatorLiveData<String> = MediatorLiveData()
    private val mInstagram: MediatorLiveData<String> = MediatorLiveData()
    private val mOpeningHours: MediatorLiveData<EnumMap<DAY, String>> = MediatorLiveData()
    private val mAddressObject: MediatorLiveData<Address> = MediatorLiveData()

    /**
     * asLiveData collects the repository flow only while some mediator below is observed. All
     * mediators share this one LiveData, so a single emission updates every field. notAvailable is
     * resolved once and reused by every fallback.
     */
    fun fetchThisAmbassador(id : String) {
        val ambassadorData = AmbassadorRepository.show(id).asLiveData()

        val notAvailable = getApplication<AveineApplication>().getString(R.string.not_available)
        mName.addSource(ambassadorData) {
            mName.value = it?.name ?: notAvailable
        }

        mAddress.addSource(ambassadorData) {
            // Builds a multi-line string that starts with the Address object's own string form,
            // then adds state, zipcode, city and the country's local name, each on a new line and
            // only when non-null.
            var fullAddress = ""
            if (it?.address == null) {
                mAddress.value = notAvailable
            } else {
                if (it.address != null) {
                    fullAddress +=  it.address!!
                    if (it.address!!.state != null) {
                        fullAddress +=  "\n" + it.address!!.state
                    }
                    if (it.address!!.zipcode != null) {
                        fullAddress +=  "\n" + it.address!!.zipcode
                    }
                    if (it.address!!.city != null) {
                        fullAddress +=  "\n" + it.address!!.city
                    }
                    val countryName = it.address!!.country?.name?.local
                    if (countryName != null) {
                        fullAddress +=  "\n" + countryName
                    }
                }

                mAddress.value = fullAddress
            }

        }

        // Also exposes the raw Address, null when the record or its address is missing, so callers
        // can read structured fields instead of the joined text.
        mAddressObject.addSource(ambassadorData) {
            mAddressObject.value = it?.address
        }

        // A null record and a null zipcode both map to notAvailable; city below follows the same
        // rule.
        mZipcode.addSource(ambassadorData) {
            if (it == null) {
                mZipcode.value = notAvailable
            } else if (it.address?.zipcode == null) {
                mZipcode.value = notAvailable
            } else {
                mZipcode.value = it.address?.zipcode
            }
        }

        mCity.addSource(ambassadorData) {
            if (it == null) {
                mCity.value = notAvailable
            } else if (it.address?.city == null) {
                mCity.value = notAvailable
            } else {
                mCity.value = it.address?.city
            }
        }

        mDescription.addSource(ambassadorData) {
            mDescription.value = it?.description?.local ?: notAvailable
        }

        // Without a picture URL, mPictureUrl is left unchanged and mPicture is cleared directly,
        // so an earlier image is not kept on screen.
        mPictureUrl.addSource(ambassadorData) {
            if (it?.pictureUrl != null) {
                mPictureUrl.value = it.pictureUrl
            } else {
                mPicture.value = null
            }
        }

        // Each new URL starts a fetch; PictureRepository receives mRawPicture and delivers the
        // bitmap into it, which then feeds mPicture.
        mRawPicture.addSource(mPictureUrl) { value: String? ->
            PictureRepository.showByUrl(value!!, mRawPicture)
        }

        mPicture.addSource(mRawPicture) {
            if (it != null) {
                // Crops to a centered square of the shorter side before wrapping; for example, a
                // 400x300 bitmap becomes a 300x300 thumbnail.
                val dim = min(it.width, it.height)
                val drawableBusiness = RoundedBitmapDrawableFactory.create(
                    this.getApplication<AveineApplication>().applicationContext.resources,
                    ThumbnailUtils.extractThumbnail(it, dim, dim)
                )
                drawableBusiness.isCircular = false
                mPicture.value = drawableBusiness
            } else {
                mPicture.value = null
            }
        }

        // Contact fields pass null through rather than notAvailable, so observers receive null for
        // a missing value, unlike the text fields above.
        mPhone.addSource(ambassadorData) {
            mPhone.value = it?.phone
        }

        mWebsite.addSource(ambassadorData) {
            mWebsite.value = it?.website
        }

        mFacebook.addSource(ambassadorData) {
            mFacebook.value = it?.facebook
        }

        mTwitter.addSource(ambassadorData) {
            mTwitter.value = it?.twitter
        }

        mEmail.addSource(ambassadorData) {
            mEmail.value = it?.email
        }

        mInstagram.addSource(ambassadorData) {
            mInstagram.value = it?.instagram
        }

        // Kind and specialities take the local variant of the localized text, or null when absent.
        mKind.addSource(ambassadorData) {
            mKind.value = it?.kind?.local
        }

        mSpecialities.addSource(ambassadorData) {
            mSpecialities.value = it?.specialities?.local
        }

        // If the record or its openingHours is null, mOpeningHours keeps whatever value it already
        // had.
        mOpeningHours.addSource(ambassadorData) {
            if (it?.openingHours != null) {
                val hours = it.openingHours!!
                // order the ranges by their start time
                Collections.sort(hours) { first, second -> first.start!! - second.start!! }
                // Groups formatted ranges by day. Because the list was sorted first, each day's
                // ranges end up in start order. Entries whose day value DAY.fromValue does not map
                // are dropped.
                val openingHours: HashMap<DAY, ArrayList<String>> = hashMapOf()

                for (hour in hours) {
                    val day = DAY.fromValue(hour.day!!)
                    if (day != null) {
                        val formattedOpeningHour = getApplication<AveineApplication>()
                            .getString(
                                R.string.ambassador_opening_interval,
                                formatHour(hour.start),
                                formatHour(hour.end)
                            )
                        val allHours = if (openingHours.containsKey(day)) {
                            openingHours[day]!!
                        } else {
                            arrayListOf()
                        }
                        allHours.add(formattedOpeningHour)
                        openingHours[day] = allHours
                    }
                }

                // Joins each day's ranges with " ; ", so two ranges A and B become "A ; B". The
                // EnumMap iterates in DAY declaration order, and after the loop below it has an
                // entry for every DAY.
                val result = EnumMap<DAY, String>(DAY::class.java)
                for (hour in openingHours.entries) {
                    if (hour.value.isNotEmpty()) {
                        result[hour.key] = StringUtils.join(hour.value, " ; ")
                    }
                }
                // days without any range are shown as closed
                for (day in DAY.values()) {
                    if (!result.containsKey(day)) {
                        result[day] =
                            getApplication<AveineApplication>().getString(R.string.ambassador_closed)
                    }
                }
                mOpeningHours.value = result
            }
        }
    }

    /**
     * Treats value as minutes and writes whole hours followed by 'h', with minutes padded to two
     * digits only when non-zero. For example, 480 gives "8h", 510 gives "8h30" and 545 gives
     * "9h05". value must be non-null.
     */
    private fun formatHour(value: Int?): String {
        return if (value!! % 60 == 0) {
            "" + value / 60 + 'h'
        } else {
            "" + value / 60 + 'h' + (if (value % 60 < 10) "0" else "") + value % 60
        }
    }

    /**
     * These properties return the same mediator instances that fetchThisAmbassador fills, typed as
     * MediatorLiveData rather than LiveData.
     */
    val name: MediatorLiveData<String>
        get() = mName

    val picture: MediatorLiveData<Drawable>
        get() = mPicture

    val kind: MediatorLiveData<String>
        get() = mKind

    val specialities: MediatorLiveData<String>
        get() = mSpecialities

    val address: MediatorLiveData<String>
        get() = mAddress

    val description: MediatorLiveData<String>
        get() = mDescription

    val phone: MediatorLiveData<String>
        get() = mPhone

    val website: MediatorLiveData<String>
        get() = mWebsite

    val twitter: MediatorLiveData<String>
        get() = mTwitter

    val facebook: MediatorLiveData<String>
        get() = mFacebook

    val instagram: MediatorLiveData<String>
        get() = mInstagram

    val email: MediatorLiveData<String>
        get() = mEmail

    val openingHours: MediatorLiveData<EnumMap<DAY, String>>
        get() = mOpeningHours

    val addressObject: MediatorLiveData<Address>
        get() = mAddressObject
}
