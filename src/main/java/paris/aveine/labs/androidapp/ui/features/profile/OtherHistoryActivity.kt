package paris.aveine.labs.androidapp.ui.features.profile

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.viewmodels.OtherHistoryViewModel
import paris.aveine.labs.androidapp.ui.base.BaseActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity

/**
 * Shows another user's history (Scans or Favorites).
 */
class OtherHistoryActivity : BaseActivity() {

    /**
     * Scoped to this activity, so it survives configuration changes.
     */
    val viewModel: OtherHistoryViewModel by viewModels()

    companion object {
        const val EXTRA_HISTORY_TYPE = "history_type"
        const val EXTRA_USER_ID = "user_entity"

        enum class HistoryType {
            SCANS,
            FAVS,
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val userId = intent.getStringExtra(EXTRA_USER_ID)
        if (userId.isNullOrEmpty()) {
            // Without a user ID there is nothing to show, so the screen closes.
            finish()
            return
        }
        // The type is put as a Serializable (an enum). Android 13 (API 33) added the typed
        // getSerializableExtra overload and deprecated the untyped one, so each branch uses what
        // its platform offers. A missing extra falls back to SCANS.
        val initialType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_HISTORY_TYPE, HistoryType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_HISTORY_TYPE) as HistoryType?
        } ?: HistoryType.SCANS

        setContent {
            OtherActivityMainView(
                userId,
                initialType,
                viewModel,
                { onBackPressedDispatcher.onBackPressed() },
            )
        }

        // The observer is bound to this activity's lifecycle, so it stops receiving clicks once
        // the activity is destroyed. Each emitted wine opens its own sheet.
        viewModel.onWineClick.observe(this) { wine: Wine ->
            startActivity(
                Intent(this, WineSheetActivity::class.java)
                    .putExtra("wine_id", wine.id)
            )
        }
    }
}
