/*
 * Lets the user view and set a connected aerator's aeration level from a wine sheet, starting from
 * the form's recommended value. Seek bar positions index progressList, which setProgressList fills
 * from the standard or ESTL scale. onProgressChanged shows the value of the current step.
 * onStopTrackingTouch and loadRecommended pass a value to setAeratorValue, which snaps it to the
 * nearest scale step and writes that step's first component to the matching characteristic.
 * onConnected picks the scale from the stored aerator record, writes the recommendation and then
 * reads the characteristic back to place the bar, while onDisconnected falls back to the standard
 * scale with the bar disabled. Writes and reads are reported through LogAPI, and a reliability
 * percentage is derived from which wine fields are filled.
 */
package paris.aveine.labs.androidapp.ui.features.wineform

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import kotlin.math.abs
import paris.aveine.android.aerator_manager.Aerator
import paris.aveine.android.aerator_manager.CharacteristicDecoder
import paris.aveine.android.aerator_manager.Characteristics
import paris.aveine.android.aerator_manager.Manager
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.AeratorViewModel
import paris.aveine.labs.androidapp.databinding.FragmentWineFormSheetAerationBinding
import paris.aveine.labs.androidapp.ui.base.BLEActivity

/**
 * Observers are registered with viewLifecycleOwner, so their callbacks stop when the view is
 * destroyed, matching the lifetime of the binding.
 */
class WineFormSheetAerationFragment : Fragment() {

    private var _binding: FragmentWineFormSheetAerationBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, so any callback that touches the
     * UI must be tied to the view lifecycle.
     */
    private val viewBinding get() = _binding!!
    private val aeratorViewModel: AeratorViewModel by activityViewModels()

    private var form: WineForm? = null
    /**
     * Holds one scale value per seek bar position. After setProgressList its size is max + 1, so a
     * five-step scale gives max 4 and valid positions 0 to 4.
     */
    val progressList = arrayListOf<Int>()
    /**
     * Numbers the writes made by setAeratorValue. Each write's error observer compares its own
     * number with this counter, so only the most recent write logs a failure.
     */
    private var aerationWrite = 0

