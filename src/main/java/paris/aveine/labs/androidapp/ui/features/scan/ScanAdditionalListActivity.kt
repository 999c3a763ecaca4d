/*
 * Shows a list of wines fetched for ids passed in the launching intent, and lets the user open one
 * wine's sheet or go to a wine form. onCreate reads the id list, a scan id and picture bytes from
 * the intent, and asks the view model to load wines only when all three are present. The loaded
 * wines go to a ScanAdditionalsAdapter built with this activity. wineFormCreation and toWinesheet
 * pass the stored scan id and picture bytes to the next screen, log the event, then finish this
 * activity.
 */
package paris.aveine.labs.androidapp.ui.features.scan

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import paris.aveine.labs.androidapp.data.adapters.ScanAdditionalsAdapter
import paris.aveine.labs.androidapp.data.models.ScanMetaData
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.ScanAdditionalViewModel
import paris.aveine.labs.androidapp.databinding.ActivityScanAdditionalListBinding
import paris.aveine.labs.androidapp.ui.features.wineform.WineFormActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity
import timber.log.Timber

class ScanAdditionalListActivity : AppCompatActivity() {
    private lateinit var viewBinding: ActivityScanAdditionalListBinding
    /**
     * Kept from the intent so both navigation methods can pass it on; it stays null if the intent
     * lacked it.
     */
    private var scanId: String? = null
    private var lastPictureData: ByteArray? = null
    val viewModel: ScanAdditionalViewModel by viewModels()

    companion object {
        const val SCAN_ADDITIONAL_IDS = "additional_ids"
        const val SCAN_ID = "scan_id"
        const val PICTURE_DATA = "picture_data"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityScanAdditionalListBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        val additionalInfos = intent?.getStringArrayListExtra(SCAN_ADDITIONAL_IDS)
        scanId = intent?.getStringExtra(SCAN_ID)
        lastPictureData = intent?.getByteArrayExtra(PICTURE_DATA)

        // If any extra is missing or the id list is empty, nothing is loaded and the loading
        // layout is never hidden; the back listener below is still set.
        if (additionalInfos.isNullOrEmpty() || scanId == null || lastPictureData == null) {
            Timber.e("Incorrect data in intent")
        } else {
            loadWines(additionalInfos)
        }

        viewBinding.toolbarLeftAction.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }



    private fun loadWines(additionalInfos: List<String>) {
        // Each emission of the LiveData, observed for this activity's lifecycle, rebuilds the
        // layout manager and adapter and then hides the loading layout.
        viewModel.getMultiplesWine(additionalInfos).observe(this) { wines ->
            viewBinding.scanAdditionalWinesList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            viewBinding.scanAdditionalWinesList.adapter =
                ScanAdditionalsAdapter(this, wines)
            viewBinding.loadingDataLayout.visibility = View.INVISIBLE
        }

    }


    fun wineFormCreation() {
        val wineFormIntent = Intent(this, WineFormActivity::class.java)
        wineFormIntent.putExtra(
            "scan_meta_data", ScanMetaData().apply {
                id = scanId
            }
        )
        lastPictureData?.let {
            wineFormIntent.putExtra("scan_bitmap", it)
        }
        startActivity(wineFormIntent)
        LogAPI.send(
            LogAPI.KEYS.SCAN_WINE_FORM_OPEN,
            mapOf("scan_id" to scanId)
        )
        // Finishing after startActivity drops this list from the back stack, so going back from
        // the form does not return here.
        finish()
    }

    fun toWinesheet(wine: Wine) {
        // open the wine sheet of the selected wine
        Intent(this, WineSheetActivity::class.java).also {
            it.putExtra("wine_id", wine.id)
            it.putExtra("origin", "scan")
            it.putExtra("created_scan_id", scanId)
            // The picture bytes are added only when present, so the wine sheet may get no
            // scan_bitmap extra.
            lastPictureData?.let { by ->
                it.putExtra("scan_bitmap", by)
            }
            startActivity(it)
            LogAPI.send(
                LogAPI.KEYS.SCAN_WINE_OPEN,
                mapOf(
                    "wine_id" to wine.id,
                    "scan_id" to scanId
                )
            )
            finish()
        }
    }
}
