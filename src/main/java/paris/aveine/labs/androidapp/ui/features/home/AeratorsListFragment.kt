/*
 * Shows the home screen's aerator list and the connect link and footer text around it, and turns
 * view-model events into navigation and BLE calls. onCreateView inflates the binding, wires the
 * views through bindViews and, when the "autoreconnect" preference is on (true if never set), asks
 * the hosting BLEActivity to reconnect to the last aerator. bindViews hosts the Compose
 * AeratorList and observes click and battery events from the activity-scoped AeratorViewModel,
 * while onResume observes connectionState to switch the link label. onObjectDisconnected,
 * onObjectConnected and onUpdatesAvailables return at once unless the fragment is visible, and
 * each keeps at most one extra LiveData observer.
 */
package paris.aveine.labs.androidapp.ui.features.home

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import paris.aveine.android.aerator_manager.Aerator
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AeratorDevice
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.AeratorViewModel
import paris.aveine.labs.androidapp.databinding.FragmentAeratorsHomeListBinding
import paris.aveine.labs.androidapp.ui.base.BLEActivity
import paris.aveine.labs.androidapp.ui.base.BaseFragment
import paris.aveine.labs.androidapp.ui.composants.AeratorList
import paris.aveine.labs.androidapp.ui.features.aerator.ManageAeratorActivity
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import timber.log.Timber

class AeratorsListFragment : BaseFragment() {
    private var _binding: FragmentAeratorsHomeListBinding? = null
    /**
     * Non-null view of _binding that throws before onCreateView or after onDestroyView, so the
     * delayed hide in onUpdatesAvailables tests _binding instead.
     */
    private val binding get() = _binding!!
    /**
     * activityViewModels shares one AeratorViewModel with the host activity and its other
     * fragments, so the events observed here can be emitted from outside this fragment.
     */
    private val aeratorsViewModel: AeratorViewModel by activityViewModels()
    /**
     * Last favorite LiveData observed by onObjectConnected, kept so the next connection removes
     * its observer before adding one; otherwise older aerators could still overwrite the footer.
     */
    private var favoriteLiveData: LiveData<*>? = null
    /**
     * Last device LiveData observed by onUpdatesAvailables, replaced the same way on each call.
     */
    private var deviceLiveData: LiveData<*>? = null

    init {
        Timber.tag("AeratorsListFragment")
    }

    companion object {
        const val TAG = "AeratorListFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here and recreated in
        // onCreateView.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A binding cleared by onDestroyView is null again here, so each new view gets a fresh
        // inflation.
        if (_binding == null) {
            _binding = FragmentAeratorsHomeListBinding.inflate(inflater, container, false)
        }
        bindViews(binding.root)
        // Reconnection also needs the host to be a BLEActivity; any other host skips it silently.
        if (SharedPreferencesManager.read("autoreconnect", true))
            if (requireActivity() is BLEActivity)
                (requireActivity() as BLEActivity).connectToLastAer()
        return binding.root
    }

