/*
 * Singleton error tied to status 408, carrying no message.
 */
package com.soldetix.android.mvvm.core.errors

object ConnectionTimeOut : Error(408)
