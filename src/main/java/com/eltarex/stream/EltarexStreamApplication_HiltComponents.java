/*
 * Defines the app's Dagger and Hilt component tree: a root singleton component plus nested
 * subcomponents for activity-retained state, activities, ViewModels, fragments, views and
 * services. A parent reaches a child only through the builder modules at the bottom. Each of those
 * modules names one subcomponent and binds its Builder to the matching Hilt library builder
 * interface, so the library's component managers can ask a parent for a child builder by that
 * type. Lifetimes nest from singleton to activity-retained, activity, fragment and
 * view-with-fragment, with ViewModel components under activity-retained and service components
 * under the singleton. A scoped binding is created once per instance of the component that carries
 * its scope.
 */
package com.eltarex.stream;

import com.eltarex.stream.data.api.EltarexApiEntryPoint;
import com.eltarex.stream.data.network.NetworkModule;
import com.eltarex.stream.data.network.NetworkRecoveryEntryPoint;
import com.eltarex.stream.data.update.PackageInstallReceiver;
import com.eltarex.stream.data.update.UpdateInstallActivity_GeneratedInjector;
import com.eltarex.stream.data.watchnext.WatchNextEntryPoint;
import com.eltarex.stream.presentation.AppViewModel_HiltModules;
import com.eltarex.stream.presentation.common.AdminViewModel_HiltModules;
import com.eltarex.stream.presentation.common.AiCollectionsViewModel_HiltModules;
import com.eltarex.stream.presentation.common.BackdropSlideshowViewModel_HiltModules;
import com.eltarex.stream.presentation.common.ContinueWithViewModel_HiltModules;
import com.eltarex.stream.presentation.common.HiltWrapper_MoviesRowTrackerEntryPoint;
import com.eltarex.stream.presentation.common.MatchAlertViewModel_HiltModules;
import com.eltarex.stream.presentation.common.TrailerApiEntryPoint;
import com.eltarex.stream.presentation.common.WatchedIdsViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.collection.CollectionDetailViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.dazn.DaznGoViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.dazn.esplora.EsploraViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.home.HomeScreeViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.livetv.LiveTvViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.login.DeviceLoginViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.login.IptvCodeLoginViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.login.LoginScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.mood.MoodCinemaViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.movies.ActorMoviesViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.movies.DetailThemeAudioApiEntryPoint;
import com.eltarex.stream.presentation.screens.movies.MovieDetailsScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.movies.MoviesScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.platforms.PlatformDetailViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.platforms.PlatformsViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.CreateProfileViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.CronologiaViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.HomeCustomizeViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.MyLinesViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.MyRequestsViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.ProfileSelectionViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.ProfileViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.SearchHistoryViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.SettingsViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.WatchHistoryViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.request.MissingSeasonsViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.request.RequestDetailsViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.search.SearchScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.section.SectionViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.shows.ShowScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.update.AppUpdateViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.videoPlayer.components.DaznZapperViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.videoPlayer.components.PlayerEntryPoint;
import com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenuViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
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
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * Only holds the nested component and module types; it has no state or behavior of its own.
 */
