package com.soldetix.android.feature.mobile.top.up.data.network

/**
 * A simple in-memory cache holder using a map to store various entries like providers,
 * payment gateways, and frequently called numbers. Entries are stored and retrieved
 * by string keys built with the companion helpers.
 */
class TopUpHotCache {

    /**
     * Entries are only added or replaced, never removed, so they live as long as this instance.
     */
    private val storage = mutableMapOf<String, Any>()

    fun <T> getOrNull(key: String): T? {
        // T is erased, so this cast checks nothing; a value stored with another type comes back as
        // is and fails only where the caller uses it as T. A missing key gives null.
        return storage[key] as? T
    }

    /**
     * T is non-null, so a null from getOrNull never means a stored null.
     */
    fun <T: Any> put(key: String, cacheEntry: T) {
        storage[key] = cacheEntry
    }

    companion object {
        private const val SELECTED_PROVIDER_KEY = "SELECTED_PROVIDER_KEY"

        private const val FREQUENTLY_CALLED_NUMBERS_KEY = "FREQUENTLY_CALLED_NUMBERS_KEY"
        /**
         * The limit is part of the key, so each limit is cached apart, e.g. 20 gives
         * "FREQUENTLY_CALLED_NUMBERS_KEY_20".
         */
        fun frequentlyCalledNumbersKey(limit: Int): String {
            return FREQUENTLY_CALLED_NUMBERS_KEY + "_" + limit
        }

        /* Providers */
        private const val TOP_UP_PROVIDERS_KEY = "TOP_UP_PROVIDERS_KEY"
        fun providersKey(phone: String): String {
            return TOP_UP_PROVIDERS_KEY + "_" + phone
        }

        /* Products price lists */
        private const val TOP_UP_PRODUCTS_KEY = "TOP_UP_PRODUCTS_KEY"
        fun productsKey(providerCode: String): String {
            return TOP_UP_PRODUCTS_KEY + "_" + providerCode
        }

        /* Order history */
        private const val TOP_UP_ORDER_HISTORY_KEY = "TOP_UP_ORDER_HISTORY_KEY"
        fun orderHistoryKey(limit: Int): String {
            return TOP_UP_ORDER_HISTORY_KEY + "_" + limit
        }

        /* Order info by order id */
        private const val ORDER_INFO_KEY = "ORDER_INFO_KEY"
        fun orderInfoKey(orderId: String): String {
            return ORDER_INFO_KEY + "_" + orderId
        }

        /* Payment gateways (methods) */
        private const val PAYMENT_GATEWAYS_KEY = "PAYMENT_GATEWAYS_KEY"
        /**
         * Both phone and SKU go into the key, so gateways are cached per pair.
         */
        fun paymentGatewaysKey(phone: String, sku: String): String {
            return PAYMENT_GATEWAYS_KEY + "_" + phone + "_" + sku
        }

        fun selectedProviderKey(phone: String): String {
            return SELECTED_PROVIDER_KEY + "_" + phone
        }

    }

    fun getSelectedProviderId(phone: String): String? {
        return getOrNull<String>(selectedProviderKey(phone))
    }

    fun setSelectedProviderId(phone: String, providerId: String) {
        put(selectedProviderKey(phone), providerId)
    }

}
