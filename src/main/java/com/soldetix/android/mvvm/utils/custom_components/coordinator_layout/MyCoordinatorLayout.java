/*
 * CoordinatorLayout whose nested scrolling stays off until setAllowForScroll(true) is called.
 * While it is off, no nested scroll started by a child is accepted.
 */
package com.soldetix.android.mvvm.utils.custom_components.coordinator_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class MyCoordinatorLayout extends CoordinatorLayout {

	private boolean allowForScroll = false;

	public MyCoordinatorLayout(@NonNull Context context) {
		super(context);
	}

	public MyCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
		// Short-circuits, so the parent is not consulted at all while scrolling is off.
		return allowForScroll && super.onStartNestedScroll(child, target, axes);
	}

	public boolean isAllowForScroll() {
		return allowForScroll;
	}

	public void setAllowForScroll(boolean allowForScroll) {
		this.allowForScroll = allowForScroll;
	}
}
