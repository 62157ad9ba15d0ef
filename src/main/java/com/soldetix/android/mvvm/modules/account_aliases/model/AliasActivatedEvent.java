/*
 * Declares an empty type that carries no data or behaviour.
 */
package com.soldetix.android.mvvm.modules.account_aliases.model;

public class AliasActivatedEvent {
}
