/*
 * Empty event type that marks a requested test and carries no data.
 */
package com.soldetix.android.modules.reward.tester.model;

public class TestRequestedEvent {
}
