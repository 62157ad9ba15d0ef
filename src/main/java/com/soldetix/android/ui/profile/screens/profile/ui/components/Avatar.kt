/*
 * Draws an 80 dp circular profile picture with a small edit button over its bottom-right corner.
 * An empty URL shows a bundled placeholder drawable, and any other URL is loaded by Coil over a
 * tinted backdrop. Tapping the picture or the edit button calls the same onEditClick.
 */
package com.soldetix.android.ui.profile.screens.profile.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.ui.profile.impl.R

@Composable
fun Avatar(avatarUrl: String, onEditClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(80.dp)
    ) {
        // Clip is applied before clickable, so the press ripple stays inside the circle.
        Box(
            modifier = Modifier
                .size(80.dp)
                .clip(CircleShape)
                .clickable { onEditClick() }
        ) {
            // Only an empty string picks the local drawable, so a non-empty but broken URL still
            // goes to AsyncImage.
            if (avatarUrl.isEmpty()) {
                Image(
                    painter = painterResource(R.drawable.empty_avatar),
                    contentDescription = "Avatar",
                )
            } else {
                // Placeholder background shown behind the image while it loads
                Box(
                    modifier = Modifier
                        .background(color = YollaBorderColors.border1)
                        .fillMaxSize()
                )
                // Crop fills the circle without distortion and trims any overflow. A null
                // contentDescription gives this image no accessibility label.
                AsyncImage(
                    model = avatarUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            }
        }

        // Declared after the picture box, so it draws on top of it at the outer box's bottom-end
        // corner.
        IconButton(
            onClick = { onEditClick() },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(22.dp),
        ) {
            Image(
                painter = painterResource(R.drawable.ic_edit_avatar),
                contentDescription = "Edit avatar",
            )
        }
    }
}
