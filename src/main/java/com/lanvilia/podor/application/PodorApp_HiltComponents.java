/*
 * Declares the Dagger component tree that Hilt uses for the app. SingletonC is the root, with
 * ActivityRetainedC and ServiceC below it, ActivityC and ViewModelC below ActivityRetainedC,
 * FragmentC and ViewC below ActivityC, and ViewWithFragmentC below FragmentC. Each child is
 * attached by a small module that names it in subcomponents and binds its Builder to Hilt's
 * builder type, and the parent installs that module. Entry-point interfaces on each component let
 * Hilt's component managers fetch the next builder, so components are built from the root
 * downward.
 */
package com.lanvilia.podor.application;

import com.lanvilia.podor.di.AppModule;
import com.lanvilia.podor.notification.MyFirebaseMessagingService_GeneratedInjector;
import com.lanvilia.podor.pages.feedback.FeedbackActivity_GeneratedInjector;
import com.lanvilia.podor.pages.feedback.viewmodel.FeedbackViewModel_HiltModules;
import com.lanvilia.podor.pages.history.HistoryActivity_GeneratedInjector;
import com.lanvilia.podor.pages.history.HistoryViewModel_HiltModules;
import com.lanvilia.podor.pages.main.view.MainActivity_GeneratedInjector;
import com.lanvilia.podor.pages.main.viewmodel.MainViewModel_HiltModules;
import com.lanvilia.podor.pages.onboarding.view.OnboardingActivity_GeneratedInjector;
import com.lanvilia.podor.pages.paywall.PaywallActivity_GeneratedInjector;
import com.lanvilia.podor.pages.paywall.PaywallViewModel_HiltModules;
import com.lanvilia.podor.pages.paywallalternative.PaywallAlternativeActivity_GeneratedInjector;
import com.lanvilia.podor.pages.paywallalternative.PaywallAlternativeViewModel_HiltModules;
import com.lanvilia.podor.pages.paywallnovember.PaywallNovemberActivity_GeneratedInjector;
import com.lanvilia.podor.pages.paywallnovember.PaywallNovemberViewModel_HiltModules;
import com.lanvilia.podor.pages.paywalloffer.PaywallOfferActivity_GeneratedInjector;
import com.lanvilia.podor.pages.paywalloffer.PaywallOfferViewModel_HiltModules;
import com.lanvilia.podor.pages.paywallweekly.PaywallWeeklyActivity_GeneratedInjector;
import com.lanvilia.podor.pages.paywallweekly.PaywallWeeklyViewModel_HiltModules;
import com.lanvilia.podor.pages.player.viewmodel.PlayerViewModel_HiltModules;
import com.lanvilia.podor.pages.settings.SettingsActivity_GeneratedInjector;
import com.lanvilia.podor.pages.settings.SettingsViewModel_HiltModules;
import com.lanvilia.podor.pages.splash.SplashActivity_GeneratedInjector;
import com.lanvilia.podor.pages.splash.SplashViewModel_HiltModules;
import com.lanvilia.podor.pages.stats.view.StatsActivity_GeneratedInjector;
import com.lanvilia.podor.pages.stats.viewmodel.StatsViewModel_HiltModules;
import com.lanvilia.podor.pages.tags.create.view.CreateTagActivity_GeneratedInjector;
import com.lanvilia.podor.pages.tags.create.viewmodel.CreateTagViewModel_HiltModules;
import com.lanvilia.podor.pages.tags.listing.view.TagsActivity_GeneratedInjector;
import com.lanvilia.podor.pages.tags.listing.viewmodel.TagsViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a holder for the nested component, builder and module types, whose annotations
 * Dagger reads to build the graph.
 */
public final class PodorApp_HiltComponents {
  /**
   * Private so the holder cannot be instantiated; nothing in it needs an instance.
   */
  private PodorApp_HiltComponents() {
  }