    override fun bindViews(rootView: View) {
        // The whole label is underlined; with SPAN_INCLUSIVE_EXCLUSIVE, text inserted at its start
        // would share the underline and text added at its end would not.
        binding.tvConnection.text = SpannableStringBuilder().apply {
            val underlineSpan = UnderlineSpan()
            val simpleText = getString(R.string.connect_an_aerator)
            append(
                simpleText, underlineSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // One view serves as both connect and disconnect; its label is kept in step by the
        // connectionState observer set in onResume.
        binding.tvConnection.setOnClickListener {
            if (requireActivity() is BLEActivity)
                (requireActivity() as BLEActivity).connectionToggle()
        }
        // AeratorList reads the shared view model directly, and its clicks come back through
        // onAeratorClick below.
        binding.rvAeratorsListLl.setContent {
            AeratorList(aeratorsViewModel)
        }
        aeratorsViewModel.onAeratorClick.observe(viewLifecycleOwner) { aerator ->
            // Placeholder entries open the shop page instead of the aerator screen
            if(aerator.address.contains("dummy")){
                if(aerator.isEssentiel){
                    val uri: Uri = resources.getString(R.string.link_buy_now_estl).toUri()
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
                else{
                    val uri: Uri = resources.getString(R.string.link_buy_now).toUri()
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }else{
                // A real aerator is identified by its address, which is passed as "aerator_id" and
                // also sent with the log event.
                val intent = Intent(requireContext(), ManageAeratorActivity::class.java)
                intent.putExtra("aerator_id", aerator.address)
                startActivity(intent)
                // Passing 0 and 0 opens the screen without animation.
                @Suppress("DEPRECATION")
                requireActivity().overridePendingTransition(0, 0)
                LogAPI.send(LogAPI.KEYS.HOME_OPEN_AER, mapOf("aer_id" to aerator.address))
            }
        }
        // Battery requests are handed to the activity, which owns the BLE connection; with any
        // other host they are dropped.
        aeratorsViewModel.askBatteryLvl.observe(viewLifecycleOwner) { aerator ->
            if (requireActivity() is BLEActivity)
                (requireActivity() as BLEActivity).askBatteryLvl(aerator)
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs again each time the screen returns while the view lives, so all
        // connectionState observers tied to viewLifecycleOwner are cleared first to keep one.
        aeratorsViewModel.connectionState.removeObservers(viewLifecycleOwner)
        aeratorsViewModel.connectionState.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Besides the label, onObjectDisconnected rebuilds the footer, though only while
                // the fragment is visible.
                AeratorViewModel.ConnectionState.DISCONNECTED -> {
                    binding.tvConnection.text = SpannableStringBuilder().apply {
                        val underlineSpan = UnderlineSpan()
                        val simpleText = getString(R.string.connect_an_aerator)
                        append(
                            simpleText, underlineSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    onObjectDisconnected()
                }

                // Only the link label changes here; the footer text for a connection is set by
                // onObjectConnected.
                AeratorViewModel.ConnectionState.CONNECTED -> {
                    binding.tvConnection.text = SpannableStringBuilder().apply {
                        val underlineSpan = UnderlineSpan()
                        val simpleText = getString(R.string.disconnection)
                        append(
                            simpleText, underlineSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                // The link label is left as it was; only the footer shows the attempt message.
                AeratorViewModel.ConnectionState.INSEARCH -> {
                    binding.tvSectionFooterText.text = getString(R.string.connection_attempt)
                }

                // Before any state is set the link gets the connect label and the footer is left
                // untouched.
                null -> {
                    binding.tvConnection.text = SpannableStringBuilder().apply {
                        val underlineSpan = UnderlineSpan()
                        val simpleText = getString(R.string.connect_an_aerator)
                        append(
                            simpleText, underlineSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }

            }
        }
    }

    fun onObjectDisconnected() {
        if (!isVisible) return
        binding.tvConnection.text = SpannableStringBuilder().apply {
            val underlineSpan = UnderlineSpan()
            val simpleText = getString(R.string.connect_an_aerator)
            append(
                simpleText, underlineSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        val startText = getString(R.string.fragment_buy_now_span_start)
        val endText = getString(R.string.fragment_buy_now__span_end)
        // The non-breaking space keeps the last word of startText on the same line as the styled
        // part.
        val spannable = SpannableStringBuilder()
            .append(startText)
            .append("\u00A0")
        val boldFont = StyleSpan(Typeface.BOLD)
        // Both spans start after the space, so only endText is bold and underlined; a startText of
        // 10 characters gives length 11 and spans covering index 11 to the end.
        val startBold = spannable.length
        val underlineSpan = UnderlineSpan()
        val startUnderline = spannable.length
        spannable.append(endText)
        spannable.setSpan(underlineSpan, startUnderline, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(boldFont, startBold, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        binding.tvSectionFooterText.setText(spannable, TextView.BufferType.SPANNABLE)
        // Taps anywhere on the footer, not only on the styled part, open the buy page.
        binding.tvSectionFooterText.setOnClickListener { buyNowIntent() }
    }

    fun onObjectConnected(aerator: Aerator) {
        if (!isVisible) return
        // Adds a breadcrumb with the aerator name to crash reports.
        FirebaseCrashlytics.getInstance()
            .log("AeratorListFragment onObjectConnected ${aerator.name}")
        binding.tvConnection.text = SpannableStringBuilder().apply {
            val underlineSpan = UnderlineSpan()
            val simpleText = getString(R.string.disconnection)
            append(
                simpleText, underlineSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        val favorite = aeratorsViewModel.isFavorite(aerator.address)
        // Drops the previous aerator's favorite observer so only the latest connection writes the
        // footer.
        favoriteLiveData?.removeObservers(viewLifecycleOwner)
        favoriteLiveData = favorite
        favorite.observe(viewLifecycleOwner) { isFavorite ->
            if (isFavorite) {
                binding.tvSectionFooterText.text = getString(R.string.connection_to_favorite)
            } else {
                // removePrefix returns the name unchanged when it lacks the prefix.
                binding.tvSectionFooterText.text =
                    getString(
                        R.string.successful_connection_to_aerator,
                        aerator.name?.removePrefix("AVEINE-AER-")
                    )
            }
        }
    }

    fun onUpdatesAvailables(aerator: Aerator, number: Int) {
        if (!isVisible) return
        // Null emissions, such as before the device is stored, are skipped; every non-null one
        // sends the count again, so emitUpdatesNumber can run more than once per call.
        val deviceData = aeratorsViewModel.read(aerator.address)
        deviceLiveData?.removeObservers(viewLifecycleOwner)
        deviceLiveData = deviceData
        deviceData.observe(viewLifecycleOwner) { device: AeratorDevice? ->
            if (device == null) {
                return@observe
            }
            aeratorsViewModel.emitUpdatesNumber(device, number)
        }
        // beginDelayedTransition animates the visibility change made right after it, as a 500 ms
        // slide from the top restricted to the warning view.
        val animation = Slide(Gravity.TOP)
        val duration = 500L
        animation.setDuration(duration)
        animation.addTarget(binding.aerUpdateWarning)
        TransitionManager.beginDelayedTransition(binding.root, animation)
        binding.aerUpdateWarning.visibility = View.VISIBLE
        // The warning stays for 4000 ms after the 500 ms slide-in starts, then is hidden with
        // another transition.
        binding.root.postDelayed({
            val hideAnimation = Slide(Gravity.TOP)
            hideAnimation.setDuration(duration)
            // The view may have been destroyed during the delay; reading binding would throw, so
            // the hide is skipped.
            if(_binding == null) return@postDelayed
            hideAnimation.addTarget(binding.aerUpdateWarning)
            TransitionManager.beginDelayedTransition(binding.root, animation)
            binding.aerUpdateWarning.visibility = View.GONE
        }, 4000)
    }
}
