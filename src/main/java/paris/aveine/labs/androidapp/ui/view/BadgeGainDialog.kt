/*
 * Shows a full-screen dialog that announces a gained badge, displaying the badge's icon through
 * Glide and its title. Every call to dismiss, including the one made by the close button, writes
 * false into SharedPreferencesManager under the badge's name. Unlike the description dialog, this
 * one shows no conditions text.
 */
package paris.aveine.labs.androidapp.ui.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.bumptech.glide.Glide
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.databinding.DialogBadgeGainBinding
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager

class BadgeGainDialog(
    context: Context,
    val badge: AveineType.BadgeType
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar) {
    private lateinit var binding: DialogBadgeGainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogBadgeGainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.setBackgroundDrawableResource(R.color.badge_dialog_background)
        binding.closeButton.setOnClickListener { dismiss() }

        Glide.with(context)
            .load(badge.icoDrawableId)
            .into(binding.badgeIco)
        binding.badgeTitle.text = context.getString(badge.titleStringId)
    }

    /**
     * The flag is written here rather than in the close listener, so any path that ends in
     * dismiss() records it.
     */
    override fun dismiss() {
        super.dismiss()
        // The flag is keyed by badge.name, so each badge keeps its own stored flag.
        SharedPreferencesManager.write(badge.name, false)
    }
}
