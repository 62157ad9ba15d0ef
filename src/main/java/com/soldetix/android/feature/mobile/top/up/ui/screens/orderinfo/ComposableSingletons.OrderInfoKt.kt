/*
 * Holds four composable lambdas for the order info screen. Two are RowScope slots that draw the
 * details header and total labels in the secondary accent headline style. The other two draw
 * OrderInfo with one fixed sample order and differ only in the leading Boolean, so both states of
 * that flag show the same data.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.orderinfo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.mobile.top.up.domain.models.OrderInfoItem
import com.soldetix.android.strings.R
import kotlinx.coroutines.flow.emptyFlow
import java.util.Date

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsOrderInfo {
    internal var lambda_1: @Composable RowScope.() -> Unit =
        @Composable {
            // The header text depends only on the string resource.
            Text(
                stringResource(R.string.mobile_top_up_details_header),
                style = YollaTextStyles.headlineMAccent(YollaTextColors.secondary),
            )
        }

    /**
     * Uses the same style as the header slot, so the total label and the header look alike.
     */
    internal var lambda_2: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                stringResource(R.string.mobile_top_up_details_total),
                style = YollaTextStyles.headlineMAccent(YollaTextColors.secondary),
            )
        }

    internal var lambda_3: @Composable () -> Unit =
        @Composable {
            // Passes two empty callbacks and an empty flow, so interactions do nothing and that
            // flow never emits anything.
            OrderInfo(
                false,
                OrderInfoItem(
                    "686cf06d0b545b1e9100695e",
                    Date(1751976114000),
                    "+390000000001",
                    "",
                    "Sent",
                    "Mobile Top-up",
                    "XOF Provider",
                    5.34,
                    1.14,
                    "USD",
                    2000.0,
                    "XOF",
                    "Card",
                    true,
                ),
                {},
                {},
                emptyFlow(),
            )
        }

    internal var lambda_4: @Composable () -> Unit =
        @Composable {
            // Takes the same arguments as the lambda above except the first Boolean, which is true
            // here.
            OrderInfo(
                true,
                OrderInfoItem(
                    "686cf06d0b545b1e9100695e",
                    Date(1751976114000),
                    "+390000000001",
                    "",
                    "Sent",
                    "Mobile Top-up",
                    "XOF Provider",
                    5.34,
                    1.14,
                    "USD",
                    2000.0,
                    "XOF",
                    "Card",
                    true,
                ),
                {},
                {},
                emptyFlow(),
            )
        }
}
