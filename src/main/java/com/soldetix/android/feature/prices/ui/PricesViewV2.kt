/*
 * Renders the call prices screen for one country from a PricesUiState. The top bar title is the
 * country code's region name in the device language, or the state's title when that fails. A lazy
 * list then shows an optional minute-bundle subscription card and an optional pay-as-you-go card.
 * The pay-as-you-go card turns the selected top-up amount and the per-call-type rate bounds into
 * estimated minute labels for mobile, landline and each contact. Data flows one way: the views
 * only read state and report clicks, including product ids, through the callbacks, so a new
 * selection appears only once updated state comes back.
 */
package com.soldetix.android.feature.prices.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.common.utils.roundToString
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaBadge
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatarByContactInfo
import com.soldetix.android.strings.R
import java.util.Locale

@Composable
fun PricesViewV2(
    state: PricesUiState,
    snackbarHost: @Composable () -> Unit,
    onBackClick: () -> Unit,
    onProductClick: (String) -> Unit,
    onAddCreditsClick: () -> Unit,
    onSubscribeClick: () -> Unit,
) {
    // Takes the first locale of the current configuration so the region name follows the device's
    // language list; when that list is empty it falls back to the JVM default locale, and the
    // not-empty check is what makes the non-null assertion on index 0 hold.
    val layoutLocale = LocalConfiguration.current.let { config ->
        if (config.locales.isEmpty) {
            Locale.getDefault()
        } else {
            config.locales[0]!!
        }
    }
    // For example, countryId "us" becomes "US", which is an ISO region, so an English locale
    // yields "United States"; an unknown code keeps state.title unchanged.
    val displayTitle = localizedRegionName(state.countryId, state.title, layoutLocale)

    YollaScaffold(
        snackbarHost = snackbarHost,
        topBar = {
            YollaTopBar(
                title = displayTitle,
                onBackClick = onBackClick,
                containerColor = YollaSurfaceColors.surface0,
            )
        },
        isLoading = state.isLoading,
    ) {
        // Items are added only for non-null sections, so with both sections null the scaffold
        // shows an empty list, with 16dp top and bottom padding and 24dp between cards.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // The bundle card gets its own lazy item, so it is composed independently of the
            // pay-as-you-go card below it.
            state.minuteBundle?.let { bundle ->
                item {
                    MinuteBundleCard(
                        minuteBundle = bundle,
                        onSubscribeClick = onSubscribeClick,
                    )
                }
            }

            state.payAsYouGo?.let { payAsYouGo ->
                item {
                    PayAsYouGoCard(
                        payAsYouGo = payAsYouGo,
                        onProductClick = onProductClick,
                        onAddCreditsClick = onAddCreditsClick,
                    )
                }
            }
        }
    }
}

// Falls back to the given name when the country code is not a known ISO region.
private fun localizedRegionName(countryId: String, fallbackName: String, locale: Locale): String {
    // Kotlin's uppercase() is locale-invariant, and the ISO country list holds upper-case
    // two-letter codes, so "us" and "US" both match.
    val normalizedCountryId = countryId.uppercase()
    // Blank or unlisted codes, such as a three-letter "USA", return the fallback before
    // Locale.Builder runs, because setRegion throws IllformedLocaleException for ill-formed region
    // values.
    if (normalizedCountryId.isBlank() || normalizedCountryId !in Locale.getISOCountries()) {
        return fallbackName
    }

    // The built locale carries only a region, so getDisplayCountry renders that region's name in
    // the layout locale rather than in the region's own language.
    val localizedCountryName = Locale.Builder()
        .setRegion(normalizedCountryId)
        .build()
        .getDisplayCountry(locale)

    // getDisplayCountry can come back empty for a region it has no name for, in which case the
    // caller's name is used.
    return localizedCountryName.ifBlank { fallbackName }
}

