package com.soldetix.android.ui.activity;

/**
 * The onboarding variant of the rates screen: BaseRatesActivity tells it apart by type to mark the
 * country rates it opens as opened from onboarding. This version has no onboarding rates screen.
 */
public abstract class OnboardingRatesActivity extends BaseRatesActivity {
}
