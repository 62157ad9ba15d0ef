/*
 * Marker annotation kept in class files but not visible to reflection.
 */
package com.soldetix.android.base.common.resources

@Retention(AnnotationRetention.BINARY)
annotation class WrongToStringUsage
