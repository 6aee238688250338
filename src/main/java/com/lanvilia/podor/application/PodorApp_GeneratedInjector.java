/*
 * Declares the single method through which a component injects a PodorApp instance; SingletonC
 * implements it.
 */
package com.lanvilia.podor.application;

public interface PodorApp_GeneratedInjector {
  void injectPodorApp(PodorApp podorApp);
}
