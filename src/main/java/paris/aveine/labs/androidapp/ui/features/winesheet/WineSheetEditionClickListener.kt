/*
 * Opens an edit dialog for the tapped review, prefilled from the entry at that position in the
 * shared list. When the dialog's button is pressed, the entered rating, text and aeration go to
 * the activity's view model. The returned comment then replaces the list entry and its row is
 * redrawn. The list is the one the adapter displays, so the position must still index it when the
 * result arrives.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.adapters.WineUserReviewAdapter
import paris.aveine.labs.androidapp.data.models.WineUserComment
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.databinding.DialogWineUserReviewBinding
import timber.log.Timber

class WineSheetEditionClickListener (
    private val list: MutableList<WineUserComment>,
    private val activity: WineSheetActivity
): WineUserReviewAdapter.EditionClickListener {

    override fun onItemClick(position: Int) {
        openEditionDialog(list[position], position)
    }

    private fun openEditionDialog(wineUserComment: WineUserComment, position: Int) {
        val mBuilder = AlertDialog.Builder(activity)
        val mInflater = LayoutInflater.from(activity)
        // The root supplies only layout parameters; attachToRoot false leaves attaching to the
        // dialog through setView.
        val dialogBinding = DialogWineUserReviewBinding.inflate(mInflater, activity.binding.root as ViewGroup, false)

        // A missing rating shows as zero stars.
        dialogBinding.resumeNote.rating = wineUserComment.rating?.toFloat() ?: 0F
        dialogBinding.userInput.setText(wineUserComment.comment)
        // Keeps the aeration value within 0..24
        dialogBinding.aerationValue.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotBlank()) {
                    try {
                        val aerationValue = s.toString().toInt()
                        // Out-of-range input is replaced, e.g. 30 becomes 24 and -3 becomes 0;
                        // setText fires this watcher again, which then finds the value in range
                        // and stops.
                        if (aerationValue < 0)
                            dialogBinding.aerationValue.setText("0")
                        else if (aerationValue > 24)
                            dialogBinding.aerationValue.setText("24")
                    } catch (e: NumberFormatException) {
                        // Text that is not an Int, such as a lone minus sign or a number beyond
                        // Int range, is cleared, and the blank text is skipped on the next pass.
                        dialogBinding.aerationValue.setText(null)
                    }
                }
            }
        })
        // This runs after the watcher is attached, so a stored value outside 0..24 is clamped too.
        wineUserComment.aeration?.let {
            dialogBinding.aerationValue.setText(it.toString())
        }

        mBuilder.setView(dialogBinding.root)
        val mAlertDialog = mBuilder.create()
        dialogBinding.dialogBtnPositive.setOnClickListener(View.OnClickListener { v: View? ->
            when (v?.id) {
                R.id.dialog_btn_negative -> mAlertDialog.dismiss()
                R.id.dialog_btn_positive -> {
                    // A fresh object carries only the id and the edited fields; the list entry
                    // stays unchanged until the view model replies.
                    val comment = WineUserComment()
                    comment.id = wineUserComment.id
                    // The float rating is truncated, so 3.5 stars is sent as 3.
                    comment.rating = dialogBinding.resumeNote.rating.toInt()
                    comment.comment = dialogBinding.userInput.text.toString()
                    try {
                        // An empty field gives a null aeration.
                        comment.aeration = dialogBinding.aerationValue.text.toString().toInt()
                    } catch (e: NumberFormatException) {
                        comment.aeration = null
                    }

                    activity.viewModel.editComment(comment)
                        .observe(activity) { newWineUserComment ->
                            if (newWineUserComment != null) {
                                // The returned object, not the local copy, goes into the list, so
                                // the row shows what the view model gave back.
                                list[position] = newWineUserComment
                                activity.binding.wineSheetRvReviews.adapter?.notifyItemChanged(position)
                                LogAPI.send(LogAPI.KEYS.WINE_COMMENT_EDIT, mapOf(
                                    "wine_comment_id" to newWineUserComment.id
                                ))
                                mAlertDialog.dismiss()
                            } else {
                                Timber.e("Comment edition went wrong !")
                                LogAPI.send(LogAPI.KEYS.WINE_COMMENT_EDIT_FAILED, mapOf(
                                    "wine_comment_id" to comment.id
                                ))
                                // The dialog closes on failure too, and the typed edits are
                                // dropped.
                                mAlertDialog.dismiss()
                            }
                        }
                }
            }
        })

        mAlertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        mAlertDialog.show()
    }
}
