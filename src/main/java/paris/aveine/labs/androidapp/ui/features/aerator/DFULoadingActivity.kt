/*
 * Runs a firmware update over Bluetooth for a device passed in the launching intent and shows its
 * progress on an animated loader. onCreate reads the device and the string extras, then startDFU
 * reports the start to analytics and to FirmwareRepository and runs DFUService.upload on a
 * background thread. The upload listener's callbacks update views only through runOnUiThread, and
 * they share lastProgressPercentage so that a failure message can quote the last percent reached.
 * On completion, Manager.disconnect() is called, success is reported, and the latest changelog for
 * the device address is shown in a dialog.
 */
package paris.aveine.labs.androidapp.ui.features.aerator

import android.bluetooth.BluetoothDevice
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import br.tiagohm.markdownview.css.styles.Github
import paris.aveine.android.aerator_manager.Manager
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.Changelog
import paris.aveine.labs.androidapp.data.repositories.FirmwareRepository
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.ChangelogViewModel
import paris.aveine.labs.androidapp.databinding.ActivityDfuProgressBinding
import paris.aveine.labs.androidapp.databinding.DialogApplicationChangelogBinding
import paris.aveine.labs.androidapp.dependencies.hardware.DFUService
import timber.log.Timber

/**
 * Screen that is opened with the extras named in the companion object; it finishes at once if no
 * device is supplied.
 */
class DFULoadingActivity: AppCompatActivity() {

    //holds the logsModel for getting last aerator log data
    private val logsModel: ChangelogViewModel by viewModels()

    /**
     * Set in onCreate before startDFU runs; the upload callbacks and openChangelogDialog both read
     * it, so it must stay initialised for the activity's lifetime.
     */
    private lateinit var binding: ActivityDfuProgressBinding

    //other activities can call this with the following params to start the DFU upload
    companion object{
        const val INTENT_AERATOR_NAME = "aerator.name"
        const val INTENT_AERATOR_MODEL = "aerator.model"
        const val INTENT_AERATOR_HARDWARE = "aerator.hardware"
        const val INTENT_AERATOR_ADDRESS = "aerator.address"
        /**
         * Carries the BluetoothDevice parcelable itself, not its address; the remaining keys are
         * plain string extras.
         */
        const val INTENT_DEVICE = "device"
        const val INTENT_SERIAL = "package.serial"
        const val INTENT_PACKAGE_ID = "package.id"
        const val INTENT_FIRMWARE_URL = "firmware.url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated before setContentView so that the loader and buttons configured below belong to
        // the displayed hierarchy.
        binding = ActivityDfuProgressBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        //set up wine glass loading animation
        with(binding.loader) {
            setSvgPath(resources.getString(R.string.svg_path_wine_glass))
            setFillDuration(0)
        }

        binding.closeButton.setOnClickListener {
            finish()
        }

        // The animation starts before the device is checked, so it is already running when the
        // first progress callback arrives.
        binding.loader.start()

        // From API 33 the typed overload is used and older releases fall back to the deprecated
        // one; either way a null result reaches the trailing elvis, which calls finish().
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(INTENT_DEVICE, BluetoothDevice::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(INTENT_DEVICE)
        }?.let { bluetoothDevice ->
            //get firmware url, package id and serial to start DFU
            val firmwareUrl = intent.getStringExtra(INTENT_FIRMWARE_URL)!!
            // The firmware URL, package id, serial, model and hardware extras are all required,
            // because each !! throws NullPointerException when its extra is missing.
            val packageId = intent.getStringExtra(INTENT_PACKAGE_ID)!!
            val serial = intent.getStringExtra(INTENT_SERIAL)!!

            //grab some other intent extras for the logs
            val aeratorModel = intent.getStringExtra(INTENT_AERATOR_MODEL)!!
            val aeratorHardware = intent.getStringExtra(INTENT_AERATOR_HARDWARE)!!

            //start dfu
            startDFU(
                firmwareUrl,
                packageId,
                serial,
                bluetoothDevice,
                aeratorModel,
                aeratorHardware
            )
        } ?: finish()

    }

