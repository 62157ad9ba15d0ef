/*
 * Subclass of Event that adds no fields or behavior of its own.
 */
package com.soldetix.android.model.event;

public class NotificationEvent extends Event {

	public NotificationEvent() {
	}
}
