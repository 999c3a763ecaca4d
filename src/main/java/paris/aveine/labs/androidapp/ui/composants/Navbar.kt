/*
 * Draws a 60dp top bar using a ConstraintLayout. A tinted, clickable left icon is pinned to the
 * start, an optional right icon sits in a Box pinned to the end, and the title fills the space
 * between them. Because the title is constrained to both icon references, how wide it gets depends
 * on whether a right icon is given. The preview renders the bar with only the left icon.
 */
package paris.aveine.labs.androidapp.ui.composants

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import paris.aveine.labs.androidapp.R

/**
 * Callers must supply the modifier. Each callback runs when its icon is tapped, and onRightClick
 * has no effect when iconRight is null.
 */
@Composable
fun NavBar(
    modifier: Modifier, // Modifier pour la Navbar
    background: Color, // Couleur de fond de la Navbar
    tint: Color, // Couleur des icônes
    title: String, // Titre de la Navbar
    iconLeft: ImageVector, // Icône à gauche (ImageVector)
    onLeftClick: () -> Unit, // Action au clic sur l'icône gauche
    iconRight: ImageVector? = null, // Icône à droite (optionnelle)
    onRightClick: () -> Unit = {}
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp) // Hauteur de la Navbar
            .background(background) // Fond de la Navbar
    ) {
        // The title links to both the imageLeft and imageRight references, so both must be
        // assigned through constrainAs below.
        val (
            imageLeft,
            textToReplace,
            imageRight
        ) = createRefs()


        // The touch area and the drawn icon share the same 48dp square, because the size applies
        // to the whole clickable element.
        val imageLeftModifier = Modifier
            .clickable(onClick = onLeftClick)
            .size(48.dp)
            .constrainAs(imageLeft) {
                start.linkTo(parent.start)
                // Linking both top and bottom to the parent centres the 48dp icon vertically,
                // leaving 6dp above and 6dp below within the 60dp bar.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }

        Image(
            imageVector = iconLeft,
            contentDescription = "Top App Bar Left Icon",
            modifier = imageLeftModifier,
            colorFilter = ColorFilter.tint(tint)
        )

        Text(
            text = title,
            modifier = Modifier
                .constrainAs(textToReplace) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(imageLeft.end)
                    end.linkTo(imageRight.start)
                    // fillToConstraints sets the title's width to exactly the gap between the left
                    // icon's end and the right Box's start, so long titles wrap instead of running
                    // under the icons.
                    width = Dimension.fillToConstraints
                },
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montserrat
        )

        // The Box is always placed, even with no right icon. When it is empty it measures zero
        // width at the parent's end, so the title stretches to the bar's edge.
        Box(
            modifier = Modifier.constrainAs(imageRight) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        ) {
            // When iconRight is null, nothing is drawn and onRightClick is never attached to
            // anything.
            if (iconRight != null) {
                Image(
                    imageVector = iconRight,
                    contentDescription = "Top App Bar Right Icon",
                    modifier = Modifier
                        .clickable(onClick = onRightClick)
                        .size(48.dp),
                    colorFilter = ColorFilter.tint(tint)
                )
            }
        }

    }
}

/**
 * The preview relies on the defaults, so the title spans from the chevron to the right edge.
 */
@Preview
@Composable
fun NavBarPreview() {
    NavBar(
        modifier = Modifier,
        background = Color.White,
        tint = colorResource(id = R.color.dark_blue),
        title = "NavBar",
        iconLeft = Icons.Filled.ChevronLeft,
        onLeftClick = {}
    )
}
