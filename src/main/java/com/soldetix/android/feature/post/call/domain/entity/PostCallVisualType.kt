/*
 * Declares four fixed visual type constants, with no fields or behaviour.
 */
package com.soldetix.android.feature.post.call.domain.entity

enum class PostCallVisualType {
    PSTN,
    FREE,
    BUNDLE,
    TEST,
}
