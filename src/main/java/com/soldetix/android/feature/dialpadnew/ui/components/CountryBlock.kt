/*
 * Draws the dialpad's country card: a prompt to pick a country when no country info is given, or
 * the country's flag, name and rate with a balance footer underneath. CountryBlock chooses between
 * the empty and filled layouts by checking info for null, and gives each layout its own click
 * handler for onClick. The filled layout then branches on info.balanceState to draw one of three
 * footers. Only the zero-balance footer receives onTopupClick, so a top-up tap can happen only in
 * that state. The previews at the end render the empty layout and each footer.
 */
package com.soldetix.android.feature.dialpadnew.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.dialpadnew.impl.R
import com.soldetix.android.feature.dialpadnew.ui.DialpadUiState

/**
 * Both layouts use these, so the empty and filled rows line up; the footer Box uses only the
 * horizontal value.
 */
private val HorizontalPadding = 16.dp
private val VerticalPadding = 12.dp
private val FlagSize = 32.dp

/**
 * A null info means the empty layout is shown. The caller's modifier goes only to the container,
 * and each branch builds its own clickable, so the whole inner surface, padding included, calls
 * onClick.
 */
@Composable
fun CountryBlock(
	info: DialpadUiState.CountryInfo?,
	modifier: Modifier = Modifier,
	onClick: () -> Unit,
	onTopupClick: () -> Unit,
) {
	YollaShapeContainer(
		modifier = modifier,
	) {
		if (info == null) {
			// clickable comes first in the child's modifier chain, ahead of background and
			// padding, so the ripple and the tap area cover the padded edges too.
			CountryInfoEmptyContent(modifier = Modifier.clickable(onClick = { onClick() }))
		} else {
			CountryInfoFilledContent(
				info = info,
				onTopupClick = onTopupClick,
				modifier = Modifier.clickable(onClick = { onClick() }),
			)
		}
	}
}

@Composable
private fun CountryInfoEmptyContent(
	modifier: Modifier = Modifier
) {
	Row(
		modifier = modifier
			.fillMaxWidth()
			.background(YollaSurfaceColors.surface0)
			.padding(horizontal = HorizontalPadding, vertical = VerticalPadding),
		verticalAlignment = Alignment.CenterVertically,
	) {
		Icon(
			painter = painterResource(R.drawable.no_selected_country_image),
			contentDescription = null,
			modifier = Modifier.size(FlagSize),
			tint = YollaIconColors.primary
		)
		HorizontalSpacer(8.dp)
		// weight(1f) gives the text column all leftover width, which pushes the arrow image to the
		// end edge.
		Column(modifier = Modifier.weight(1f)) {
			Text(
				text = stringResource(R.string.feature_dialpad_empty_country_title),
				style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
				)
			Text(
				text = stringResource(R.string.feature_dialpad_empty_country_subtitle),
				style = YollaTextStyles.bodyS(YollaTextColors.secondary),
				)
		}
		Image(
			painter = painterResource(R.drawable.icon_arrow_right),
			contentDescription = null,
		)
	}
}

@Composable
private fun CountryInfoFilledContent(
	info: DialpadUiState.CountryInfo,
	onTopupClick: () -> Unit,
	modifier: Modifier = Modifier
) {
	Column(
		modifier = modifier
			.fillMaxWidth()
			.background(YollaSurfaceColors.surface0),
	) {
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = HorizontalPadding, vertical = VerticalPadding),
			verticalAlignment = Alignment.CenterVertically,
		) {
			// info.flagUrl goes straight to Coil with no placeholder or error painter, so the 32dp
			// slot is blank until the image loads or if it cannot load.
			AsyncImage(
				model = info.flagUrl,
				contentDescription = null,
				modifier = Modifier.size(FlagSize),
			)
			HorizontalSpacer(8.dp)
			Column(
				modifier = Modifier.weight(1f)
			) {
				Text(
					text = info.countryName,
					style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
				)
				Text(
					text = info.rate,
					style = YollaTextStyles.bodyS(YollaTextColors.secondary),
				)
			}
			Image(
				painter = painterResource(R.drawable.icon_arrow_right),
				contentDescription = null,
			)
		}

		HorizontalDivider(thickness = 1.dp, color = YollaBorderColors.border1)

		// The footer has a fixed height of 44dp and centres its content, so all three balance
		// states take the same vertical space.
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.height(44.dp)
				.padding(horizontal = HorizontalPadding),
			contentAlignment = Alignment.Center,
		) {
			// The footer sits inside the outer clickable Column. In ZeroBalance the inner
			// clickable takes the tap, so onTopupClick runs instead of onClick. The other two
			// footers have no click handler, so a tap there reaches onClick.
			when (val balanceState = info.balanceState) {
				is DialpadUiState.BalanceState.ZeroBalance -> ZeroBalance(balanceState, onTopupClick)
				is DialpadUiState.BalanceState.BundleActive -> BundleActive(balanceState)
				is DialpadUiState.BalanceState.PositiveBalance -> PositiveBalance(balanceState)
			}
		}
	}
}

