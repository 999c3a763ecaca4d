package paris.aveine.labs.androidapp.ui.features.scan

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.impl.utils.Exif
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.ByteArrayOutputStream
import java.io.File
import paris.aveine.labs.androidapp.data.models.ScanMetaData
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.repositories.RecognitionRepository
import paris.aveine.labs.androidapp.databinding.ActivityScanAnalysisBinding
import paris.aveine.labs.androidapp.databinding.ScanAnalysisErrorBottomSheetBinding
import paris.aveine.labs.androidapp.databinding.ScanAnalysisNotFoundBottomSheetBinding
import paris.aveine.labs.androidapp.ui.features.search.SearchActivity
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormActivity
import timber.log.Timber

/**
 * Screen that shows the captured photo, sends it for recognition and then opens the choices screen
 * or a bottom sheet. It relaunches ScanActivity when there is no usable input or when the user
 * retries.
 */
class ScanAnalysisActivity : AppCompatActivity() {

    companion object {
        /**
         * Used as the intent extra key whose value is the path of the captured image file. It is
         * read in onCreate and again in onDestroy to delete that file.
         */
        const val SCAN_CACHE_FILE_PATH = "scan_file"
        /**
         * JPEG quality on the 0–100 scale of Bitmap.compress. The same compressed bytes are shown
         * in the preview, uploaded, and passed to later screens.
         */
        const val JPEG_QUALITY = 33
    }

