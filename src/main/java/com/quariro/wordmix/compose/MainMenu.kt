/*
 * Draws the main menu screen in a ConstraintLayout: a full-screen spiral background, a
 * fixed-height title image near the top, an optional variant label and a row for game buttons. The
 * label and the button row are both placed against the title's bottom edge, so the title's top
 * margin plus its height decide where they start. isPro only decides whether the label is composed
 * at all.
 */
package com.quariro.wordmix.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.quariro.wordmix.R
import com.quariro.wordmix.fonts.Fonts

@Composable
internal fun MainMenu(isPro: Boolean = false) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Each ref ties one child to its constraint block; the variant ref is only attached when
        // the label is composed.
        val (background, title, variant, buttons) = createRefs()
        Image(
            painter = painterResource(id = R.drawable.spiral_background),
            contentDescription = "background",
            modifier = Modifier
                .constrainAs(ref = background) {
                    // Matching the parent on both axes, together with ContentScale.FillBounds,
                    // stretches the drawable over the whole screen without keeping its aspect
                    // ratio.
                    width = Dimension.matchParent
                    height = Dimension.matchParent
                },
            contentScale = ContentScale.FillBounds,
        )
        // These dimensions are read here rather than inside constrainAs, because dimensionResource
        // is composable and the constraint lambda is not a composable scope.
        val titleConstraintMargin = dimensionResource(R.dimen.menu_main_image_margin_top)
        val titleHeight = dimensionResource(R.dimen.menu_main_image_height)
        Image(
            painter = painterResource(id = R.drawable.spiral_title),
            contentDescription = "title",
            modifier = Modifier
                .constrainAs(ref = title) {
                    // The width follows the screen while the height stays fixed, so the title's
                    // proportions change with screen width.
                    width = Dimension.matchParent
                    height = Dimension.value(titleHeight)
                    top.linkTo(anchor = parent.top, margin = titleConstraintMargin)
                    start.linkTo(anchor = parent.start)
                    end.linkTo(anchor = parent.end)
                },
        )
        // The button row links to title.bottom, not to this label, so its position is the same
        // whether or not the label is shown.
        if (!isPro) Text(
            modifier = Modifier.constrainAs(ref = variant) {
                top.linkTo(anchor = title.bottom)
                start.linkTo(anchor = parent.start)
                end.linkTo(anchor = parent.end)
            },
            text = stringResource(id = R.string.variant_text),
            color = colorResource(R.color.bubbles),
            fontSize = dimensionResource(R.dimen.menu_lite_text_size).value.sp,
            style = Fonts.RobotoTextStyle,
        )
        val playButtonRefMarginTop = dimensionResource(R.dimen.menu_game_buttons_layout_margin_top)
        // Start and end use the same resource, so the row sits centered between equal side
        // margins.
        val playButtonRefMarginStart = dimensionResource(R.dimen.menu_start_margin_sides)
        val playButtonRefMarginEnd = dimensionResource(R.dimen.menu_start_margin_sides)
        Row(
            modifier = Modifier
                .constrainAs(ref = buttons) {
                    top.linkTo(
                        anchor = title.bottom,
                        margin = playButtonRefMarginTop
                    )
                    start.linkTo(
                        anchor = parent.start,
                        margin = playButtonRefMarginStart
                    )
                    end.linkTo(
                        anchor = parent.end,
                        margin = playButtonRefMarginEnd
                    )
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Button(
                onClick = {
                },
                modifier = Modifier
                    .background(Color.Transparent),
                contentPadding = PaddingValues(0.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
            ) {
            }
        }
    }
}

@Preview
@Composable
fun MainMenuPreview() {
    // The default isPro of false means the preview shows the variant label.
    MainMenu()
}
