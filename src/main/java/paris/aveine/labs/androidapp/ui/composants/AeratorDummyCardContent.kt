// helpersHashCode is internal to the library, which reads it in its inline ConstraintLayout.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package paris.aveine.labs.androidapp.ui.composants

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.AeratorDevice

/**
 * Declares three children, an icon, a two-line text column and an arrow, inside the caller's
 * ConstraintLayout, and calls onHelpersChanged whenever the scope's helper hash differs after they
 * are declared, leaving the caller to decide how to react.
 */
@Composable
fun ConstraintLayoutScope.AeratorDummyCardContent(
    onHelpersChanged: () -> Unit,
    aerator: AeratorDevice
) {
    // The scope's hash is read before reset() so the value from before this pass can be compared
    // with the one left after all children are constrained.
    val helpersHashCode = helpersHashCode
    // Resetting before createRefs makes each composition declare its references and constraints
    // afresh rather than on top of the previous pass.
    reset()
    // The three references are shared: texts is constrained against image and arrow, so all three
    // must come from the same call.
    val (image, texts, arrow) = createRefs()

    // isEssentiel picks the variant: true gives the estl icon, false the standard icon; the title
    // below follows the same flag.
    val aeratorVersion =
        if (aerator.isEssentiel) R.drawable.card_aerateur_estl_icon else R.drawable.card_aerateur_std_icon
    // Padding is 25dp at the start, 10dp top and bottom and nothing at the end, so the gap to the
    // texts comes from the column's own padding.
    Image(
        painter = painterResource(id = aeratorVersion),
        contentDescription = stringResource(id = R.string.aerator_icon),
        modifier = Modifier
            .padding(25.dp, 10.dp, 0.dp, 10.dp)
            .constrainAs(image, dummyCardImageConstraints()),
        contentScale = ContentScale.Fit
    )

    // The text constraints are remembered, keyed on the two references, so the lambda is rebuilt
    // only when image or arrow change.
    Column(
        modifier = Modifier
            .padding(10.dp)
            .constrainAs(texts, remember(image, arrow) { dummyCardTextConstraints(image, arrow) }),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.Start
    ) {
        // For example, an Essentiel aerator gets the Essentiel buy-now title, any other the plain
        // one.
        val titleRes =
            if (aerator.isEssentiel) R.string.fragment_buy_now_aveine_estl else R.string.fragment_buy_now_aveine
        Text(
            text = stringResource(titleRes),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = montserrat,
            color = colorResource(id = R.color.aerator_card_home_text)
        )
        // The 5dp top padding separates this smaller 12sp line from the 18sp bold title.
        Text(
            text = stringResource(R.string.fragment_buy_now_info),
            modifier = Modifier.padding(top = 5.dp),
            fontSize = 12.sp,
            fontFamily = montserrat,
            color = colorResource(id = R.color.aerator_card_home_text)
        )
    }

    // A fixed 48 by 48dp size keeps the arrow's width constant, so the texts take whatever width
    // remains between icon and arrow.
    Icon(
        painter = painterResource(R.drawable.ic_arrow_right),
        tint = colorResource(id = R.color.colorPrimary),
        contentDescription = stringResource(id = R.string.arrow_right),
        modifier = Modifier
            .width(48.dp)
            .height(48.dp)
            .constrainAs(arrow, dummyCardArrowConstraints()),
    )

    // Helpers created during this pass require the layout to be recomputed
    if (this.helpersHashCode != helpersHashCode) {
        // This runs during composition, so the callback must not itself trigger unbounded
        // recomposition.
        onHelpersChanged()
    }
}

/**
 * The icon at the card's start, centred vertically.
 */
fun dummyCardImageConstraints(): ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}

/**
 * The texts fill the space between the icon and the arrow.
 */
fun dummyCardTextConstraints(
    image: ConstrainedLayoutReference,
    arrow: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
    start.linkTo(image.end)
    end.linkTo(arrow.start)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
    width = Dimension.fillToConstraints
}

/**
 * The arrow at the card's end, centred vertically.
 */
fun dummyCardArrowConstraints(): ConstrainScope.() -> Unit = {
    end.linkTo(parent.end)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
