/*
 * Lets the Hilt component inject dependencies into a CreateTagActivity.
 */
package com.lanvilia.podor.pages.tags.create.view;

public interface CreateTagActivity_GeneratedInjector {
  void injectCreateTagActivity(CreateTagActivity createTagActivity);
}
