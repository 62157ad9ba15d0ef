/*
 * Holds, as fields of one object, the composable blocks that take no outside values: lazy-list
 * item bodies for spacing, the header and a delimiter line, trailing chevrons for rows, and two
 * calls to AbScreen1Content with fixed inputs. Each lambda is built once, when the object is first
 * loaded, and is then shared by any code that reads the field.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen1.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaChevron
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.domain.models.AbTestContactModel

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object `ComposableSingletons$AbScreen1ContentKt` {
    /**
     * lambda_1 to lambda_5 take a LazyItemScope receiver, so they can only be invoked as item
     * content inside a lazy list.
     */
    internal var lambda_1: @Composable() (LazyItemScope.() -> Unit) = 
        @Composable
        fun LazyItemScope.() {
          VerticalSpacer(16.dp)
        }
    internal var lambda_2: @Composable() (LazyItemScope.() -> Unit) = 
        @Composable
        fun LazyItemScope.() {
          Header()
        }
    internal var lambda_3: @Composable() (LazyItemScope.() -> Unit) = 
        @Composable
        fun LazyItemScope.() {
          VerticalSpacer(16.dp)
        }
    internal var lambda_4: @Composable() (LazyItemScope.() -> Unit) = 
        @Composable
        fun LazyItemScope.() {
          // The delimiter wording comes from string resources, so it follows the device locale;
          // only this item sets horizontal padding.
          Text(
              text = stringResource(
              R.string.mobile_top_up_ab_test_1_delimiter
            ),
              modifier = Modifier.padding(horizontal = 16.dp),
              style = YollaTextStyles.bodyM(YollaTextColors.secondary),
            )
        }
    /**
     * Uses a smaller 8 dp gap, where lambda_1 and lambda_3 use 16 dp.
     */
    internal var lambda_5: @Composable() (LazyItemScope.() -> Unit) = 
        @Composable
        fun LazyItemScope.() {
          VerticalSpacer(8.dp)
        }
    /**
     * lambda_6 to lambda_8 have identical bodies that draw a chevron in a RowScope, but each field
     * is still a separate lambda instance.
     */
    internal var lambda_6: @Composable() (RowScope.() -> Unit) = 
        @Composable
        fun RowScope.() {
          YollaChevron()
        }
    internal var lambda_7: @Composable() (RowScope.() -> Unit) = 
        @Composable
        fun RowScope.() {
          YollaChevron()
        }
    internal var lambda_8: @Composable() (RowScope.() -> Unit) = 
        @Composable
        fun RowScope.() {
          YollaChevron()
        }
    internal var lambda_9: @Composable() (() -> Unit) = 
        @Composable
        fun() {
          // Three sample contacts: only the third has true as its last flag, so both values of
          // that flag are rendered, and the empty lambda ignores the callback.
          AbScreen1Content(
              listOf(
                AbTestContactModel("cubilia", TextResource("Jordan Placeholder"), "+15550100101", false),
                AbTestContactModel("cubilia1", TextResource("Casey Testperson"), "+15550100102", false),
                AbTestContactModel("cubilia2", TextResource("New Recipient"), "+15550100103", true),
              ),
              {  },
              100.dp,
          )
        }
    internal var lambda_10: @Composable() (() -> Unit) = 
        @Composable
        fun() {
          // Same call with an empty list, which shows how AbScreen1Content renders with no
          // contacts.
          AbScreen1Content(
              emptyList(),
              {  },
              100.dp,
          )
        }
}
