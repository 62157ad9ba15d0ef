/*
 * Inflates one dial-pad button and fills its key and label text from the DialButtonParams styled
 * attributes. A click reports the key with the tone its owner assigned, and a long click reports
 * the label. Both go through listener properties that can be set after construction.
 */
package com.soldetix.android.ui.feature.dialpad.impl.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.soldetix.android.ui.feature.dialpad.impl.R
import com.soldetix.android.ui.feature.dialpad.impl.databinding.ViewDialButtonBinding

class DialButtonView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Stays -1 until the owner assigns a value; it is read on each click, not at setup, so a later
     * assignment still takes effect.
     */
    var tone: Int = -1

    private lateinit var binding: ViewDialButtonBinding

    var keyListener: ((key: String, tone: Int) -> Unit)? = null
    var longClickListener: ((key: String) -> Unit)? = null

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        binding = ViewDialButtonBinding.inflate(LayoutInflater.from(context), this, true)

        context.theme?.let {
            it.obtainStyledAttributes(attrs, R.styleable.DialButtonParams, 0, 0)?.let { array ->
                try {
                    val key = array.getString(R.styleable.DialButtonParams_key)
                    binding.key.text = key
                    // The click handler is attached only when the key attribute is present, so a
                    // button without a key ignores taps.
                    key?.let { key ->
                        binding.root.setOnClickListener {
                            keyListener?.invoke(key, tone)
                        }
                    }
                    // A missing label falls back to an empty string, which a long click still
                    // passes on.
                    val label = array.getString(R.styleable.DialButtonParams_label) ?: ""
                    binding.label.text = label
                    // Returning true marks the long press as consumed, so no ordinary click
                    // follows it.
                    binding.root.setOnLongClickListener {
                        longClickListener?.invoke(label)
                        true
                    }
                } finally {
                    // Recycling in finally releases the TypedArray even if reading an attribute
                    // throws.
                    array.recycle()
                }
            }
        }
    }
}
