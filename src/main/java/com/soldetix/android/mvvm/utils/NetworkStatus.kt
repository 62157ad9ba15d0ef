/*
 * The two outcomes a NetworkResult reports, one per factory.
 */
package com.soldetix.android.mvvm.utils

enum class NetworkStatus {
    SUCCESS,
    ERROR
}
