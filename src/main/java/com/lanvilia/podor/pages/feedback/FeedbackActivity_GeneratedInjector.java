/*
 * Declares the method through which a FeedbackActivity receives its injected dependencies.
 */
package com.lanvilia.podor.pages.feedback;

public interface FeedbackActivity_GeneratedInjector {
  void injectFeedbackActivity(FeedbackActivity feedbackActivity);
}