    /**
     * Starts the upload and wires every outcome to three sinks: the on-screen views, LogAPI
     * analytics events, and FirmwareRepository status updates ("init", "success" or "failure")
     * keyed by serial and package id.
     */
    private fun startDFU(
        firmwareUrl: String,
        packageId: String,
        serial: String,
        bluetoothDevice: BluetoothDevice,
        aeratorModel: String,
        aeratorHardware: String
    ) {

        // The bracketed prefixes [BEG], [ERR], [LOG] and [NFO] tag each stage of the update in the
        // Timber log.
        Timber.i(
            "[BEG] $firmwareUrl, $packageId, ${bluetoothDevice.name}, ${bluetoothDevice.address}, $aeratorModel, $aeratorHardware"
        )

        //send analytics event
        LogAPI.send(
            LogAPI.KEYS.AER_UPDATE,
            mapOf(
                "serial" to serial,
                "package_id" to packageId
            )
        )

        // Stays null until the first progress callback and then holds the latest percent. The
        // error and abort paths use it to pick their message: after reaching 42 they show the
        // "interrupted, retry" text with 42, but a failure before any progress shows the plain
        // failure text.
        var lastProgressPercentage: Int? = null

        //notify server to have an updated log record
        FirmwareRepository.notifyUpdateStatus(serial, packageId, "init").observe(this) { updateOk ->
            if (updateOk == null) Timber.d("Could not notify update init")
        }

        // The upload runs on its own thread, so every listener callback below must hop to the UI
        // thread before it touches binding.
        Thread {
            // A fresh DFUService is created for each upload; no reference to it is kept outside
            // this thread.
            val uploader = DFUService()

            // The final argument is the activity, because `this` inside the Thread lambda refers
            // to the enclosing DFULoadingActivity.
            uploader.upload(
                bluetoothDevice,
                firmwareUrl,
                packageId,
                object : DFUService.Listener {
                    // Updates both the percentage label and the loader, and records the value for
                    // the failure messages.
                    override fun progress(device: String, percent: Int) {
                        this@DFULoadingActivity.runOnUiThread {
                            // For a percent of 57, the value is passed as the string "57" into the
                            // percent_value resource.
                            binding.percentage.text = this@DFULoadingActivity.getString(
                                R.string.percent_value,
                                percent.toString()
                            )
                            lastProgressPercentage = percent
                            // setPercentage can throw UnsupportedOperationException; catching it
                            // keeps the label text and lastProgressPercentage updated even when
                            // the loader rejects the value.
                            try {
                                binding.loader.setPercentage(percent)
                            } catch (e: UnsupportedOperationException) {
                                Timber.e("Exception", e.message)
                            }
                        }
                    }

                    // Reports the failure to the server right away, then builds the user-facing
                    // message on the UI thread from the device's error message.
                    override fun error(device: String, code: Int, errorType: Int, message: String) {
                        Timber.e("[ERR] $device, $code, $errorType, $message")

                        //notify server to have an updated log record
                        FirmwareRepository.notifyUpdateStatus(serial, packageId,
                            "failure").observe(this@DFULoadingActivity) { updateOk ->
                            if (updateOk == null) Timber.d("Could not notify update failure")
                        }

                        this@DFULoadingActivity.runOnUiThread {

                            // The same text goes to a long toast and stays in the percentage
                            // label, so it remains visible after the toast disappears.
                            lastProgressPercentage
                                ?.let { percentage ->
                                    Toast.makeText(
                                        this@DFULoadingActivity,
                                        getString(
                                            R.string.settings_section_update_interrupted_retry,
                                            message,
                                            percentage
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()


                                    binding.percentage.text = getString(
                                        R.string.settings_section_update_interrupted_retry,
                                        message,
                                        percentage
                                    )
                                } ?: run {
                                    Toast.makeText(
                                        this@DFULoadingActivity,
                                        getString(
                                            R.string.settings_section_update_failure,
                                            message
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()

                                    binding.percentage.text = getString(
                                        R.string.settings_section_update_failure,
                                        message
                                    )
                                }

                            // Failure analytics identify the device by MAC address and display
                            // name and include the error message as the cause, whereas the start
                            // and success events send the serial.
                            LogAPI.send(
                                LogAPI.KEYS.AER_UPDATE_FAIL,
                                mapOf(
                                    "mac" to bluetoothDevice.address,
                                    "display_name" to bluetoothDevice.name,
                                    "package_id" to packageId,
                                    "cause" to message
                                )
                            )
                        }
                    }

                    // Only forwarded to Timber; log lines have no effect on the UI or on the
                    // reported status.
                    override fun log(device: String, level: Int, message: String) {
                        Timber.d("[LOG] $device, $level, $message")
                    }

                    // Only COMPLETED and ABORTED change anything; every other event is just logged
                    // through the [NFO] line.
                    override fun notification(device: String, event: DFUService.DFUEvent) {
                        Timber.i("[NFO] $device, $event")
                        when (event) {
                            DFUService.DFUEvent.COMPLETED -> {

                                // Success is reported to the server and to analytics before the
                                // UI-thread block runs.
                                FirmwareRepository.notifyUpdateStatus(serial, packageId,
                                    "success").observe(this@DFULoadingActivity) { updateOk ->
                                    if (updateOk == null) Timber.d("Could not notify update success")
                                }

                                LogAPI.send(
                                    LogAPI.KEYS.AER_UPDATE_SUCCESS,
                                    mapOf(
                                        "serial" to serial,
                                        "package_id" to packageId
                                    )
                                )

                                // Manager.disconnect() is called here on the UI thread, in the
                                // same block that switches the screen to its finished state.
                                this@DFULoadingActivity.runOnUiThread {

                                    //disconnect from the manager
                                    Manager.disconnect()

                                    Toast.makeText(
                                        this@DFULoadingActivity,
                                        getString(R.string.settings_section_update_success),
                                        Toast.LENGTH_SHORT
                                    ).show()

                                    // The loader is hidden and the done view is shown, so the
                                    // animation does not remain after a successful update.
                                    binding.dfuStatus.setText(R.string.dfu_finished)
                                    binding.loader.visibility = View.GONE
                                    binding.done.visibility = View.VISIBLE

                                    binding.percentage.text = getString(
                                        R.string.settings_section_update_success
                                    )

                                    // The last log is looked up by the device's Bluetooth address;
                                    // the dialog opens only when the result is non-null.
                                    logsModel.lastAeratorLog(bluetoothDevice.address)
                                        .observe(this@DFULoadingActivity) {
                                            it?.let { changelog ->
                                                openChangelogDialog(changelog)
                                            }
                                        }
                                }
                            }
                            // Unlike COMPLETED, this branch calls Manager.disconnect() on the
                            // callback's thread, before it posts the UI update.
                            DFUService.DFUEvent.ABORTED -> {
                                //disconnect from the manager
                                Manager.disconnect()

                                //notify server to have an updated log record
                                FirmwareRepository.notifyUpdateStatus(serial, packageId,
                                    "failure").observe(this@DFULoadingActivity) { updateOk ->
                                    if (updateOk == null) Timber.d("Could not notify update failure")
                                }

                                // Mirrors the error path but uses dfu_status_aborted as the cause
                                // text and shows a short toast instead of a long one.
                                this@DFULoadingActivity.runOnUiThread {

                                    lastProgressPercentage
                                        ?.let { percentage ->
                                            Toast.makeText(
                                                this@DFULoadingActivity,
                                                getString(
                                                    R.string.settings_section_update_interrupted_retry,
                                                    getString(R.string.dfu_status_aborted),
                                                    percentage
                                                ),
                                                Toast.LENGTH_SHORT
                                            ).show()


                                            binding.percentage.text = getString(
                                                R.string.settings_section_update_interrupted_retry,
                                                getString(R.string.dfu_status_aborted),
                                                percentage
                                            )
                                        } ?: run {
                                            Toast.makeText(
                                                this@DFULoadingActivity,
                                                getString(
                                                    R.string.settings_section_update_failure,
                                                    getString(R.string.dfu_status_aborted)
                                                ),
                                                Toast.LENGTH_SHORT
                                            ).show()

                                            binding.percentage.text = getString(
                                                R.string.settings_section_update_failure,
                                                getString(R.string.dfu_status_aborted)
                                            )
                                        }

                                    // Abort analytics reuse the failure key but carry the serial
                                    // and package id rather than the device address and cause.
                                    LogAPI.send(
                                        LogAPI.KEYS.AER_UPDATE_FAIL,
                                        mapOf(
                                            "serial" to serial,
                                            "package_id" to packageId
                                        )
                                    )
                                }
                            }
                            else -> {}
                        }
                    }

                },
                this
            )
        }.start()
    }

    /**
     * Shows the changelog version and, when local markdown is present, renders it with a Github
     * stylesheet adjusted to the app's colours and font.
     */
    private fun openChangelogDialog(changelog: Changelog) {
        AlertDialog.Builder(this)
            .apply {
                val layoutInflater = LayoutInflater.from(this@DFULoadingActivity)
                // The root view is passed as parent with attachToRoot false, so layout parameters
                // resolve without adding the view to the activity.
                val binding = DialogApplicationChangelogBinding.inflate(
                    layoutInflater,
                    this@DFULoadingActivity.binding.root, false
                )
                binding.dacTvVersion.text = changelog.version
                // When markdown?.local is null, the dialog shows only the version and the markdown
                // view stays empty.
                changelog.markdown?.local?.let { markdown ->
                    binding.dacMarkdownView
                        .addStyleSheet(
                            Github().apply {
                                // The font is loaded from the app's bundled montserrat_medium
                                // resource through an android_res file URL, so the rule below can
                                // refer to it by name.
                                addFontFace(
                                    "Montserrat", "medium", "normal",
                                    "500", "url('file:///android_res/font/montserrat_medium.ttf')"
                                )

                                addRule(
                                    "body",
                                    "background-color:#1A2A4B",
                                    "color:white",
                                    "font-family: Montserrat"
                                )

                                addRule(
                                    ".scrollup",
                                    "background-color: #e4022d"
                                )
                            }
                        )
                    binding.dacMarkdownView.loadMarkdown(markdown)
                }

                // The view must be set before create(), because the dialog is built from the
                // builder's state at that moment.
                this.setView(binding.root)
                val dialog = this.create()
                // The transparent window background lets the inflated layout supply the dialog's
                // visible shape.
                dialog.window?.setBackgroundDrawableResource(R.color.transparent)
                binding.dialogBtn.setOnClickListener {
                    // Dismisses only when the click came from dialog_btn.
                    if (it.id == R.id.dialog_btn) {
                        dialog.dismiss()
                    }
                }
                dialog.show()
            }
    }

}
