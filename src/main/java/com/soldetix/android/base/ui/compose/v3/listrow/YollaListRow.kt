/*
 * Renders a full-width list row with a leading and a trailing slot, an optional tap handler and an
 * optional context menu that opens on long press at the touch point. One gesture modifier on the
 * outer Box drives two things. It sends press and release events to a shared interaction source,
 * which draws the ripple. It also sets the menu state that the Box reads when it draws the
 * dropdown. Gestures are attached only when there is a click handler or a non-empty menu list.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.applyIf
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

@Composable
fun YollaListRow(
    modifier: Modifier = Modifier, // Modifier for the entire list row
    transparent: Boolean = false, // Flag to make the row transparent
    size: ListRowSize = ListRowSize.SMALL_TWO_ROW, // Size of the list row
    leading: @Composable RowScope.() -> Unit = {}, // Composable slot for the leading content
    trailing: @Composable RowScope.() -> Unit = {}, // Composable slot for the trailing content
    onClick: (() -> Unit)? = null, // Click handler for the row
    contextMenuItems: List<YollaContextMenuItem>? = null // Items for the context menu
) {
    // Written by the long-press callback and by menu dismissal or item clicks, and read when the
    // Box draws the dropdown.
    var showContextMenu by remember { mutableStateOf(false) }
    var contextMenuOffset by remember { mutableStateOf<Offset?>(null) } // Store the touch position for the menu offset
    val density = LocalDensity.current // Get the current density for pixel to dp conversion

    // Define the interaction source for ripple effects
    val interactionSource = remember { MutableInteractionSource() }

    // A null list and an empty list both count as having no menu.
    val hasContextMenu = contextMenuItems?.isNotEmpty() == true
    // The pointerInput below is keyed on Unit, so its coroutine outlives recompositions. Without
    // these updated-state wrappers, the gesture lambdas would keep using the onClick and menu flag
    // from the first composition.
    val currentOnClick by rememberUpdatedState(onClick)
    val currentHasContextMenu by rememberUpdatedState(hasContextMenu)
    val isRowClickable = onClick != null || hasContextMenu
    // When there is neither a handler nor menu items, the row gets a plain Modifier. It then shows
    // no ripple and consumes no touches.
    val gestureModifier = if (isRowClickable) {
        Modifier
            .indication(interactionSource = interactionSource, indication = ripple())

            // Tap, long press and press feedback are handled manually
            .pointerInput(Unit) {
                // onPress runs for every press. tryAwaitRelease suspends until the pointer lifts
                // or the gesture is cancelled, and Release is emitted in either case, so the
                // ripple always ends, including after a long press.
                detectTapGestures(
                    onLongPress = { offset ->
                        if (currentHasContextMenu) {
                            // The offset is in pixels relative to the Box. It stays stored after
                            // the menu closes and is overwritten on the next long press.
                            contextMenuOffset = offset
                            showContextMenu = true
                        }
                    },
                    onPress = { pressOffset ->
                        val press = PressInteraction.Press(pressOffset)
                        interactionSource.emit(press)
                        tryAwaitRelease()
                        interactionSource.emit(PressInteraction.Release(press))
                    },
                    onTap = {
                        currentOnClick?.invoke()
                    }
                )
            }
    } else {
        Modifier
    }

    // The caller's modifier comes first, so its size and padding wrap the gesture area.
    Box(
        modifier = modifier.then(gestureModifier)
    ) {
        // defaultMinSize only sets a floor, so tall slot content can make the row taller than
        // size.minHeight.
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = size.minHeight)
                .fillMaxWidth()
                .applyIf(!transparent, Modifier.background(color = YollaSurfaceColors.surface1)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the leading slot all the width left after the spacer and the
            // trailing slot are measured, so long leading content shrinks and the trailing content
            // keeps its size.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp, top = 10.dp, bottom = 10.dp)
                ,
                verticalAlignment = Alignment.CenterVertically
            ) {
                leading()
            }
            Spacer(modifier = Modifier.width(8.dp))
            Row(
                modifier = Modifier
                    .padding(top = 10.dp, end = 16.dp, bottom = 10.dp)
                ,
                verticalAlignment = Alignment.CenterVertically
            ) {
                trailing()
            }
        }

        // The menu needs both a stored offset and the open flag. The list check is repeated
        // because the items may have changed since the long press.
        contextMenuOffset?.let { offset ->
            if (contextMenuItems?.isNotEmpty() == true && showContextMenu) {
                // Only the horizontal position follows the touch, converted from pixels to dp. For
                // example, x = 300 px at density 2.0 gives 150.dp. The vertical offset is fixed at
                // 0.dp.
                DropdownMenu(
                    expanded = showContextMenu,
                    onDismissRequest = { showContextMenu = false },
                    modifier = Modifier.background(color = YollaSurfaceColors.surface1),
                    offset = DpOffset(with(density) { offset.x.toDp() }, 0.dp) // Use offset from the gesture
                ) {
                    // Each item closes the menu before running its own handler, so a handler that
                    // fails still leaves the menu closed.
                    contextMenuItems.forEach { item ->
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text = item.text,
                                    style = YollaTextStyles.bodyL(YollaTextColors.primary)
                                )
                            },
                            onClick = {
                                showContextMenu = false
                                item.onClick()
                            }
                        )
                    }
                }
            }
        }
    }
}
