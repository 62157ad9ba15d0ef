package com.soldetix.android.base.data.network

/**
 * Holds callbacks that react on unauthorized or server maintenance HTTP errors.
 */
class HttpErrorHandler {

    /**
     * One callback per kind; setting again replaces the previous one, and none is ever cleared.
     */
    private var onServerMaintenanceCallback: (() -> Unit)? = null
    private var onUnauthorizedCallback: (() -> Unit)? = null

    /**
     * Register callback for unauthorized responses.
     */
    fun setOnUnauthorized(callback: (() -> Unit)?) {
        onUnauthorizedCallback = callback
    }

    /**
     * Register callback for server maintenance responses.
     */
    fun setOnServerMaintenance(callback: (() -> Unit)?) {
        onServerMaintenanceCallback = callback
    }

    /**
     * Invoke unauthorized callback if set.
     */
    fun handleUnauthorized(): Boolean {
        // Returns false when nothing is registered; otherwise the callback runs on the calling
        // thread before returning true.
        val callback = onUnauthorizedCallback ?: return false
        callback.invoke()
        return true
    }

    /**
     * Invoke server maintenance callback if set.
     */
    fun handleServerMaintenance(): Boolean {
        // Same contract as handleUnauthorized.
        val callback = onServerMaintenanceCallback ?: return false
        callback.invoke()
        return true
    }
}