@Composable
fun MinuteBundleCard(
    minuteBundle: PricesUiState.MinuteBundle,
    onSubscribeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A custom badge text takes priority over the computed discount; with neither set,
    // discountBadgeText is null and the badge is skipped. For example, discountPercent 20 with no
    // custom text is formatted through the percent-off resource.
    val discountBadgeText = minuteBundle.customBadgeText
        ?: minuteBundle.discountPercent?.let {
            stringResource(R.string.feature_prices_text_percent_off, it)
        }

    ScreenCard(modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            discountBadgeText?.let { badgeText ->
                YollaBadge(
                    text = badgeText,
                )
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Volume and days are passed as format arguments, so their order and placement
                // come from the localized resource.
                Text(
                    text = stringResource(
                        R.string.feature_prices_text_volume_days,
                        minuteBundle.volume,
                        minuteBundle.days,
                    ),
                    style = YollaTextStyles.titleMAccent(YollaTextColors.primary),
                )

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = minuteBundle.price,
                        style = YollaTextStyles.titleMAccent(YollaTextColors.accent2),
                    )
                    // The crossed-out old price and its 8dp gap appear only when oldPrice is set;
                    // otherwise the current price stands alone.
                    minuteBundle.oldPrice?.let { oldPrice ->
                        HorizontalSpacer(8.dp)
                        Text(
                            text = oldPrice,
                            style = YollaTextStyles.bodyM(YollaTextColors.muted).copy(
                                textDecoration = TextDecoration.LineThrough,
                            ),
                        )
                    }
                }

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The savings row is shown only when savePercent is present, while the
                    // mobiles-or-landlines and cancel-anytime rows are always shown.
                    minuteBundle.savePercent?.let { savePercent ->
                        FeatureRow(
                            text = saveUpToComparedToPayAsYouGoText(savePercent),
                        )
                    }
                    FeatureRow(
                        text = AnnotatedString(stringResource(R.string.feature_prices_text_call_mobiles_or_landlines)),
                    )
                    FeatureRow(
                        text = AnnotatedString(stringResource(R.string.feature_prices_text_cancel_anytime)),
                    )
                }
            }

            // The subscribe button only forwards the click; the card keeps no state of its own.
            YollaButtonPrimary(
                text = stringResource(R.string.feature_prices_button_subscribe),
                modifier = Modifier.fillMaxWidth(),
                onClick = onSubscribeClick,
            )
        }
    }
}

@Composable
fun PayAsYouGoCard(
    payAsYouGo: PricesUiState.PayAsYouGo,
    onProductClick: (String) -> Unit,
    onAddCreditsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both minute labels use the same selected amount but each call type's own min/max rates and
    // fixed flag, so mobile and landline can show different estimates.
    val rates = payAsYouGo.callRates
    val selectedAmount = payAsYouGo.selectedAmount
    val mobileMinutes = formatMinutesLabel(
        amount = selectedAmount,
        minRate = rates.mobileMinRate,
        maxRate = rates.mobileMaxRate,
        allZones = rates.mobileRateIsFixed,
    )
    val landlineMinutes = formatMinutesLabel(
        amount = selectedAmount,
        minRate = rates.landlineMinRate,
        maxRate = rates.landlineMaxRate,
        allZones = rates.landlineRateIsFixed,
    )
    // In "$${...}" the first dollar sign is literal because it is followed by another dollar sign,
    // so a rounded "0.01" becomes "$0.01"; a null min rate gives an empty string, which
    // formatRateLabel turns into an empty label.
    val mobileFromRate = rates.mobileMinRate?.let { "$${it.roundToString(2)}" }.orEmpty()
    val landlineFromRate = rates.landlineMinRate?.let { "$${it.roundToString(2)}" }.orEmpty()

    // This card uses 16dp inner padding instead of ScreenCard's default 20dp.
    ScreenCard(modifier = modifier, padding = 16.dp) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Tapping a product only reports its id through onProductClick; the highlight
                // moves only when state returns with a new selectedProductId, and the minute
                // labels change only with a new selectedAmount.
                AmountButtonGroup(
                    products = payAsYouGo.products,
                    selectedProductId = payAsYouGo.selectedProductId,
                    onSelected = onProductClick,
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Both rate cards take weight 1f, so they split the row width equally whatever
                    // their text length.
                    CallTypeRateCard(
                        modifier = Modifier.weight(1f),
                        title = stringResource(R.string.feature_prices_text_mobile),
                        minutes = mobileMinutes,
                        rate = formatRateLabel(mobileFromRate, rates.mobileRateIsFixed),
                    )
                    CallTypeRateCard(
                        modifier = Modifier.weight(1f),
                        title = stringResource(R.string.feature_prices_text_landline),
                        minutes = landlineMinutes,
                        rate = formatRateLabel(landlineFromRate, rates.landlineRateIsFixed),
                    )
                }

                RatesInfoBlock()

                YollaButtonPrimary(
                    text = stringResource(R.string.feature_prices_button_add_credits),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onAddCreditsClick,
                )
            }
            // The contacts section, including its heading, is omitted entirely when there are no
            // contacts.
            if (payAsYouGo.contacts.isNotEmpty()) {
                ContactCallRatesBlock(
                    list = payAsYouGo.contacts,
                    selectedAmount = selectedAmount,
                )
            }
        }
    }
}

@Composable
private fun ContactCallRatesBlock(
    list: List<PricesUiState.ContactRate>,
    selectedAmount: Double?,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.feature_prices_title_call_rates_for_your_contacts),
            modifier = Modifier.fillMaxWidth(),
            style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Every row except the last gets a divider, so a single contact is shown without one.
            list.forEachIndexed { index, contact ->
                ContactCallRateRow(
                    rate = contact,
                    selectedAmount = selectedAmount,
                    hasDivider = index != list.lastIndex,
                )
            }
        }
    }
}

