/*
 * Empty marker event posted on EventBus after aliases are updated.
 */
package com.soldetix.android.feature.other

class AliasActivatedEvent
