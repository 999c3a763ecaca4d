package paris.aveine.labs.androidapp.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardTools {

    /**
     * Hides the soft keyboard shown for the window of the given view.
     */
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
