/*
 * Shared Duration constants: a ten-second comparison window and a five-minute retention span.
 */
package com.soldetix.android.feature.recents.utils

import java.time.Duration

object Constants {

    val TIME_DELTA_TO_COMPARE_LOCAL_AND_REMOTE: Duration = Duration.ofSeconds(10)
    val TIME_TO_KEEP_LOCAL_ITEMS: Duration = Duration.ofMinutes(5)

}
