package paris.aveine.labs.androidapp.ui.features.wineform

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.Appellation
import paris.aveine.labs.androidapp.data.models.Country
import paris.aveine.labs.androidapp.data.models.Domain
import paris.aveine.labs.androidapp.data.models.Region
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.databinding.ActivityWineFormBinding
import paris.aveine.labs.androidapp.ui.base.BaseActivity

// Handlers that fill in the appellation, country, region, domain and new-domain fields, and that
// set each field's colour, typeface and enabled state against the previous wine form.
class WineFormActivity : BaseActivity() {
    // MARK - Variables
    private lateinit var binding: ActivityWineFormBinding

    private var wineForm: WineForm = WineForm()
    internal var previousWineForm: WineForm? = null

    // MARK - Input functions
    private fun inputAppellation(appellation: Appellation?) {
        wineForm.appellation = appellation
        binding.wineDetailAppellation.setText(appellation?.name)

        // Accent colour and bold mark a value that differs from the previous form, and medium dark
        // blue marks one that matches. With no previous form the field keeps whatever style it
        // already has.
        if (previousWineForm != null) {
            if (previousWineForm!!.appellation != appellation) {
                binding.wineDetailAppellation.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                    )
                )
                binding.wineDetailAppellation.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_bold)
            } else {
                binding.wineDetailAppellation.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_blue
                    )
                )
                binding.wineDetailAppellation.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_medium)
            }
        }

        // The appellation's country fills the country field only while it is empty, so a country
        // already chosen is kept.
        appellation?.let {
            it.country?.let { country ->
                if (wineForm.country == null) {
                    inputCountry(country)
                }
            }
        }
        adjustRating()
    }

    private fun inputCountry(country: Country?) {
        wineForm.country = country
        binding.wineDetailCountry.setText(country?.name?.local)

        if (previousWineForm != null) {
            if (previousWineForm!!.country != country) {
                binding.wineDetailCountry.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                    )
                )
                binding.wineDetailCountry.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_bold)
            } else {
                binding.wineDetailCountry.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_blue
                    )
                )
                binding.wineDetailCountry.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_medium)
            }
        }

        adjustRating()
    }

    private fun inputRegion(region: Region?) {
        wineForm.region = region
        binding.wineDetailRegion.setText(region?.name?.local)

        if (previousWineForm != null) {
            if (previousWineForm!!.region != region) {
                binding.wineDetailRegion.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                    )
                )
                binding.wineDetailRegion.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_bold)
            } else {
                binding.wineDetailRegion.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_blue
                    )
                )
                binding.wineDetailRegion.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_medium)
            }
        }

        // A region with a country locks the country field even when the existing country was kept
        // rather than replaced. A null region, or one without a country, unlocks it.
        region?.let {
            it.country?.let { country ->
                if (wineForm.country == null) {
                    inputCountry(country)
                }
                binding.wineDetailCountry.isEnabled = false
            } ?: run { binding.wineDetailCountry.isEnabled = true }
        } ?: run { binding.wineDetailCountry.isEnabled = true }
        adjustRating()
    }

    private fun inputDomain(domain: Domain?) {
        wineForm.domain = domain
        // Picking an existing domain clears any typed new domain name, so the form never holds
        // both.
        wineForm.newDomainName = null
        binding.wineDetailDomain.setText(domain?.name)

        if (previousWineForm != null) {
            if (previousWineForm!!.domain != domain) {
                binding.wineDetailDomain.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                    )
                )
                binding.wineDetailDomain.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_bold)
            } else {
                binding.wineDetailDomain.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_blue
                    )
                )
                binding.wineDetailDomain.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_medium)
            }
        }

        // Region is applied before country. inputRegion sets the country field's enabled state,
        // and the block below then overrides it, so the domain decides whether country is locked.
        // Unlike inputRegion, the domain's country replaces any country already set.
        domain?.region?.let {
            inputRegion(it)
            binding.wineDetailRegion.isEnabled = false
        } ?: run { binding.wineDetailRegion.isEnabled = true }
        domain?.region?.country?.let {
            inputCountry(it)
            binding.wineDetailCountry.isEnabled = false
        } ?: run { binding.wineDetailCountry.isEnabled = true }
        adjustRating()
    }

    private fun inputNewDomainName(newDomainName: String?) {
        // Typing a new name drops the selected domain, the counterpart of inputDomain clearing
        // newDomainName.
        wineForm.domain = null
        wineForm.newDomainName = newDomainName
        // The name is written back only when the field is empty, so text the user is typing is not
        // replaced.
        if (binding.wineDetailDomain.text.isNullOrEmpty() && wineForm.newDomainName?.isNotEmpty() == true) {
            binding.wineDetailDomain.setText(wineForm.newDomainName)
        }

        if (previousWineForm != null) {
            // Compares against the previous domain's name, so retyping that same name shows as
            // unchanged.
            if (previousWineForm!!.domain?.name != newDomainName) {
                binding.wineDetailDomain.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                    )
                )
                binding.wineDetailDomain.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_bold)
            } else {
                binding.wineDetailDomain.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_blue
                    )
                )
                binding.wineDetailDomain.typeface =
                    ResourcesCompat.getFont(this, R.font.montserrat_medium)
            }
        }

        // With no domain selected nothing constrains region or country, so both fields are
        // unlocked.
        binding.wineDetailRegion.isEnabled = true
        binding.wineDetailCountry.isEnabled = true
        adjustRating()
    }
}
