package com.soldetix.android.model.event;

/**
 * Base class of internal events.
 */
public abstract class Event {
}
