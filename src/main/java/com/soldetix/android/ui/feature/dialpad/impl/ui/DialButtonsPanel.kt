/*
 * Lays out twelve dial buttons, gives each a tone code and keeps them in a list. That list lets
 * one key listener be copied onto every button. Only the zero button receives the long-click
 * listener. Both setters reach into bound views, so they rely on initView having inflated the
 * layout and filled the list.
 */
package com.soldetix.android.ui.feature.dialpad.impl.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.soldetix.android.ui.feature.dialpad.impl.R
import com.soldetix.android.ui.feature.dialpad.impl.databinding.ViewDialButtonsPanelBinding

class DialButtonsPanel : ConstraintLayout {

    /**
     * Binds to the children that initView already inflated into this panel rather than inflating a
     * second copy.
     */
    private val binding by viewBinding<ViewDialButtonsPanelBinding>(CreateMethod.BIND)

    /**
     * Filled once in initView in the order 1 to 9, 0, star, hash, matching the capacity of 12.
     */
    internal val buttons = ArrayList<DialButtonView>(12)

    /**
     * The listener is copied onto each button in the list at the moment it is set.
     */
    var keyListener: ((key: String, tone: Int) -> Unit)? = null
        set(value) {
            buttons.forEach {
                it.keyListener = value
            }
            field = value
        }

    /**
     * Only the zero button gets this listener, so long presses on the other buttons report
     * nothing.
     */
    var longClickListener: ((key: String) -> Unit)? = null
        set(value) {
            binding.zero.longClickListener = value
            field = value
        }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet? = null) {
        inflate(context, R.layout.view_dial_buttons_panel, this)
        binding.one.tone = 1
        binding.two.tone = 2
        binding.three.tone = 3
        binding.four.tone = 4
        binding.five.tone = 5
        binding.six.tone = 6
        binding.seven.tone = 7
        binding.eight.tone = 8
        binding.nine.tone = 9
        binding.zero.tone = 0
        // Star and hash follow the ten digits as tones 10 and 11, so pressing hash calls
        // keyListener with its key and 11.
        binding.star.tone = 10
        binding.hash.tone = 11
        buttons.addAll(
            listOf(
                binding.one, binding.two, binding.three,
                binding.four, binding.five, binding.six,
                binding.seven, binding.eight, binding.nine,
                binding.zero, binding.star, binding.hash
            )
        )
    }
}
