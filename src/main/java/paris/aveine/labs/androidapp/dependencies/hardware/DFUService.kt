/*
 * Downloads a firmware zip from a URL into a temporary file and starts a Nordic DFU upload of it
 * to a Bluetooth device, run by this same service class. `upload` builds a log listener and a
 * progress listener that turn library callbacks into `Listener` calls, most of them posted to the
 * activity's UI thread. Both listeners are registered just before the upload starts. They
 * unregister themselves once it completes, aborts or fails.
 */
package paris.aveine.labs.androidapp.dependencies.hardware

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.net.Uri
import android.os.Build
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlin.io.copyTo
import kotlin.io.use
import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuLogListener
import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import paris.aveine.labs.androidapp.ui.features.aerator.DFUNotification

class DFUService: DfuBaseService() {
    /**
     * One value for each progress callback that reports to the caller; entering DFU mode has no
     * value.
     */
    enum class DFUEvent {
        CONNECTING,
        CONNECTED,
        STARTING,
        STARTED,
        PROGRESS,
        VALIDATING,
        DISCONNECTING,
        DISCONNECTED,
        COMPLETED,
        ABORTED,
    }

    /**
     * Device arguments are the Bluetooth address strings the library reports, not device names.
     */
    interface Listener {
        fun log(device: String, level: Int, message: String)
        fun error(device: String, error: Int, errorType: Int, message:String)
        fun progress(device: String, percent: Int)
        fun notification(device: String, event: DFUEvent)
    }
    /**
     * The DFU library's progress notification opens this activity when tapped.
     */
    override fun getNotificationTarget(): Class<out Activity> {
        return DFUNotification::class.java;
    }

    override fun isDebug(): Boolean {
        return false;
    }
    fun upload(device: BluetoothDevice, firmwareUrl: String, packageId: String, listener: Listener, context: Activity) {
        // Log lines are passed through on whatever thread the library calls back on, unlike the
        // progress events below.
        val logs = DfuLogListener { deviceAddress, level, message ->
            listener.log(deviceAddress, level, message)
        }
        val progress = object: DfuProgressListener {
            override fun onDeviceConnecting(deviceAddress: String) {
                context.runOnUiThread {
                    listener.notification(deviceAddress, DFUEvent.CONNECTING)
                }
            }

            override fun onDeviceConnected(deviceAddress: String) {
                context.runOnUiThread {
                    listener.notification(deviceAddress, DFUEvent.CONNECTED)
                }
            }

            override fun onDfuProcessStarting(deviceAddress: String) {
                context.runOnUiThread {
                    listener.notification(deviceAddress, DFUEvent.STARTING)
                }
            }

            override fun onDfuProcessStarted(deviceAddress: String) {
                context.runOnUiThread {
                    listener.notification(deviceAddress, DFUEvent.STARTED)
                }
            }

            // Ignored on purpose, so the caller never hears about the switch into DFU mode.
            override fun onEnablingDfuMode(deviceAddress: String) {}

            // Only the percentage is forwarded; speed and part counts are dropped. `progress` runs
            // before the PROGRESS notification, so a handler of that notification already sees the
            // new percent.
            override fun onProgressChanged(deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
                context.runOnUiThread {
                    listener.progress(deviceAddress, percent)
                    listener.notification(deviceAddress, DFUEvent.PROGRESS)
                }
            }

            override fun onFirmwareValidating(deviceAddress: String) {
                context.runOnUiThread {
                    listener.notification(deviceAddress, DFUEvent.VALIDATING)
                }
            }

            override fun onDeviceDisconnecting(deviceAddress: String) {
                context.runOnUiThread {
                    listener.notification(deviceAddress, DFUEvent.DISCONNECTING)
                }
            }

            override fun onDeviceDisconnected(deviceAddress: String) {
                context.runOnUiThread {
                    listener.notification(deviceAddress, DFUEvent.DISCONNECTED)
                }
            }

            // Completion, abort and error are the terminal callbacks. Each one unregisters both
            // listeners so they stop receiving the library's broadcasts after this upload ends.
            override fun onDfuCompleted(deviceAddress: String) {
                context.runOnUiThread {
                    listener.notification(deviceAddress, DFUEvent.COMPLETED)
                }
                DfuServiceListenerHelper.unregisterProgressListener(context, this)
                DfuServiceListenerHelper.unregisterLogListener(context, logs)
            }

            override fun onDfuAborted(deviceAddress: String) {
                context.runOnUiThread {
                    listener.notification(deviceAddress, DFUEvent.ABORTED)
                }
                DfuServiceListenerHelper.unregisterProgressListener(context, this)
                DfuServiceListenerHelper.unregisterLogListener(context, logs)
            }

            // A failure reaches the caller only through `error`, not as a `DFUEvent` notification.
            override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String) {
                context.runOnUiThread {
                    listener.error(deviceAddress, error, errorType, message)
                }
                DfuServiceListenerHelper.unregisterProgressListener(context, this)
                DfuServiceListenerHelper.unregisterLogListener(context, logs)
            }
        }
        // The library's notification channel must exist on API 26 and above before the service
        // posts its notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(context)
        }
        // The download runs on the calling thread and blocks until the whole stream has been
        // copied.
        val stream = URL(firmwareUrl).openStream();
        if (stream != null)
        stream.use {
            val starter = DfuServiceInitiator(device.address)
            starter.setDeviceName(device.name)
            starter.setKeepBond(false)
            // Connection attempts are retried up to three times before the library reports an
            // error.
            starter.setNumberOfRetries(3)
            starter.setForceScanningForNewAddressInLegacyDfu(true)
            starter.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
            // The temporary file name is the prefix, a generated middle part and ".zip". For
            // example, packageId "42" gives something like "package_42123456.zip".
            val packageFile = File.createTempFile("package_$packageId", ".zip")
            packageFile.createNewFile()
            // `copyTo` returns the number of bytes copied as a Long, and that count is what gets
            // logged as the download size.
            val fileReal = FileOutputStream(packageFile).use {
                stream.copyTo(it)
            }
            listener.log(device.address, 0, "DOWNLOAD SIZE: $fileReal")
            stream.close()
            // The file stays on disk until the process exits, because the service reads it after
            // `upload` returns.
            packageFile.deleteOnExit()
            listener.log(device.address, 0, "TMP FILE PATH: ${packageFile.absolutePath}")
            listener.log(device.address, 0, "TMP FILE EXISTS: ${packageFile.exists()}")
            listener.log(device.address, 0, "TMP FILE URI: ${Uri.fromFile(packageFile)}")
            starter.setZip(Uri.fromFile(packageFile))
            // Listeners are registered before `start` so the first connecting events are not
            // missed.
            DfuServiceListenerHelper.registerProgressListener(context, progress)
            DfuServiceListenerHelper.registerLogListener(context, logs)
            starter.start(context, this::class.java).resume()
        } else {
            // Error and errorType are both 0 here, which marks a failure to open the firmware URL
            // rather than a DFU error.
            listener.error(device.address, 0, 0, "Cannot open $firmwareUrl")
        }
    }
}
