/*
 * Holds a shared dialpad constant: a minimum number length of 2.
 */
package com.soldetix.android.feature.dialpadnew.domain

public object Constants {
    public const val MIN_NUMBER_LENGTH: Int = 2
}
