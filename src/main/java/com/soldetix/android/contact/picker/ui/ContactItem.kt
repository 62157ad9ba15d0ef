/*
 * Draws one contact card of a lazy list and rounds its corners by position, so a run of cards
 * looks like one rounded block, then adds a spacer below it. The position indexes items, but the
 * corner and spacer choices compare it with the size and last index of contacts.
 */
package com.soldetix.android.contact.picker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.contact.picker.domain.models.UIContact

/**
 * Shows one contact card; the first and last cards of the list get rounded outer corners.
 */
private class ContactItem(private val items: List<Any?>, private val contacts: List<UIContact>, private val onContactClick: (UIContact) -> Unit) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, position: Int) {
        val index = position
        // The element at this position must be a UIContact, or the cast throws.
        val contact = items[index] as UIContact
        val cornerShape = RoundedCornerShape(10.dp)
        var cornerMod: Modifier = Modifier
        // The single-contact case is checked first, so a lone card gets all four corners rounded
        // instead of only the top ones. With three contacts, index 0 rounds the top, index 2
        // rounds the bottom and index 1 stays square.
        cornerMod = when {
            contacts.size == 1 -> {
                cornerMod.clip(cornerShape)
            }

            index == 0 -> {
                cornerMod.clip(
                    RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp
                    )
                )
            }

            index == contacts.lastIndex -> {
                cornerMod.clip(
                    RoundedCornerShape(
                        bottomEnd = 10.dp,
                        bottomStart = 10.dp
                    )
                )
            }

            else -> {
                cornerMod
            }
        }
        ContactCard(
            contact = contact,
            onClick = onContactClick,
            containerModifier = cornerMod
        )
        // Cards are separated by a thin 1dp gap, and the last card gets 8dp below it.
        if (index != contacts.lastIndex) {
            VerticalSpacer(height = 1.dp)
        } else {
            VerticalSpacer(height = 8.dp)
        }
    }
}
