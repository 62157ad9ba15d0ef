/*
 * Declares a Fragment factory for the template screen that takes TemplateScreenArgs.
 */
package com.soldetix.andorid.ui.template

import androidx.fragment.app.Fragment

import com.soldetix.andorid.ui.template.entity.TemplateScreenArgs

interface UiTemplateFeature {
    fun getFragment(args: TemplateScreenArgs): Fragment
}
