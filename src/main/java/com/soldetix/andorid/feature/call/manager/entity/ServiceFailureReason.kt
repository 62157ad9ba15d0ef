/*
 * Causes reported to onServiceStartResult, which also accepts null.
 */
package com.soldetix.andorid.feature.call.manager.entity

enum class ServiceFailureReason { NOTIFICATION_REJECTED, START_NOT_ALLOWED, UNKNOWN }