public final class EltarexStreamApplication_HiltComponents {
  /**
   * Private because the holder is never instantiated; every member is a static nested type.
   */
  private EltarexStreamApplication_HiltComponents() {
  }

  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Extending FragmentComponentBuilder lets callers pass the fragment and call build without
     * knowing this concrete type; Dagger supplies the implementation.
     */
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * ViewWithFragmentComponentBuilder takes the view before build, and
     * ViewWithFragmentCBuilderModule exposes it under that type.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder by ViewCBuilderModule, so callers build it with the view
     * through the library type.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Created once per ViewModel instance. It holds each ViewModel's BindsModule and the library's
   * ViewModel module, and its entry point exposes the ViewModel map that HiltViewModelFactory
   * reads to construct the requested ViewModel. The ViewModels listed here match the KeyModule
   * list in ActivityRetainedC one for one. A ViewModel must appear in both lists for the factory
   * to create it through this component.
   */
  @Subcomponent(
      modules = {
          ActorMoviesViewModel_HiltModules.BindsModule.class,
          AdminViewModel_HiltModules.BindsModule.class,
          AiCollectionsViewModel_HiltModules.BindsModule.class,
          AppUpdateViewModel_HiltModules.BindsModule.class,
          AppViewModel_HiltModules.BindsModule.class,
          BackdropSlideshowViewModel_HiltModules.BindsModule.class,
          CategoriesScreenViewModel_HiltModules.BindsModule.class,
          CategoryMovieListScreenViewModel_HiltModules.BindsModule.class,
          CollectionDetailViewModel_HiltModules.BindsModule.class,
          ContinueWatchingAllViewModel_HiltModules.BindsModule.class,
          ContinueWithViewModel_HiltModules.BindsModule.class,
          CreateProfileViewModel_HiltModules.BindsModule.class,
          CronologiaViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          DaznGoViewModel_HiltModules.BindsModule.class,
          DaznZapperViewModel_HiltModules.BindsModule.class,
          DeviceLoginViewModel_HiltModules.BindsModule.class,
          EsploraViewModel_HiltModules.BindsModule.class,
          FavouriteScreenViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeCustomizeViewModel_HiltModules.BindsModule.class,
          HomeScreeViewModel_HiltModules.BindsModule.class,
          IptvCodeLoginViewModel_HiltModules.BindsModule.class,
          LiveTvViewModel_HiltModules.BindsModule.class,
          LiveZapperViewModel_HiltModules.BindsModule.class,
          LoginScreenViewModel_HiltModules.BindsModule.class,
          MatchAlertViewModel_HiltModules.BindsModule.class,
          MissingSeasonsViewModel_HiltModules.BindsModule.class,
          MoodCinemaViewModel_HiltModules.BindsModule.class,
          MovieDetailsScreenViewModel_HiltModules.BindsModule.class,
          MoviesScreenViewModel_HiltModules.BindsModule.class,
          MyLinesViewModel_HiltModules.BindsModule.class,
          MyRequestsViewModel_HiltModules.BindsModule.class,
          PlatformDetailViewModel_HiltModules.BindsModule.class,
          PlatformsViewModel_HiltModules.BindsModule.class,
          ProfileSelectionViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          RequestDetailsViewModel_HiltModules.BindsModule.class,
          SearchHistoryViewModel_HiltModules.BindsModule.class,
          SearchScreenViewModel_HiltModules.BindsModule.class,
          SectionViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          ShowScreenViewModel_HiltModules.BindsModule.class,
          SubtitleMenuViewModel_HiltModules.BindsModule.class,
          VideoPlayerScreenViewModel_HiltModules.BindsModule.class,
          WatchHistoryViewModel_HiltModules.BindsModule.class,
          WatchedIdsViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // ViewModelComponentBuilder takes the SavedStateHandle and ViewModel lifecycle before build,
    // which is how ViewModels in this component receive them.
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component, a child of ActivityRetainedC. It performs member injection for
   * MainActivity and UpdateInstallActivity through their injector interfaces. It also installs the
   * builder modules that make FragmentC and ViewC its children. Its ViewModel factory entry points
   * let the library build the activity's factory, which consults the ViewModel key set bound in
   * ActivityRetainedC.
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
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      UpdateInstallActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityComponentBuilder takes the Activity instance before build; ActivityCBuilderModule
    // exposes it under that type.
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ActorMoviesViewModel_HiltModules.KeyModule.class,
          AdminViewModel_HiltModules.KeyModule.class,
          AiCollectionsViewModel_HiltModules.KeyModule.class,
          AppUpdateViewModel_HiltModules.KeyModule.class,
          AppViewModel_HiltModules.KeyModule.class,
          BackdropSlideshowViewModel_HiltModules.KeyModule.class,
          CategoriesScreenViewModel_HiltModules.KeyModule.class,
          CategoryMovieListScreenViewModel_HiltModules.KeyModule.class,
          CollectionDetailViewModel_HiltModules.KeyModule.class,
          ContinueWatchingAllViewModel_HiltModules.KeyModule.class,
          ContinueWithViewModel_HiltModules.KeyModule.class,
          CreateProfileViewModel_HiltModules.KeyModule.class,
          CronologiaViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          DaznGoViewModel_HiltModules.KeyModule.class,
          DaznZapperViewModel_HiltModules.KeyModule.class,
          DeviceLoginViewModel_HiltModules.KeyModule.class,
          EsploraViewModel_HiltModules.KeyModule.class,
          FavouriteScreenViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeCustomizeViewModel_HiltModules.KeyModule.class,
          HomeScreeViewModel_HiltModules.KeyModule.class,
          IptvCodeLoginViewModel_HiltModules.KeyModule.class,
          LiveTvViewModel_HiltModules.KeyModule.class,
          LiveZapperViewModel_HiltModules.KeyModule.class,
          LoginScreenViewModel_HiltModules.KeyModule.class,
          MatchAlertViewModel_HiltModules.KeyModule.class,
          MissingSeasonsViewModel_HiltModules.KeyModule.class,
          MoodCinemaViewModel_HiltModules.KeyModule.class,
          MovieDetailsScreenViewModel_HiltModules.KeyModule.class,
          MoviesScreenViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          MyLinesViewModel_HiltModules.KeyModule.class,
          MyRequestsViewModel_HiltModules.KeyModule.class,
          PlatformDetailViewModel_HiltModules.KeyModule.class,
          PlatformsViewModel_HiltModules.KeyModule.class,
          ProfileSelectionViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          RequestDetailsViewModel_HiltModules.KeyModule.class,
          SearchHistoryViewModel_HiltModules.KeyModule.class,
          SearchScreenViewModel_HiltModules.KeyModule.class,
          SectionViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          ShowScreenViewModel_HiltModules.KeyModule.class,
          SubtitleMenuViewModel_HiltModules.KeyModule.class,
          VideoPlayerScreenViewModel_HiltModules.KeyModule.class,
          WatchHistoryViewModel_HiltModules.KeyModule.class,
          WatchedIdsViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Reached from SingletonC through ActivityRetainedCBuilderModule and exposed by the root's
    // ActivityRetainedComponentBuilder entry point.
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * ServiceComponentBuilder takes the Service instance, and SingletonC exposes it to
     * ServiceComponentManager through ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root component, with one instance per application. Bindings from its modules, including
   * MovieRepositoryModule and NetworkModule, are visible to every subcomponent, and
   * ApplicationContextModule supplies the application Context. Besides injecting
   * EltarexStreamApplication, it implements the app's entry point interfaces, so code built
   * outside injection can read singleton bindings through them. An entry point interface must be
   * listed here before it can be resolved from the application component.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MovieRepositoryModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NetworkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements EltarexStreamApplication_GeneratedInjector,
      EltarexApiEntryPoint,
      NetworkRecoveryEntryPoint,
      PackageInstallReceiver.InstallBusEntryPoint,
      WatchNextEntryPoint,
      HiltWrapper_MoviesRowTrackerEntryPoint,
      TrailerApiEntryPoint,
      DetailThemeAudioApiEntryPoint,
      PlayerEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
    /**
     * Exposes the Dagger builder under the library's FragmentComponentBuilder type, which
     * FragmentComponentManager requests through ActivityC's entry point.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so ViewWithFragmentC becomes a child of the fragment component rather
   * than of the activity.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
    /**
     * Requested by ViewComponentManager through FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so ViewC is a direct child of the activity component.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
    /**
     * Requested through ActivityC's ViewComponentBuilderEntryPoint when a view's context leads to
     * the activity.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC and lets
   * ViewModels outlive activity recreation.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
    /**
     * Gives HiltViewModelFactory a ViewModel component builder under the library type, so it can
     * create one component per ViewModel.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each recreated activity gets a fresh ActivityC under the
   * same retained parent.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
    /**
     * Read by ActivityComponentManager through ActivityRetainedC's
     * ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, so retained components are children of the application component.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
    /**
     * Exposed to the library through SingletonC's ActivityRetainedComponentBuilder entry point.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so service components see application bindings directly, without an
   * activity parent.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
    /**
     * Read by ServiceComponentManager through SingletonC's ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
