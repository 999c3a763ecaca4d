/*
 * Shows a dialog listing Bluetooth devices reported by the hosting activity and lets the user
 * connect to one or cancel the scan. Each reported device gets a name from the shared view model
 * or from its advertised name, is kept in the objects table, and the list is rebuilt. Choosing a
 * device or closing the dialog hands control back to a BLEActivity host, then dismisses the
 * dialog.
 */
package paris.aveine.labs.androidapp.ui.features.aerator

import android.bluetooth.BluetoothDevice
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Hashtable
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.viewmodels.AeratorViewModel
import paris.aveine.labs.androidapp.databinding.FragmentObjectListBinding
import paris.aveine.labs.androidapp.ui.base.BLEActivity
import timber.log.Timber

class ObjectListFragment : DialogFragment() {

    /**
     * Keyed by display name, so a second device with a name already listed is not added. The Short
     * is the signal value used for ordering.
     */
    internal var objects = Hashtable<String, Pair<BluetoothDevice, Short>>()
    private var _binding: FragmentObjectListBinding? = null

    // Only valid once onCreateView has run.
    private val binding get() = _binding!!

    val aeratorViewModel: AeratorViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        _binding = FragmentObjectListBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.i("ObjectListFragment created himself in View")
        binding.objectListItemTop.objectListTopCloseButton.setOnClickListener {
            this.onCancel()
        }
        val rotate = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_infinite)
        binding.objectListItemTop.objectListProgressImg.startAnimation(rotate)
        displayObjectList()
    }

    override fun onDetach() {
        Timber.i("ObjectListFragment detach himself from the View")
        super.onDetach()
    }

    internal fun displayObjectList() {
        // The sort is ascending by signal, so a device at -80 is listed above one at -40.
        val list = objects.toList().sortedBy { o -> o.second.second }
        Timber.i("ObjectListFragment display objects in List")
        // A new layout manager and adapter are set on each call, so the whole list is redrawn
        // after every addition.
        binding.objectList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        if(requireActivity() is BLEActivity) {
            binding.objectList.adapter = AeratorItemAdapter(this, list)
        }
    }

    fun addObjectToList(device: BluetoothDevice, signal: Short) {
        // Devices reported while the dialog is not visible are dropped, since the observer needs
        // the view's lifecycle owner.
        if(this.isVisible) {
            val aeratorData = aeratorViewModel.read(device.address)
            aeratorData.observe(this.viewLifecycleOwner) {
                // Prefer the stored name, otherwise fall back to the advertised name without its prefix
                val name = it?.name ?: device.name?.removePrefix("AVEINE-AER-")
                if (name != null && !objects.containsKey(name)) {
                    objects[name] = Pair(device, signal)
                    displayObjectList()
                }
            }
        }
    }

    fun onObjectSelected(device: BluetoothDevice) {
        if(requireActivity() is BLEActivity) {
            (requireActivity() as BLEActivity).connectTo(device)
        }
        // The dialog is dismissed even when the host is not a BLEActivity and no connection was
        // requested.
        this.dismiss()
    }

    private fun onCancel() {
        if(requireActivity() is BLEActivity) {
            (requireActivity() as BLEActivity).cancelDiscovery()
        }
        this.dismiss()
    }

}
