/*
 * Bundles Roboto and Roboto Mono font resources into one family and offers it as a base text
 * style, where the weight and style chosen at the point of use select a face.
 */
package com.quariro.wordmix.fonts

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import com.quariro.wordmix.R

/**
 * Fonts being used for the project in the game
 */
object Fonts {
    /**
     * Font(R.font.roboto) uses the default Normal weight and Normal style.
     */
    private val robotoFonts = FontFamily(
        Font(R.font.roboto), // Regular
        Font(R.font.roboto_bold, FontWeight.Bold),
        Font(R.font.robotomono_bold, FontWeight.Bold),
        Font(R.font.roboto_italic, FontWeight.Normal, FontStyle.Italic),
        Font(R.font.robotomono_regular, FontWeight.Normal),
        Font(R.font.roboto_regular, FontWeight.Normal)

    )

    val RobotoTextStyle: TextStyle = TextStyle(
        fontFamily = robotoFonts
    )

}
