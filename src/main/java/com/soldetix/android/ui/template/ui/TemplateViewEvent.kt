package com.soldetix.android.ui.template.ui

/**
 * One-off events the template screen receives from TemplateViewModel.uiEvents (none are sent yet).
 */
sealed interface TemplateViewEvent
