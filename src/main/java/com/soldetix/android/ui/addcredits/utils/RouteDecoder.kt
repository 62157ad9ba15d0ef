package com.soldetix.android.ui.addcredits.utils

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/**
 * Rebuilds a route object from navigation arguments. Each property of the route is read by its
 * name from the ArgStore, already typed by its NavType, so a property value is taken whole rather
 * than decoded field by field. Properties absent from the store are skipped, so their defaults
 * apply (and a required one fails in the serializer).
 */
@OptIn(ExperimentalSerializationApi::class)
internal class RouteDecoder private constructor(
    private val store: ArgStore,
) : AbstractDecoder() {

    constructor(
        bundle: Bundle,
        typeMap: Map<String, @JvmSuppressWildcards NavType<*>>,
    ) : this(BundleArgStore(bundle, typeMap))

    constructor(
        handle: SavedStateHandle,
        typeMap: Map<String, @JvmSuppressWildcards NavType<*>>,
    ) : this(SavedStateArgStore(handle, typeMap))

    override val serializersModule: SerializersModule = EmptySerializersModule()

    private var elementIndex = -1
    private var elementName = ""

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        var index = elementIndex
        while (++index < descriptor.elementsCount) {
            val name = descriptor.getElementName(index)
            if (name in store) {
                elementIndex = index
                elementName = name
                return index
            }
        }
        elementIndex = index
        return CompositeDecoder.DECODE_DONE
    }

    fun <T> decodeRouteWithArgs(deserializer: DeserializationStrategy<T>): T =
        super.decodeSerializableValue(deserializer)

    /**
     * A property's value comes whole from its NavType (a nullable one may be null), so the
     * deserializer of the property is not run.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T =
        store[elementName] as T

    override fun decodeValue(): Any =
        store[elementName] ?: throw IllegalStateException("Unexpected null value for non-nullable argument $elementName")

    override fun decodeNotNullMark(): Boolean = store[elementName] != null

    override fun decodeNull(): Nothing? = null
}
