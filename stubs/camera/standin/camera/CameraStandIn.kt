// Stand-in for the camera device under Robolectric (the host here has none): Robolectric shadows of
// CameraX, registered for every test in src/test/resources/robolectric.properties. Used by tests
// only; it is not part of the app.
package standin.camera

import android.content.Context
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The host's camera for CameraX under Robolectric (registered in robolectric.properties): the
 * provider binds no device, and a capture writes the picture it is given to the output file.
 */
object CameraStandIn {
    var picture: ByteArray? = null
    var flashMode: Int? = null
}

@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion", isInAndroidSdk = false)
class CameraProviderCompanionShadow {
    @Implementation
    fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> {
        val impl = Class.forName("androidx.camera.lifecycle.LifecycleCameraProviderImpl").getConstructor().newInstance()
        val constructor = ProcessCameraProvider::class.java.getDeclaredConstructor(impl.javaClass).apply { isAccessible = true }
        return Futures.immediateFuture(constructor.newInstance(impl))
    }
}

@Implements(value = ProcessCameraProvider::class, isInAndroidSdk = false)
class CameraProviderShadow {
    @Implementation
    fun unbindAll() {
    }

    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera? = null
}

@Implements(value = ImageCapture::class, isInAndroidSdk = false)
class ImageCaptureShadow {
    @RealObject
    lateinit var real: ImageCapture

    @Implementation
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        CameraStandIn.flashMode = real.flashMode
        val picture = CameraStandIn.picture
        executor.execute {
            if (picture == null) {
                callback.onError(ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED, "No picture given", null))
            } else {
                options.file!!.writeBytes(picture)
                callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(options.file)))
            }
        }
    }
}
