/*
 * Shows a wine's aeration on a seek bar and pushes it to the connected aerator. Three modes
 * (personal, recommended and community) each restyle the view and rewire the two side buttons to
 * the other two modes. Each mode sends its value through setAeratorValue and moves the bar through
 * setAerationFromAerator. Bar positions are indices into progressList, which setProgressList fills
 * with the minutes of the standard or the ESTL scale; the scale is chosen on connection by the
 * device's isEssentiel flag, and until the list is filled, raw progress is used as minutes. Values
 * read from or written to the aerator are logged through LogAPI, and observers are tied to the
 * view's lifecycle.
 */
package paris.aveine.labs.androidapp.ui.features.winesheet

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
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.AeratorViewModel
import paris.aveine.labs.androidapp.databinding.FragmentWineSheetAerationBinding
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormActivity

private const val ARG_WINE = "wine"

class WineSheetAerationFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; viewBinding throws if
     * read outside that window, for example from a callback that runs after the view is gone.
     */
    private var _binding: FragmentWineSheetAerationBinding? = null
    private val viewBinding get() = _binding!!

    private var wine: Wine? = null

    /**
     * Minutes for each seek-bar position: index i holds the aeration of scale step i. It stays
     * empty until setProgressList runs, which also sets the bar's max to size - 1.
     */
    val progressList = arrayListOf<Int>()

    private val onSeekBarChangeListener = object: SeekBar.OnSeekBarChangeListener{
        // Shows the minutes for the current position. Once progressList is filled its size is max
        // + 1, so the size check passes and the step's minutes are shown; with an empty list the
        // raw progress is shown as minutes.
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            seekBar?.let {
                if (progress<0 || progress>it.max) {
                    return
                }

                if (progressList.isNotEmpty() && progressList.size>=it.max) {
                    viewBinding.aerationValueTv.text = getString(R.string.wine_sheet_recommended_aeration_value, progressList[progress])
                }
                else {
                    viewBinding.aerationValueTv.text = getString(R.string.wine_sheet_recommended_aeration_value, progress)
                }
            }
        }
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }
        // Writes to the aerator only when the drag ends, so positions passed through while
        // dragging are never sent. The step's aeration is sent (the raw progress before the scale
        // is loaded), since setAeratorValue takes minutes.
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seekBar?.progress?.let {
                setAeratorValue(progressList.getOrElse(it) { _ -> it })
            }
        }
    }

    /**
     * Scoped to the host activity, so it outlives this fragment's view and is shared with other
     * fragments of that activity.
     */
    private val aeratorViewModel: AeratorViewModel by activityViewModels()

    companion object {
        // Passes the wine in the arguments under the "wine" key, which onCreate reads back;
        // arguments survive recreation of the fragment.
        @JvmStatic
        fun newInstance(wine: Wine) =
            WineSheetAerationFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("wine", wine)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 33 and above, the class-checked getParcelable overload is used, and older
        // versions fall back to the untyped one. The wine stays null if there are no arguments.
        arguments?.let {
            wine = when {
                Build.VERSION.SDK_INT >= 33 -> it.getParcelable("wine", Wine::class.java)
                else -> it.getParcelable("wine")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWineSheetAerationBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Checks the connection only once, on view creation. A current aerator loads its scale and
        // values; otherwise the bar is set up on the standard scale and disabled.
        Manager.aerator.value?.let { aerator ->
            onConnected(aerator)
        } ?: run {
            onDisconnected()
        }
    }

    /**
     * Sends an aeration in minutes to the connected aerator and does nothing when none is
     * connected. The device type is resolved first, because ESTL and standard devices use
     * different scales and different characteristics.
     */
    private fun setAeratorValue(aeration: Int) {
        Manager.aerator.value?.let { aerator ->
            val isEstlData = aeratorViewModel.isEstl(aerator.address)
            // The observer removes itself on the first emission, so each call writes at most once
            // even if the isEstl data changes later.
            isEstlData.observe(viewLifecycleOwner) { isEstl ->
                isEstlData.removeObservers(viewLifecycleOwner)
                // For example, with steps (a, 10) and (b, 20), a request of 14 minutes is closest
                // to 10 and writes a. The minByOrNull result is asserted non-null, so an empty
                // scale throws.
                if (isEstl) {
                    // Use the scale step whose aeration is closest to the requested one
                    val converted = CharacteristicDecoder.ESTL_AERATION_SCALE.minByOrNull { abs(it.second - aeration) }!!.first


                    // A new LiveData observer gets the current value right away when the view is
                    // active. The flag is true during registration, so that stale error is skipped
                    // and only errors arriving after the write are logged as failures.
                    var attaching = true
                    // Clears the previous call's error logger first, so repeated writes don't
                    // stack loggers that would each report the same failure; this removes every
                    // observer this view owns on that error data.
                    aerator.characteristics.estlAeration.error.removeObservers(viewLifecycleOwner)
                    aerator.characteristics.estlAeration.error.observe(viewLifecycleOwner) {
                        if (attaching) return@observe
                        LogAPI.send(
                            LogAPI.KEYS.AER_SET_FAIL, mapOf(
                                "serial" to aerator.characteristics.serial.value,
                                "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                                "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                                "value" to converted.toString()
                            )
                        )
                    }
                    attaching = false
                    // The success log is sent as soon as write() returns, whatever error the
                    // device may report afterwards.
                    aerator.characteristics.estlAeration.write(converted)
                    LogAPI.send(
                        LogAPI.KEYS.AER_SET, mapOf(
                            "serial" to aerator.characteristics.serial.value,
                            "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                            "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                            "value" to converted.toString()
                        )
                    )
                }
                else {
                    // The same nearest step, on the standard scale.
                    val converted = CharacteristicDecoder.STD_AERATION_SCALE.minByOrNull { abs(it.second - aeration) }!!.first
                    // Same attaching guard as in the ESTL branch, applied to the standard
                    // characteristic.
                    var attaching = true
                    aerator.characteristics.stdAeration.error.removeObservers(viewLifecycleOwner)
                    aerator.characteristics.stdAeration.error.observe(viewLifecycleOwner) {
                        if (attaching) return@observe
                        LogAPI.send(
                            LogAPI.KEYS.AER_SET_FAIL, mapOf(
                                "serial" to aerator.characteristics.serial.value,
                                "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                                "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                                "value" to converted.toString()
                            )
                        )
                    }
                    attaching = false
                    aerator.characteristics.stdAeration.write(converted)
                    LogAPI.send(
                        LogAPI.KEYS.AER_SET, mapOf(
                            "serial" to aerator.characteristics.serial.value,
                            "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                            "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                            "value" to converted.toString()
                        )
                    )
                }
            }
        }
    }

    /**
     * Shows the given minutes and moves the bar to the nearest step. For example, with
     * progressList [5, 10, 20] and 12, index 1 is chosen, and an empty list gives 0. If the
     * position changes while the listener is set, onProgressChanged replaces the text with that
     * step's minutes, so 10 is shown rather than 12.
     */
    internal fun setAerationFromAerator(aeration: Int) {
        viewBinding.aerationValueTv.text = getString(R.string.wine_sheet_recommended_aeration_value, aeration)
        // When the value is not an entry of the current scale, the nearest entry is used.
        viewBinding.aerSeekbar.progress = progressList.indices.minByOrNull { abs(progressList[it] - aeration) } ?: 0
    }

    override fun onResume() {
        super.onResume()

        viewBinding.root.requestLayout()

        // The labels under the side buttons forward taps to the side containers, so both trigger
        // whichever mode each container is wired to at that moment.
        viewBinding.changeLeft.setOnClickListener { viewBinding.leftCl.performClick() }
        viewBinding.changeRight.setOnClickListener { viewBinding.rightCl.performClick() }
        // The listener and enabled state are reapplied on every resume; the bar is enabled only
        // while Manager reports a connection.
        viewBinding.aerSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener)
        viewBinding.aerSeekbar.isEnabled = Manager.connected()

        // A saved user aeration opens personal mode, otherwise recommended mode. Each resume
        // resets to that mode and pushes its value to the aerator again.
        wine?.userSettings?.aeration?.let {
            loadPersonnal()
        } ?: run {
            loadRecommended()
        }
    }

    /**
     * Personal mode pushes the user's aeration and uses accent styling. The left button leads to
     * recommended (showing its minutes, or 0 when unknown) and the right one to community. Only
     * this mode shows the save button, and it hides the reliability line.
     */
    private fun loadPersonnal() {
        wine?.userSettings?.aeration?.let { aeration ->
            setAeratorValue(aeration)

            setAerationFromAerator(aeration)
        }

        viewBinding.aerationValueTv.background = ContextCompat.getDrawable(requireContext(), R.drawable.thumb_user_aeration)
        viewBinding.aerSeekbar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        viewBinding.aerSeekbar.thumb = ContextCompat.getDrawable(requireContext(), R.drawable.thumb_aeration_seekbar_personnal)
        viewBinding.leftBg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.thumb_aveine_aeration))
        viewBinding.leftText.visibility = View.VISIBLE
        viewBinding.leftText.text = getString(R.string.wine_sheet_recommended_aeration_value, wine?.recommendedAeration ?: 0)
        viewBinding.changeLeft.text = getString(R.string.fragment_buy_now_aveine)
        viewBinding.leftCl.setOnClickListener {
            loadRecommended()
        }

        // The community button shows its minutes when the wine has a community value; otherwise it
        // shows a question-mark image and hides the text.
        wine?.communityAeration?.let { aeration ->
            viewBinding.rightText.visibility = View.VISIBLE
            viewBinding.rightText.text = getString(R.string.wine_sheet_recommended_aeration_value, aeration)
            viewBinding.rightBg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.thumb_community_aeration))
        } ?: run {
            viewBinding.rightText.visibility = View.INVISIBLE
            viewBinding.rightBg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.thumb_community_aeration_question))
        }
        viewBinding.changeRight.text = getString(R.string.wine_sheet_community)
        viewBinding.rightCl.setOnClickListener {
            loadCommunity()
        }

        viewBinding.aerationTitleType.text = getString(R.string.wine_sheet_user_aeration)

        viewBinding.aerationReliability.visibility = View.GONE

        viewBinding.aerSaveBtn.visibility = View.VISIBLE
        viewBinding.aerSaveBtn.text = getString(R.string.aer_dialog_bar_save_button)
        viewBinding.aerSaveBtn.setOnClickListener {
            // Saves the bar's minutes: the step's value once progressList is filled, otherwise the
            // raw progress. Registration happens only when the host is a WineSheetActivity and a
            // wine is set.
            val aeration = if (progressList.isEmpty() || progressList.size<viewBinding.aerSeekbar.max) {
                viewBinding.aerSeekbar.progress
            } else {
                progressList[viewBinding.aerSeekbar.progress]
            }
            
            wine?.let { wine ->
                if (requireActivity() is WineSheetActivity) {
                    (requireActivity() as WineSheetActivity).registerUserAeration(wine, aeration)
                }
            }
        }
    }

    /**
     * Recommended mode pushes the recommended aeration and uses primary styling. The left button
     * leads to personal, showing a plus image when there is no user value yet, and the right one
     * to community. It shows the reliability score and hides the save button.
     */
    private fun loadRecommended() {
        wine?.recommendedAeration?.let { aeration ->
            setAeratorValue(aeration)

            setAerationFromAerator(aeration)
        }

        viewBinding.aerationValueTv.background = ContextCompat.getDrawable(requireContext(), R.drawable.thumb_aveine_aeration)
        viewBinding.aerSeekbar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        viewBinding.aerSeekbar.thumb = ContextCompat.getDrawable(requireContext(), R.drawable.thumb_aeration_seekbar_aveine)

        if (wine?.userSettings?.aeration != null) {
            wine?.userSettings?.aeration?.let { aeration ->
                viewBinding.leftBg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.thumb_user_aeration))
                viewBinding.leftText.visibility = View.VISIBLE
                viewBinding.leftText.text = getString(R.string.wine_sheet_recommended_aeration_value, aeration)
            }
        } else {
            viewBinding.leftBg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.thumb_user_aeration_plus))
            viewBinding.leftText.visibility = View.INVISIBLE
        }
        viewBinding.changeLeft.text = getString(R.string.wine_sheet_personnal)
        viewBinding.leftCl.setOnClickListener {
            loadPersonnal()
        }

        // A null wine is shown the same way as a wine without community aeration.
        wine?.let {
            it.communityAeration?.let { aeration ->
                viewBinding.rightText.visibility = View.VISIBLE
                viewBinding.rightText.text = getString(R.string.wine_sheet_recommended_aeration_value, aeration)
                viewBinding.rightBg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.thumb_community_aeration))
            } ?: run {
                viewBinding.rightText.visibility = View.INVISIBLE
                viewBinding.rightBg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.thumb_community_aeration_question))
            }
        } ?: run {
            viewBinding.rightText.visibility = View.INVISIBLE
            viewBinding.rightBg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.thumb_community_aeration_question))
        }
        viewBinding.changeRight.text = getString(R.string.wine_sheet_community)
        viewBinding.rightCl.setOnClickListener {
            loadCommunity()
        }

        viewBinding.aerationTitleType.text = getString(R.string.wine_sheet_aveine_aeration)

        // The reliability text is recomputed only when a wine is set; otherwise the previous text
        // stays visible.
        wine?.let { setReliability(it) }
        viewBinding.aerationReliability.visibility = View.VISIBLE

        viewBinding.aerSaveBtn.visibility = View.INVISIBLE
    }

    /**
     * Community mode pushes the community aeration and uses yellow styling. The left button leads
     * to personal and the right one to recommended (0 minutes when unknown). The reliability line
     * shows a community label instead of a percentage.
     */
    private fun loadCommunity() {
        wine?.communityAeration?.let { aeration ->
            setAeratorValue(aeration)

            setAerationFromAerator(aeration)
        }

        viewBinding.aerationValueTv.background = ContextCompat.getDrawable(requireContext(), R.drawable.thumb_community_aeration)
        viewBinding.aerSeekbar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.yellow))
        viewBinding.aerSeekbar.thumb = ContextCompat.getDrawable(requireContext(), R.drawable.thumb_aeration_seekbar_community)

        if (wine?.userSettings?.aeration != null) {
            wine?.userSettings?.aeration?.let { aeration ->
                viewBinding.leftBg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.thumb_user_aeration))
                viewBinding.leftText.visibility = View.VISIBLE
                viewBinding.leftText.text = getString(R.string.wine_sheet_recommended_aeration_value, aeration)
            }
        } else {
            viewBinding.leftBg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.thumb_user_aeration_plus))
            viewBinding.leftText.visibility = View.INVISIBLE
        }
        viewBinding.changeLeft.text = getString(R.string.wine_sheet_personnal)
        viewBinding.leftCl.setOnClickListener {
            loadPersonnal()
        }

        viewBinding.rightBg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.thumb_aveine_aeration))
        viewBinding.rightText.visibility = View.VISIBLE
        viewBinding.rightText.text = getString(R.string.wine_sheet_recommended_aeration_value, wine?.recommendedAeration ?: 0)
        viewBinding.changeRight.text = getString(R.string.fragment_buy_now_aveine)
        viewBinding.rightCl.setOnClickListener {
            loadRecommended()
        }

        viewBinding.aerationTitleType.text = getString(R.string.wine_sheet_review_aeration)
        viewBinding.aerationReliability.text = getString(R.string.wine_sheet_community_aeration)
        viewBinding.aerationReliability.visibility = View.VISIBLE

        viewBinding.aerSaveBtn.visibility = View.INVISIBLE
    }

    /**
     * Observes the device's stored data by address without removing the observer, so each emission
     * runs again. Each run re-picks the scale from isEssentiel (null data counts as standard),
     * enables the bar, writes the wine's default aeration, then asks the device for its current
     * aeration.
     */
    fun onConnected(aerator: Aerator) {
        aeratorViewModel.read(aerator.address).observe(viewLifecycleOwner) {
            setProgressList(it != null && it.isEssentiel)

            viewBinding.aerSeekbar.isEnabled = true

            wine?.defaultAeration?.let {
                setAeratorValue(it)
            }

            // Reads from the characteristic that matches the scale just loaded, so the value read
            // indexes the same progressList.
            val characteristic = if (it?.isEssentiel == true) aerator.characteristics.estlAeration else aerator.characteristics.stdAeration

            // The handler is registered before read() is issued. A non-null reading is treated as
            // a step index and turned into minutes through progressList; a null reading is logged
            // as a failed read with an empty value.
            characteristic.fresh(viewLifecycleOwner) { aeration ->
                aeration?.let {
                    LogAPI.send(LogAPI.KEYS.AER_GET,mapOf(
                        "serial" to aerator.characteristics.serial.value,
                        "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                        "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                        "value" to it.toString()
                    ))
                    setAerationFromAerator(progressList[it])
                } ?: run {
                    LogAPI.send(LogAPI.KEYS.AER_GET_FAIL,mapOf(
                        "serial" to aerator.characteristics.serial.value,
                        "service_uuid" to Characteristics.AERATION.serviceUUID.toString(),
                        "characteristic_uuid" to Characteristics.AERATION.uuid.toString(),
                        "value" to ""
                    ))
                }
            }
            characteristic.read()
        }
    }

    /**
     * Without a device, the standard scale is assumed and the bar is disabled. The default
     * aeration is snapped to the nearest standard step's minutes: a default of 14 with steps at 10
     * and 20 shows 10, and ties go to the earlier step.
     */
    fun onDisconnected() {
        setProgressList(false)
        viewBinding.aerSeekbar.isEnabled = false

        wine?.defaultAeration?.let { default ->
            setAerationFromAerator(
                CharacteristicDecoder.STD_AERATION_SCALE.minByOrNull {
                    abs(it.second - default)
                }!!.second
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view isn't retained; observers registered with
        // viewLifecycleOwner are removed by LiveData at the same point.
        _binding = null
    }

    /**
     * Adds the weight from WineFormActivity.AERATION_PROGRESS for each filled field and expresses
     * the sum as a percent of 18, truncated by toInt, so a sum of 9 gives 50. A weight key missing
     * from the map throws through the !! assertion.
     */
    private fun setReliability(wine: Wine) {
        var reliabilityPoint = 0f
        if (!wine.color.isNullOrEmpty()) reliabilityPoint += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.COLOR]!!
        if (wine.domain != null) reliabilityPoint += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.DOMAIN]!!
        // Region counts when it is set either on the wine or on the wine's domain.
        if (wine.region != null || wine.domain?.region != null) reliabilityPoint += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.REGION]!!
        if (wine.appellation != null) reliabilityPoint += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.APPELLATION]!!
        if (wine.grapes.isNotEmpty()) reliabilityPoint += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.GRAPES]!!
        if (!wine.effervescence.isNullOrEmpty()) reliabilityPoint += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.EFFERVESCENSE]!!
        if (wine.vintage != null) reliabilityPoint += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.VINTAGE]!!
        if (wine.abv != null) reliabilityPoint += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.ABV]!!
        if (wine.country != null) reliabilityPoint += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.COUNTRY]!!
        if (wine.organic != null) reliabilityPoint += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.ORGANIC]!!
        if (wine.vegan != null) reliabilityPoint += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.VEGAN]!!
        if (wine.natural != null) reliabilityPoint += WineFormActivity.AERATION_PROGRESS[WineFormActivity.Companion.AerationScale.NATURAL]!!
        // Score as a percentage of a maximum of 18 points
        val reliability = (reliabilityPoint * 100 / 18)

        viewBinding.aerationReliability.text = getString(R.string.wine_sheet_reliability_percent_value, reliability.toInt())
    }

    /**
     * Rebuilds progressList from the chosen scale's minutes and sets max to size - 1, so positions
     * 0..max map one-to-one to entries; a six-step scale gives max 5. It must run before the bar's
     * value is set, since setAerationFromAerator searches this list.
     */
    private fun setProgressList(isEstl: Boolean) {
        progressList.clear()

        val list = if (isEstl) CharacteristicDecoder.ESTL_AERATION_SCALE else CharacteristicDecoder.STD_AERATION_SCALE
        viewBinding.aerSeekbar.max = list.size-1
        for (e in list) {
            progressList.add(e.second)
        }
    }
}
