package com.soldetix.android.mvvm.modules.callsettings.domain.model

/**
 * Opciones de override para valores booleanos de `.rc`.
 */
object RcBoolOverrideOption {
    /**
     * DEFAULT means no override; the `.rc` boolean stays as is.
     */
    const val DEFAULT = "default"
    const val FORCE_ON = "on"
    const val FORCE_OFF = "off"
}
