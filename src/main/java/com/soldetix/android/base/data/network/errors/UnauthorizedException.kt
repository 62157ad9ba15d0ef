/*
 * A bare IOException type with no message or extra data.
 */
package com.soldetix.android.base.data.network.errors

import java.io.IOException

class UnauthorizedException : IOException()
