/*
 * Declares, through Dagger and Hilt annotations, the tree of dependency-injection components for
 * the app. SingletonC is the root; ActivityRetainedC and ServiceC hang off it, ActivityC off
 * ActivityRetainedC, and FragmentC and ViewC off ActivityC. FragmentC is in turn the parent of
 * ViewWithFragmentC and of the two custom components CsvC and SettingsSelectionC. Each child sees
 * every binding of its ancestors, plus the modules listed on its own annotation. A parent reaches
 * a child only through a small module that names it in subcomponents and binds its Builder to the
 * builder type that Hilt's component managers request, so components must be built top down.
 */
package com.beldelix.meditationtimer;

import com.beldelix.meditationtimer.main.MainActivity_GeneratedInjector;
import com.beldelix.meditationtimer.main.start.csv.CsvListFragment_GeneratedInjector;
import com.beldelix.meditationtimer.main.start.csv.utils.di.CsvComponent;
import com.beldelix.meditationtimer.main.start.csv.utils.di.CsvComponentBuilder;
import com.beldelix.meditationtimer.main.start.csv.utils.di.CsvEntryPoint;
import com.beldelix.meditationtimer.main.start.profile.ProfileFragment_GeneratedInjector;
import com.beldelix.meditationtimer.main.start.profile.badge.BadgesFragment_GeneratedInjector;
import com.beldelix.meditationtimer.main.start.profile.badge.achievement.AchievementFragment_GeneratedInjector;
import com.beldelix.meditationtimer.main.start.profile.badge.achievement.utils.di.module.AchievementModule;
import com.beldelix.meditationtimer.main.start.profile.badge.utils.di.module.BadgeModule;
import com.beldelix.meditationtimer.main.start.profile.diagram.DiagramFragment_GeneratedInjector;
import com.beldelix.meditationtimer.main.start.profile.diagram.utils.di.module.DiagramModule;
import com.beldelix.meditationtimer.main.start.profile.history.HistoryContainerFragment_GeneratedInjector;
import com.beldelix.meditationtimer.main.start.profile.history.utils.di.module.HistoryContainerModule;
import com.beldelix.meditationtimer.main.start.profile.utils.di.ProfileModule;
import com.beldelix.meditationtimer.main.start.settings.SettingsContainerFragment_GeneratedInjector;
import com.beldelix.meditationtimer.main.start.settings.selection.utils.di.component.SettingsSelectionComponent;
import com.beldelix.meditationtimer.main.start.settings.selection.utils.di.component.SettingsSelectionComponentBuilder;
import com.beldelix.meditationtimer.main.start.settings.selection.utils.di.entrypoint.SettingsSelectionEntryPoint;
import com.beldelix.meditationtimer.main.start.settings.selection.utils.di.module.SettingsSelectionModule;
import com.beldelix.meditationtimer.main.start.settings.utils.di.module.SettingsContainerModule;
import com.beldelix.meditationtimer.main.start.utils.di.module.ChooseMeditationModule;
import com.beldelix.meditationtimer.main.utils.di.MainActivityModule;
import com.beldelix.meditationtimer.ui.sync.utils.di.module.SyncMeditationModule;
import com.beldelix.meditationtimer.utils.bells.di.module.BellsModule;
import com.beldelix.meditationtimer.utils.billing.di.module.BillingModule;
import com.beldelix.meditationtimer.utils.calendar.di.module.CalendarModule;
import com.beldelix.meditationtimer.utils.csv.di.module.CsvModule;
import com.beldelix.meditationtimer.utils.database.di.RoomModule;
import com.beldelix.meditationtimer.utils.di.module.SchedulersModule;
import com.beldelix.meditationtimer.utils.di.module.TimerAppModule;
import com.beldelix.meditationtimer.utils.firebase.auth.di.module.FirebaseAuthModule;
import com.beldelix.meditationtimer.utils.fitness.di.module.FitnessModule;
import com.beldelix.meditationtimer.utils.goal.di.module.DailyGoalModule;
import com.beldelix.meditationtimer.utils.goal.status.di.module.DailyGoalStatusModule;
import com.beldelix.meditationtimer.utils.history.di.module.HistoryRecordsModule;
import com.beldelix.meditationtimer.utils.importer.di.module.ImportModule;
import com.beldelix.meditationtimer.utils.preferences.manager.di.PreferenceModule;
import com.beldelix.meditationtimer.utils.preset.di.module.PresetModule;
import com.beldelix.meditationtimer.utils.settings.di.module.SettingsModule;
import com.beldelix.meditationtimer.utils.streak.di.StreakModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A collection of generated components.
 */
public final class TimerApp_HiltComponents {
  /**
   * Private, so the class is never instantiated; it only groups the nested component and module
   * types.
   */
  private TimerApp_HiltComponents() {
  }

