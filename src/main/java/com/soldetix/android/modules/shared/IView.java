/*
 * Empty marker interface that view contracts such as AdsIView extend.
 */
package com.soldetix.android.modules.shared;

public interface IView {
}