    private val onSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            seekBar?.let {
                // Keeps progress a valid index into progressList, which runs from 0 to max.
                if (progress < 0 || progress > it.max) return

                // Until a scale is loaded, the raw position is shown. Once setProgressList has
                // run, size is max + 1, so this test is false and the step's scale value is shown
                // instead.
                if (progressList.isEmpty() || progressList.size < it.max)
                    viewBinding.aerationValueTv.text =
                        getString(
                            R.string.wine_sheet_recommended_aeration_value,
                            progress
                        )
                else
                    viewBinding.aerationValueTv.text =
                        getString(
                            R.string.wine_sheet_recommended_aeration_value,
                            progressList[progress]
                        )
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // The aerator is written only when the drag ends, not on every intermediate progress
            // step. The step's aeration is sent (the raw progress before the scale is loaded),
            // since setAeratorValue takes minutes.
            seekBar?.let { setAeratorValue(progressList.getOrElse(it.progress) { _ -> it.progress }) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, form stays null, and no recommendation is written, displayed or
        // scored.
        arguments?.let {
            // From API 33 the typed overload is used, because the untyped overload is deprecated
            // there.
            form = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_WINE_FORM, WineForm::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(ARG_WINE_FORM)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWineFormSheetAerationBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the initial state from the current connection: a present aerator loads its scale
        // and value, otherwise the standard scale is shown with the bar disabled.
        Manager.aerator.value?.let { onConnected(it) } ?: onDisconnected()
        viewBinding.wfSheetConnectAeratorBtn.setOnClickListener {
            // The toggle runs only when the host is WineFormSheetActivity; under any other host
            // the button does nothing.
            if (requireActivity() is WineFormSheetActivity)
                (requireActivity() as BLEActivity).connectionToggle()
        }
    }

    private fun setAeratorValue(aeration: Int) {
        // Nothing is written without a connected aerator. The scale is chosen from the stored ESTL
        // flag for the aerator's address, and the write happens inside that observer.
        Manager.aerator.value?.let { aerator ->
            aeratorViewModel.isEstl(aerator.address).observe(viewLifecycleOwner) { isEstl ->
                if (isEstl) {
                    // Snap to the scale step whose value is closest to the requested aeration
                    val ae =
                        CharacteristicDecoder.ESTL_AERATION_SCALE.minBy { abs(it.second - aeration) }
                            .first
                    // Example with scale values 0, 30 and 60 and aeration 40: the entry holding 30
                    // is nearest, at distance 10, so its first component is written.
                    val write = ++aerationWrite
                    // issued is still false while observe() registers the observer, so any error
                    // callback delivered during registration is skipped. It is set just before the
                    // write, so only errors after this write are logged.
                    var issued = false
                    aerator.characteristics.estlAeration.error.observe(viewLifecycleOwner) {
                        if (!issued || write != aerationWrite) return@observe
                        LogAPI.send(
                            LogAPI.KEYS.AER_SET_FAIL,
                            mapOf(
                                "serial" to aerator.characteristics.serial.value,
                                "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                                "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                                "value" to ae.toString()
                            )
                        )
                    }
                    issued = true
                    aerator.characteristics.estlAeration.write(ae)
                    // The success log is sent right after the write call, without waiting for a
                    // result. A later error is logged separately under AER_SET_FAIL.
                    LogAPI.send(
                        LogAPI.KEYS.AER_SET,
                        mapOf(
                            "serial" to aerator.characteristics.serial.value,
                            "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                            "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                            "value" to ae.toString()
                        )
                    )
                } else {
                    val ae =
                        CharacteristicDecoder.STD_AERATION_SCALE.minBy { abs(it.second - aeration) }
                            .first
                    // This branch follows the same order as the ESTL branch: number the write,
                    // register the error observer, arm it, then write.
                    val write = ++aerationWrite
                    var issued = false
                    aerator.characteristics.stdAeration.error.observe(viewLifecycleOwner) {
                        if (!issued || write != aerationWrite) return@observe
                        LogAPI.send(
                            LogAPI.KEYS.AER_SET_FAIL,
                            mapOf(
                                "serial" to aerator.characteristics.serial.value,
                                "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                                "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                                "value" to ae.toString()
                            )
                        )
                    }
                    issued = true
                    aerator.characteristics.stdAeration.write(ae)
                    LogAPI.send(
                        LogAPI.KEYS.AER_SET,
                        mapOf(
                            "serial" to aerator.characteristics.serial.value,
                            "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                            "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                            "value" to ae.toString()
                        )
                    )
                }
            }
        }
    }

    /**
     * Shows the value as text and moves the bar to the step with the nearest value, using the
     * value itself as the position when the list is empty. With list 0, 30, 60 and value 40, the
     * bar goes to position 1. If that changes the progress while the listener is attached, the
     * text becomes 30.
     */
    fun setAerationFromAerator(aeration: Int) {
        viewBinding.aerationValueTv.text =
            getString(R.string.wine_sheet_recommended_aeration_value, aeration)
        viewBinding.aerSeekbar.progress =
            progressList.indices.minByOrNull { abs(progressList[it] - aeration) } ?: aeration
    }

    override fun onResume() {
        super.onResume()
        viewBinding.root.requestLayout()
        viewBinding.aerSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener)
        // The bar is enabled only when Manager reports a connection. onConnected enables it again
        // once the scale is known.
        viewBinding.aerSeekbar.isEnabled = Manager.connected()
        // This runs on every resume, so the recommendation is written again and the labels are
        // refreshed each time the fragment returns.
        loadRecommended()
    }

    private fun loadRecommended() {
        form?.recommendedAeration?.let {
            setAeratorValue(it)
            setAerationFromAerator(it)
        }
        viewBinding.aerationValueTv.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.thumb_aveine_aeration)
        viewBinding.aerSeekbar.progressTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        viewBinding.aerSeekbar.thumb =
            ContextCompat.getDrawable(requireContext(), R.drawable.thumb_aeration_seekbar_aveine)
        viewBinding.aerationTitleType.text =
            getString(R.string.wine_sheet_aveine_aeration)
        form?.let {
            setReliability(it)
        }
        // The label is made visible even without a form; in that case its text is left unchanged.
        viewBinding.aerationReliability.visibility = View.VISIBLE
    }

