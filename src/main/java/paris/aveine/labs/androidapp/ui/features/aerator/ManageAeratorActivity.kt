/*
 * Shows the settings screen for one aerator. The stored record, looked up by the id in the
 * launching intent, fills the title, serial, firmware, logo and favourite row. The live Bluetooth
 * link in Manager.aerator drives the update and sleep controls. Rename, favourite and delete work
 * on a copy of the stored record through aeratorViewModel, and the copy is kept in the aerator
 * field so the next action starts from it. Update checks read the device versions, pick where the
 * serial comes from, then offer the first package in updatesList, which onUpdatesAvailables fills.
 */
package paris.aveine.labs.androidapp.ui.features.aerator

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics

import paris.aveine.android.aerator_manager.Aerator
import paris.aveine.android.aerator_manager.CharacteristicDecoder
import paris.aveine.android.aerator_manager.Characteristics
import paris.aveine.android.aerator_manager.DiagnosticDecoder
import paris.aveine.android.aerator_manager.Features
import paris.aveine.android.aerator_manager.Frames
import paris.aveine.android.aerator_manager.Manager
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AeratorDevice
import paris.aveine.labs.androidapp.data.models.DFUPackage
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.databinding.ActivityAeratorBinding
import paris.aveine.labs.androidapp.databinding.DialogAeratorNameBinding
import paris.aveine.labs.androidapp.ui.base.BLEActivity

import timber.log.Timber

class ManageAeratorActivity : BLEActivity() {

    companion object {
        private const val TAG = "ManageAeratorActivity"
        /**
         * Intent extra key holding the stored aerator id; checkIntents ignores an intent where it
         * is missing or empty.
         */
        const val EXTRA_AER_ID = "aerator_id"
    }

    /**
     * Set in onCreate before any listener or observer is registered; every other method reads it,
     * so none of them may run earlier.
     */
    internal lateinit var binding: ActivityAeratorBinding
    /**
     * The stored record last loaded or saved here. It stays null until the lookup in checkIntents
     * returns a record, and rename, favourite and delete do nothing while it is null.
     */
    private var aerator: AeratorDevice? = null
    /**
     * Only onUpdatesAvailables fills this list, and it replaces the whole content each time;
     * checkUpdates offers just the first entry.
     */
    private val updatesList = mutableListOf<DFUPackage>()
    private var aeratorObserver: Observer<Aerator>? = null