@Composable
private fun ContactCallRateRow(
    rate: PricesUiState.ContactRate,
    selectedAmount: Double?,
    hasDivider: Boolean,
) {
    // Each contact's minutes are estimated from the same selected amount divided by that contact's
    // own per-minute rate.
    val minutesLabel = formatContactMinutesLabel(
        selectedAmount = selectedAmount,
        ratePerMinute = rate.ratePerMinute,
    )
    // A Box is used so the divider can be drawn over the bottom of the row's 12dp vertical padding
    // instead of adding height below it.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            YollaAvatarByContactInfo(
                imageUri = rate.avatar,
                text = rate.avatarText,
                size = 32.dp,
            )
            HorizontalSpacer(8.dp)
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = rate.name,
                        style = YollaTextStyles.bodyLAccent(YollaTextColors.primary),
                    )
                    Text(
                        text = rate.phoneNumber,
                        style = YollaTextStyles.bodyM(YollaTextColors.primary),
                    )
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                ) {
                    Text(
                        text = minutesLabel,
                        style = YollaTextStyles.bodyMAccent(YollaTextColors.primary),
                    )
                    // The per-minute rate is always printed, even when the minutes label above it
                    // is empty because no amount is selected or the rate is not positive.
                    Text(
                        text = stringResource(
                            R.string.feature_prices_text_rate_value,
                            "$${rate.ratePerMinute.roundToString(2)}",
                        ),
                        style = YollaTextStyles.bodyM(YollaTextColors.secondary),
                    )
                }
            }
        }

        // Divider below the row, inset past the avatar
        if (hasDivider) {
            // The 40dp start inset equals the 32dp avatar plus the 8dp spacer, so the line starts
            // under the name text.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(start = 40.dp)
                    .height(1.dp)
                    .background(YollaBorderColors.border1),
            )
        }
    }
}

@Composable
private fun AmountButtonGroup(
    products: List<PricesUiState.Product>,
    selectedProductId: String?,
    onSelected: (String) -> Unit,
) {
    // The row draws a single rounded track behind all products, and each product takes an equal
    // share of it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = YollaSurfaceColors.surface0,
                shape = RoundedCornerShape(32.dp),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        products.forEach { product ->
            val isSelected = product.id == selectedProductId
            // Remembering the click lambda keyed on onSelected and product reuses the same
            // instance across recompositions until either key changes.
            val onProductSelected = remember(onSelected, product) {
                { onSelected(product.id) }
            }
            // Padding comes before clip, background and clickable, so each 4dp-inset pill is
            // clipped to its 28dp corners and both the brand fill and the touch ripple stay inside
            // that rounded shape.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(4.dp)
                    .height(40.dp)
                    .clip(RoundedCornerShape(28.dp))
                    .background(
                        color = if (isSelected) YollaIconColors.brand500 else Color.Transparent,
                    )
                    .clickable(onClick = onProductSelected),
                contentAlignment = Alignment.Center,
            ) {
                // The selected pill uses accent inverted text on the brand fill; the others use
                // regular secondary text on the transparent background.
                val style = if (isSelected) {
                    YollaTextStyles.bodyLAccent(YollaTextColors.inverted)
                } else {
                    YollaTextStyles.bodyL(YollaTextColors.secondary)
                }
                Text(
                    text = product.title,
                    style = style,
                )
            }
        }
    }
}

@Composable
private fun CallTypeRateCard(
    title: String,
    minutes: String,
    rate: String,
    modifier: Modifier = Modifier,
) {
    // The border is applied before the padding, so the 1dp rounded outline surrounds the 16dp
    // inner spacing instead of sitting inside it.
    val border1Color = YollaBorderColors.border1
    Column(
        modifier = modifier.border(
            width = 1.dp,
            color = border1Color,
            shape = RoundedCornerShape(16.dp),
        ).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
        )
        Text(
            text = minutes,
            style = YollaTextStyles.titleMAccent(YollaTextColors.primary),
        )
        Text(
            text = rate,
            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
        )
    }
}

@Composable
private fun RatesInfoBlock() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = YollaSurfaceColors.surface0,
                shape = RoundedCornerShape(16.dp),
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon is decorative, so it has no content description and screen readers skip it.
        Image(
            painter = painterResource(com.soldetix.android.feature.prices.R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Text(
            text = stringResource(R.string.feature_prices_text_rates_may_vary),
            modifier = Modifier.weight(1f),
            style = YollaTextStyles.bodyM(YollaTextColors.primary),
        )
    }
}

@Composable
private fun FeatureRow(text: AnnotatedString) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(com.soldetix.android.feature.prices.R.drawable.ic_check_round),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        HorizontalSpacer(12.dp)
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = YollaTextStyles.bodyM(YollaTextColors.primary),
        )
    }
}

