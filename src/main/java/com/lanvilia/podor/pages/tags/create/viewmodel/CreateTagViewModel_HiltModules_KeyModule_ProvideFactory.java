/*
 * Supplies the CreateTagViewModel key string from KeyModule as a Dagger Factory, and shares one
 * stateless instance of that factory.
 */
package com.lanvilia.podor.pages.tags.create.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateTagViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateTagViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the provides method ever returns null.
    return Preconditions.checkNotNullFromProvides(CreateTagViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays building the shared factory until create first touches it.
   */
  private static final class InstanceHolder {
    private static final CreateTagViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateTagViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