    init {
        Timber.tag(TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAeratorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The generic section title set here stays until the stored record arrives in checkIntents
        // and replaces it with the aerator's name.
        initToolbar()
        setButtons()

        checkIntents(intent)
    }

    override fun onResume() {
        super.onResume()

        // A non-null aerator enables the update and sleep controls. Null greys them out. The
        // observer is added once: it stays through a pause and gets only later values.
        if (aeratorObserver == null) aeratorObserver = Manager.aerator.observe(this) { aerator ->
            if (aerator != null)
                onObjectConnected(aerator)
            else
                onObjectDisconnected()
        }
    }

    /**
     * A new intent loads the record for its own id, and each call adds one more observer of that
     * lookup to this activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        checkIntents(intent)
    }

    private fun checkIntents(intent: Intent?) {
        if(intent != null && intent.hasExtra(EXTRA_AER_ID)){
            intent.getStringExtra(EXTRA_AER_ID)?.run{
                if(isNotEmpty()) {
                    // Runs each time the observed lookup emits; a null emission leaves the screen
                    // and the held record unchanged.
                    aeratorViewModel.read(this).observe(this@ManageAeratorActivity){
                        if(it != null){
                            this@ManageAeratorActivity.aerator = it
                            binding.aerToolbarTitle.text = it.name
                            binding.serialNumberData.text = it.serial
                            binding.updateVersionData.text = it.firmware

                            // Essentiel models get their own card icon, and every other model gets
                            // the standard one.
                            if(it.isEssentiel)
                                Glide.with(this@ManageAeratorActivity)
                                    .load(R.drawable.card_aerateur_estl_icon)
                                    .fitCenter()
                                    .into(binding.aerLogo)
                            else
                                Glide.with(this@ManageAeratorActivity)
                                    .load(R.drawable.card_aerateur_std_icon)
                                    .fitCenter()
                                    .into(binding.aerLogo)

                            // A favourite shows the filled icon with the remove label; otherwise
                            // the row shows the empty icon with the add label. setFavorite repeats
                            // this mapping after a toggle.
                            if(it.favorite){
                                binding.ivFavoriteArrow.setImageDrawable(ContextCompat.getDrawable(this@ManageAeratorActivity, R.drawable.ic_favori))
                                binding.tvFavoriteObject.text = getString(R.string.del_to_favorite)
                            }else{
                                binding.ivFavoriteArrow.setImageDrawable(ContextCompat.getDrawable(this@ManageAeratorActivity, R.drawable.ic_favori_empty))
                                binding.tvFavoriteObject.text = getString(R.string.add_to_favorite)
                            }
                        }
                    }
                }
            }
        }
    }

    fun initToolbar() {
        // Left Action
        binding.toolbarLeftAction.visibility = View.VISIBLE
        binding.toolbarLeftAction.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }


        binding.aerToolbarTitle.text = resources.getString(R.string.settings_section_aerator)
        binding.aerLogo.visibility = View.VISIBLE
    }

    private fun setButtons() {
        // Each section row and its arrow icon share one toggle, so tapping either opens or closes
        // the same group.
        binding.settingsSectionUpdate.setOnClickListener { settingsUpdateAerator() }
        binding.settingsRenameYourAerator.setOnClickListener { renameAerator() }
        binding.settingsAddToFavorite.setOnClickListener{ setFavorite() }
        binding.settingsEraseFromList.setOnClickListener { deleteFromDB() }
        binding.settingsObjectInfos.setOnClickListener { toggleInfos() }
        binding.showInfosToggle.setOnClickListener { toggleInfos() }
        binding.settingsSectionSleep.setOnClickListener { toggleSleepOptions() }
        binding.showSleepToggle.setOnClickListener { toggleSleepOptions() }
    }

    /**
     * Flips the sleep group between shown and gone and swaps the arrow to match; the connection
     * callbacks enable or disable the radio buttons inside separately.
     */
    private fun toggleSleepOptions() {
        binding.run {
            if (objectSleepGroup.visibility == View.VISIBLE) {
                binding.showSleepToggle.setImageDrawable(AppCompatResources.getDrawable(this@ManageAeratorActivity, R.drawable.ic_arrow_down))
                binding.objectSleepGroup.visibility = View.GONE
            } else {
                binding.showSleepToggle.setImageDrawable(AppCompatResources.getDrawable(this@ManageAeratorActivity, R.drawable.ic_arrow_up))
                binding.objectSleepGroup.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Besides flipping the info group, this moves the update count to whichever slot stays
     * visible: on collapse it takes the count from infoUpdatesNumber, and on expand from
     * infoTitleUpdatesNumber.
     */
    private fun toggleInfos() {
        binding.run {
            if (objectInfosLl.visibility == View.VISIBLE) {
                binding.showInfosToggle.setImageDrawable(AppCompatResources.getDrawable(this@ManageAeratorActivity, R.drawable.ic_arrow_down))
                binding.objectInfosLl.visibility = View.GONE
                // The count is read before toggleUpdateNumbers runs, and that method checks the
                // new visibility of objectInfosLl, so this order decides the target slot. Example:
                // the group is expanded with "3" inside; collapsing hides the group, and the title
                // slot then shows "3".
                toggleUpdateNumbers(binding.infoUpdatesNumber.text.toString())
            } else {
                binding.showInfosToggle.setImageDrawable(AppCompatResources.getDrawable(this@ManageAeratorActivity, R.drawable.ic_arrow_up))
                binding.objectInfosLl.visibility = View.VISIBLE
                toggleUpdateNumbers(binding.infoTitleUpdatesNumber.text.toString())
            }
        }
    }

    /**
     * Shows the count in exactly one of two slots: inside the info group when it is open, beside
     * the title when it is closed. A null or empty count hides the whole update layout and both
     * slots.
     */
    private fun toggleUpdateNumbers(number : String?){
        binding.run {
            if (!number.isNullOrEmpty()) {
                updateLayout.visibility = View.VISIBLE
                if (objectInfosLl.visibility == View.VISIBLE) {
                    infoUpdatesNumber.visibility = View.VISIBLE
                    infoUpdatesNumber.text = number
                    infoTitleUpdatesNumber.visibility = View.GONE
                } else {
                    infoTitleUpdatesNumber.visibility = View.VISIBLE
                    infoTitleUpdatesNumber.text = number
                    infoUpdatesNumber.visibility = View.GONE

                }
            } else {
                updateLayout.visibility = View.GONE
                infoTitleUpdatesNumber.visibility = View.GONE
                infoUpdatesNumber.visibility = View.GONE
            }

        }
    }

    /**
     * Opens the name dialog filled with the stored name. Confirm applies the typed text only when
     * a record is loaded, and both buttons close the dialog.
     */
    private fun renameAerator() {
        val builder = AlertDialog.Builder(this)
        val dialogBinding =
            DialogAeratorNameBinding.inflate(LayoutInflater.from(this), binding.root, false)
        dialogBinding.nameUserInput.setText(aerator?.name)
        builder.setView(dialogBinding.root)

        val dialog = builder.create()
        // The transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialogBinding.dialogBtnPositive.setOnClickListener {
            aerator?.run {
                this@ManageAeratorActivity.renameAerator(this, dialogBinding.nameUserInput.text.toString())
            }
            dialog.dismiss()
        }
        dialogBinding.dialogBtnNegative.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Blank input is ignored. Otherwise the name is written to the connected device's name
     * characteristic when a device is linked, then logged, then saved on a copy of the record.
     */
    private fun renameAerator(aerD: AeratorDevice, newName: String) {
        if(newName.isNotBlank()){
            val devLinked = Manager.aerator.value
            var name = newName
            // Names of 25 characters or more are cut to their first 23. For example, a
            // 30-character name becomes 23 characters, while a 24-character name is kept whole.
            if(newName.length >= 25) name = newName.subSequence(0, 23).toString()

            // Skipped when there is no connected device or no name characteristic; the record
            // below is renamed either way.
            devLinked?.characteristics?.deviceName?.run{
                // The failure observer is attached before the write, so an error from this write
                // is logged with the serial and the typed value.
                error?.observe(this@ManageAeratorActivity){
                    LogAPI.send(
                        LogAPI.KEYS.AER_SET_FAIL,
                        mapOf(
                            "serial" to aerD.serial,
                            "service_uuid" to Characteristics.DEVICE_NAME.serviceUUID.toString(),
                            "characteristic_uuid" to Characteristics.DEVICE_NAME.uuid.toString(),
                            "value" to newName,
                        )
                    )
                }
                write(name)
            }

            // Sent whether or not a Bluetooth write was attempted above.
            LogAPI.send(
                LogAPI.KEYS.AER_SET,
                mapOf(
                    "serial" to aerD.serial,
                    "service_uuid" to Characteristics.DEVICE_NAME.serviceUUID.toString(),
                    "characteristic_uuid" to Characteristics.DEVICE_NAME.uuid.toString(),
                    "value" to newName,
                )
            )

            // A copy carries the new name and becomes the held aerator, so a later favourite
            // toggle keeps it.
            aerD.copy().run{
                this.name = name
                aeratorViewModel.save(this)
                this@ManageAeratorActivity.aerator = this
            }

            binding.aerToolbarTitle.text = name
        }
    }

    /**
     * Toggles the favourite flag on a copy, saves the copy, makes it the held record, then redraws
     * the favourite row. Nothing happens before the record is loaded.
     */
    private fun setFavorite() {
        aerator?.run {
            val tmp = this.copy()
            tmp.favorite = !this.favorite
            aeratorViewModel.save(tmp)
            this@ManageAeratorActivity.aerator = tmp

            if(tmp.favorite){
                binding.ivFavoriteArrow.setImageDrawable(ContextCompat.getDrawable(this@ManageAeratorActivity, R.drawable.ic_favori))
                binding.tvFavoriteObject.text = getString(R.string.del_to_favorite)
            }else{
                binding.ivFavoriteArrow.setImageDrawable(ContextCompat.getDrawable(this@ManageAeratorActivity, R.drawable.ic_favori_empty))
                binding.tvFavoriteObject.text = getString(R.string.add_to_favorite)
            }
        }
    }

    /**
     * Drops the Bluetooth link only when the connected device is the one this record describes. It
     * then deletes the record and opens the aerator list.
     */
    private fun deleteFromDB() {
        aerator?.run{
            if(Manager.connected()) {
                val aerator = Manager.aerator.value
                // isAerator compares the record with the live device, so a different connected
                // aerator stays connected.
                if (this.isAerator(aerator))
                    Manager.disconnect()
            }

            aeratorViewModel.delete(this)
            val intent = Intent(this@ManageAeratorActivity, AeratorListActivity::class.java)
            startActivity(intent)
            // Passing 0 animations opens the list without a transition.
            @Suppress("DEPRECATION")
            this@ManageAeratorActivity.overridePendingTransition(
                0,
                0
            )
        }
    }


    /**
     * Sends the standby frame only when the connected device's hardware and firmware fit a
     * STANDBY_MODE constraint; with no link it does nothing.
     */
    private fun setStandBy(){
        if (Manager.connected()) {
            Manager.aerator.value?.run {
                val feature = Features.STANDBY_MODE
                // Both versions are requested first. The check then runs inside both one-shot
                // callbacks, so it sees the firmware and the hardware together.
                characteristics.firmware.read()
                characteristics.hardware.read()
                characteristics.firmware.once(this@ManageAeratorActivity) { currentFirmware ->
                    characteristics.hardware.once(this@ManageAeratorActivity) { currentHardware ->
                        // The feature is available when one constraint accepts both hardware and firmware versions
                        val supported = feature.constraints.any { specification ->
                            val minHardware = specification.hardware
                            // Example: a constraint with no hardware minimum and a firmware
                            // minimum passes when the current firmware compares at or above that
                            // minimum and carries the same tag. A newer firmware with another tag
                            // fails.
                            val minFirmware = specification.firmware
                            (minHardware == null || currentHardware.compareTo(minHardware) >= 0 && currentHardware.tag == minHardware.tag) &&
                                (minFirmware == null || currentFirmware.compareTo(minFirmware) >= 0 && currentFirmware.tag == minFirmware.tag)
                        }
                        if (supported)
                            diagnostic(Frames.SET_STANDBY_MODE)
                    }
                }
            }
        }
    }


    private fun settingsConnectToAerator() {

    }

    /**
     * Uses only the first offered package; with none, a short toast says there is no update. OK
     * starts DFULoadingActivity with extras for the device identity, serial, hardware string,
     * package id and package URL.
     */
    fun checkUpdates(aerator: Aerator, serial: String, model: String, hardware: String) {
        if(updatesList.isNotEmpty()) {
            val pkg = updatesList.first()
            val name = aerator.name
            val address = aerator.address
            // Falls back to a generic text when the package has no local description.
            val desc = pkg.description?.local ?: getString(R.string.settings_section_no_description)

            val dialog = android.app.AlertDialog.Builder(this@ManageAeratorActivity)
                .setTitle(R.string.settings_section_update_confirm_title)
                .setMessage(getString(R.string.settings_section_update_confirm_message, desc))
                .setIcon(R.drawable.ic_action_keyboard_arrow_right_drawable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok){ _, _ ->
                    startActivity(
                        Intent(this@ManageAeratorActivity, DFULoadingActivity::class.java).apply {
                            putExtra("aerator.name", name)
                            putExtra("aerator.hardware", hardware)
                            putExtra("aerator.model", model)
                            putExtra("aerator.address", address)
                            putExtra("package.id", pkg.id)
                            putExtra("package.serial", serial)
                            putExtra("firmware.url", pkg.url)
                            putExtra("device", aerator.device)
                        }
                    )
                }
                .show()
            // The dialog buttons exist only after show() has run, so their colours are set after
            // it.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        }else
            Toast.makeText(this, R.string.settings_section_no_update, Toast.LENGTH_SHORT).show()
    }

    private fun settingsUpdateAerator() {
        val aerator = Manager.aerator.value

        aerator?.run {
            // Returns silently until model, hardware and firmware values are cached on the device;
            // firmware is used only in the error log below.
            val model = aerator.characteristics.model.value ?: return
            val hardware = aerator.characteristics.hardware.value ?: return
            val firmware = aerator.characteristics.firmware.value ?: return

            // TRUE_SERIAL support decides the serial source: the serial characteristic when the
            // feature is supported, otherwise the advertised name.
            val feature = Features.TRUE_SERIAL
            aerator.characteristics.firmware.read()
            aerator.characteristics.hardware.read()
            aerator.characteristics.firmware.once(this@ManageAeratorActivity) { currentFirmware ->
                aerator.characteristics.hardware.once(this@ManageAeratorActivity) { currentHardware ->
                    // The feature is available when one constraint accepts both hardware and firmware versions
                    val supported = feature.constraints.any { specification ->
                        val minHardware = specification.hardware
                        val minFirmware = specification.firmware
                        (minHardware == null || currentHardware.compareTo(minHardware) >= 0 && currentHardware.tag == minHardware.tag) &&
                            (minFirmware == null || currentFirmware.compareTo(minFirmware) >= 0 && currentFirmware.tag == minFirmware.tag)
                    }
                    if (supported) {
                        // The serial is taken from the characteristic callback. Hardware is passed
                        // with dots turned into underscores: a hardware value printing as 2.1
                        // becomes "AVEINE-AER_2_1".
                        aerator.characteristics.serial.existing(this@ManageAeratorActivity){ serial ->
                            checkUpdates(aerator, serial = serial, model = model, hardware = "AVEINE-AER_${hardware.toString().replace('.', '_')}")
                        }
                    } else {
                        // After the prefix is removed, the rest of the name must be exactly nine
                        // digits. "AVEINE-AER-123456789" gives "123456789", while a shorter tail,
                        // a non-digit or a null name gives null. A name without the prefix is
                        // checked whole.
                        val serial = aerator.name?.removePrefix("AVEINE-AER-")?.takeIf { name -> name.length == 9 && name.all { char -> char.isDigit() } }
                        if(serial != null)
                            checkUpdates(aerator, serial = serial, model = model, hardware = "AVEINE-AER_${hardware.toString().replace('.', '_')}")
                        else {
                            // With no usable serial, no dialog appears; only an error log with the
                            // address, the stored serial and both versions is sent.
                            LogAPI.send(
                                LogAPI.KEYS.ERROR,
                                mapOf(
                                    "error" to "BAD SERIAL",
                                    "mac" to aerator.address,
                                    "serial" to aerator.characteristics.serial.value,
                                    "firmware" to firmware.toString(),
                                    "hardware" to hardware.toString(),
                                )
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Replaces the stored package list and slides the warning banner in from the top over 500 ms.
     * Four seconds later it hides the banner and shows the toolbar again.
     */
    override fun onUpdatesAvailables(aerator: Aerator, updates: List<DFUPackage>) {
        updatesList.clear()
        updatesList.addAll(updates)

        val transition = Slide(Gravity.TOP)
        transition.duration = 500
        transition.addTarget(binding.aerUpdateWarning)
        TransitionManager.beginDelayedTransition(binding.rootView, transition)
        // INVISIBLE rather than GONE keeps the toolbar's space reserved, so the views below do not
        // move while the banner shows.
        binding.aerToolbar.visibility = View.INVISIBLE
        binding.aerUpdateWarning.visibility = View.VISIBLE
        binding.rootView.postDelayed({
            val transition2 = Slide(Gravity.TOP)
            transition2.duration = 500
            transition2.addTarget(binding.aerUpdateWarning)
            TransitionManager.beginDelayedTransition(binding.rootView, transition)
            binding.aerUpdateWarning.visibility = View.GONE
            binding.aerToolbar.visibility = View.VISIBLE
        }, 4000)

        // An empty list leaves the count views as they were.
        if(updatesList.isNotEmpty())
            toggleUpdateNumbers(updatesList.size.toString())
    }

    /**
     * Greys out the update row and the sleep rows and disables each sleep radio button. Click
     * listeners set earlier stay attached, but disabled buttons do not fire them.
     */
    override fun onObjectDisconnected() {
        binding.settingsSectionUpdate.text = getString(R.string.settings_section_update_aerator_required)
        binding.settingsSectionUpdate.setTextColor(ContextCompat.getColor(this, R.color.inactive_tab_color))


        binding.tvSleepObject.text = getString(R.string.settings_section_aerator_sleep_required)
        binding.tvSleepObject.setTextColor(ContextCompat.getColor(this, R.color.inactive_tab_color))
        binding.objectSleepGroup.children.forEach { view ->
            if (view is AppCompatRadioButton) {
                view.setTextColor(ContextCompat.getColor(this, R.color.inactive_tab_color))
                view.isEnabled = false
            }
        }
    }

    /**
     * Watches the device mode and asks for the sleep setting when none is cached. Once a sleep
     * value exists it enables the sleep radios, and it also re-enables the update row.
     */
    override fun onObjectConnected(aerator: Aerator) {
        // The breadcrumb names the device, falling back to its address when the name is null.
        FirebaseCrashlytics.getInstance().log("ManageAeratorActivity onObjectConnected ${aerator.name ?: aerator.address}")
        aerator.characteristics.mode.run{
            // A DIAGNOSTIC mode reading opens a dialog whose button sends SET_MODE_SERVICE; other
            // modes show nothing.
            invoke(this@ManageAeratorActivity) { mode ->
                if (mode == CharacteristicDecoder.Mode.DIAGNOSTIC) {
                    val ad = android.app.AlertDialog.Builder(this@ManageAeratorActivity)
                        .setTitle(R.string.settings_section_aerator_mode_title)
                        .setMessage(R.string.settings_section_aerator_mode_body)
                        .setIcon(R.drawable.label_ic_report_issue)
                        .setPositiveButton(R.string.settings_section_aerator_mode_repair) { _, _ ->
                            aerator.diagnostic(Frames.SET_MODE_SERVICE)
                        }
                        .show()
                    ad.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this@ManageAeratorActivity, R.color.colorPrimaryDark))
                }
            }
            // The read is requested after the observer is attached, so the reply reaches the
            // observer.
            read()
        }

        // Requests the deep-sleep config only when no value is cached, so no extra frame is sent
        // when one is already held.
        aerator.diagnostics.sleep.value ?: aerator.diagnostic(Frames.READ_DEEPSLEEP_CONFIG)
        aerator.diagnostics.sleep.existing(this@ManageAeratorActivity){
            binding.tvSleepObject.text = getString(R.string.settings_section_aerator_sleep)
            binding.tvSleepObject.setTextColor(ContextCompat.getColor(this@ManageAeratorActivity, R.color.dark_blue))
            binding.objectSleepGroup.children.forEach { view ->
                if (view is AppCompatRadioButton) {
                    view.setTextColor(ContextCompat.getColor(this@ManageAeratorActivity, R.color.black))
                    view.isEnabled = true
                    // Each radio sends the frame for its own id; an id outside these four sends
                    // nothing.
                    view.setOnClickListener { clickedView ->
                        when (clickedView.id) {
                            R.id.stop_sleep_mode -> setSleepMode(Frames.SET_DEEPSLEEP_DISABLED)
                            R.id.sleep_1_min -> setSleepMode(Frames.SET_DEEPSLEEP_1M)
                            R.id.sleep_2_min -> setSleepMode(Frames.SET_DEEPSLEEP_2M)
                            R.id.sleep_5_min -> setSleepMode(Frames.SET_DEEPSLEEP_5M)
                        }
                    }
                }
            }
            // Checks the radio for each reported mode and logs the value with the live serial. The
            // 10-second and 1-minute modes both map to the 1-minute button; null, DISABLED and
            // UNKNOWN map to the stop button.
            aerator.diagnostics.sleep.invoke(this@ManageAeratorActivity){ enabled ->
                val value = Manager.aerator.value?.characteristics?.serial?.value
                LogAPI.send(
                    LogAPI.KEYS.AER_GET,
                    mapOf(
                        "serial" to value,
                        "service_uuid" to Characteristics.DIAGNOSTIC_RX.serviceUUID.toString(),
                        "characteristic_uuid" to Characteristics.DIAGNOSTIC_RX.uuid.toString(),
                        "value" to enabled?.name,
                    )
                )
                when (enabled) {
                    DiagnosticDecoder.DeepSleepMode.TIMEOUT_5_MINUTES -> binding.sleep5Min.isChecked = true
                    DiagnosticDecoder.DeepSleepMode.TIMEOUT_2_MINUTES -> binding.sleep2Min.isChecked = true
                    DiagnosticDecoder.DeepSleepMode.TIMEOUT_1_MINUTE,
                    DiagnosticDecoder.DeepSleepMode.TIMEOUT_10_SECONDS -> binding.sleep1Min.isChecked = true
                    null,
                    DiagnosticDecoder.DeepSleepMode.DISABLED,
                    DiagnosticDecoder.DeepSleepMode.UNKNOWN -> binding.stopSleepMode.isChecked = true
                }
            }
        }
        // runOnUiThread lets this run from a non-main thread as well; on the main thread it runs
        // at once.
        runOnUiThread {
            binding.settingsSectionUpdate.text = getString(R.string.settings_section_update)
            binding.settingsSectionUpdate.setTextColor(ContextCompat.getColor(this, R.color.black))
        }
    }


    /**
     * With a link, this sends the chosen frame, logs it with the live serial and shows a success
     * toast. It then asks for the sleep config back so the radios show the device's state. Without
     * a link nothing is sent.
     */
    private fun setSleepMode(value: Frames?) {
        if (Manager.connected()) {
            if(value != null) {
                Manager.aerator.value?.diagnostic(value)

                val frameVal = Manager.aerator.value?.characteristics?.serial?.value
                LogAPI.send(
                    LogAPI.KEYS.AER_SET,
                    mapOf(
                        "serial" to frameVal,
                        "service_uuid" to Characteristics.DIAGNOSTIC_TX.serviceUUID.toString(),
                        "characteristic_uuid" to Characteristics.DIAGNOSTIC_TX.uuid.toString(),
                        "value" to value.name,
                    )
                )
                Toast.makeText(this, R.string.fragment_config_sleep_success, Toast.LENGTH_SHORT).show()
            }
            // Runs even when the frame is null, and then only refreshes the shown setting.
            Manager.aerator.value?.diagnostic(Frames.READ_DEEPSLEEP_CONFIG)
        }
    }

}