    fun onConnected(aerator: Aerator) {
        // A missing stored record for this address yields null, which is treated as the standard
        // scale.
        aeratorViewModel.read(aerator.address).observe(viewLifecycleOwner) { ae ->
            val isEstl = ae?.isEssentiel ?: false
            // The scale has to be loaded before anything indexes progressList or snaps the bar to
            // a step.
            setProgressList(isEstl)
            viewBinding.aerSeekbar.isEnabled = true
            form?.recommendedAeration?.let {
                setAeratorValue(it)
            }
            val aerationCharacteristic = if (isEstl)
                aerator.characteristics.estlAeration
            else
                aerator.characteristics.stdAeration
            // The callback is registered before read() is issued. A non-null result is logged and
            // used to place the bar, while a null result is logged as a failed read with an empty
            // value.
            aerationCharacteristic.fresh(viewLifecycleOwner) {
                if (it != null) {
                    LogAPI.send(
                        LogAPI.KEYS.AER_GET,
                        mapOf(
                            "serial" to aerator.characteristics.serial.value,
                            "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                            "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                            "value" to it.toString()
                        )
                    )
                    // The value read here is a scale position rather than a scale value, so it
                    // must be lower than progressList.size.
                    progressList[it].also { value -> setAerationFromAerator(value) }
                } else {
                    LogAPI.send(
                        LogAPI.KEYS.AER_GET_FAIL,
                        mapOf(
                            "serial" to aerator.characteristics.serial.value,
                            "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                            "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                            "value" to ""
                        )
                    )
                }
            }
            aerationCharacteristic.read()
            viewBinding.wfSheetConnectAeratorImg.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_aerator_on)
            )
            viewBinding.wfSheetConnectAeratorText.text =
                getString(R.string.wine_sheet_disconnect_from_an_aerator, ae?.name)
        }
    }

    fun onDisconnected() {
        // The disconnected state always uses the standard scale.
        setProgressList(false)
        viewBinding.aerSeekbar.isEnabled = false
        // The recommendation is snapped to the nearest standard step and that step's value is
        // displayed. Nothing is written, since no aerator is connected.
        form?.recommendedAeration?.let {
            CharacteristicDecoder.STD_AERATION_SCALE.minBy { v -> abs(v.second - it) }
                .second
                .also { v -> setAerationFromAerator(v) }
        }
        viewBinding.wfSheetConnectAeratorImg.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_aerator_off)
        )
        viewBinding.wfSheetConnectAeratorText.text =
            getString(R.string.connect_an_aerator)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view; after this, reading viewBinding throws.
        _binding = null
    }

    // Sums the weight of every known wine attribute and shows it as a percentage of 18
    private fun setReliability(wine: WineForm) {
        var value = 0F
        if (!wine.color.isNullOrEmpty())
            value += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.COLOR]!!
        if (wine.domain != null)
            value += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.DOMAIN]!!
        // Region and country each count at most once: the wine's own field is used, or else the
        // domain's.
        if (wine.region != null)
            value += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.REGION]!!
        else if (wine.domain?.region != null)
            value += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.REGION]!!
        if (wine.appellation != null)
            value += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.APPELLATION]!!
        if (wine.grapes.isNotEmpty())
            value += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.GRAPES]!!
        if (!wine.effervescence.isNullOrEmpty())
            value += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.EFFERVESCENSE]!!
        if (wine.vintage != null)
            value += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.VINTAGE]!!
        if (wine.abv != null)
            value += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.ABV]!!
        if (wine.country != null)
            value += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.COUNTRY]!!
        else if (wine.domain?.country != null)
            value += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.COUNTRY]!!
        if (wine.organic != null)
            value += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.ORGANIC]!!
        if (wine.vegan != null)
            value += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.VEGAN]!!
        if (wine.natural != null)
            value += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.NATURAL]!!

        // The percentage is truncated to an integer: a sum of 10 gives 1000 / 18 = 55.5, which is
        // shown as 55.
        viewBinding.aerationReliability.text = getString(
            R.string.wine_sheet_reliability_percent_value,
            (value * 100 / 18).toInt()
        )
    }

    /**
     * Rebuilds progressList and the bar range together, so max stays size - 1 and every position
     * has a value.
     */
    private fun setProgressList(isEstl: Boolean) {
        progressList.clear()
        (if (isEstl)
            CharacteristicDecoder.ESTL_AERATION_SCALE
        else
            CharacteristicDecoder.STD_AERATION_SCALE).apply {
            viewBinding.aerSeekbar.max = this.size - 1
            this.forEach {
                progressList.add(it.second)
            }
        }
    }

    companion object {
        private const val ARG_WINE_FORM = "form"

        @JvmStatic
        fun newInstance(form: WineForm) = WineFormSheetAerationFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_WINE_FORM, form)
            }
        }
    }
}
