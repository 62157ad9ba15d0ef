/*
 * Declares an empty class with no fields, methods or interfaces.
 */
package com.soldetix.android.modules.analytics;

public class AmplitudeTracker {
}
