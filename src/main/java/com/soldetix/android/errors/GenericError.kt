/*
 * Declares a Throwable subclass that carries no message, cause or data.
 */
package com.soldetix.android.errors

class GenericError : Throwable()
