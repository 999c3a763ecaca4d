package paris.aveine.labs.androidapp.data.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import paris.aveine.android.aerator_manager.Aerator
import paris.aveine.android.aerator_manager.CharacteristicDecoder
import paris.aveine.android.aerator_manager.Live
import paris.aveine.android.aerator_manager.Manager
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AeratorDevice
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.databinding.AeratorListItemBinding
import paris.aveine.labs.androidapp.ui.features.aerator.ManageAeratorActivity
import paris.aveine.labs.androidapp.utils.BatteryTools

/**
 * The list is sorted by descending RSSI once, here. Later additions keep the order they arrive in.
 */
class AeratorListAdapter(
    private val activity: AppCompatActivity,
    dataset: List<AeratorDevice>
) : RecyclerView.Adapter<AeratorListAdapter.ViewHolder>() {

    // Crée un jeu de données qui va stocker la liste de tous les aérateurs
    // Cette liste est triée pour afficher en première position l'élément qui a le meilleur RSSI
    private val mDataset = dataset.sortedByDescending { it.rssi }.toMutableList()

    /**
     * Contient les vues d'un élément de la liste
     */
    inner class ViewHolder(itemBinding: AeratorListItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        // Binding des éléments
        private val vhTvAerator: TextView = itemBinding.tvAeratorName
        private val vhTvFirmware: TextView = itemBinding.tvAeratorFirmware
        private val vhIvFav: ImageView = itemBinding.ivFav
        private val vhIvBattery: ImageView = itemBinding.ivBatteryLvl
        private val vhIvIcon: ImageView = itemBinding.ivAeratorIcon
        private val tvUpdates: TextView = itemBinding.tvUpdates
        // The observers of the holder's last bind, removed when it is bound again
        private var aeratorObserver: Observer<Aerator>? = null
        private var batteryObserver: Pair<Live<CharacteristicDecoder.BatteryStatus>, Observer<CharacteristicDecoder.BatteryStatus>>? = null

        /**
         * Appelé par onBindViewHolder, permets d'attacher les données de l'objet AeratorDevice
         * @aeratorDevice: L'objet de type AeratorDevice ciblé
         */
        fun bind(aeratorDevice: AeratorDevice) {

            // Nombre de mises à jour
            if (aeratorDevice.updates > 0) {
                // Both branches set visibility, so a recycled holder never keeps the previous
                // row's badge.
                tvUpdates.visibility = View.VISIBLE
                tvUpdates.text = aeratorDevice.updates.toString()
            } else {
                // INVISIBLE keeps the view's space, so the row layout does not shift.
                tvUpdates.visibility = View.INVISIBLE
            }

            // Nom du modèle
            vhTvAerator.typeface = ResourcesCompat.getFont(activity, R.font.montserrat_bold)
            vhTvAerator.text = aeratorDevice.name

            // Version du firmware
            vhTvFirmware.typeface = ResourcesCompat.getFont(activity, R.font.montserrat_medium)
            vhTvFirmware.text = aeratorDevice.firmware

            // L'aérateur est enregistré dans les favoris
            if (!aeratorDevice.favorite) {
                // Both branches set visibility, because holders are reused across rows.
                vhIvFav.visibility = View.INVISIBLE
            } else {
                vhIvFav.visibility = View.VISIBLE
            }

            // Icone en fonction du type d'aérateur
            if (aeratorDevice.isEssentiel) {
                vhIvIcon.setImageResource(R.drawable.card_aerateur_estl_icon)
            } else {
                vhIvIcon.setImageResource(R.drawable.card_aerateur_std_icon)
            }

            // Relation entre les aérateurs disponibles sur le LiveData et la liste des aérateurs

            // Batterie
            aeratorObserver?.let { Manager.aerator.removeObserver(it) }
            batteryObserver?.let { (live, observer) -> live.removeObserver(observer) }
            aeratorObserver = Manager.aerator.observe(activity) { aerator ->
                // Each emission replaces the battery observer of the one before.
                batteryObserver?.let { (live, observer) -> live.removeObserver(observer) }
                if (aerator == null || !aeratorDevice.isAerator(aerator)) {

                    // L'aérateur souhaité n'est pas disponible
                    vhIvBattery.visibility = View.INVISIBLE

                } else {

                    // Observe le niveau de la batterie en temps réel
                    val batteryStatus = aerator.characteristics.batteryStatus
                    // Observers are tied to the activity lifecycle and are removed when it is
                    // destroyed, or when this holder is bound again.
                    batteryObserver = batteryStatus to batteryStatus.observe(activity) { batteryState ->
                        if (batteryState?.charge == CharacteristicDecoder.BatteryStatus.Charge.CHARGING) {
                            vhIvBattery.setImageResource(R.drawable.card_aerateur_battery_charging)
                        } else {

                            // The level is read only when batteryStatus emits. It is not observed,
                            // so a level change alone does not redraw the icon.
                            val batteryLevel = aerator.characteristics.debouncedBatteryLevel.value
                            if (batteryLevel != null) {
                                // The map must have an entry for every debounced level; a missing
                                // key throws NullPointerException.
                                vhIvBattery.setImageResource(BatteryTools.BATTERY_RESOURCES[batteryLevel]!!)
                            }
                        }
                    }

                    // Visibility is set here, but the image is set only inside the batteryStatus
                    // callback.
                    vhIvBattery.visibility = View.VISIBLE
                }
            }

            // Au clic sur l'itemView
            itemView.setOnClickListener {
                val intent = Intent(activity, ManageAeratorActivity::class.java)
                intent.putExtra("aerator_id", aeratorDevice.address)

                // Lancement de l'activité, par dessus l'activité courante, sans animation
                activity.startActivity(intent)
                // Zero resources mean no animation.
                @Suppress("DEPRECATION")
                activity.overridePendingTransition(0, 0)

                // Collection et envoi des données de logs
                LogAPI.send(
                    LogAPI.KEYS.AER_LIST_OPEN_AER,
                    mapOf(
                        "mac" to aeratorDevice.address
                    )
                )
            }
        }

    }


    /**
     * Appelé quand on a besoin d'une nouvelle VH et il n'y en a plus de disponibles
     * viewType: Le type de vue, requis lorsque le RV a plusieurs types de vue, ce qui n'est pas notre cas
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val itemBinding = AeratorListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }


    /**
     * Appelé pour remplacer le contenu d'une vue.
     * holder: VH à mettre à jour
     * position: position de l'élément dans le jeu de données
     * => Le holder doit être mit à jour pour afficher les données de l'élément souhaité
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataset[position])
    }


    // Retourne la taille du jeu de données
    override fun getItemCount(): Int {
        return mDataset.size
    }

    /**
     * Met à jour le jeu de données lorsque des éléments ont été ajoutés
     */
    fun updateDataset(dataset: List<AeratorDevice>) {
        // New items go after the existing ones without re-sorting. An item already in the list is
        // added again.
        mDataset.addAll(dataset) // Ajoute les aérateurs dans la liste
        // Rebinds every visible row, since the inserted range is not reported.
        notifyDataSetChanged() // Notifie le changement
    }

    /**
     * Retourne l'aérateur présent à la position X dans la liste
     */
    fun aeratorAt(position: Int): AeratorDevice {
        // Throws IndexOutOfBoundsException outside 0 until getItemCount().
        return mDataset[position]
    }

    /**
     * Met à jour un élément de la liste si celui ci est dans le jeu de données
     */
    fun updateElement(aerator: Aerator, updates: Int) {
        // Only the first match is updated. When nothing matches, index is -1 and the list is left
        // unchanged.
        val index = mDataset.indexOfFirst { it.isAerator(aerator) }
        if (index >= 0) {
            // L'élément est présent dans le jeu de données
            mDataset[index].updates = updates
            notifyItemChanged(index)
        }
    }
}
