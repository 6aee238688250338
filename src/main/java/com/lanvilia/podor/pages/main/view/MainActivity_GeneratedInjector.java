/*
 * Declares the method through which a MainActivity receives its injected dependencies.
 */
package com.lanvilia.podor.pages.main.view;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
