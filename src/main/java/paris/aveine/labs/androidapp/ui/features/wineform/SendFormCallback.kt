/*
 * Handles the result of submitting a wine edit. On success it logs the form and wine ids, shows
 * the badge dialog, opens the wine sheet and closes the form with RESULT_OK. On a null result it
 * logs a failure, dismisses the progress dialog and shows an error toast.
 */
package paris.aveine.labs.androidapp.ui.features.wineform

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity
import paris.aveine.labs.androidapp.utils.StringTools

internal class SendFormCallback(
    private val wineId: String,
    private val progressDialog: AlertDialog,
    private val activity: WineFormActivity
) : (WineForm?) -> Unit {
    override fun invoke(wineForm: WineForm?) {
        if (wineForm != null) {
            LogAPI.send(
                LogAPI.KEYS.WINE_FORM_SUBMIT_EDIT_WINE,
                mapOf("wine_form_id" to wineForm.id, "wine_id" to wineId)
            )
            activity.showBadgeGainDialog()
            // The sheet opens on the edited wine's id when the response has one, and on the
            // original wineId otherwise.
            val editedWineId = wineForm.editedWine?.id
            if (editedWineId != null) {
                val intent = Intent(activity, WineSheetActivity::class.java)
                intent.putExtra("wine_id", editedWineId)
                activity.startActivity(intent)
                // Setting RESULT_OK before finish tells the activity that opened the form that the
                // submission went through.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            } else {
                val intent = Intent(activity, WineSheetActivity::class.java)
                intent.putExtra("wine_id", wineId)
                activity.startActivity(intent)
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            // The progress dialog is dismissed only after finish has been called, in both success
            // branches.
            progressDialog.dismiss()
        } else {
            LogAPI.send(
                LogAPI.KEYS.WINE_FORM_SUBMIT_FAIL,
                mapOf()
            )
            progressDialog.dismiss()
            StringTools.toastStatus(activity.getString(R.string.error_occured), 0)
        }
    }
}
