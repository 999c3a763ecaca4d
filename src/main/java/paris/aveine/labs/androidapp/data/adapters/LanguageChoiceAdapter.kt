/*
 * Lists one row per AveineType.Language entry inside AccountSettingsActivity, each showing the
 * language's name both in that language and in the app's current language. A row's position links
 * three things: the enum order, the order of the languages_array resource and the index passed to
 * saveLanguage, so these three must stay aligned. Tapping a row sends the profile and that index
 * to the activity.
 */
package paris.aveine.labs.androidapp.data.adapters

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.data.models.UserProfile
import paris.aveine.labs.androidapp.databinding.ItemSettingsLanguagesChoiceBinding
import paris.aveine.labs.androidapp.ui.features.settings.AccountSettingsActivity

class LanguageChoiceAdapter(
    val appSettingsActivity: AccountSettingsActivity,
    val profile: UserProfile
) : RecyclerView.Adapter<LanguageChoiceAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemSettingsLanguagesChoiceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // The position indexes the enum values in declaration order, so languages_array needs
            // at least as many entries or the array lookups below throw.
            val lang = AveineType.Language.values()[position]
            // The new Configuration carries only this locale, and createConfigurationContext
            // returns resources resolved for it, so the array is read in the row's own language.
            val config = Configuration()
            config.setLocale(Locale(lang.value))
            val context: Context = appSettingsActivity.createConfigurationContext(config)
            binding.languageVo.text = context.resources.getStringArray(R.array.languages_array)[position]
            // The same index is read from the activity's own resources, which gives the name in
            // the language the app is currently using.
            binding.languageLocale.text = appSettingsActivity.resources.getStringArray(R.array.languages_array)[position]
            binding.root.setOnClickListener {
                appSettingsActivity.saveLanguage(profile, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val binding = ItemSettingsLanguagesChoiceBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        // The row count comes from the enum, not from the string array.
        return AveineType.Language.values().size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }
}
