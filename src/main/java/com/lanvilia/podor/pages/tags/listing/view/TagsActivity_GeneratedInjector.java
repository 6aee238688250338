/*
 * Lets the Hilt component inject dependencies into a TagsActivity.
 */
package com.lanvilia.podor.pages.tags.listing.view;

public interface TagsActivity_GeneratedInjector {
  void injectTagsActivity(TagsActivity tagsActivity);
}
