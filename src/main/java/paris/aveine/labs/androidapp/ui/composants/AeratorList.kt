/*
 * Shows the home aerators as a horizontal pager of cards with an animated dot indicator
 * underneath. AeratorList observes the view model's home list and chooses DummyCard or AeratorCard
 * for each page. AeratorCard reads battery state and an update count from the view model, then
 * places the name, the Updates badge and the Battery icon in a ConstraintLayout. Card clicks go
 * back to the view model through the onClick lambdas.
 */
package paris.aveine.labs.androidapp.ui.composants

import androidx.compose.animation.animateColor
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import paris.aveine.android.aerator_manager.BatteryDecoder.Companion.BatteryLevel
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AeratorDevice
import paris.aveine.labs.androidapp.data.viewmodels.AeratorViewModel
import paris.aveine.labs.androidapp.utils.BatteryTools

@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun AeratorList(viewModel: AeratorViewModel) {
    // The initial empty list gives a pager with zero pages and no dots until the LiveData emits.
    val aerators by viewModel.homeAerators.observeAsState(listOf())

    // pageCount is a lambda that reads aerators, so the page count follows the list size after
    // later emissions.
    val pagerState = rememberPagerState(pageCount = { aerators.size })

    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 17.dp, vertical = 0.dp)
        ) { currentPage ->
            val aerator = aerators[currentPage]
            // Any address containing the substring, such as "dummy-1", gets DummyCard, and its
            // clicks go to onDummyClick. Every other address gets a real card whose clicks go to
            // onAeratorClick.
            if (aerator.address.contains("dummy")) {
                DummyCard(
                    aerator,
                    onClick = { viewModel.onDummyClick(it) }
                )
            } else {
                AeratorCard(
                    aerator,
                    viewModel,
                    onClick = { viewModel.onAeratorClick(it) }
                )
            }
        }
        // Page indicator: one dot per aerator, the current one larger and white
        Row(
            Modifier
                .height(20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // All dots share one transition keyed on the current page. Moving from page 0 to page
            // 1 shrinks dot 0 from 12 to 9 dp and turns it LightGray over 600 ms, while dot 1
            // grows and turns white.
            val transition = updateTransition(targetState = pagerState.currentPage, label = "PagerIndicatorTransition")
            repeat(aerators.size) { index ->
                val col by transition.animateDp(
                    label = "Indicator Size",
                    transitionSpec = {
                        tween(
                            durationMillis = 600
                        )
                    },
                    targetValueByState = { if (it == index) 12.dp else 9.dp },
                )
                // Here col holds the animated diameter and size holds the animated color. Both are
                // applied to the Box below.
                val size by transition.animateColor(
                    label = "Indicator Color",
                    transitionSpec = {
                        tween(
                            durationMillis = 600
                        )
                    },
                    targetValueByState = { if (it == index) Color.White else Color.LightGray },
                )
                // Padding comes before clip, so the 3 dp gap stays outside the circle. Clip comes
                // before background, so the fill is round.
                Box(
                    modifier = Modifier
                        .padding(all = 3.dp)
                        .clip(CircleShape)
                        .background(size)
                        .size(col)
                        .animateContentSize()
                )
            }
        }
    }
}

