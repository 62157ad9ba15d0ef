/*
 * Lists the two top-up tabs, Credits and Bundles, visible only within this file.
 */
package com.soldetix.android.feature.post.call.ui.components

private enum class PostCallMobileTopUpTab { Credits, Bundles }
