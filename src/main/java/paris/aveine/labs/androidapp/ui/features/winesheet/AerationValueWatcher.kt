/*
 * Keeps typed aeration values between 0 and 24 by rewriting the review dialog's aerationValue
 * field after each edit.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import android.text.Editable
import android.text.TextWatcher
import paris.aveine.labs.androidapp.databinding.DialogWineUserReviewBinding

class AerationValueWatcher(private val binding: DialogWineUserReviewBinding) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // Blank text is left alone, so the field can be emptied while typing.
        if (!editable.toString().isNullOrBlank()) {
            try {
                // For example, "30" becomes "24" and "-3" becomes "0". Text that is not an Int,
                // such as a lone "-" or a number beyond Int range, clears the field.
                val value = editable.toString().toInt()
                if (value < 0) {
                    binding.aerationValue.setText("0")
                } else if (value > 24) {
                    binding.aerationValue.setText("24")
                }
            } catch (e: NumberFormatException) {
                binding.aerationValue.setText(null)
            }
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
