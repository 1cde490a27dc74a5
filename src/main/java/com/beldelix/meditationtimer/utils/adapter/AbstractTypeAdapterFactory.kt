package com.beldelix.meditationtimer.utils.adapter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * A base class for customized type adapters, allows transformations of a `JsonElement`
 * after reading in the subtype adapters.
 */
abstract class AbstractTypeAdapterFactory<T>(
        private val customizedClass: Class<T>
) : TypeAdapterFactory {

    /**
     * Only an exact raw-type match is handled, not subclasses. Returning null makes Gson try the
     * next factory.
     */
    override fun <C> create(gson: Gson, type: TypeToken<C>): TypeAdapter<C>? {
        val rawType = type.rawType
        if (rawType != customizedClass) {
            return null
        }
        // Passing this factory makes Gson skip it when choosing the delegate, so the delegate does
        // not recurse back here.
        @Suppress("UNCHECKED_CAST")
        val hierarchyAdapter = gson.getDelegateAdapter(this, type) as TypeAdapter<T>
        val elementAdapter: TypeAdapter<JsonElement> = gson.getAdapter(JsonElement::class.java)
        @Suppress("UNCHECKED_CAST")
        return getAdapter(hierarchyAdapter, elementAdapter) as TypeAdapter<C>
    }

    private fun getAdapter(
            delegate: TypeAdapter<T>,
            elementAdapter: TypeAdapter<JsonElement>
    ): TypeAdapter<T> {
        return object : TypeAdapter<T>() {
            override fun write(writer: JsonWriter, value: T) {
                // The value is turned into a tree by the delegate first, then written by the
                // element adapter.
                val tree = delegate.toJsonTree(value)
                this@AbstractTypeAdapterFactory.write(writer, tree, elementAdapter)
            }

            override fun read(reader: JsonReader): T {
                // The whole JSON value is parsed into a tree before binding, so an overriding read
                // can change the tree first.
                val element = elementAdapter.read(reader)
                return this@AbstractTypeAdapterFactory.read(delegate, element)
            }
        }
    }

    /**
     * Controls how the `JsonElement` will be writen to `writer`.
     *
     * @param writer the writer that will be used to write the tree.
     * @param tree the JSON element.
     * @param elementAdapter the supplied element adapter.
     */
    @Throws(IOException::class)
    protected fun write(
            writer: JsonWriter,
            tree: JsonElement,
            elementAdapter: TypeAdapter<JsonElement>
    ) {
        elementAdapter.write(writer, tree)
    }

    /**
     * Controls how the `JsonElement` will be read and
     * binded to the your custom model object.
     *
     * @param delegate the delegate adapter for object `T`.
     * @param tree the JSON element.
     * @return the object read from the tree.
     */
    protected open fun read(delegate: TypeAdapter<T>, tree: JsonElement): T {
        return delegate.fromJsonTree(tree)
    }
}