    private lateinit var viewBinding: ActivityScanAnalysisBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityScanAnalysisBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // A missing path extra sends the user straight back to the camera screen instead of
        // analysing anything.
        intent.getStringExtra(SCAN_CACHE_FILE_PATH)?.let { scanFilePath ->
            convertScan(scanFilePath)
        } ?: returnToScan()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleaning, only once the activity is really leaving so a recreated one can read the file.
        if (isFinishing) {
            intent.getStringExtra(SCAN_CACHE_FILE_PATH)?.let { File(it).delete() }
        }
    }

    private fun convertScan(scanPath: String) {
        val file = File(scanPath)
        // Do file exist ?
        if (file.exists()) {
            // Rotation of the picture
            val exif = Exif.createFromFile(file)
            // Decoding gives the pixels as stored, but the EXIF tag may say the camera was held
            // rotated. The matrix below applies that angle, so a 4000x3000 image tagged 90 becomes
            // 3000x4000.
            var tempBitmap = BitmapFactory.decodeFile(scanPath)
            val rotation = exif.rotation
            // Rotation bitmap
            val width = tempBitmap.width
            val height = tempBitmap.height

            val mat = Matrix()
            mat.postRotate(rotation.toFloat())
            // The filter flag is false, so no smoothing is applied. For the multiples of 90 that
            // EXIF orientations give, pixels map one to one anyway.
            tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, width, height, mat, false)

            // Converting bitmap to byte array
            val stream = ByteArrayOutputStream()
            tempBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)
            val compressedImage = stream.toByteArray()

            // The preview is loaded from the in-memory JPEG bytes rather than the file. It
            // therefore shows exactly what is sent for recognition.
            Glide.with(this).load(compressedImage).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewBinding.capturePreview)
            launchAnalysis(compressedImage)
        } else {
            // A null metadata value makes resultNotFound log SCAN_MISS and show ErrorBottomSheet.
            // The empty array is never used on that path.
            resultNotFound(null, byteArrayOf())
        }
    }

    private fun returnToScan() {
        val intent = Intent(this, ScanActivity::class.java)
        startActivity(intent)
        // Both 0 values disable the open animation.
        @Suppress("DEPRECATION") overridePendingTransition(0, 0)
        finish()
    }

    private fun launchAnalysis(image: ByteArray) {
        // The usage event is sent before the request, so it is counted whether or not recognition
        // succeeds.
        LogAPI.send(LogAPI.KEYS.SCAN_USE_PICTURE, emptyMap())
        RecognitionRepository.recognize(
            image,
            { recognisedWine, scanId, alternativesIds ->
                if (!isDestroyed && scanId != null) {
                    // Only a non-empty scan id leads to the choices screen. For a null or empty id
                    // this callback does nothing.
                    scanId.isNotEmpty().let {
                        if (it) {
                            resultFound(recognisedWine, scanId, alternativesIds, image)
                        }
                    }
                }
            },
            { scanMeta ->
                if (!isDestroyed) {
                    resultNotFound(scanMeta, image)
                }
            }
        )
    }

    private fun resultFound(wine: Wine, scanId: String, alternativesIds: List<String>?, image: ByteArray) {
        LogAPI.send(LogAPI.KEYS.SCAN_HIT, mapOf("wine_id" to wine.id))
        // The choices screen always gets at least one id. With null or [] alternatives and wine.id
        // "w1" the list is ["w1"]. With ["a","b"] it is ["a","b"], and the recognised wine is not
        // added on top.
        val defaultedAlternativesList = ArrayList<String>().apply {
            if (alternativesIds.isNullOrEmpty()) {
                add(wine.id!!)
            } else {
                addAll(alternativesIds)
            }
        }
        loadChoices(defaultedAlternativesList, scanId, image)
    }

    private fun loadChoices(alternativesIds: List<String>, scanId: String, image: ByteArray) {
        val intent = Intent(this, ScanChoicesActivity::class.java)
        intent.extras?.clear()
        // The list is wrapped in an ArrayList because putStringArrayListExtra only accepts that
        // type.
        intent.putStringArrayListExtra("scan_alternatives_ids", ArrayList(alternativesIds))
        intent.putExtra("scan_id", scanId)
        intent.putExtra("picture_data", image)
        startActivity(intent)
        @Suppress("DEPRECATION") overridePendingTransition(0, 0)
        // Finishing removes this screen from the back stack, so pressing back on the choices
        // screen does not return to the analysis.
        finish()
    }

    private fun resultNotFound(scanMetaData: ScanMetaData?, image: ByteArray) {
        // A scan id in the metadata means the server recorded the scan but matched no wine. It
        // leads to the sheet that offers a form, search or retry. Otherwise the request is treated
        // as failed.
        if (scanMetaData?.id != null) {
            LogAPI.send(LogAPI.KEYS.SCAN_NO_RESULT, mapOf("scan_id" to scanMetaData.id))
            val notFoundBottomSheet = NotFoundBottomSheet()
            notFoundBottomSheet.setDatas(scanMetaData, image)
            notFoundBottomSheet.show(supportFragmentManager, "NotFoundBottomSheet")
        } else {
            LogAPI.send(LogAPI.KEYS.SCAN_MISS, emptyMap())
            ErrorBottomSheet().show(supportFragmentManager, ErrorBottomSheet.TAG)
        }
    }

    /**
     * Sheet shown when recognition fails without a scan id. Tapping retry or dismissing the sheet
     * both lead back to the camera screen.
     */
    class ErrorBottomSheet : BottomSheetDialogFragment() {
        companion object {
            const val TAG = "ErrorBottomSheet"
        }

        private lateinit var viewBinding: ScanAnalysisErrorBottomSheetBinding

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            viewBinding = ScanAnalysisErrorBottomSheetBinding.inflate(inflater, container, false)
            viewBinding.analysisRetryBtn.setOnClickListener {
                retry()
            }
            return viewBinding.root
        }

        /**
         * Dismissing by back or by touching outside counts as a retry, so the user never stays on
         * an analysis screen with no sheet.
         */
        override fun onCancel(dialog: DialogInterface) {
            retry()
        }

        /**
         * show is overridden to commit with state loss allowed. A result arriving after the
         * activity saved its state still adds the sheet, and any IllegalStateException is only
         * logged.
         */
        override fun show(manager: FragmentManager, tag: String?) {
            try {
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            } catch (exception: IllegalStateException) {
                Timber.e(exception)
            }
        }

        /**
         * Unlike NotFoundBottomSheet.retry, this one sends no SCAN_RETRY event.
         */
        private fun retry() {
            startActivity(Intent(requireActivity(), ScanActivity::class.java))
            @Suppress("DEPRECATION") requireActivity().overridePendingTransition(0, 0)
            requireActivity().finish()
        }
    }

    /**
     * Sheet shown when the scan has an id but no match. setDatas must be called before it is
     * shown, so that the wine form can receive the scan data.
     */
    class NotFoundBottomSheet : BottomSheetDialogFragment() {
        companion object {
            const val TAG = "NotFoundBottomSheet"
        }

        private lateinit var viewBinding: ScanAnalysisNotFoundBottomSheetBinding

        /**
         * Held in plain fields, not in fragment arguments. They are null until setDatas runs.
         */
        private var scanMetaData: ScanMetaData? = null
        private var image: ByteArray? = null

        override fun show(manager: FragmentManager, tag: String?) {
            try {
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            } catch (exception: IllegalStateException) {
                Timber.e(exception)
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            viewBinding = ScanAnalysisNotFoundBottomSheetBinding.inflate(inflater, container, false)
            viewBinding.analysisCreateWineFormBtn.setOnClickListener {
                goToWineForm()
            }
            viewBinding.analysisNotFoundRetryBtn.setOnClickListener {
                retry()
            }
            viewBinding.analysisNotFoundSearchBtn.setOnClickListener {
                goToSearch()
            }
            return viewBinding.root
        }

        override fun onCancel(dialog: DialogInterface) {
            retry()
        }

        private fun goToWineForm() {
            // If either field is null, the button does nothing: no screen opens and no event is
            // sent.
            scanMetaData?.let { scanMetaData ->
                image?.let { image ->
                    val intent = Intent(requireActivity(), WineFormActivity::class.java)
                    // The cast selects the Parcelable overload of putExtra. ScanMetaData must
                    // implement Parcelable, otherwise this line throws at runtime.
                    intent.putExtra("scan_meta_data", scanMetaData as Parcelable)
                    intent.putExtra("scan_bitmap", image)
                    startActivity(intent)
                    LogAPI.send(LogAPI.KEYS.SCAN_WINE_FORM_OPEN, mapOf("scan_id" to scanMetaData.id))
                    // Unlike retry, this starts the form with the default transition animation.
                    requireActivity().finish()
                }
            }
        }

        private fun goToSearch() {
            startActivity(Intent(requireActivity(), SearchActivity::class.java))
            requireActivity().finish()
            LogAPI.send(LogAPI.KEYS.SCAN_SEARCH_OPEN, emptyMap())
        }

        private fun retry() {
            startActivity(Intent(requireActivity(), ScanActivity::class.java))
            @Suppress("DEPRECATION") requireActivity().overridePendingTransition(0, 0)
            requireActivity().finish()
            LogAPI.send(LogAPI.KEYS.SCAN_RETRY, emptyMap())
        }

        /**
         * Stores the values that goToWineForm reads later. This does not copy the array, so the
         * sheet shares the bytes passed in.
         */
        fun setDatas(scanMetaData: ScanMetaData, image: ByteArray) {
            this.scanMetaData = scanMetaData
            this.image = image
        }
    }
}