  /**
   * Naming ActivityRetainedC in subcomponents makes its Builder injectable wherever this module is
   * installed, which here is SingletonC alone.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * This module is installed only in ActivityRetainedC, so an ActivityC can be built only beneath
   * a retained component and not straight from the root.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each FragmentC is a child of an activity component and sees its
   * bindings, including those from MainActivityModule and CsvModule.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also installed in ActivityC, so a ViewC sees activity-level bindings but none from FragmentC's
   * modules.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in FragmentC, which is what gives views inside a fragment access to fragment-level
   * bindings.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in the root, so a ServiceC has no activity or fragment ancestor.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in FragmentC, so a CsvC can only be created from a fragment component and inherits
   * fragment, activity and singleton bindings.
   */
  @Module(
      subcomponents = CsvC.class
  )
  interface CsvCBuilderModule {
    @Binds
    CsvComponentBuilder bind(CsvC.Builder builder);
  }

  /**
   * Also installed in FragmentC; SettingsSelectionC therefore shares CsvC's parent but not its
   * bindings.
   */
  @Module(
      subcomponents = SettingsSelectionC.class
  )
  interface SettingsSelectionCBuilderModule {
    @Binds
    SettingsSelectionComponentBuilder bind(SettingsSelectionC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          BellsModule.class,
          BillingModule.class,
          CalendarModule.class,
          DailyGoalModule.class,
          DailyGoalStatusModule.class,
          FirebaseAuthModule.class,
          FitnessModule.class,
          HistoryRecordsModule.class,
          PreferenceModule.class,
          PresetModule.class,
          RoomModule.class,
          SchedulersModule.class,
          SettingsModule.class,
          StreakModule.class,
          TimerAppModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements TimerApp_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Lists only the activity builder module, so it adds no bindings of its own from the modules
   * shown. It implements ActivityComponentBuilderEntryPoint so the activity component manager can
   * obtain ActivityC.Builder from it.
   */
  @Subcomponent(
      modules = ActivityCBuilderModule.class
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * The activity level. CsvModule, ImportModule and MainActivityModule bindings live here, so
   * fragments and views of the same activity can see them but services and the root cannot.
   * MainActivity_GeneratedInjector supplies the call that injects MainActivity, and
   * ActivityEntryPoint lets Hilt fetch the activity's ViewModel factory.
   */
  @Subcomponent(
      modules = {
          CsvModule.class,
          DefaultViewModelFactories.ActivityModule.class,
          HiltWrapper_ActivityModule.class,
          ImportModule.class,
          MainActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * One component type serves all seven listed fragment injectors, so those fragments share the
   * same set of modules. Because the CsvC and SettingsSelectionC builders are installed here,
   * those custom components exist only under a fragment component.
   */
  @Subcomponent(
      modules = {
          AchievementModule.class,
          BadgeModule.class,
          ChooseMeditationModule.class,
          DefaultViewModelFactories.FragmentModule.class,
          DiagramModule.class,
          HistoryContainerModule.class,
          ProfileModule.class,
          SettingsContainerModule.class,
          CsvCBuilderModule.class,
          SettingsSelectionCBuilderModule.class,
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements CsvListFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector,
      BadgesFragment_GeneratedInjector,
      AchievementFragment_GeneratedInjector,
      DiagramFragment_GeneratedInjector,
      HistoryContainerFragment_GeneratedInjector,
      SettingsContainerFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * No modules, so a ViewC offers only what ActivityC and its ancestors bind.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Like ViewC but parented by FragmentC, so a view tied to a fragment also sees that fragment's
   * bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Has no modules and is a child of the root only, so service injection sees singleton bindings
   * and nothing from activity or fragment modules.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Installs no modules, so whatever CsvEntryPoint's accessors return must come from FragmentC or
   * its ancestors. Implementing the entry point makes this component itself the object those
   * accessors are called on.
   */
  @Subcomponent
  public abstract static class CsvC implements CsvComponent,
      CsvEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends CsvComponentBuilder {
    }
  }

  /**
   * SettingsSelectionModule and SyncMeditationModule bindings exist only inside this component, so
   * fragment code outside it cannot request them.
   */
  @Subcomponent(
      modules = {
          SettingsSelectionModule.class,
          SyncMeditationModule.class
      }
  )
  public abstract static class SettingsSelectionC implements SettingsSelectionComponent,
      SettingsSelectionEntryPoint,
      GeneratedComponent {
    // Its builder extends SettingsSelectionComponentBuilder, the type bound in
    // SettingsSelectionCBuilderModule, so code that injects that builder type gets a builder for
    // this component.
    @Subcomponent.Builder
    interface Builder extends SettingsSelectionComponentBuilder {
    }
  }
}
