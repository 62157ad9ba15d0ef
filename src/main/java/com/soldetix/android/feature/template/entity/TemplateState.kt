/*
 * Immutable state for a template screen, holding one text value.
 */
package com.soldetix.android.feature.template.entity

data class TemplateState(
    val word: String,
)
