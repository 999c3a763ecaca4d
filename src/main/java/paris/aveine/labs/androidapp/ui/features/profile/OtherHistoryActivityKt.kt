/*
 * Builds the screen that lists another user's wine history: a navigation bar above a two-tab view
 * of that user's scanned and favorite wines. OtherActivityMainView stacks the bar over TabView and
 * passes the user id, starting tab and view model down. TabView asks the view model for one paged
 * flow per tab and for the two totals, keeps the selected tab index as local state, and hands the
 * selected list to WineListScreen. WineListScreen lays the paged items out in a lazy column and
 * draws each wine through OtherHistoryWineItem with the same view model.
 */
package paris.aveine.labs.androidapp.ui.features.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.viewmodels.OtherHistoryViewModel
import paris.aveine.labs.androidapp.ui.composants.NavBar
import paris.aveine.labs.androidapp.ui.composants.OtherHistoryWineItem
import paris.aveine.labs.androidapp.ui.composants.montserrat

/**
 * Top-level screen content; the bar's left arrow only calls onBackPressed, so the caller decides
 * what leaving the screen means.
 */
@Composable
fun OtherActivityMainView(
    userId: String,
    startType: OtherHistoryActivity.Companion.HistoryType,
    viewModel: OtherHistoryViewModel,
    onBackPressed: () -> Unit
) {
    Column(
        modifier = Modifier
    ) {
        NavBar(
            modifier = Modifier.fillMaxWidth(),
            tint = Color.White,
            background = colorResource(id = R.color.dark_blue),
            title = stringResource(id = R.string.label_wines),
            iconLeft = Icons.Filled.ChevronLeft,
            onLeftClick = onBackPressed
        )
        TabView(
            modifier = Modifier.fillMaxWidth(),
            id = userId,
            initialTab = startType,
            viewModel = viewModel
        )
    }
}

/**
 * Both paged lists are collected on every composition, so switching tabs only changes which list
 * is drawn.
 */
@Composable
fun TabView(modifier: Modifier, id: String, initialTab: OtherHistoryActivity.Companion.HistoryType, viewModel: OtherHistoryViewModel) {
    // The index starts at the ordinal of initialTab, so the history type's declaration order must
    // match the tab order: scans at 0, favorites at 1.
    var state by remember { mutableStateOf(initialTab.ordinal) }

    val scannedWines = viewModel.getPagingScans(id).collectAsLazyPagingItems()
    val favoriteWines = viewModel.getPagingFavs(id).collectAsLazyPagingItems()

    // Both totals read 0 until the LiveData emits, so the tabs first show "0" with the singular
    // wording; a total of 3 then shows "3" followed by the plural scanned label.
    val totalScans by viewModel.totalScans.observeAsState(0)
    val totalFavs by viewModel.totalFavs.observeAsState(0)

    // Singular label when the count is missing or at most one
    val tabs = listOf(
        "$totalScans ${if ((totalScans ?: 0) > 1)  stringResource(
            id = R.string.profile_label_many_scanned_wine) else stringResource(
            id = R.string.profile_label_single_scanned_wine)}",
        "$totalFavs ${if ((totalFavs ?: 0) > 1)  stringResource(
            id = R.string.menu_nav_action_favorite) else stringResource(
            id = R.string.profile_label_single_favorite)}"
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        TabRow(
            selectedTabIndex = state,
            modifier = Modifier.padding(start = 17.dp, end = 17.dp),
            backgroundColor = Color.White
        ) {
            // Clicking a tab stores its position in the list, and the when below maps that
            // position back to a wine list.
            tabs.forEachIndexed { index, title ->
                Tab(selected = state == index, onClick = { state = index }, text = {
                    Text(
                        text = title,
                        color = colorResource(id = R.color.dark_blue),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = montserrat
                        )
                })
            }
        }
        // Any index other than 0 or 1 leaves only the tab row drawn.
        when (state) {
            0 -> WineListScreen(scannedWines, viewModel)
            1 -> WineListScreen(favoriteWines, viewModel)
        }
    }
}

@Composable
fun WineListScreen(list: LazyPagingItems<Wine>, viewModel: OtherHistoryViewModel) {
    LazyColumn(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize(),
        contentPadding = PaddingValues(17.dp),
        verticalArrangement = Arrangement.spacedBy(9.dp)
    ) {
        // Reading list[index] tells paging which position is in view so it can load further pages;
        // a null placeholder draws nothing at that slot.
        items(count = list.itemCount) { index -> list[index]?.let { OtherHistoryWineItem(wine = it, viewModel = viewModel) } }
    }
}