@Composable
private fun saveUpToComparedToPayAsYouGoText(
    savePercent: String,
): AnnotatedString {
    // The percent is first placed into the localized sentence, and its position is then located in
    // that final text so that only this part can be made bold.
    val rawText = stringResource(
        R.string.feature_prices_text_save_up_to_compared_to_pay_as_you_go,
        savePercent,
    )
    // For example, savePercent "30%" in "Save up to 30% compared to pay as you go" is found at its
    // index, and the text is rebuilt as the prefix, a bold "30%" and the suffix. If a translation
    // alters the value so it cannot be found, the sentence is returned without bolding, and only
    // the first occurrence is ever bolded.
    val startIndex = rawText.indexOf(savePercent)
    if (startIndex < 0) {
        return AnnotatedString(rawText)
    }

    return buildAnnotatedString {
        append(rawText.substring(0, startIndex))
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            append(savePercent)
        }
        append(rawText.substring(startIndex + savePercent.length))
    }
}

@Composable
private fun formatRateLabel(rate: String, allZones: Boolean): String {
    // An empty rate, which means no min rate was available, gives an empty label instead of a
    // template with a blank value.
    if (rate.isEmpty()) return ""
    // A fixed rate is shown as a plain rate value, while a variable rate uses the "from" wording
    // because the rate string holds the minimum.
    val resId = if (allZones) {
        R.string.feature_prices_text_rate_value
    } else {
        R.string.feature_prices_text_from_rate
    }
    return stringResource(resId, rate)
}

@Composable
private fun formatMinutesLabel(
    amount: Double?,
    minRate: Double?,
    maxRate: Double?,
    allZones: Boolean,
): String {
    // With no selected amount, or when CallMinutesCalculator returns null bounds, the label is
    // empty.
    val safeAmount = amount ?: return ""
    val bounds = CallMinutesCalculator.minutesBounds(
        amount = safeAmount,
        minRate = minRate,
        maxRate = maxRate,
        rateIsFixed = allZones,
    ) ?: return ""

    // Equal bounds give a single value; otherwise both ends go into the range resource. For
    // example, bounds of 250 to 500 pass "250" and "500".
    return if (bounds.first == bounds.last) {
        stringResource(R.string.feature_prices_text_min_value, bounds.first.toString())
    } else {
        stringResource(
            R.string.feature_prices_text_min_range_value,
            bounds.first.toString(),
            bounds.last.toString(),
        )
    }
}

@Composable
private fun formatContactMinutesLabel(
    selectedAmount: Double?,
    ratePerMinute: Double,
): String {
    val amount = selectedAmount ?: return ""
    // A zero or negative rate returns an empty label, which avoids a division that would give
    // Infinity (converted to Int.MAX_VALUE) or a negative count.
    if (ratePerMinute <= 0.0) return ""

    // toInt truncates toward zero, so 5.0 / 0.03 = 166.67 becomes 166 minutes and never overstates
    // what the amount buys.
    val minutes = (amount / ratePerMinute).toInt()
    return stringResource(R.string.feature_prices_text_min_value, minutes.toString())
}

@Composable
private fun ScreenCard(
    modifier: Modifier = Modifier,
    padding: Dp = 20.dp,
    content: @Composable () -> Unit,
) {
    // Every card on the screen shares this 24dp rounded shape on surface1, and the caller's
    // content is laid out top to bottom inside the given padding.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors().copy(
            containerColor = YollaSurfaceColors.surface1,
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = { content() },
        )
    }
}

/**
 * The preview wraps the screen in MainTheme so the theme values are available in the preview.
 */
@Preview(showBackground = true)
@Composable
private fun PricesV2Preview() {
    MainTheme {
        PricesViewV2Preview()
    }
}

@Composable
private fun PricesViewV2Preview() {
    // The sample state passes no minute bundle and no contacts. Its mobile rates form a non-fixed
    // 0.01 to 0.02 range, while landline is fixed at 0.01, so both the "from" label and the plain
    // rate label show for a selected $5 amount.
    PricesViewV2(
        state = PricesUiState(
            countryId = "US",
            title = "United States",
            isLoading = false,
            payAsYouGo = PricesUiState.PayAsYouGo(
                products = listOf(PricesUiState.Product(id = "5", title = "$5", amount = 5.0)),
                selectedProductId = "5",
                selectedAmount = 5.0,
                callRates = PricesUiState.CallRates(
                    mobileMinRate = 0.01,
                    mobileMaxRate = 0.02,
                    mobileRateIsFixed = false,
                    landlineMinRate = 0.01,
                    landlineMaxRate = 0.01,
                    landlineRateIsFixed = true,
                ),
            ),
        ),
        snackbarHost = {},
        onBackClick = {},
        onProductClick = {},
        onAddCreditsClick = {},
        onSubscribeClick = {},
    )
}
