/*
 * Declares the method through which an OnboardingActivity receives its injected dependencies.
 */
package com.lanvilia.podor.pages.onboarding.view;

public interface OnboardingActivity_GeneratedInjector {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
