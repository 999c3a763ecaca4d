package paris.aveine.labs.androidapp.ui.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import paris.aveine.labs.androidapp.databinding.DialogLogoutConfirmBinding

/**
 * Asks whether to log out. callback runs with the dialog as receiver, true from the confirm button
 * and false from the dismiss button. The dialog stays open until callback dismisses it; back and
 * outside taps close it without calling callback.
 */
class LogoutConfirmationDialog(
    context: Context,
    private val callback: LogoutConfirmationDialog.(Boolean) -> Unit
) : Dialog(context) {
    private lateinit var binding: DialogLogoutConfirmBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogLogoutConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.buttonConfirm.setOnClickListener { callback(true) }
        binding.buttonDismiss.setOnClickListener { callback(false) }
    }
}
