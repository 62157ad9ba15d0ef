/*
 * Throwable whose message is required and non-null, overriding the nullable inherited property.
 */
package com.soldetix.android.errors

class ShowAlertError(override val message: String) : Throwable() {
}
