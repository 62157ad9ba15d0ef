/*
 * Empty marker interface with no members; any class may implement it.
 */
package com.soldetix.android.base.common.redux

interface ReduxAction
