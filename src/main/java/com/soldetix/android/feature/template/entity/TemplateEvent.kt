/*
 * Closed set of events a template screen can emit; currently only a click.
 */
package com.soldetix.android.feature.template.entity

sealed interface TemplateEvent {

    data object OnClick : TemplateEvent
}
