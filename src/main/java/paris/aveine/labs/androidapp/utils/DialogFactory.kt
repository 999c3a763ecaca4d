/*
 * Builds dialogs from a layout resource in three ways: a plain Dialog with title and message, a
 * themed Dialog without them, and an AlertDialog built from an inflated view. Every variant wires
 * the same listener to both the negative and positive buttons, so the listener must tell them
 * apart by view id. Buttons are optional, but the title and message TextViews are required
 * wherever they are looked up.
 */
package paris.aveine.labs.androidapp.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import paris.aveine.labs.androidapp.R

class DialogFactory(private val mContext: Context) {

    /**
     * The layout must contain dialog_title and dialog_msg, because the casts throw if either is
     * missing; a null title or message keeps the layout's own text.
     */
    fun dialog(resId: Int, title: String?, message: String?, listener: View.OnClickListener): Dialog {
        val dialog = Dialog(mContext)
        // Android requires the window feature to be requested before setContentView, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With cancelable false, back presses and outside taps do not close the dialog, so the
        // listener has to handle dismissal.
        dialog.setCancelable(false)
        dialog.setContentView(resId)
        val tvTitle = dialog.findViewById<View>(R.id.dialog_title) as TextView
        val tvMsg = dialog.findViewById<View>(R.id.dialog_msg) as TextView
        if (title != null) {
            tvTitle.text = title
        }
        if (message != null) {
            tvMsg.text = message
        }
        val btnNegative = dialog.findViewById<Button>(R.id.dialog_btn_negative)
        val btnPositive = dialog.findViewById<Button>(R.id.dialog_btn_positive)
        btnNegative?.setOnClickListener(listener)
        btnPositive?.setOnClickListener(listener)
        return dialog
    }

    fun dialog(resId: Int, listener: View.OnClickListener): Dialog {
        // Uses the AppTheme_Lightbox style and touches no text views, so the layout needs no title
        // or message ids.
        val dialog = Dialog(mContext, R.style.AppTheme_Lightbox)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(resId)
        val btnNegative = dialog.findViewById<Button>(R.id.dialog_btn_negative)
        val btnPositive = dialog.findViewById<Button>(R.id.dialog_btn_positive)
        btnNegative?.setOnClickListener(listener)
        btnPositive?.setOnClickListener(listener)
        return dialog
    }

    fun setupDialog(resId: Int, title: String?, message: String?, listener: View.OnClickListener): Dialog {
        val builder = AlertDialog.Builder(mContext)
        // mContext must be an Activity or this cast throws; the content view is passed only as the
        // parent for layout params, because attachToRoot is false.
        val viewGroup: ViewGroup = (mContext as Activity).findViewById(android.R.id.content)!!
        val dialogView = LayoutInflater.from(mContext).inflate(resId, viewGroup, false)
        val tvTitle = dialogView.findViewById<View>(R.id.dialog_title) as TextView
        val tvMsg = dialogView.findViewById<View>(R.id.dialog_msg) as TextView
        if (title != null) {
            tvTitle.text = title
        }
        if (message != null) {
            tvMsg.text = message
        }
        val btnNegative = dialogView.findViewById<Button>(R.id.dialog_btn_negative)
        val btnPositive = dialogView.findViewById<Button>(R.id.dialog_btn_positive)
        btnNegative?.setOnClickListener(listener)
        btnPositive?.setOnClickListener(listener)
        builder.setView(dialogView)

        // Unlike the other two builders, this one never calls setCancelable(false), so the
        // builder's default cancelable behaviour applies.
        return builder.create()
    }
}
