/*
 * Downloads a bitmap from a URL with Volley and delivers it through LiveData. All requests share
 * one queue, built from the application context the first time the object is used. The LiveData is
 * returned at once and filled later, with the bitmap on success or null on error.
 */
package paris.aveine.labs.androidapp.data.repositories

import android.graphics.Bitmap
import android.widget.ImageView

import androidx.lifecycle.MutableLiveData

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.Volley

import kotlin.text.Charsets

import paris.aveine.labs.androidapp.AveineApplication

import timber.log.Timber

object PictureRepository{

    private const val TAG = "PictureRepository"

    init {
        Timber.tag(TAG)
    }

    /**
     * Throws on first access if the application context is still null.
     */
    private val mQueue: RequestQueue = Volley.newRequestQueue(AveineApplication.context!!)

    /**
     * A caller can pass its own LiveData so repeated loads update the same observer.
     */
    fun showByUrl(url: String, live: MutableLiveData<Bitmap> = MutableLiveData()): MutableLiveData<Bitmap> {

        val listener: Response.Listener<Bitmap> =
            Response.Listener { bitmap -> live.value = bitmap }

        val errorListener = Response.ErrorListener { volleyError ->
            if (volleyError?.message != null) {
                Timber.e(volleyError)
            } else volleyError?.networkResponse?.data?.let { data -> Timber.e(String(data,Charsets.UTF_8)) }
            live.value = null
        }

        // Volley scales the image to at most 1024 by 768, center-cropped, and decodes it as
        // RGB_565.
        val imgReq = ImageRequest(url, listener,1024,768, ImageView.ScaleType.CENTER_CROP,Bitmap.Config.RGB_565,errorListener)

        mQueue.add(imgReq)

        return live
    }

}
