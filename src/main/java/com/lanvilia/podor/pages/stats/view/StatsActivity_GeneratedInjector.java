/*
 * Lets a Dagger component that implements this interface inject a StatsActivity's fields.
 */
package com.lanvilia.podor.pages.stats.view;

public interface StatsActivity_GeneratedInjector {
  void injectStatsActivity(StatsActivity statsActivity);
}
