/*
 * Maps a network banner record onto the app's banner entity field by field, renaming image to
 * imageUrl and link to linkUrl.
 */
package com.soldetix.android.feature.banners.data.convertor

import com.soldetix.android.feature.banners.data.network.entity.BannerDto
import com.soldetix.android.feature.banners.entity.Banner

internal class BannerDtoToBannerConverter {
    fun convert(
        dto: BannerDto
    ): Banner {
        return Banner(
            id = dto.id,
            imageUrl = dto.image,
            linkUrl = dto.link,
            location = dto.location
        )
    }
}
