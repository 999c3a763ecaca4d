/*
 * Renders one wine as a clickable card in a history list, with a favourite icon composable
 * alongside. The card observes the wine's picture through the view model and reports taps by
 * posting the wine to the view model's onWineClick. Inside, a ConstraintLayout places a label
 * image on the start edge, a stretching middle box, and a box pinned to the bottom-end corner.
 * FavIcon shows a filled or empty heart-style drawable depending on its flag.
 */
package paris.aveine.labs.androidapp.ui.composants

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.viewmodels.OtherHistoryViewModel

/**
 * Card with an onClick parameter is an experimental Material API, hence the opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OtherHistoryWineItem(wine: Wine,viewModel: OtherHistoryViewModel){
    // observeAsState starts as null until the LiveData emits, so the first frames render with no
    // picture.
    val picture by viewModel.getPicture(wine).observeAsState()

    Card(

        onClick = { viewModel.onWineClick.postValue(wine) },
        modifier = Modifier
            .height(70.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = Color.White,
        elevation = 5.dp,
    ) {
        ConstraintLayout (
            modifier = Modifier
                .padding(6.dp)
                .fillMaxWidth()){

            val (winelabel, aerfavrow) = createRefs()
            val middle = createRef()

            Box(
                modifier = Modifier
                    .constrainAs(winelabel) {
                        // Linking both top and bottom to the parent centres the label vertically
                        // against the start edge.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            ){
                AsyncImage(
                    model = picture?.url,
                    contentDescription = stringResource(id = R.string.wine_label_content_description),
                    placeholder = painterResource(R.drawable.wine_placeholder),
                    fallback = painterResource(R.drawable.wine_placeholder),
                    contentScale = ContentScale.Crop
                )
            }

            Box(
                modifier = Modifier
                    .constrainAs(middle){
                        start.linkTo(winelabel.end)
                        top.linkTo(parent.top)
                        end.linkTo(aerfavrow.start)
                        // fillToConstraints sizes the middle box to exactly the gap between the
                        // label's end and aerfavrow's start.
                        width = Dimension.fillToConstraints
                    }
            ){

            }

            Box(
                modifier = Modifier
                    .constrainAs(aerfavrow){
                        // Ending and bottom links keep this box in the bottom-end corner of the
                        // card.
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
            ){

            }


        }
    }
}

@Composable
fun FavIcon(favorite:Boolean){
    Button(

        onClick = { },
        modifier = Modifier.size(48.dp,16.dp),
        elevation = ButtonDefaults.elevation(0.dp),
        colors  = ButtonDefaults.buttonColors(
            backgroundColor = Color.White
        ),
        contentPadding = PaddingValues(0.dp),

        ) {
        Image(
            modifier = Modifier,
            painter = if (favorite)
                painterResource(id = R.drawable.ic_favori)
            else
                painterResource(id = R.drawable.ic_favori_empty),

            contentDescription = stringResource(id = R.string.favorite_icon),
            colorFilter =
                ColorFilter.tint(colorResource(id = R.color.dark_blue)))
    }

}
