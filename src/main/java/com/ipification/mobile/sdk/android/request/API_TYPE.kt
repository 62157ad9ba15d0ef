package com.ipification.mobile.sdk.android.request

/**
 * Which kind of call a request is; decides the query fields it gets and how its answer is parsed.
 */
enum class API_TYPE {
    AUTH,
    COVERAGE,
    OTHER,
}
