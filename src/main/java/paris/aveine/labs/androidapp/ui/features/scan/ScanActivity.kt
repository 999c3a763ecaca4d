/*
 * Lets the user take a label picture with CameraX or pick one from the gallery, then opens
 * ScanAnalysisActivity with the path of a JPEG in the cache directory and finishes. The camera is
 * bound in startCamera once the camera permission is granted, either in onCreate or after the
 * permission request. Until then imageCapture is null and the shutter does nothing. flashOn is
 * shared by two methods: toggleFlash applies it to a bound capture at once, and startCamera reads
 * it when it builds one. The capture path and the import path both end in startAnalysis.
 */
package paris.aveine.labs.androidapp.ui.features.scan

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileOutputStream
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.databinding.ActivityScanBinding
import paris.aveine.labs.androidapp.utils.Constants
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import paris.aveine.labs.androidapp.utils.StringTools
import timber.log.Timber

/**
 * Takes a picture of a label with the camera, or imports one from the gallery, writes it to a cache
 * file and hands its path to ScanAnalysisActivity.
 */
class ScanActivity : AppCompatActivity() {

    companion object {
        /**
         * Preference written by the app settings: also keep taken pictures in the user's gallery.
         */
        const val PREF_SAVE_SCAN = "save_scan"
        /**
         * allPermissionsGranted checks this array as a whole. Only the camera is requested,
         * because gallery import goes through the system content picker.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }

    private lateinit var viewBinding: ActivityScanBinding
    /**
     * Null until the camera provider's listener has built it; takePicture returns early while it
     * is null.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Kept apart from imageCapture, so a toggle made before the camera binds still takes effect
     * when startCamera builds the capture.
     */
    private var flashOn = false

    /**
     * registerForActivityResult has to run before the activity is started, hence the property
     * initializer.
     */
    private val getContent = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            // Reached only when a picture was picked; a dismissed picker gives a null uri, and
            // then nothing happens.
            importPicture(uri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityScanBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.close.setOnClickListener { finish() }
        viewBinding.flash.setOnClickListener { toggleFlash() }
        viewBinding.layoutInitFabScan.setOnClickListener { takePicture() }
        viewBinding.activityScanImportBtn.setOnClickListener { getContent.launch("image/*") }

        // When the permission has to be requested, startCamera runs later, from
        // onRequestPermissionsResult.
        if (allPermissionsGranted()) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, Constants.REQUEST_CODE_CAMERA)
        }
        // Logged whether or not the camera permission is granted.
        LogAPI.send(LogAPI.KEYS.SCAN_OPEN, emptyMap())
    }

    private fun allPermissionsGranted(): Boolean {
        // With a single entry in the array, this is true only when CAMERA is granted.
        return REQUIRED_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == Constants.REQUEST_CODE_CAMERA) {
            // Rechecks the permission instead of reading grantResults, so the outcome follows the
            // current permission state.
            if (allPermissionsGranted()) {
                startCamera()
            } else {
                // Without the camera only the import button works.
                StringTools.showSnackBar(
                    this,
                    R.string.dialog_for_settings_message_camera,
                    viewBinding.scanActivityMainLayout
                ).setAction("OK") {
                    // Opens this app's page in the system settings, where the camera permission
                    // can be granted by hand.
                    startActivity(
                        Intent(
                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null)
                        )
                    )
                }.show()
            }
        }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The provider becomes ready asynchronously, and the listener runs on the main executor,
        // the thread that CameraX lifecycle binding expects.
        cameraProviderFuture.addListener({
            try {
                val cameraProvider = cameraProviderFuture.get()
                val preview = Preview.Builder().build().also {
                    it.surfaceProvider = viewBinding.viewFinder.surfaceProvider
                }
                // The flash mode comes from flashOn at build time, so a toggle made before the
                // camera bound is kept.
                val capture = ImageCapture.Builder()
                    .setFlashMode(if (flashOn) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF)
                    .build()
                imageCapture = capture

                // Clears any use cases already bound to this provider before binding the preview
                // and the capture to the back camera.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
            } catch (exception: Exception) {
                // A failure here is only logged; the preview stays blank, while the import button
                // still works.
                Timber.e(exception, "Camera binding failed")
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun toggleFlash() {
        flashOn = !flashOn
        // Applied at once to a bound capture. When the capture does not exist yet, ?. skips it,
        // and startCamera reads flashOn later.
        imageCapture?.flashMode = if (flashOn) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
        viewBinding.flash.setImageResource(
            if (flashOn) R.drawable.ic_action_flash_light_active else R.drawable.ic_action_flash_light
        )
    }

    private fun takePicture() {
        // Nothing to do until the camera is bound.
        val capture = imageCapture ?: return
        // The name carries the current time in milliseconds, so each shot gets its own file in
        // cacheDir.
        val file = File(cacheDir, "scan_${System.currentTimeMillis()}.jpg")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
        capture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                // Runs on the main executor, so it can start the next activity directly. The
                // gallery copy is made synchronously before startAnalysis hands the file on.
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    LogAPI.send(LogAPI.KEYS.SCAN_TAKE_PICTURE, emptyMap())
                    // Defaults to false when the preference was never written.
                    if (SharedPreferencesManager.read(PREF_SAVE_SCAN, false)) {
                        saveForUser(file)
                    }
                    startAnalysis(file)
                }

                override fun onError(exception: ImageCaptureException) {
                    // A failed capture is only logged; the user stays on the camera screen and can
                    // try again.
                    Timber.e(exception, "Picture capture failed")
                }
            }
        )
    }

    /**
     * Copies the picked image into a cache file, as ScanAnalysisActivity reads (and deletes) a
     * file. The bytes are copied as they are, so the EXIF rotation is kept.
     */
    private fun importPicture(uri: Uri) {
        // Named the same way as in takePicture, so both paths hand ScanAnalysisActivity the same
        // kind of path.
        val file = File(cacheDir, "scan_${System.currentTimeMillis()}.jpg")
        try {
            // use closes both streams, even when the copy throws.
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }
        } catch (exception: Exception) {
            Timber.e(exception, "Picture import failed")
            // On failure no analysis starts, and the scan screen stays open.
            return
        }
        startAnalysis(file)
    }

    /**
     * Keeps a copy of the taken picture in the user's pictures.
     */
    private fun saveForUser(file: File) {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH exists only from Android Q; on earlier versions MediaStore picks the
            // location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        try {
            // insert creates the gallery entry, and a null uri skips the copy. Any failure is only
            // logged, so it never stops the analysis that follows.
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.let { uri ->
                contentResolver.openOutputStream(uri)?.use { output ->
                    file.inputStream().use { input -> input.copyTo(output) }
                }
            }
        } catch (exception: Exception) {
            Timber.e(exception, "Saving the scan for the user failed")
        }
    }

    private fun startAnalysis(file: File) {
        val intent = Intent(this, ScanAnalysisActivity::class.java)
        intent.putExtra(ScanAnalysisActivity.SCAN_CACHE_FILE_PATH, file.absolutePath)
        startActivity(intent)
        // Passing 0 for both animations removes the transition, so the analysis screen replaces
        // this one without a visible switch.
        @Suppress("DEPRECATION") overridePendingTransition(0, 0)
        // Finishing the scan screen means back from the analysis does not return to it.
        finish()
    }
}
