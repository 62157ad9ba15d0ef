/*
 * Models text that is resolved only once a Context is supplied: an Android string resource, a
 * format string, or a ready CharSequence. The companion invoke overloads are the usual entry
 * point; they send null input to the shared NULL instance and empty input to EMPTY, and build a
 * variant otherwise. Each variant resolves its text through toString(context) or
 * toCharSequence(context), and the OrNull forms return null in place of throwing. Format arguments
 * that are themselves TextResource values are resolved first with the same Context, so resources
 * can nest. Equality compares content, so instances can be compared and used as keys.
 */
package com.soldetix.android.base.common.resources

import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes

sealed class TextResource {

    /**
     * The format arguments are compared element by element in equals, but toString() leaves them
     * out and shows only the id.
     */
    class StringResSource(@StringRes val stringRes: Int, private vararg val formatArgs: Any?) : TextResource() {
        override fun toString(context: Context): String {
            return if (formatArgs.isNotEmpty()) {
                // Any nested TextResource argument becomes its resolved String before formatting;
                // for example, TextResource(id, TextResource("abc")) passes "abc" as the first
                // argument.
                context.getString(stringRes, *formatArgs.map { if (it is TextResource) it.toString(context) else it }.toTypedArray())
            } else {
                context.getString(stringRes)
            }
        }

        override fun toStringOrNull(context: Context): String? {
            // runCatching turns any exception into null, such as a missing resource id or
            // arguments that do not fit the format.
            return runCatching { toString(context) }.getOrNull()
        }

        override fun toCharSequence(context: Context): CharSequence {
            return if (formatArgs.isNotEmpty()) {
                context.getString(stringRes, *formatArgs.map { if (it is TextResource) it.toString(context) else it }.toTypedArray())
            } else {
                // getText keeps styled spans from the resource; the branch with arguments goes
                // through getString, which gives plain text without styling.
                context.getText(stringRes)
            }
        }

        override fun toCharSequenceOrNull(context: Context): CharSequence? {
            return runCatching { toCharSequence(context) }.getOrNull()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StringResSource) return false
            if (stringRes != other.stringRes) return false
            // contentEquals compares array elements with equals, so an element that is itself an
            // array matches only the same array instance.
            return formatArgs.contentEquals(other.formatArgs)
        }

        override fun hashCode(): Int {
            // Only the id feeds the hash; objects that are equal share an id, so the hash stays
            // consistent with equals.
            return stringRes
        }

        override fun toString(): String {
            return "StringResSource(stringRes=$stringRes)"
        }
    }

    class StringFormatSource(
        val format: String,
        private vararg val formatArgs: Any?
    ) : TextResource() {
        override fun toString(context: Context): String {
            return if (formatArgs.isNotEmpty()) {
                // String.format here uses the default locale, so number and date arguments follow
                // the device settings.
                String.format(format, *formatArgs.map { if (it is TextResource) it.toString(context) else it }.toTypedArray())
            } else {
                // With no arguments the format is returned as it is, without passing through the
                // formatter, so a sequence such as %% stays as two characters.
                format
            }
        }

        override fun toStringOrNull(context: Context): String? {
            return runCatching { toString(context) }.getOrNull()
        }

        override fun toCharSequence(context: Context): CharSequence {
            return if (formatArgs.isNotEmpty()) {
                String.format(format, *formatArgs.map { if (it is TextResource) it.toString(context) else it }.toTypedArray())
            } else {
                format
            }
        }

        override fun toCharSequenceOrNull(context: Context): CharSequence? {
            return runCatching { toCharSequence(context) }.getOrNull()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StringFormatSource) return false
            if (format != other.format) return false
            return formatArgs.contentEquals(other.formatArgs)
        }

        override fun hashCode(): Int {
            // Only the format string feeds the hash, which matches equals because equal objects
            // share the same format.
            return format.hashCode()
        }

        override fun toString(): String {
            return "StringFormatSource(format=$format)"
        }
    }

    /**
     * text may be null; NULL holds null and EMPTY holds "", so the two are different values.
     */
    class CharSequenceSource(val text: CharSequence?) : TextResource() {
        override fun toString(context: Context): String {
            return text.orEmpty().toString()
        }

        override fun toStringOrNull(context: Context): String? {
            // This returns null only when text is null; no other input fails.
            return text?.toString()
        }

        override fun toCharSequence(context: Context): CharSequence {
            return text.orEmpty()
        }

        override fun toCharSequenceOrNull(context: Context): CharSequence? {
            return text
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CharSequenceSource) return false
            // Any CharSequenceSource built with "" equals EMPTY, and any built with null equals
            // NULL, so the isEmpty and isNull helpers accept such instances too.
            return text == other.text
        }

        override fun hashCode(): Int {
            return text?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "CharSequenceSource(text=\"$text\")"
        }

        private fun CharSequence?.orEmpty(): CharSequence = this ?: ""
    }

    companion object {

        /**
         * Resources.ID_NULL is 0, so TextResource(0) gives EMPTY and TextResource(null as Int?)
         * gives NULL. In both cases the args are dropped.
         */
        operator fun invoke(@StringRes stringRes: Int?, vararg args: Any?): TextResource {
            return if (stringRes == null) {
                NULL
            } else if (stringRes == Resources.ID_NULL) {
                EMPTY
            } else {
                StringResSource(stringRes, *args)
            }
        }

        /**
         * An empty format gives EMPTY even when args are passed; the args are not checked.
         */
        operator fun invoke(format: String, vararg args: Any?): TextResource {
            return if (format.isEmpty()) {
                EMPTY
            } else {
                StringFormatSource(format, *args)
            }
        }

        /**
         * TextResource("") gives EMPTY, not a new CharSequenceSource, so the shared sentinel is
         * returned for all empty text.
         */
        operator fun invoke(text: CharSequence?): TextResource {
            return if (text == null) {
                NULL
            } else if (text.isEmpty()) {
                EMPTY
            } else {
                CharSequenceSource(text)
            }
        }

        /**
         * These are shared sentinels that the companion factories and the isNull and isEmpty
         * helpers compare against by equality.
         */
        @JvmField
        val EMPTY = CharSequenceSource("")

        @JvmField
        val NULL = CharSequenceSource(null)
    }

    /**
     * This must return the user-facing text; the no-argument toString() returns only a debug form.
     */
    abstract fun toString(context: Context): String

    /**
     * The OrNull forms return null where the plain forms would throw or, for null text, return an
     * empty string.
     */
    abstract fun toStringOrNull(context: Context): String?

    @WrongToStringUsage
    abstract override fun toString(): String

    abstract fun toCharSequence(context: Context): CharSequence

    abstract fun toCharSequenceOrNull(context: Context): CharSequence?

    abstract override fun equals(other: Any?): Boolean

    /**
     * equals and hashCode are abstract, so each subclass must define its own value equality.
     */
    abstract override fun hashCode(): Int
}
