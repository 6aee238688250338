package com.lanvilia.podor.application;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of PodorApp: owns SingletonC, which is built on first use with this application as
 * its context, and injects the application before PodorApp.onCreate runs its own code.
 */
public abstract class Hilt_PodorApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier only runs when the component is first requested, and it passes this application
   * into ApplicationContextModule as the component's application context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerPodorApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_PodorApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so injected fields are already set when
    // Application.onCreate and code it triggers read them.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag turns any later call into a no-op, so fields are injected only once.
    if (!injected) {
      injected = true;
      // The cast is unchecked, and holds because PodorApp is the only subclass.
      ((PodorApp_GeneratedInjector) generatedComponent()).injectPodorApp(UnsafeCasts.<PodorApp>unsafeCast(this));
    }
  }
}