/**
 * Draws one real aerator as a clickable card showing its name, its pending update count and its
 * battery state.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun AeratorCard(
    aerator: AeratorDevice,
    viewModel: AeratorViewModel,
    onClick: (AeratorDevice) -> Unit = {}
) {
    // The Triple is read as connected, charging and level. The initial value (false, false, null)
    // makes Battery draw nothing until the view model emits.
    val batteryDiag by viewModel.batteryLevel(aerator)
        .observeAsState(Triple(false, false, null))
    // This call sits in the composable body, so a battery request is posted each time AeratorCard
    // recomposes, not only once.
    viewModel.askBatteryLvl.postValue(aerator)
    // An initial count of 0 keeps the red badge hidden until a value arrives.
    val updatesNumber by viewModel.updatesNumber(aerator).observeAsState(0)

    val shape = RoundedCornerShape(10.dp)
    val cardModifier = Modifier
        .height(86.dp)
        .padding(start = 8.dp, end = 8.dp)
    val backColor: Color = colorResource(R.color.aerator_card_home_back)
    Card(
        onClick = { onClick(aerator) },
        modifier = cardModifier,
        shape = shape,
        backgroundColor = backColor
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // The name is pinned to the left edge, the battery to the right edge, and the updates
            // badge is placed relative to the battery.
            val (name, updates, battery) = createRefs()
            Text(
                text = aerator.name.orEmpty(),
                modifier = Modifier.constrainAs(name) {
                    // Linking both top and bottom to the parent centers the name vertically, 16 dp
                    // from the start.
                    start.linkTo(parent.start, margin = 16.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                color = colorResource(id = R.color.white),
                fontFamily = montserrat,
            )
            Updates(
                updatesNumber,
                Modifier.constrainAs(updates) {
                    // The badge follows the battery's start edge and stays 8 dp to its left
                    // whatever the battery's width.
                    end.linkTo(battery.start, margin = 8.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            )
            Battery(
                Modifier.constrainAs(battery) {
                    end.linkTo(parent.end, margin = 8.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                connected = batteryDiag.first,
                charging = batteryDiag.second,
                level = batteryDiag.third
            )
        }
    }
}

/**
 * Uses the same height, shape, padding and background as AeratorCard, so dummy pages match real
 * ones, but it reads no battery or update data. A click passes the aerator to onClick.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun DummyCard(
    aerator: AeratorDevice,
    onClick: (AeratorDevice) -> Unit = {}
) {
    val shape = RoundedCornerShape(10.dp)
    val cardModifier = Modifier
        .height(86.dp)
        .padding(start = 8.dp, end = 8.dp)
    val backColor: Color = colorResource(R.color.aerator_card_home_back)
    Card(
        onClick = { onClick(aerator) },
        modifier = cardModifier,
        shape = shape,
        backgroundColor = backColor
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // The content makes no helpers; ConstraintLayout itself lays out again when they change.
            AeratorDummyCardContent({}, aerator)
        }
    }
}

@Composable
private fun Updates(
    updates: Int,
    modifier: Modifier = Modifier
) {
    // Only a positive count draws the red badge. For example, 8 shows "8", while 0 shows nothing.
    if (updates > 0) {
        Box(
            modifier = modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(colorResource(id = R.color.dark_red)),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = updates.toString(),
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(id = R.color.white),
                fontSize = 12.sp,
                fontFamily = montserrat,
                fontStyle = FontStyle.Normal,
            )
        }
    } else {
        // Keeps the same space as the badge
        Box(
            modifier
                .size(20.dp))
    }
}

@ExperimentalComposeUiApi
@Preview(apiLevel = 33, showSystemUi = true, showBackground = true)
@Composable
private fun UpdatesPreview() {
    // A count of 8 exercises the visible badge branch.
    Updates(8)
}

/**
 * Draws the battery status icon, or leaves an empty area when the aerator is not connected.
 */
@Composable
private fun Battery(
    modifier: Modifier = Modifier,
    connected: Boolean = false,
    charging: Boolean = false,
    level: BatteryLevel? = null
) {
    // The 48 dp box is laid out even when nothing is drawn, so the updates badge keeps its
    // position.
    Box(
        modifier = modifier.size(48.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        if (connected) {
            // The order of checks gives charging priority over level, and the Bluetooth icon is
            // the fallback. For example, connected, not charging and a null level shows
            // ic_bluetooth.
            val image: Painter = if (charging)
                painterResource(id = R.drawable.card_aerateur_battery_charging)
            else if (level != null) {
                // The !! requires BATTERY_RESOURCES_BLUE to hold an entry for every level passed
                // here. A missing entry throws NullPointerException during composition.
                painterResource(id = BatteryTools.BATTERY_RESOURCES_BLUE[level]!!)
            } else {
                painterResource(id = R.drawable.ic_bluetooth)
            }
            Image(
                painter = image,
                contentDescription = stringResource(id = R.string.battery_level),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(5.dp),
            )
        }
    }
}

@ExperimentalComposeUiApi
@Preview(apiLevel = 33, showSystemUi = true, showBackground = true)
@Composable
private fun BatteryPreview() {
    // Because charging is true, the charging image is shown and the GOOD level does not affect the
    // picture.
    Battery(connected = true, charging = true, level = BatteryLevel.GOOD)
}