  /**
   * Installed by FragmentC, this module makes ViewWithFragmentC a child of FragmentC, so views
   * tied to a fragment can reach fragment-scoped and activity-scoped bindings.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Lets Hilt ask for the generic ViewWithFragmentComponentBuilder and receive this component's
     * Builder; without it, FragmentC's ViewWithFragmentComponentBuilderEntryPoint has no binding
     * to return.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Declares no methods of its own; every method comes from ViewWithFragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed by ActivityC, this module attaches FragmentC as a child of the activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Binds FragmentC.Builder to FragmentComponentBuilder, which ActivityC exposes through
     * FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Fragment-level component. It installs ViewWithFragmentCBuilderModule to parent the next level
   * down, and FragmentEntryPoint gives Hilt the default view model factory pieces for fragments.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Inherits every method from FragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installed by ActivityC, so plain views get a child of the activity component with no fragment
   * in their path.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Lets ActivityC hand out this Builder under the ViewComponentBuilder type through
     * ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Adds no modules, so it offers only view-scoped bindings plus what it inherits from ActivityC
   * and that component's ancestors.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Inherits every method from ViewComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed by ActivityRetainedC rather than ActivityC, so a view model's component hangs off
   * the retained parent instead of a single activity instance.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Binds ViewModelC.Builder to ViewModelComponentBuilder, the type HiltViewModelFactory uses
     * when it needs a component for a view model.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Each BindsModule adds one view model's provider to the map read through
   * ViewModelFactoriesEntryPoint. These entries are matched against the keys listed by the
   * KeyModules in ActivityRetainedC, so the two lists must stay in step.
   */
  @Subcomponent(
      modules = {
          CreateTagViewModel_HiltModules.BindsModule.class,
          FeedbackViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HistoryViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          PaywallAlternativeViewModel_HiltModules.BindsModule.class,
          PaywallNovemberViewModel_HiltModules.BindsModule.class,
          PaywallOfferViewModel_HiltModules.BindsModule.class,
          PaywallViewModel_HiltModules.BindsModule.class,
          PaywallWeeklyViewModel_HiltModules.BindsModule.class,
          PlayerViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          StatsViewModel_HiltModules.BindsModule.class,
          TagsViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Inherits every method from ViewModelComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installed by SingletonC, which makes ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Binding that SingletonC returns through ActivityRetainedComponentBuilderEntryPoint when Hilt
     * needs a retained component.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * The KeyModules list the view model classes this scope may create. The lifecycle and
   * SavedStateHandle modules support view model state, and the two builder modules parent
   * ActivityC and ViewModelC here.
   */
  @Subcomponent(
      modules = {
          CreateTagViewModel_HiltModules.KeyModule.class,
          FeedbackViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HistoryViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          PaywallAlternativeViewModel_HiltModules.KeyModule.class,
          PaywallNovemberViewModel_HiltModules.KeyModule.class,
          PaywallOfferViewModel_HiltModules.KeyModule.class,
          PaywallViewModel_HiltModules.KeyModule.class,
          PaywallWeeklyViewModel_HiltModules.KeyModule.class,
          PlayerViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          StatsViewModel_HiltModules.KeyModule.class,
          TagsViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Inherits every method from ActivityRetainedComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installed by ActivityRetainedC, so each ActivityC is created inside a retained component.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Binding that ActivityComponentManager reaches through ActivityComponentBuilderEntryPoint on
     * ActivityRetainedC.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Implements one injector interface for each activity that takes field injection; an activity
   * not listed here has no inject method on this component. The remaining entry points give Hilt
   * the default view model factory, the view model creator, and the fragment and view builders.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements FeedbackActivity_GeneratedInjector,
      HistoryActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      OnboardingActivity_GeneratedInjector,
      PaywallActivity_GeneratedInjector,
      PaywallAlternativeActivity_GeneratedInjector,
      PaywallNovemberActivity_GeneratedInjector,
      PaywallOfferActivity_GeneratedInjector,
      PaywallWeeklyActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      StatsActivity_GeneratedInjector,
      CreateTagActivity_GeneratedInjector,
      TagsActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Inherits every method from ActivityComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Service-level component that adds no modules. It implements
   * MyFirebaseMessagingService_GeneratedInjector, so that service's fields are injected from here.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements MyFirebaseMessagingService_GeneratedInjector, ServiceComponent,
      GeneratedComponent {
    /**
     * Inherits every method from ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Installed by SingletonC, so services get a child of the root directly, with no retained or
   * activity level between them.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Binding that ServiceComponentManager reaches through ServiceComponentBuilderEntryPoint on
     * SingletonC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Singleton
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  public abstract static class SingletonC implements PodorApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
