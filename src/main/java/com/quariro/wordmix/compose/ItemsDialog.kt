/*
 * Shows a modal dialog offering four game room items, driven entirely by a Boolean state owned by
 * the caller. Setting the state to true shows it. Dismissing the dialog or pressing any of the
 * four buttons sets it back to false, which removes the dialog. Each button only prints its item
 * name to standard output before closing, so no choice is passed back to the caller.
 */
package com.quariro.wordmix.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.quariro.wordmix.R

/**
 * Dialog creation for game room items
 */
@Composable
fun ItemsDialog(
    openDialogCustom: MutableState<Boolean>
) {
    // Reading the state here makes this composable observe it, so the dialog appears or disappears
    // whenever the flag changes, whether the caller or the callbacks below change it.
    if (openDialogCustom.value) {
        // A back press or a tap outside only asks for dismissal, and clearing the shared flag is
        // what hides the dialog.
        Dialog(
            onDismissRequest = { openDialogCustom.value = false }
        ) {

            // Wrap-content sizing makes the rounded dark panel fit itself to the button grid.
            Surface(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(5.dp),
                color = colorResource(id = R.color.dark_grey)
            ) {
                Column(
                    modifier = Modifier.padding(15.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row() {
                        // Both buttons in a row have the same weight of 0.45 with fill, so they
                        // split the width left after the 10dp spacer evenly. Only the ratio
                        // between the weights matters, so 0.45 against 0.45 gives each button
                        // half.
                        Button(
                            modifier = Modifier
                                .weight(0.45f, true),
                            onClick = {
                                println("COD started")
                                openDialogCustom.value = false
                            }
                        ) {
                            Text(
                                text = stringResource(R.string.cod),
                                color = colorResource(id = R.color.white)
                            )
                        }
                        // This fixed 10dp gap between the paired buttons matches the 10dp top
                        // padding of the second row, so the horizontal and vertical spacing are
                        // equal.
                        Spacer(modifier = Modifier.size(10.dp))
                        Button(
                            modifier = Modifier
                                .weight(0.45f, true),
                            onClick = {
                                println("Repeater started")
                                openDialogCustom.value = false
                            }
                        ) {
                            Text(
                                text = stringResource(R.string.repeater),
                                color = colorResource(id = R.color.white)
                            )
                        }
                    }
                    // The second row repeats the first row's layout for the remaining two items.
                    Row(Modifier.padding(top = 10.dp)) {
                        Button(
                            modifier = Modifier
                                .weight(0.45f, true),
                            onClick = {
                                println("Eraser started")
                                openDialogCustom.value = false
                            }
                        ) {
                            Text(
                                text = stringResource(R.string.eraser),
                                color = colorResource(id = R.color.white)
                            )
                        }
                        Spacer(modifier = Modifier.size(10.dp))
                        Button(
                            modifier = Modifier
                                .weight(0.45f, true),
                            onClick = {
                                println("Replacer started")
                                openDialogCustom.value = false
                            }
                        ) {
                            Text(
                                text = stringResource(R.string.replacer),
                                color = colorResource(id = R.color.white)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The preview passes a new state that is already true, so the dialog is visible in the preview,
 * and its buttons can only change that local state.
 */
@Preview(showBackground = true, showSystemUi = false)
@Composable
private fun TestItemsDialog() = ItemsDialog(mutableStateOf(true))
