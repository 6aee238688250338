/*
 * Declares the method through which a HistoryActivity receives its injected dependencies.
 */
package com.lanvilia.podor.pages.history;

public interface HistoryActivity_GeneratedInjector {
  void injectHistoryActivity(HistoryActivity historyActivity);
}
