/*
 * Direction of a call, either incoming or outgoing, held by PostCallContext.
 */
package com.soldetix.android.feature.post.call.domain.entity

enum class PostCallDirection {
    INCOMING,
    OUTGOING,
}
