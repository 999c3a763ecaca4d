/*
 * Defines one Compose font family that maps each of the nine standard weights, W100 through W900,
 * to an upright and an italic resource, eighteen entries in all. When text requests this family,
 * Compose picks the entry that matches the requested weight and style.
 */
package paris.aveine.labs.androidapp.ui.composants

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import paris.aveine.labs.androidapp.R

/**
 * Each weight appears twice, Normal then Italic, so FontWeight.W600 with FontStyle.Italic resolves
 * to montserrat_semibolditalic. Adding a weight means adding both styles to keep the pairs
 * complete.
 */
val montserrat = FontFamily(
    Font(R.font.montserrat_thin, FontWeight.W100, FontStyle.Normal),
    Font(R.font.montserrat_thinitalic, FontWeight.W100, FontStyle.Italic),
    Font(R.font.montserrat_extralight, FontWeight.W200, FontStyle.Normal),
    Font(R.font.montserrat_extralightitalic, FontWeight.W200, FontStyle.Italic),
    Font(R.font.montserrat_light, FontWeight.W300, FontStyle.Normal),
    Font(R.font.montserrat_lightitalic, FontWeight.W300, FontStyle.Italic),
    Font(R.font.montserrat_regular, FontWeight.W400, FontStyle.Normal),
    Font(R.font.montserrat_italic, FontWeight.W400, FontStyle.Italic),
    Font(R.font.montserrat_medium, FontWeight.W500, FontStyle.Normal),
    Font(R.font.montserrat_mediumitalic, FontWeight.W500, FontStyle.Italic),
    Font(R.font.montserrat_semibold, FontWeight.W600, FontStyle.Normal),
    Font(R.font.montserrat_semibolditalic, FontWeight.W600, FontStyle.Italic),
    Font(R.font.montserrat_bold, FontWeight.W700, FontStyle.Normal),
    Font(R.font.montserrat_bolditalic, FontWeight.W700, FontStyle.Italic),
    Font(R.font.montserrat_extrabold, FontWeight.W800, FontStyle.Normal),
    Font(R.font.montserrat_extrabolditalic, FontWeight.W800, FontStyle.Italic),
    Font(R.font.montserrat_black, FontWeight.W900, FontStyle.Normal),
    Font(R.font.montserrat_blackitalic, FontWeight.W900, FontStyle.Italic)
)
