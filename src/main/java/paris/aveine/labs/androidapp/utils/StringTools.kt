package paris.aveine.labs.androidapp.utils

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import paris.aveine.labs.androidapp.AveineApplication

/**
 * Provides a collection of string and display helpers
 */
object StringTools {

    /**
     * Strip a string in HTML format from its tags
     * @param html HTML tagged string to sterilize
     * @return the string without HTML tags
     */
    fun stripHtml(html: String): String {
        // Entities are decoded as well as tags removed, so "<b>A</b> &amp; B" becomes "A & B".
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
    }

    /**
     * Produces a stylized Snack Bar
     * @param context Context of current Android component
     * @param textResId Message of the Snack Bar to display
     * @param container ViewGroup from which the Snack Bar finds its parent
     * @param onTop True if the Snack Bar should be displayed on the top of the viewport
     * @return the Snack Bar created, for further customization
     */
    fun showSnackBar(
        context: Context,
        textResId: Int,
        container: ViewGroup?,
        onTop: Boolean = false
    ): Snackbar {
        val msg = context.resources.getString(textResId)

        // Only builds the bar; the caller must call show(). LENGTH_INDEFINITE keeps it until
        // dismissed or replaced.
        val snackBar: Snackbar = Snackbar.make(container!!, msg, Snackbar.LENGTH_INDEFINITE)
        val snackBarView = snackBar.view

        if (onTop) {
            val lp = snackBarView.layoutParams
            // The params class depends on the parent Snackbar.make found: CoordinatorLayout gives
            // its own params, and any other type must be FrameLayout.LayoutParams or this cast
            // throws.
            if (lp is CoordinatorLayout.LayoutParams) {
                lp.gravity = Gravity.TOP
            } else {
                (lp as FrameLayout.LayoutParams).gravity = Gravity.TOP
            }
            // Reassigning the params makes the view apply the new gravity on its next layout.
            snackBarView.layoutParams = lp
        }
        // This R is the Material library's, which owns snackbar_text; app resources are named by
        // their full package.
        snackBarView.findViewById<TextView>(R.id.snackbar_text)!!.apply {
            maxLines = 6
            textSize = 12.5f
            // From M on, textAlignment centers the text; older devices fall back to gravity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textAlignment = View.TEXT_ALIGNMENT_CENTER
            } else {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            setTextColor(ContextCompat.getColor(context, paris.aveine.labs.androidapp.R.color.colorPrimary))
            typeface = ResourcesCompat.getFont(context, paris.aveine.labs.androidapp.R.font.montserrat_semibold)
        }
        snackBarView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        snackBar.setActionTextColor(ContextCompat.getColor(context, paris.aveine.labs.androidapp.R.color.colorPrimaryDark))

        return snackBar
    }

    /**
     * Produces a stylized Snack Bar
     * @param context Context of current Android component
     * @param textResId Message of the Snack Bar to display
     * @param container ViewGroup from which the Snack Bar finds its parent
     * @param duration Duration of the Snack Bar
     * @return the Snack Bar created, for further customization
     */
    fun showSnackBar(
        context: Context,
        textResId: Int,
        container: ViewGroup?,
        duration: Int
    ): Snackbar {
        val msg = context.resources.getString(textResId)

        // Accepts Snackbar.LENGTH_SHORT, LENGTH_LONG, LENGTH_INDEFINITE or a custom time in
        // milliseconds.
        val snackBar: Snackbar = Snackbar.make(container!!, msg, duration)
        snackBar.view.also {
            it.findViewById<TextView>(R.id.snackbar_text)!!.apply {
                maxLines = 6
                textSize = 12.5f
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                } else {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
                setTextColor(ContextCompat.getColor(context, paris.aveine.labs.androidapp.R.color.colorPrimary))
                typeface = ResourcesCompat.getFont(context, paris.aveine.labs.androidapp.R.font.montserrat_semibold)
            }
            it.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        }
        snackBar.setActionTextColor(ContextCompat.getColor(context, paris.aveine.labs.androidapp.R.color.colorPrimaryDark))

        return snackBar
    }

    /**
     * Displays a Toast
     * @param msg Message of the Toast to display
     * @param duration Duration of the Toast
     */
    fun toastStatus(msg: String, duration: Int) {
        // Throws NullPointerException if the application context has not been set yet.
        Toast.makeText(AveineApplication.context!!, msg, duration).show()
    }

    /**
     * Formats an ISO-8601 Date to a formatted string
     * @param date ISO-8601 string date
     * @param format time format to apply
     * @return formatted local date string
     */
    fun iso8601Formatter(date: String, format: String): String = Instant.parse(date)
        .atZone(ZoneId.systemDefault())
        .toLocalDateTime()
        .format(
            DateTimeFormatter.ofPattern(
                format,
                Locale.getDefault()
            )
        )

}
