/*
 * Aliases String for access tokens, so any String is accepted where one is expected.
 */
package com.soldetix.android.feature.auth.data.entity

typealias AccessToken = String