@Composable
private fun ZeroBalance(
	balance: DialpadUiState.BalanceState.ZeroBalance,
	onTopupClick: () -> Unit,
	modifier: Modifier = Modifier
) {
	// fillMaxSize stretches the row across the padded 44dp box, so the whole footer, not just the
	// text, is the top-up tap target.
	Row(
		modifier = modifier
			.fillMaxSize()
			.clickable(onClick = onTopupClick),
		horizontalArrangement = Arrangement.SpaceBetween,
		verticalAlignment = Alignment.CenterVertically,
	) {
		// Because this row has weight(1f), it takes all free width and SpaceBetween has nothing
		// left to share out. The top-up text ends up at the end edge only because the weighted row
		// fills everything before it.
		Row(
			modifier = Modifier.weight(1f),
			verticalAlignment = Alignment.Top,
		) {
			Text(
				text = stringResource(R.string.feature_dialpad_text_balance),
				style = YollaTextStyles.bodyM(YollaTextColors.secondary),
				)
			// There is no spacer after the label, so this amount sits directly against the label
			// text.
			Text(
				text = balance.balanceAmount,
				style = YollaTextStyles.bodyMAccent(YollaTextColors.accent2),
				)
		}
		Text(
			text = stringResource(R.string.feature_dialpad_text_top_up),
			style = YollaTextStyles.bodyMAccent(YollaTextColors.accent),
			)
	}
}

@Composable
private fun PositiveBalance(
	balance: DialpadUiState.BalanceState.PositiveBalance,
	modifier: Modifier = Modifier
) {
	// Unlike ZeroBalance, this row gets neither fillMaxSize nor clickable, so taps on it fall
	// through to the card's onClick.
	Row(
		modifier = modifier,
		horizontalArrangement = Arrangement.SpaceBetween,
		verticalAlignment = Alignment.CenterVertically,
	) {
		Row(
			modifier = Modifier.weight(1f),
			verticalAlignment = Alignment.Top,
		) {
			Text(
				text = stringResource(R.string.feature_dialpad_text_balance),
				style = YollaTextStyles.bodyM(YollaTextColors.secondary),
				)
			Text(
				text = balance.balanceAmount,
				style = YollaTextStyles.bodyMAccent(YollaTextColors.primary),
				)
		}
		// A blank minutesLeft hides the text. For example, PositiveBalance("$0.05", "5 min")
		// passes "5 min" as the format argument of the min-left string resource.
		if (balance.minutesLeft.isNotBlank()) {
			Text(
				text = stringResource(R.string.feature_dialpad_text_min_left, balance.minutesLeft),
				style = YollaTextStyles.bodyMAccent(YollaTextColors.primary),
				)
		}
	}
}

@Composable
private fun BundleActive(
	active: DialpadUiState.BalanceState.BundleActive,
	modifier: Modifier = Modifier
) {
	// Here there is no horizontalArrangement, but the weighted row still pushes the minutes text
	// to the end edge.
	Row(
		modifier = modifier,
		verticalAlignment = Alignment.CenterVertically,
	) {
		Row(
			modifier = Modifier.weight(1f),
			verticalAlignment = Alignment.Top,
		) {
			Image(
				painter = painterResource(R.drawable.icon_check),
				contentDescription = null,
			)
			// The 6dp gap separates the check icon from the label; the balance footers use no gap
			// between their two texts.
			HorizontalSpacer(6.dp)
			Text(
				text = stringResource(R.string.feature_dialpad_text_bundle_active),
				style = YollaTextStyles.bodyM(YollaTextColors.primary),
				)
		}
		// The same blank check as PositiveBalance, so a bundle with no minutes string shows only
		// the check icon and its label.
		if (active.minutesLeft.isNotBlank()) {
			Text(
				text = stringResource(R.string.feature_dialpad_text_min_left, active.minutesLeft),
				style = YollaTextStyles.bodyMAccent(YollaTextColors.primary),
				)
		}
	}
}

/**
 * Previews the empty layout, where a null info routes to CountryInfoEmptyContent.
 */
@Composable
@Preview(showBackground = true)
private fun CountryInfoEmptyPreview() {
	MainTheme {
		CountryBlock(
			info = null,
			onClick = {},
			onTopupClick = {},
		)
	}
}

/**
 * Previews the BundleActive footer, whose single argument is minutesLeft.
 */
@Composable
@Preview(showBackground = true)
private fun CountryInfoFilledPreview1() {
	MainTheme {
		CountryBlock(
			info = DialpadUiState.CountryInfo(
				countryName = "United States",
				flagUrl = "",
				rate = "$0.01/min",
				balanceState = DialpadUiState.BalanceState.BundleActive("24 min"),
			),
			onClick = {},
			onTopupClick = {},
		)
	}
}

/**
 * Previews the ZeroBalance footer, the only state whose footer wires up onTopupClick.
 */
@Composable
@Preview(showBackground = true)
private fun CountryInfoFilledPreview2() {
	MainTheme {
		CountryBlock(
			info = DialpadUiState.CountryInfo(
				countryName = "United States",
				flagUrl = "",
				rate = "$0.01/min",
				balanceState = DialpadUiState.BalanceState.ZeroBalance("$0.05"),
			),
			onClick = {},
			onTopupClick = {},
		)
	}
}

/**
 * Previews PositiveBalance, whose arguments are balanceAmount followed by minutesLeft.
 */
@Composable
@Preview(showBackground = true)
private fun CountryInfoFilledPreview3() {
	MainTheme {
		CountryBlock(
			info = DialpadUiState.CountryInfo(
				countryName = "United States",
				flagUrl = "",
				rate = "$0.10/min",
				balanceState = DialpadUiState.BalanceState.PositiveBalance("$0.05", "5 min"),
			),
			onClick = {},
			onTopupClick = {},
		)
	}
}
