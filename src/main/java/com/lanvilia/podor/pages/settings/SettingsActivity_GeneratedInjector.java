/*
 * Lets a Dagger component that implements this interface inject a SettingsActivity's fields.
 */
package com.lanvilia.podor.pages.settings;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
