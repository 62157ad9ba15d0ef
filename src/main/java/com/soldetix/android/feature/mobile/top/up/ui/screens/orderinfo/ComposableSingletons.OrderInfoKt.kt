package com.soldetix.android.feature.mobile.top.up.ui.screens.orderinfo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.mobile.top.up.domain.models.OrderInfoItem
import com.soldetix.android.strings.R
import kotlinx.coroutines.flow.emptyFlow
import java.util.Date

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$OrderInfoKt` {
    /**
     * The int is the runtime's group key for this lambda and must stay unique within the object.
     * Passing false for tracking suffices because the lambda captures no state.
     */
    internal var lambda_1: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1756677353,
            false,
        ) {
            // All three parameters are ignored, so the header text depends only on the string
            // resource.
            _: RowScope,
            _: Composer?,
            _: Int,
            ->

            Text(
                stringResource(R.string.mobile_top_up_details_header),
                style = YollaTextStyles.headlineMAccent(YollaTextColors.secondary),
            )
        } as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_2: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1793411410,
            false,
        ) { _: RowScope, _: Composer?, _: Int ->

            Text(
                stringResource(R.string.mobile_top_up_details_total),
                style = YollaTextStyles.headlineMAccent(YollaTextColors.secondary),
            )
        } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Sample order with empty callbacks. emptyFlow never emits, so nothing ever arrives from that
     * stream.
     */
    internal var lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1995883388,
            false,
        ) { _: Composer?, _: Int ->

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
        } as Function2<Composer, Int, Unit>

    /**
     * Identical to lambda_3 except for the first OrderInfo argument, so the two cover both values
     * of that flag.
     */
    internal var lambda_4: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1057351773,
            false,
        ) { _: Composer?, _: Int ->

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
        } as Function2<Composer, Int, Unit>
}
