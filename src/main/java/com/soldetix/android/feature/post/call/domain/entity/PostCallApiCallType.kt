/*
 * Fixed set of five call types, usable in exhaustive when expressions.
 */
package com.soldetix.android.feature.post.call.domain.entity

enum class PostCallApiCallType {
    PSTN,
    A2A,
    A2P,
    TEST,
    UNKNOWN
}
