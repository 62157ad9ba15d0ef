/*
 * Base activity that draws content behind transparent status and navigation bars and lets
 * subclasses pad chosen views by the system bar insets. Subclasses call
 * setApplyWindowInsetsListener on a view after onCreate has enabled edge-to-edge, and pick with
 * Target which edges take padding.
 */
package com.soldetix.android.base.presentation

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

abstract class EdgeToEdgeActivity : AppCompatActivity() {

    enum class Target {
        ROOT, TOP_BAR, BOTTOM_BAR,
    }

    /**
     * Subclasses overriding onCreate must call super so edge-to-edge drawing is set up before
     * their own layout work.
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )
    }

    /**
     * Each inset pass replaces all four paddings of the view, so padding from the layout is lost;
     * with TOP_BAR and a 24px status bar, top becomes 24 and bottom 0.
     */
    protected fun setApplyWindowInsetsListener(view: View, target: Target = Target.ROOT) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            when (target) {
                Target.ROOT -> v.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    systemBars.bottom,
                )

                Target.BOTTOM_BAR -> v.setPadding(
                    systemBars.left,
                    0,
                    systemBars.right,
                    systemBars.bottom,
                )

                Target.TOP_BAR -> v.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    0,
                )
            }
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
    }
}
