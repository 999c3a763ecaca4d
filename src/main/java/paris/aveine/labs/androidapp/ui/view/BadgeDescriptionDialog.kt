/*
 * Shows a full-screen dialog that describes one badge. It loads the badge's icon drawable through
 * Glide and displays its title. It also shows the conditions text, formatted with the badge's
 * progress limit. The close button dismisses the dialog.
 */
package paris.aveine.labs.androidapp.ui.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.bumptech.glide.Glide
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AveineType
import paris.aveine.labs.androidapp.databinding.DialogBadgeDescriptionBinding

class BadgeDescriptionDialog(
    context: Context,
    val badge: AveineType.BadgeType
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar) {
    private lateinit var binding: DialogBadgeDescriptionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is called before setContentView, because window features must be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogBadgeDescriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.setBackgroundDrawableResource(R.color.badge_dialog_background)
        binding.closeButton.setOnClickListener { dismiss() }

        Glide.with(context)
            .load(badge.icoDrawableId)
            .into(binding.badgeIco)
        binding.badgeTitle.text = context.getString(badge.titleStringId)
        // progressLimit is passed as the format argument to the conditions string resource.
        binding.badgeConditions.text = context.getString(badge.textStringId, badge.progressLimit)
    }
}
