/*
 * Builds the app's dependency graph. SingletonCImpl holds one lazily made instance of each store,
 * network client and repository. Nested components for the retained-activity, activity, fragment,
 * view, ViewModel and service scopes each keep references to their parents. Control enters at
 * builder(), which needs an ApplicationContextModule. From there retainedComponentBuilder leads to
 * ActivityRetainedCImpl, whose activityComponentBuilder leads to ActivityCImpl and then to
 * fragments, views and ViewModels. Each ViewModel is constructed anew by a ViewModelCImpl that
 * holds a SavedStateHandle, and its collaborators come from SingletonCImpl's shared providers. No
 * singleton exists until something first asks for it.
 */
package com.eltarex.stream;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.api.XtreamDirectApi;
import com.eltarex.stream.data.api.XtreamDirectClient;
import com.eltarex.stream.data.auth.AuthEventBus;
import com.eltarex.stream.data.auth.AuthTokenStore;
import com.eltarex.stream.data.device.DeviceInfoProvider;
import com.eltarex.stream.data.device.DeviceRegistrar;
import com.eltarex.stream.data.favourites.FavouritesStore;
import com.eltarex.stream.data.livetv.LiveChannelHistoryStore;
import com.eltarex.stream.data.monitoring.MonitoringReporter;
import com.eltarex.stream.data.navigation.LastClickedTracker;
import com.eltarex.stream.data.network.AuthInterceptor;
import com.eltarex.stream.data.network.CustomDns;
import com.eltarex.stream.data.network.HostConfigStore;
import com.eltarex.stream.data.network.NetworkModule_ProvideBackendCallFactoryFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvideBackendOkHttpClientFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvideDownloadOkHttpClientFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvideHttpLoggingInterceptorFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvideJsonFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvideEltarexApiFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvidePlayerOkHttpClientFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvideRetrofitFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvideXtreamDirectApiFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvideXtreamOkHttpClientFactory;
import com.eltarex.stream.data.network.PlayerIdentityInterceptor;
import com.eltarex.stream.data.network.RebuildableCallFactory;
import com.eltarex.stream.data.network.SpeedTester;
import com.eltarex.stream.data.preferences.DnsPreferenceStore;
import com.eltarex.stream.data.preferences.HomeLayoutStore;
import com.eltarex.stream.data.preferences.HostPreferenceStore;
import com.eltarex.stream.data.preferences.LocalePreferenceStore;
import com.eltarex.stream.data.preferences.SelectedIptvLineStore;
import com.eltarex.stream.data.preferences.WelcomePopupStore;
import com.eltarex.stream.data.profile.AdultUnlockStore;
import com.eltarex.stream.data.profile.AvatarImageStore;
import com.eltarex.stream.data.profile.NavFlags;
import com.eltarex.stream.data.profile.ProfileRepository;
import com.eltarex.stream.data.profile.SelectedProfileStore;
import com.eltarex.stream.data.profile.UserProfilesStore;
import com.eltarex.stream.data.repositories.MovieRepositoryImpl;
import com.eltarex.stream.data.search.SearchHistoryStore;
import com.eltarex.stream.data.subtitles.SubtitleOffsetStore;
import com.eltarex.stream.data.update.AppUpdater;
import com.eltarex.stream.data.update.InstallEventBus;
import com.eltarex.stream.data.update.LastSeenVersionStore;
import com.eltarex.stream.data.update.UpdateInstallActivity;
import com.eltarex.stream.data.update.UpdateInstallActivity_MembersInjector;
import com.eltarex.stream.data.watchhistory.WatchHistoryStore;
import com.eltarex.stream.data.watchnext.WatchNextRepository;
import com.eltarex.stream.presentation.AppViewModel;
import com.eltarex.stream.presentation.AppViewModel_HiltModules;
import com.eltarex.stream.presentation.AppViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.AppViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.common.AdminViewModel;
import com.eltarex.stream.presentation.common.AdminViewModel_HiltModules;
import com.eltarex.stream.presentation.common.AdminViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.common.AdminViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.common.AiCollectionsViewModel;
import com.eltarex.stream.presentation.common.AiCollectionsViewModel_HiltModules;
import com.eltarex.stream.presentation.common.AiCollectionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.common.AiCollectionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.common.BackdropSlideshowViewModel;
import com.eltarex.stream.presentation.common.BackdropSlideshowViewModel_HiltModules;
import com.eltarex.stream.presentation.common.BackdropSlideshowViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.common.BackdropSlideshowViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.common.ContinueWithViewModel;
import com.eltarex.stream.presentation.common.ContinueWithViewModel_HiltModules;
import com.eltarex.stream.presentation.common.ContinueWithViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.common.ContinueWithViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.common.MatchAlertViewModel;
import com.eltarex.stream.presentation.common.MatchAlertViewModel_HiltModules;
import com.eltarex.stream.presentation.common.MatchAlertViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.common.MatchAlertViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.common.WatchedIdsViewModel;
import com.eltarex.stream.presentation.common.WatchedIdsViewModel_HiltModules;
import com.eltarex.stream.presentation.common.WatchedIdsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.common.WatchedIdsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel;
import com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreenViewModel;
import com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.collection.CollectionDetailViewModel;
import com.eltarex.stream.presentation.screens.collection.CollectionDetailViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.collection.CollectionDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.collection.CollectionDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel;
import com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.dazn.DaznGoViewModel;
import com.eltarex.stream.presentation.screens.dazn.DaznGoViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.dazn.DaznGoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.dazn.DaznGoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.dazn.esplora.EsploraViewModel;
import com.eltarex.stream.presentation.screens.dazn.esplora.EsploraViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.dazn.esplora.EsploraViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.dazn.esplora.EsploraViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel;
import com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel;
import com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.home.HomeScreeViewModel;
import com.eltarex.stream.presentation.screens.home.HomeScreeViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.home.HomeScreeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.home.HomeScreeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.livetv.LiveTvViewModel;
import com.eltarex.stream.presentation.screens.livetv.LiveTvViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.livetv.LiveTvViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.livetv.LiveTvViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.login.DeviceLoginViewModel;
import com.eltarex.stream.presentation.screens.login.DeviceLoginViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.login.DeviceLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.login.DeviceLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.login.IptvCodeLoginViewModel;
import com.eltarex.stream.presentation.screens.login.IptvCodeLoginViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.login.IptvCodeLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.login.IptvCodeLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.login.LoginScreenViewModel;
import com.eltarex.stream.presentation.screens.login.LoginScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.login.LoginScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.login.LoginScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.mood.MoodCinemaViewModel;
import com.eltarex.stream.presentation.screens.mood.MoodCinemaViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.mood.MoodCinemaViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.mood.MoodCinemaViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.movies.ActorMoviesViewModel;
import com.eltarex.stream.presentation.screens.movies.ActorMoviesViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.movies.ActorMoviesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.movies.ActorMoviesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.movies.MovieDetailsScreenViewModel;
import com.eltarex.stream.presentation.screens.movies.MovieDetailsScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.movies.MovieDetailsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.movies.MovieDetailsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.movies.MoviesScreenViewModel;
import com.eltarex.stream.presentation.screens.movies.MoviesScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.movies.MoviesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.movies.MoviesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.platforms.PlatformDetailViewModel;
import com.eltarex.stream.presentation.screens.platforms.PlatformDetailViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.platforms.PlatformDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.platforms.PlatformDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.platforms.PlatformsViewModel;
import com.eltarex.stream.presentation.screens.platforms.PlatformsViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.platforms.PlatformsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.platforms.PlatformsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.CreateProfileViewModel;
import com.eltarex.stream.presentation.screens.profile.CreateProfileViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.CreateProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.CreateProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.CronologiaViewModel;
import com.eltarex.stream.presentation.screens.profile.CronologiaViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.CronologiaViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.CronologiaViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.HomeCustomizeViewModel;
import com.eltarex.stream.presentation.screens.profile.HomeCustomizeViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.HomeCustomizeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.HomeCustomizeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.MyLinesViewModel;
import com.eltarex.stream.presentation.screens.profile.MyLinesViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.MyLinesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.MyLinesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.MyRequestsViewModel;
import com.eltarex.stream.presentation.screens.profile.MyRequestsViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.MyRequestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.MyRequestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.ProfileSelectionViewModel;
import com.eltarex.stream.presentation.screens.profile.ProfileSelectionViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.ProfileSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.ProfileSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.ProfileViewModel;
import com.eltarex.stream.presentation.screens.profile.ProfileViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.SearchHistoryViewModel;
import com.eltarex.stream.presentation.screens.profile.SearchHistoryViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.SearchHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.SearchHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.SettingsViewModel;
import com.eltarex.stream.presentation.screens.profile.SettingsViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.WatchHistoryViewModel;
import com.eltarex.stream.presentation.screens.profile.WatchHistoryViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.WatchHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.WatchHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.request.MissingSeasonsViewModel;
import com.eltarex.stream.presentation.screens.request.MissingSeasonsViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.request.MissingSeasonsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.request.MissingSeasonsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.request.RequestDetailsViewModel;
import com.eltarex.stream.presentation.screens.request.RequestDetailsViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.request.RequestDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.request.RequestDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.search.SearchScreenViewModel;
import com.eltarex.stream.presentation.screens.search.SearchScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.search.SearchScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.search.SearchScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.section.SectionViewModel;
import com.eltarex.stream.presentation.screens.section.SectionViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.section.SectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.section.SectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.shows.ShowScreenViewModel;
import com.eltarex.stream.presentation.screens.shows.ShowScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.shows.ShowScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.shows.ShowScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.update.AppUpdateViewModel;
import com.eltarex.stream.presentation.screens.update.AppUpdateViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.update.AppUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.update.AppUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel;
import com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.videoPlayer.components.DaznZapperViewModel;
import com.eltarex.stream.presentation.screens.videoPlayer.components.DaznZapperViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.videoPlayer.components.DaznZapperViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.videoPlayer.components.DaznZapperViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel;
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenuViewModel;
import com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenuViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Serves only as a namespace for the builders and component classes. The private constructor
 * leaves the static builder() as the sole way in. Every nested type is static, so each component
 * instance carries its parents as explicit fields rather than through an enclosing instance. That
 * is why every constructor below takes its ancestors as arguments.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerEltarexStreamApplication_HiltComponents_SingletonC {
  private DaggerEltarexStreamApplication_HiltComponents_SingletonC() {
  }

  // Each call returns a fresh Builder, so two builds produce two separate SingletonCImpl graphs
  // with separate stores, clients and repositories. Objects share state only when they were
  // obtained from the same root component.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until applicationContextModule() is called. build() refuses to proceed without
     * it, because every store in the graph that takes a Context gets it from this one module.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Null is rejected here at the setter rather than later at build(). Calling the setter again
     * replaces the earlier module. It returns this so calls can be chained.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Checks the one required module, then hands it to SingletonCImpl. That constructor only
     * creates providers, so build() itself constructs no store, client or repository.
     */
    public EltarexStreamApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Returned by SingletonCImpl.retainedComponentBuilder() and bound to that root, so every
  // ActivityRetainedCImpl it builds reads the same singletons. A SavedStateHandleHolder must be
  // set before build().
  public static final class ActivityRetainedCBuilder implements EltarexStreamApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Fails if savedStateHandleHolder was never set. The holder is then passed to the new
     * component's initialize().
     */
    @Override
    public EltarexStreamApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Created by ActivityRetainedCImpl.activityComponentBuilder() with both ancestors already fixed,
  // so only the Activity varies per build. Keeping both ancestors lets the resulting ActivityCImpl
  // hand the same root and retained component to its fragment, view and ViewModel builders.
  public static final class ActivityCBuilder implements EltarexStreamApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public EltarexStreamApplication_HiltComponents.ActivityC build() {
      // An Activity is required before build(). Each build gives a new ActivityCImpl under the
      // same retained component and root.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Made by ActivityCImpl.fragmentComponentBuilder(), with the three ancestors taken from the
  // activity that created it. A FragmentCImpl therefore always sits under exactly one
  // ActivityCImpl and resolves ViewModels through that activity's factory.
  public static final class FragmentCBuilder implements EltarexStreamApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public EltarexStreamApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Made by FragmentCImpl.viewWithFragmentComponentBuilder(). It carries four ancestors so the
  // resulting component keeps the whole chain from root to fragment. A View must be set before
  // build().
  public static final class ViewWithFragmentCBuilder implements EltarexStreamApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public EltarexStreamApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Made by ActivityCImpl.viewComponentBuilder(). It differs from ViewWithFragmentCBuilder only in
  // having no fragment ancestor, so views built here hang directly under an activity.
  public static final class ViewCBuilder implements EltarexStreamApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public EltarexStreamApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // ActivityCImpl makes this builder for ViewModel creation, but its parent is the retained
  // component rather than the activity. A ViewModelCImpl keeps no ActivityCImpl reference, so it
  // can reach singletons and retained-scope objects only.
  public static final class ViewModelCBuilder implements EltarexStreamApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Both savedStateHandle and viewModelLifecycle must be set, in either order, before build().
     * Each setter rejects null on its own.
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public EltarexStreamApplication_HiltComponents.ViewModelC build() {
      // The two checks run in order, so if both values are missing the failure names
      // SavedStateHandle first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Returned by SingletonCImpl.serviceComponentBuilder(). Services sit directly under the root
  // with no retained or activity ancestor, and a Service must be set before build().
  public static final class ServiceCBuilder implements EltarexStreamApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public EltarexStreamApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Overrides nothing, so its only state is the chain of ancestor references it was built with.
  // The self reference follows the same pattern as the other components.
  public static final class ViewWithFragmentCImpl extends EltarexStreamApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Like ViewWithFragmentCImpl but without a fragment ancestor. It declares no bindings and
  // overrides no methods.
  public static final class ViewCImpl extends EltarexStreamApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // One instance is made per ViewModelCBuilder.build(). Its 46 provider fields are created eagerly
  // in the constructor, and none is wrapped in DoubleCheck, so each get() on one constructs a
  // brand-new ViewModel. Anything two ViewModels share comes from SingletonCImpl, not from this
  // component.
  public static final class ViewModelCImpl extends EltarexStreamApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Kept as a field because the providers for ActorMoviesViewModel,
     * CategoryMovieListScreenViewModel, MovieDetailsScreenViewModel and VideoPlayerScreenViewModel
     * (ids 0, 7, 28 and 43) read it at construction time. All four receive the handle this
     * component was built with.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Field initializers run before the constructor body, so this self reference is already set
     * when initialize() passes it to each SwitchingProvider.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * The 46 provider fields are declared in alphabetical order of class name, and their ids
     * follow the same order: ActorMoviesViewModel is 0 and WatchedIdsViewModel is 45. Each field
     * stays null until initialize() or initialize2() assigns it.
     */
    private Provider<ActorMoviesViewModel> actorMoviesViewModelProvider;

    private Provider<AdminViewModel> adminViewModelProvider;

    private Provider<AiCollectionsViewModel> aiCollectionsViewModelProvider;

    private Provider<AppUpdateViewModel> appUpdateViewModelProvider;

    private Provider<AppViewModel> appViewModelProvider;

    private Provider<BackdropSlideshowViewModel> backdropSlideshowViewModelProvider;

    private Provider<CategoriesScreenViewModel> categoriesScreenViewModelProvider;

    private Provider<CategoryMovieListScreenViewModel> categoryMovieListScreenViewModelProvider;

    private Provider<CollectionDetailViewModel> collectionDetailViewModelProvider;

    private Provider<ContinueWatchingAllViewModel> continueWatchingAllViewModelProvider;

    private Provider<ContinueWithViewModel> continueWithViewModelProvider;

    private Provider<CreateProfileViewModel> createProfileViewModelProvider;

    private Provider<CronologiaViewModel> cronologiaViewModelProvider;

    private Provider<DashboardViewModel> dashboardViewModelProvider;

    private Provider<DaznGoViewModel> daznGoViewModelProvider;

    private Provider<DaznZapperViewModel> daznZapperViewModelProvider;

    private Provider<DeviceLoginViewModel> deviceLoginViewModelProvider;

    private Provider<EsploraViewModel> esploraViewModelProvider;

    private Provider<FavouriteScreenViewModel> favouriteScreenViewModelProvider;

    private Provider<HomeCustomizeViewModel> homeCustomizeViewModelProvider;

    private Provider<HomeScreeViewModel> homeScreeViewModelProvider;

    private Provider<IptvCodeLoginViewModel> iptvCodeLoginViewModelProvider;

    private Provider<LiveTvViewModel> liveTvViewModelProvider;

    private Provider<LiveZapperViewModel> liveZapperViewModelProvider;

    private Provider<LoginScreenViewModel> loginScreenViewModelProvider;

    private Provider<MatchAlertViewModel> matchAlertViewModelProvider;

    private Provider<MissingSeasonsViewModel> missingSeasonsViewModelProvider;

    private Provider<MoodCinemaViewModel> moodCinemaViewModelProvider;

    private Provider<MovieDetailsScreenViewModel> movieDetailsScreenViewModelProvider;

    private Provider<MoviesScreenViewModel> moviesScreenViewModelProvider;

    private Provider<MyLinesViewModel> myLinesViewModelProvider;

    private Provider<MyRequestsViewModel> myRequestsViewModelProvider;

    private Provider<PlatformDetailViewModel> platformDetailViewModelProvider;

    private Provider<PlatformsViewModel> platformsViewModelProvider;

    private Provider<ProfileSelectionViewModel> profileSelectionViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<RequestDetailsViewModel> requestDetailsViewModelProvider;

    private Provider<SearchHistoryViewModel> searchHistoryViewModelProvider;

    private Provider<SearchScreenViewModel> searchScreenViewModelProvider;

    private Provider<SectionViewModel> sectionViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<ShowScreenViewModel> showScreenViewModelProvider;

    private Provider<SubtitleMenuViewModel> subtitleMenuViewModelProvider;

    private Provider<VideoPlayerScreenViewModel> videoPlayerScreenViewModelProvider;

    private Provider<WatchHistoryViewModel> watchHistoryViewModelProvider;

    private Provider<WatchedIdsViewModel> watchedIdsViewModelProvider;

    /**
     * Calls initialize() for ids 0 to 24 and then initialize2() for ids 25 to 45. By the time the
     * constructor returns, all 46 provider fields are set, so getHiltViewModelMap never reads a
     * null.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Assigns ids 0 to 24. Each id must equal the case in SwitchingProvider.get() that builds the
     * field's type; for example actorMoviesViewModelProvider gets 0, and case 0 constructs
     * ActorMoviesViewModel.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.actorMoviesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.adminViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.aiCollectionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.appUpdateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.appViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.backdropSlideshowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.categoriesScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.categoryMovieListScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.collectionDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.continueWatchingAllViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.continueWithViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.createProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.cronologiaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.dashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.daznGoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.daznZapperViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.deviceLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.esploraViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.favouriteScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.homeCustomizeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.homeScreeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.iptvCodeLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.liveTvViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.liveZapperViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.loginScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Assigns ids 25 to 45, continuing the alphabetical numbering. For example
     * matchAlertViewModelProvider gets 25 and case 25 builds MatchAlertViewModel. A new ViewModel
     * needs an id no other field here uses.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.matchAlertViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.missingSeasonsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.moodCinemaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.movieDetailsScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.moviesScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.myLinesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.myRequestsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.platformDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.platformsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.profileSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.requestDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.searchHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.searchScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.sectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.showScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.subtitleMenuViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.videoPlayerScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.watchHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.watchedIdsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
    }

    /**
     * Builds a new immutable map on every call with one entry per ViewModel, 46 in all. The values
     * are this component's own providers, so a lookup followed by get() constructs the ViewModel
     * with this component's SavedStateHandle.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are class-name strings taken from each BindsModule LazyMapKey, and LazyClassKeyMap
      // answers a lookup by Class using that class's name. The raw (Provider) cast is needed
      // because Provider<ActorMoviesViewModel> is not a Provider<ViewModel> under Java generics.
      // Each class here must also appear in ActivityCImpl.getViewModelKeys; otherwise the two maps
      // disagree about which ViewModels this graph can build.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(46).put(ActorMoviesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) actorMoviesViewModelProvider)).put(AdminViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) adminViewModelProvider)).put(AiCollectionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) aiCollectionsViewModelProvider)).put(AppUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) appUpdateViewModelProvider)).put(AppViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) appViewModelProvider)).put(BackdropSlideshowViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) backdropSlideshowViewModelProvider)).put(CategoriesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) categoriesScreenViewModelProvider)).put(CategoryMovieListScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) categoryMovieListScreenViewModelProvider)).put(CollectionDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) collectionDetailViewModelProvider)).put(ContinueWatchingAllViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) continueWatchingAllViewModelProvider)).put(ContinueWithViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) continueWithViewModelProvider)).put(CreateProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) createProfileViewModelProvider)).put(CronologiaViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) cronologiaViewModelProvider)).put(DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) dashboardViewModelProvider)).put(DaznGoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) daznGoViewModelProvider)).put(DaznZapperViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) daznZapperViewModelProvider)).put(DeviceLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) deviceLoginViewModelProvider)).put(EsploraViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) esploraViewModelProvider)).put(FavouriteScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) favouriteScreenViewModelProvider)).put(HomeCustomizeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) homeCustomizeViewModelProvider)).put(HomeScreeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) homeScreeViewModelProvider)).put(IptvCodeLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) iptvCodeLoginViewModelProvider)).put(LiveTvViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) liveTvViewModelProvider)).put(LiveZapperViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) liveZapperViewModelProvider)).put(LoginScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) loginScreenViewModelProvider)).put(MatchAlertViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) matchAlertViewModelProvider)).put(MissingSeasonsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) missingSeasonsViewModelProvider)).put(MoodCinemaViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) moodCinemaViewModelProvider)).put(MovieDetailsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) movieDetailsScreenViewModelProvider)).put(MoviesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) moviesScreenViewModelProvider)).put(MyLinesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) myLinesViewModelProvider)).put(MyRequestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) myRequestsViewModelProvider)).put(PlatformDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) platformDetailViewModelProvider)).put(PlatformsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) platformsViewModelProvider)).put(ProfileSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileSelectionViewModelProvider)).put(ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileViewModelProvider)).put(RequestDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) requestDetailsViewModelProvider)).put(SearchHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) searchHistoryViewModelProvider)).put(SearchScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) searchScreenViewModelProvider)).put(SectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sectionViewModelProvider)).put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingsViewModelProvider)).put(ShowScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) showScreenViewModelProvider)).put(SubtitleMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) subtitleMenuViewModelProvider)).put(VideoPlayerScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) videoPlayerScreenViewModelProvider)).put(WatchHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) watchHistoryViewModelProvider)).put(WatchedIdsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) watchedIdsViewModelProvider)).build());
    }

    /**
     * Empty because no ViewModel here is registered for assisted creation. All 46 come through
     * getHiltViewModelMap.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Each instance stores only parent references and an id, so repeated get() calls on the same
     * provider give a new ViewModel each time. Collaborators are read through singletonCImpl's
     * DoubleCheck providers at that moment. The first ViewModel that needs, say, EltarexApi
     * therefore triggers building the network chain, and later ViewModels reuse it.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Adding a ViewModel needs four things: a provider field, an unused id assigned in
        // initialize or initialize2, a case here, and an entry in both getHiltViewModelMap and
        // ActivityCImpl.getViewModelKeys. The (T) cast is unchecked, so an id paired with the
        // wrong field is not caught at this point.
        switch (id) {
          case 0: // com.eltarex.stream.presentation.screens.movies.ActorMoviesViewModel 
          // The handle comes from viewModelCImpl, so it is whatever SavedStateHandle was given to
          // the ViewModelCBuilder that made this component. The repository is the one shared
          // MovieRepositoryImpl.
          return (T) new ActorMoviesViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.movieRepositoryImplProvider.get());

          case 1: // com.eltarex.stream.presentation.common.AdminViewModel 
          // Both arguments are root singletons. MovieRepositoryImpl is itself built over
          // EltarexApi, so this ViewModel and the repository hold the same API instance.
          return (T) new AdminViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.movieRepositoryImplProvider.get());

          case 2: // com.eltarex.stream.presentation.common.AiCollectionsViewModel 
          // This is one of eleven ViewModels whose only argument is EltarexApi. The others are
          // BackdropSlideshow, CollectionDetail, ContinueWith, DaznGo, DaznZapper, Esplora,
          // MoodCinema, MyRequests, PlatformDetail and Platforms. Every instance of these talks
          // through the one shared API object.
          return (T) new AiCollectionsViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 3: // com.eltarex.stream.presentation.screens.update.AppUpdateViewModel 
          // The InstallEventBus passed here is the same instance ActivityCImpl injects into
          // UpdateInstallActivity and that installEventBus() returns, so all three share one bus.
          // On a fresh graph, building this ViewModel also builds AppUpdater, which pulls in
          // EltarexApi and the download OkHttpClient.
          return (T) new AppUpdateViewModel(singletonCImpl.appUpdaterProvider.get(), singletonCImpl.lastSeenVersionStoreProvider.get(), singletonCImpl.installEventBusProvider.get());

          case 4: // com.eltarex.stream.presentation.AppViewModel 
          // Takes ten singletons. Java evaluates arguments left to right, so on a fresh graph
          // AuthTokenStore, SelectedProfileStore, UserProfilesStore and AuthEventBus are built
          // first. deviceRegistrarProvider then builds EltarexApi, and the later
          // ProfileRepository, AvatarImageStore and HostConfigStore reuse that API.
          return (T) new AppViewModel(singletonCImpl.authTokenStoreProvider.get(), singletonCImpl.selectedProfileStoreProvider.get(), singletonCImpl.userProfilesStoreProvider.get(), singletonCImpl.authEventBusProvider.get(), singletonCImpl.deviceRegistrarProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.navFlagsProvider.get(), singletonCImpl.watchHistoryStoreProvider.get(), singletonCImpl.avatarImageStoreProvider.get(), singletonCImpl.hostConfigStoreProvider.get());

          case 5: // com.eltarex.stream.presentation.common.BackdropSlideshowViewModel 
          return (T) new BackdropSlideshowViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 6: // com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel 
          // This is one of eleven ViewModels whose only argument is MovieRepositoryImpl. The
          // others are ContinueWatchingAll, Cronologia, FavouriteScreen, MissingSeasons,
          // MoviesScreen, RequestDetails, Section, ShowScreen, WatchHistory and WatchedIds. All of
          // them share the same repository instance.
          return (T) new CategoriesScreenViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 7: // com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreenViewModel 
          // Like ActorMoviesViewModel, this reads the component's SavedStateHandle alongside the
          // shared repository.
          return (T) new CategoryMovieListScreenViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.movieRepositoryImplProvider.get());

          case 8: // com.eltarex.stream.presentation.screens.collection.CollectionDetailViewModel 
          return (T) new CollectionDetailViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 9: // com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel 
          return (T) new ContinueWatchingAllViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 10: // com.eltarex.stream.presentation.common.ContinueWithViewModel 
          return (T) new ContinueWithViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 11: // com.eltarex.stream.presentation.screens.profile.CreateProfileViewModel 
          // Receives the same SelectedProfileStore and UserProfilesStore that AuthInterceptor was
          // built with, plus the shared ProfileRepository and NavFlags.
          return (T) new CreateProfileViewModel(singletonCImpl.userProfilesStoreProvider.get(), singletonCImpl.selectedProfileStoreProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.navFlagsProvider.get());

          case 12: // com.eltarex.stream.presentation.screens.profile.CronologiaViewModel 
          return (T) new CronologiaViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 13: // com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel 
          // Takes nine singletons. DnsPreferenceStore here is the object CustomDns was built with.
          // SelectedIptvLineStore is shared with the home, live TV, live zapper, lines and profile
          // ViewModels, so any state either store keeps is common to all of those holders.
          return (T) new DashboardViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.authTokenStoreProvider.get(), singletonCImpl.selectedProfileStoreProvider.get(), singletonCImpl.userProfilesStoreProvider.get(), singletonCImpl.authEventBusProvider.get(), singletonCImpl.navFlagsProvider.get(), singletonCImpl.selectedIptvLineStoreProvider.get(), singletonCImpl.dnsPreferenceStoreProvider.get(), singletonCImpl.monitoringReporterProvider.get());

          case 14: // com.eltarex.stream.presentation.screens.dazn.DaznGoViewModel 
          return (T) new DaznGoViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 15: // com.eltarex.stream.presentation.screens.videoPlayer.components.DaznZapperViewModel 
          return (T) new DaznZapperViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 16: // com.eltarex.stream.presentation.screens.login.DeviceLoginViewModel 
          // The token store passed here is the same one AuthInterceptor and
          // PlayerIdentityInterceptor were built with, so whatever it holds is seen by both
          // interceptors.
          return (T) new DeviceLoginViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.authTokenStoreProvider.get());

          case 17: // com.eltarex.stream.presentation.screens.dazn.esplora.EsploraViewModel 
          return (T) new EsploraViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 18: // com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel 
          return (T) new FavouriteScreenViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 19: // com.eltarex.stream.presentation.screens.profile.HomeCustomizeViewModel 
          // HomeLayoutStore is taken only by this ViewModel and HomeScreeViewModel, so both see
          // one layout store instance.
          return (T) new HomeCustomizeViewModel(singletonCImpl.movieRepositoryImplProvider.get(), singletonCImpl.selectedProfileStoreProvider.get(), singletonCImpl.userProfilesStoreProvider.get(), singletonCImpl.homeLayoutStoreProvider.get());

          // Besides the API, this ViewModel takes the backend OkHttpClient and XtreamDirectClient
          // directly, so it can issue requests outside EltarexApi.
          case 20: // com.eltarex.stream.presentation.screens.home.HomeScreeViewModel 
          // This OkHttpClient is the provideBackendOkHttpClientProvider field (id 34), built from
          // the same RebuildableCallFactory that Retrofit uses; it is not the player, download or
          // Xtream client. The XtreamDirectClient comes from the separate Xtream chain, ids 35 to
          // 37.
          return (T) new HomeScreeViewModel(singletonCImpl.movieRepositoryImplProvider.get(), singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.provideBackendOkHttpClientProvider.get(), singletonCImpl.xtreamDirectClientProvider.get(), singletonCImpl.selectedProfileStoreProvider.get(), singletonCImpl.userProfilesStoreProvider.get(), singletonCImpl.homeLayoutStoreProvider.get(), singletonCImpl.welcomePopupStoreProvider.get(), singletonCImpl.selectedIptvLineStoreProvider.get());

          case 21: // com.eltarex.stream.presentation.screens.login.IptvCodeLoginViewModel 
          // Takes five singletons, including DeviceRegistrar and ProfileRepository, both built
          // over the EltarexApi passed first.
          return (T) new IptvCodeLoginViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.authTokenStoreProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.navFlagsProvider.get(), singletonCImpl.deviceRegistrarProvider.get());

          case 22: // com.eltarex.stream.presentation.screens.livetv.LiveTvViewModel 
          // XtreamDirectClient and SelectedIptvLineStore are the same instances
          // LiveZapperViewModel receives. LiveChannelHistoryStore is injected into no other object
          // in this graph.
          return (T) new LiveTvViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.xtreamDirectClientProvider.get(), singletonCImpl.selectedIptvLineStoreProvider.get(), singletonCImpl.selectedProfileStoreProvider.get(), singletonCImpl.liveChannelHistoryStoreProvider.get());

          case 23: // com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel 
          return (T) new LiveZapperViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.xtreamDirectClientProvider.get(), singletonCImpl.selectedIptvLineStoreProvider.get());

          case 24: // com.eltarex.stream.presentation.screens.login.LoginScreenViewModel 
          // Shares DeviceRegistrar with AppViewModel and IptvCodeLoginViewModel, and
          // AuthTokenStore with AuthInterceptor.
          return (T) new LoginScreenViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.authTokenStoreProvider.get(), singletonCImpl.deviceRegistrarProvider.get());

          case 25: // com.eltarex.stream.presentation.common.MatchAlertViewModel 
          return (T) new MatchAlertViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.navFlagsProvider.get());

          case 26: // com.eltarex.stream.presentation.screens.request.MissingSeasonsViewModel 
          return (T) new MissingSeasonsViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 27: // com.eltarex.stream.presentation.screens.mood.MoodCinemaViewModel 
          return (T) new MoodCinemaViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 28: // com.eltarex.stream.presentation.screens.movies.MovieDetailsScreenViewModel 
          // One of the four providers that read the component's SavedStateHandle. It also takes
          // both the repository and the API directly, so it holds the shared API twice over: once
          // itself and once through the repository.
          return (T) new MovieDetailsScreenViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.movieRepositoryImplProvider.get(), singletonCImpl.provideEltarexApiProvider.get());

          case 29: // com.eltarex.stream.presentation.screens.movies.MoviesScreenViewModel 
          return (T) new MoviesScreenViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 30: // com.eltarex.stream.presentation.screens.profile.MyLinesViewModel 
          // SelectedIptvLineStore here is the same instance the live TV, zapper, home, dashboard
          // and profile ViewModels hold.
          return (T) new MyLinesViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.selectedIptvLineStoreProvider.get());

          case 31: // com.eltarex.stream.presentation.screens.profile.MyRequestsViewModel 
          return (T) new MyRequestsViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 32: // com.eltarex.stream.presentation.screens.platforms.PlatformDetailViewModel 
          return (T) new PlatformDetailViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 33: // com.eltarex.stream.presentation.screens.platforms.PlatformsViewModel 
          return (T) new PlatformsViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 34: // com.eltarex.stream.presentation.screens.profile.ProfileSelectionViewModel 
          // AdultUnlockStore is the same instance AuthInterceptor was built with. AvatarImageStore
          // is shared with AppViewModel, and DnsPreferenceStore with CustomDns.
          return (T) new ProfileSelectionViewModel(singletonCImpl.userProfilesStoreProvider.get(), singletonCImpl.selectedProfileStoreProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.avatarImageStoreProvider.get(), singletonCImpl.dnsPreferenceStoreProvider.get(), singletonCImpl.adultUnlockStoreProvider.get());

          case 35: // com.eltarex.stream.presentation.screens.profile.ProfileViewModel 
          // Takes eight singletons. AuthEventBus here is the same bus that AuthInterceptor,
          // AppViewModel and DashboardViewModel hold.
          return (T) new ProfileViewModel(singletonCImpl.authTokenStoreProvider.get(), singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.authEventBusProvider.get(), singletonCImpl.userProfilesStoreProvider.get(), singletonCImpl.selectedProfileStoreProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.selectedIptvLineStoreProvider.get(), singletonCImpl.dnsPreferenceStoreProvider.get());

          case 36: // com.eltarex.stream.presentation.screens.request.RequestDetailsViewModel 
          return (T) new RequestDetailsViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 37: // com.eltarex.stream.presentation.screens.profile.SearchHistoryViewModel 
          return (T) new SearchHistoryViewModel(singletonCImpl.searchHistoryStoreProvider.get());

          case 38: // com.eltarex.stream.presentation.screens.search.SearchScreenViewModel 
          // SearchHistoryStore is also given to SearchHistoryViewModel, so both ViewModels work on
          // one store.
          return (T) new SearchScreenViewModel(singletonCImpl.movieRepositoryImplProvider.get(), singletonCImpl.searchHistoryStoreProvider.get());

          case 39: // com.eltarex.stream.presentation.screens.section.SectionViewModel 
          return (T) new SectionViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 40: // com.eltarex.stream.presentation.screens.profile.SettingsViewModel 
          // On a fresh graph this builds no EltarexApi. SpeedTester needs the backend OkHttpClient
          // (34), which needs only RebuildableCallFactory (2), whose chain is AuthInterceptor with
          // its stores, the logging interceptor and CustomDns. The CustomDns and
          // DnsPreferenceStore passed here are the instances that all four OkHttpClient chains
          // use.
          return (T) new SettingsViewModel(singletonCImpl.dnsPreferenceStoreProvider.get(), singletonCImpl.localePreferenceStoreProvider.get(), singletonCImpl.customDnsProvider.get(), singletonCImpl.speedTesterProvider.get(), singletonCImpl.deviceInfoProvider.get());

          case 41: // com.eltarex.stream.presentation.screens.shows.ShowScreenViewModel 
          return (T) new ShowScreenViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 42: // com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenuViewModel 
          // SubtitleOffsetStore is injected nowhere else in this graph, so this ViewModel is its
          // only holder besides SingletonCImpl.
          return (T) new SubtitleMenuViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.subtitleOffsetStoreProvider.get());

          case 43: // com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel 
          // Gets the player OkHttpClient (id 13), which is built with PlayerIdentityInterceptor
          // and CustomDns rather than AuthInterceptor. The application Context is taken straight
          // from ApplicationContextModule each time a ViewModel is constructed.
          return (T) new VideoPlayerScreenViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.movieRepositoryImplProvider.get(), singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.providePlayerOkHttpClientProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 44: // com.eltarex.stream.presentation.screens.profile.WatchHistoryViewModel 
          return (T) new WatchHistoryViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 45: // com.eltarex.stream.presentation.common.WatchedIdsViewModel 
          return (T) new WatchedIdsViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          // Reached only if a provider was created with an id outside 0 to 45. The AssertionError
          // carries the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // One instance per retained scope, built by ActivityRetainedCBuilder. Its only binding is
  // ActivityRetainedLifecycle, and every ActivityCImpl and ViewModelCImpl created below it keeps a
  // reference back here.
  public static final class ActivityRetainedCImpl extends EltarexStreamApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Set once in initialize() and wrapped in DoubleCheck, so this component hands out a single
     * lifecycle object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Because of DoubleCheck, getActivityRetainedLifecycle() returns the same object on every
      // call within this component, while a different ActivityRetainedCImpl makes its own.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new builder on each call, but every builder carries this retained component.
      // Activities created through it therefore share one ActivityRetainedLifecycle, and their
      // ViewModel builders point back here.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Uses the same id-switch pattern as the other providers, with a single case; any other id
     * raises an AssertionError.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle object comes from the library's own factory method, not from anything
          // this app binds.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // One instance per Activity, under one ActivityRetainedCImpl. It does member injection for the
  // two activity types and supplies the ViewModel factory that its fragments also reuse.
  public static final class ActivityCImpl extends EltarexStreamApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * The body is empty, so MainActivity receives nothing from this component.
     */
    @Override
    public void injectMainActivity(MainActivity arg0) {
    }

    @Override
    public void injectUpdateInstallActivity(UpdateInstallActivity arg0) {
      // Delegates to the private helper that writes the InstallEventBus field.
      injectUpdateInstallActivity2(arg0);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a fresh key map and a fresh ViewModelCBuilder on every call. The builder's parent
      // is the retained component, so ViewModels created through this factory never reference this
      // ActivityCImpl.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Lists the same 46 classes as ViewModelCImpl.getHiltViewModelMap, keyed by KeyModule names,
      // and the Boolean values are whatever each KeyModule.provide() returns. This key set and the
      // builder passed in getHiltInternalFactoryFactory are the two inputs the factory receives.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(46).put(ActorMoviesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ActorMoviesViewModel_HiltModules.KeyModule.provide()).put(AdminViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdminViewModel_HiltModules.KeyModule.provide()).put(AiCollectionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AiCollectionsViewModel_HiltModules.KeyModule.provide()).put(AppUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AppUpdateViewModel_HiltModules.KeyModule.provide()).put(AppViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AppViewModel_HiltModules.KeyModule.provide()).put(BackdropSlideshowViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BackdropSlideshowViewModel_HiltModules.KeyModule.provide()).put(CategoriesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CategoriesScreenViewModel_HiltModules.KeyModule.provide()).put(CategoryMovieListScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CategoryMovieListScreenViewModel_HiltModules.KeyModule.provide()).put(CollectionDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CollectionDetailViewModel_HiltModules.KeyModule.provide()).put(ContinueWatchingAllViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ContinueWatchingAllViewModel_HiltModules.KeyModule.provide()).put(ContinueWithViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ContinueWithViewModel_HiltModules.KeyModule.provide()).put(CreateProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateProfileViewModel_HiltModules.KeyModule.provide()).put(CronologiaViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CronologiaViewModel_HiltModules.KeyModule.provide()).put(DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DashboardViewModel_HiltModules.KeyModule.provide()).put(DaznGoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DaznGoViewModel_HiltModules.KeyModule.provide()).put(DaznZapperViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DaznZapperViewModel_HiltModules.KeyModule.provide()).put(DeviceLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DeviceLoginViewModel_HiltModules.KeyModule.provide()).put(EsploraViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EsploraViewModel_HiltModules.KeyModule.provide()).put(FavouriteScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FavouriteScreenViewModel_HiltModules.KeyModule.provide()).put(HomeCustomizeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeCustomizeViewModel_HiltModules.KeyModule.provide()).put(HomeScreeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeScreeViewModel_HiltModules.KeyModule.provide()).put(IptvCodeLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, IptvCodeLoginViewModel_HiltModules.KeyModule.provide()).put(LiveTvViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LiveTvViewModel_HiltModules.KeyModule.provide()).put(LiveZapperViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LiveZapperViewModel_HiltModules.KeyModule.provide()).put(LoginScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginScreenViewModel_HiltModules.KeyModule.provide()).put(MatchAlertViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MatchAlertViewModel_HiltModules.KeyModule.provide()).put(MissingSeasonsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MissingSeasonsViewModel_HiltModules.KeyModule.provide()).put(MoodCinemaViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MoodCinemaViewModel_HiltModules.KeyModule.provide()).put(MovieDetailsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MovieDetailsScreenViewModel_HiltModules.KeyModule.provide()).put(MoviesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MoviesScreenViewModel_HiltModules.KeyModule.provide()).put(MyLinesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyLinesViewModel_HiltModules.KeyModule.provide()).put(MyRequestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyRequestsViewModel_HiltModules.KeyModule.provide()).put(PlatformDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlatformDetailViewModel_HiltModules.KeyModule.provide()).put(PlatformsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlatformsViewModel_HiltModules.KeyModule.provide()).put(ProfileSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileSelectionViewModel_HiltModules.KeyModule.provide()).put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileViewModel_HiltModules.KeyModule.provide()).put(RequestDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RequestDetailsViewModel_HiltModules.KeyModule.provide()).put(SearchHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchHistoryViewModel_HiltModules.KeyModule.provide()).put(SearchScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchScreenViewModel_HiltModules.KeyModule.provide()).put(SectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SectionViewModel_HiltModules.KeyModule.provide()).put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide()).put(ShowScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ShowScreenViewModel_HiltModules.KeyModule.provide()).put(SubtitleMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SubtitleMenuViewModel_HiltModules.KeyModule.provide()).put(VideoPlayerScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VideoPlayerScreenViewModel_HiltModules.KeyModule.provide()).put(WatchHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WatchHistoryViewModel_HiltModules.KeyModule.provide()).put(WatchedIdsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WatchedIdsViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Gives a builder equivalent to the one inside getHiltInternalFactoryFactory, also parented
      // on the retained component.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments get this ActivityCImpl as an ancestor, which is how FragmentCImpl can forward
      // its ViewModel factory here.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @CanIgnoreReturnValue
    private UpdateInstallActivity injectUpdateInstallActivity2(UpdateInstallActivity instance) {
      // Field injection sets the activity's installEventBus to the singleton bus, the same one
      // AppUpdateViewModel and the installEventBus() entry point hand out. It returns the instance
      // so a caller may chain, and callers may ignore the result.
      UpdateInstallActivity_MembersInjector.injectInstallEventBus(instance, singletonCImpl.installEventBusProvider.get());
      return instance;
    }
  }

  // One instance per Fragment under an ActivityCImpl. It adds no bindings and forwards ViewModel
  // creation to its activity.
  public static final class FragmentCImpl extends EltarexStreamApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's factory, so a ViewModel class resolves to the same provider
      // set under the same retained parent, whether it is requested from a fragment or from its
      // activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // The child component gets all four ancestors, so views inside a fragment keep a path back
      // to the root.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Sits directly under the root. It overrides no injection method, so services receive nothing
  // through it.
  public static final class ServiceCImpl extends EltarexStreamApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  // The root component. It owns one DoubleCheck provider per singleton binding, 44 in all with ids
  // 0 to 43, and exposes eight entry-point accessors. It also creates the retained and service
  // builders.
  public static final class SingletonCImpl extends EltarexStreamApplication_HiltComponents.SingletonC {
    /**
     * The only source of Context in the graph. Every store that takes a Context calls
     * provideContext on this module when that store is first built.
     */
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Child components read these fields directly through their singletonCImpl reference. That is
     * why every ViewModel and injected activity gets the same instance of each type.
     */
    private Provider<AuthTokenStore> authTokenStoreProvider;

    private Provider<AuthEventBus> authEventBusProvider;

    private Provider<SelectedProfileStore> selectedProfileStoreProvider;

    private Provider<UserProfilesStore> userProfilesStoreProvider;

    private Provider<AdultUnlockStore> adultUnlockStoreProvider;

    private Provider<AuthInterceptor> authInterceptorProvider;

    private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

    private Provider<DnsPreferenceStore> dnsPreferenceStoreProvider;

    private Provider<CustomDns> customDnsProvider;

    /**
     * The call factory is shared by Retrofit (case 1) and the backend OkHttpClient (case 34), and
     * backendCallFactory() returns the same instance.
     */
    private Provider<RebuildableCallFactory> provideBackendCallFactoryProvider;

    private Provider<Json> provideJsonProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<EltarexApi> provideEltarexApiProvider;

    private Provider<DeviceInfoProvider> deviceInfoProvider;

    private Provider<PlayerIdentityInterceptor> playerIdentityInterceptorProvider;

    /**
     * Four fields hold an OkHttpClient: player (id 13), download (24), backend (34) and Xtream
     * (37). They share one type, so passing the wrong one to a constructor still compiles; only
     * the field name and id tell them apart.
     */
    private Provider<OkHttpClient> providePlayerOkHttpClientProvider;

    private Provider<InstallEventBus> installEventBusProvider;

    private Provider<WatchNextRepository> watchNextRepositoryProvider;

    private Provider<LastClickedTracker> lastClickedTrackerProvider;

    private Provider<MonitoringReporter> monitoringReporterProvider;

    private Provider<FavouritesStore> favouritesStoreProvider;

    private Provider<WatchHistoryStore> watchHistoryStoreProvider;

    private Provider<MovieRepositoryImpl> movieRepositoryImplProvider;

    private Provider<OkHttpClient> provideDownloadOkHttpClientProvider;

    private Provider<AppUpdater> appUpdaterProvider;

    private Provider<LastSeenVersionStore> lastSeenVersionStoreProvider;

    private Provider<DeviceRegistrar> deviceRegistrarProvider;

    private Provider<ProfileRepository> profileRepositoryProvider;

    private Provider<NavFlags> navFlagsProvider;

    private Provider<AvatarImageStore> avatarImageStoreProvider;

    private Provider<HostConfigStore> hostConfigStoreProvider;

    private Provider<HostPreferenceStore> hostPreferenceStoreProvider;

    private Provider<SelectedIptvLineStore> selectedIptvLineStoreProvider;

    private Provider<HomeLayoutStore> homeLayoutStoreProvider;

    private Provider<OkHttpClient> provideBackendOkHttpClientProvider;

    private Provider<OkHttpClient> provideXtreamOkHttpClientProvider;

    private Provider<XtreamDirectApi> provideXtreamDirectApiProvider;

    private Provider<XtreamDirectClient> xtreamDirectClientProvider;

    private Provider<WelcomePopupStore> welcomePopupStoreProvider;

    private Provider<LiveChannelHistoryStore> liveChannelHistoryStoreProvider;

    private Provider<SearchHistoryStore> searchHistoryStoreProvider;

    private Provider<LocalePreferenceStore> localePreferenceStoreProvider;

    private Provider<SpeedTester> speedTesterProvider;

    private Provider<SubtitleOffsetStore> subtitleOffsetStoreProvider;

    /**
     * Only stores the module and creates providers. No store, client or repository exists until
     * its provider's first get(), so building the root constructs none of them.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * The body is empty, so the application object receives no fields from this component.
     */
    @Override
    public void injectEltarexStreamApplication(EltarexStreamApplication eltarexStreamApplication) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No binding contributes to this set, so it is always empty.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Returns a new builder on each call, and each ActivityRetainedCImpl it builds shares this
      // root's singletons.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public EltarexApi eltarexApi() {
      // Entry point for code outside the injected constructors. On a fresh graph the first call
      // here builds the whole API chain; later calls return the same instance the ViewModels get.
      return provideEltarexApiProvider.get();
    }

    @Override
    public RebuildableCallFactory backendCallFactory() {
      // Returns the very call factory that Retrofit and the backend OkHttpClient were built from,
      // so anything done to this object is seen by both.
      return provideBackendCallFactoryProvider.get();
    }

    @Override
    public OkHttpClient playerOkHttp() {
      // Returns the same player client VideoPlayerScreenViewModel receives, not the backend,
      // download or Xtream client.
      return providePlayerOkHttpClientProvider.get();
    }

    @Override
    public CustomDns customDns() {
      // Returns the one CustomDns that all four OkHttpClient chains and SettingsViewModel were
      // built with.
      return customDnsProvider.get();
    }

    @Override
    public InstallEventBus installEventBus() {
      return installEventBusProvider.get();
    }

    @Override
    public WatchNextRepository watchNextRepository() {
      // WatchNextRepository is a constructor argument nowhere in this graph, so this accessor is
      // the only way to obtain it here.
      return watchNextRepositoryProvider.get();
    }

    @Override
    public LastClickedTracker lastClickedTracker() {
      // LastClickedTracker likewise reaches callers only through this accessor. It has a
      // no-argument constructor, so calling it builds nothing else.
      return lastClickedTrackerProvider.get();
    }

    @Override
    public MonitoringReporter monitoringReporter() {
      return monitoringReporterProvider.get();
    }

    /**
     * Fields are assigned with dependencies ahead of their dependents. The five stores behind
     * AuthInterceptor (ids 4 to 8) come before it (id 3), DnsPreferenceStore (11) comes before
     * CustomDns (10), and the EltarexApi chain ends with id 0. SwitchingProvider reads these
     * fields only inside get(), so the hard rule is that every field here is set before the first
     * get(). The constructor keeps that rule by running this method before it returns. Each
     * DoubleCheck wrapper builds its object once per SingletonCImpl and returns that same instance
     * on every later call.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.authTokenStoreProvider = DoubleCheck.provider(new SwitchingProvider<AuthTokenStore>(singletonCImpl, 4));
      this.authEventBusProvider = DoubleCheck.provider(new SwitchingProvider<AuthEventBus>(singletonCImpl, 5));
      this.selectedProfileStoreProvider = DoubleCheck.provider(new SwitchingProvider<SelectedProfileStore>(singletonCImpl, 6));
      this.userProfilesStoreProvider = DoubleCheck.provider(new SwitchingProvider<UserProfilesStore>(singletonCImpl, 7));
      this.adultUnlockStoreProvider = DoubleCheck.provider(new SwitchingProvider<AdultUnlockStore>(singletonCImpl, 8));
      this.authInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthInterceptor>(singletonCImpl, 3));
      this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(singletonCImpl, 9));
      this.dnsPreferenceStoreProvider = DoubleCheck.provider(new SwitchingProvider<DnsPreferenceStore>(singletonCImpl, 11));
      this.customDnsProvider = DoubleCheck.provider(new SwitchingProvider<CustomDns>(singletonCImpl, 10));
      this.provideBackendCallFactoryProvider = DoubleCheck.provider(new SwitchingProvider<RebuildableCallFactory>(singletonCImpl, 2));
      this.provideJsonProvider = DoubleCheck.provider(new SwitchingProvider<Json>(singletonCImpl, 12));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 1));
      this.provideEltarexApiProvider = DoubleCheck.provider(new SwitchingProvider<EltarexApi>(singletonCImpl, 0));
      // The player chain is assigned in dependency order too: DeviceInfoProvider (15), then
      // PlayerIdentityInterceptor (14), then the player OkHttpClient (13).
      this.deviceInfoProvider = DoubleCheck.provider(new SwitchingProvider<DeviceInfoProvider>(singletonCImpl, 15));
      this.playerIdentityInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<PlayerIdentityInterceptor>(singletonCImpl, 14));
      this.providePlayerOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 13));
      // These four back the entry-point accessors. Of them, only MonitoringReporter needs
      // EltarexApi, which is already assigned above.
      this.installEventBusProvider = DoubleCheck.provider(new SwitchingProvider<InstallEventBus>(singletonCImpl, 16));
      this.watchNextRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<WatchNextRepository>(singletonCImpl, 17));
      this.lastClickedTrackerProvider = DoubleCheck.provider(new SwitchingProvider<LastClickedTracker>(singletonCImpl, 18));
      this.monitoringReporterProvider = DoubleCheck.provider(new SwitchingProvider<MonitoringReporter>(singletonCImpl, 19));
      this.favouritesStoreProvider = DoubleCheck.provider(new SwitchingProvider<FavouritesStore>(singletonCImpl, 21));
      this.watchHistoryStoreProvider = DoubleCheck.provider(new SwitchingProvider<WatchHistoryStore>(singletonCImpl, 22));
      // Assigned after FavouritesStore (21) and WatchHistoryStore (22), the two stores it needs
      // besides the API and SelectedProfileStore.
      this.movieRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<MovieRepositoryImpl>(singletonCImpl, 20));
      this.provideDownloadOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 24));
      // AppUpdater (23) follows the download OkHttpClient (24) it takes.
      this.appUpdaterProvider = DoubleCheck.provider(new SwitchingProvider<AppUpdater>(singletonCImpl, 23));
      this.lastSeenVersionStoreProvider = DoubleCheck.provider(new SwitchingProvider<LastSeenVersionStore>(singletonCImpl, 25));
      this.deviceRegistrarProvider = DoubleCheck.provider(new SwitchingProvider<DeviceRegistrar>(singletonCImpl, 26));
      this.profileRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProfileRepository>(singletonCImpl, 27));
      this.navFlagsProvider = DoubleCheck.provider(new SwitchingProvider<NavFlags>(singletonCImpl, 28));
      this.avatarImageStoreProvider = DoubleCheck.provider(new SwitchingProvider<AvatarImageStore>(singletonCImpl, 29));
      this.hostPreferenceStoreProvider = DoubleCheck.provider(new SwitchingProvider<HostPreferenceStore>(singletonCImpl, 31));
      // HostConfigStore (30) follows HostPreferenceStore (31), which it takes alongside the API.
      this.hostConfigStoreProvider = DoubleCheck.provider(new SwitchingProvider<HostConfigStore>(singletonCImpl, 30));
      this.selectedIptvLineStoreProvider = DoubleCheck.provider(new SwitchingProvider<SelectedIptvLineStore>(singletonCImpl, 32));
      this.homeLayoutStoreProvider = DoubleCheck.provider(new SwitchingProvider<HomeLayoutStore>(singletonCImpl, 33));
      // The backend OkHttpClient (34) reads provideBackendCallFactoryProvider, which is assigned
      // near the top.
      this.provideBackendOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 34));
      this.provideXtreamOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 37));
      this.provideXtreamDirectApiProvider = DoubleCheck.provider(new SwitchingProvider<XtreamDirectApi>(singletonCImpl, 36));
      // The Xtream chain is also in dependency order: client (37), then API (36), then
      // XtreamDirectClient (35). It reuses Json, the logging interceptor and CustomDns assigned
      // earlier.
      this.xtreamDirectClientProvider = DoubleCheck.provider(new SwitchingProvider<XtreamDirectClient>(singletonCImpl, 35));
      this.welcomePopupStoreProvider = DoubleCheck.provider(new SwitchingProvider<WelcomePopupStore>(singletonCImpl, 38));
      this.liveChannelHistoryStoreProvider = DoubleCheck.provider(new SwitchingProvider<LiveChannelHistoryStore>(singletonCImpl, 39));
      this.searchHistoryStoreProvider = DoubleCheck.provider(new SwitchingProvider<SearchHistoryStore>(singletonCImpl, 40));
      this.localePreferenceStoreProvider = DoubleCheck.provider(new SwitchingProvider<LocalePreferenceStore>(singletonCImpl, 41));
      // SpeedTester (42) reads the backend OkHttpClient assigned a few lines up.
      this.speedTesterProvider = DoubleCheck.provider(new SwitchingProvider<SpeedTester>(singletonCImpl, 42));
      this.subtitleOffsetStoreProvider = DoubleCheck.provider(new SwitchingProvider<SubtitleOffsetStore>(singletonCImpl, 43));
    }

    /**
     * One class serves every singleton binding, and the int id picks the case in get(). The id
     * given when a field is created must name the case that builds that field's type. For example,
     * provideEltarexApiProvider is created with 0, and case 0 calls provideEltarexApi. The (T)
     * cast is unchecked, so a wrong id does not fail here; it fails as a ClassCastException where
     * the caller uses the value. A new binding needs an unused id, a matching case and an
     * assignment in initialize.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Dependencies are always fetched through the other DoubleCheck fields, never built
        // inline, so shared objects stay single. The graph must stay acyclic. AuthInterceptor (3)
        // takes only stores, while MonitoringReporter, DeviceRegistrar, ProfileRepository,
        // AvatarImageStore, HostConfigStore and AppUpdater all take EltarexApi. Handing the
        // interceptor anything that needs EltarexApi would make building the API depend on
        // itself.
        switch (id) {
          // The first get() of EltarexApi builds everything it pulls: Retrofit, the call factory,
          // AuthInterceptor with its five stores, the logging interceptor, CustomDns with
          // DnsPreferenceStore, and Json. Later callers, including every ViewModel and
          // MovieRepositoryImpl, receive that one API instance.
          case 0: // com.eltarex.stream.data.api.EltarexApi 
          return (T) NetworkModule_ProvideEltarexApiFactory.provideEltarexApi(singletonCImpl.provideRetrofitProvider.get());

          case 1: // retrofit2.Retrofit 
          // Retrofit gets the shared call factory and Json. That Json instance is also the one
          // XtreamDirectApi (case 36) is built with.
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideBackendCallFactoryProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 2: // com.eltarex.stream.data.network.RebuildableCallFactory 
          // Arguments evaluate left to right: the Context, then AuthInterceptor (which builds its
          // five stores), then the logging interceptor, then CustomDns (which builds
          // DnsPreferenceStore). This call factory also feeds the backend OkHttpClient in case 34.
          return (T) NetworkModule_ProvideBackendCallFactoryFactory.provideBackendCallFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.authInterceptorProvider.get(), singletonCImpl.provideHttpLoggingInterceptorProvider.get(), singletonCImpl.customDnsProvider.get());

          case 3: // com.eltarex.stream.data.network.AuthInterceptor 
          // The same store and bus instances go to the ViewModels that take them, so the
          // interceptor and the UI share one copy of each.
          return (T) new AuthInterceptor(singletonCImpl.authTokenStoreProvider.get(), singletonCImpl.authEventBusProvider.get(), singletonCImpl.selectedProfileStoreProvider.get(), singletonCImpl.userProfilesStoreProvider.get(), singletonCImpl.adultUnlockStoreProvider.get());

          case 4: // com.eltarex.stream.data.auth.AuthTokenStore 
          // Backed by the Context. This instance is shared by AuthInterceptor,
          // PlayerIdentityInterceptor, MonitoringReporter, DeviceRegistrar and six ViewModels.
          return (T) new AuthTokenStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // com.eltarex.stream.data.auth.AuthEventBus 
          // Has a no-argument constructor. The single bus is held by AuthInterceptor,
          // AppViewModel, DashboardViewModel and ProfileViewModel.
          return (T) new AuthEventBus();

          case 6: // com.eltarex.stream.data.profile.SelectedProfileStore 
          return (T) new SelectedProfileStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // com.eltarex.stream.data.profile.UserProfilesStore 
          return (T) new UserProfilesStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8: // com.eltarex.stream.data.profile.AdultUnlockStore 
          // Held only by AuthInterceptor and ProfileSelectionViewModel.
          return (T) new AdultUnlockStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9: // okhttp3.logging.HttpLoggingInterceptor 
          // One logging interceptor is shared by the backend call factory (case 2) and the Xtream
          // OkHttpClient (case 37).
          return (T) NetworkModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor();

          case 10: // com.eltarex.stream.data.network.CustomDns 
          // Built over DnsPreferenceStore. This one instance feeds the call factory and the
          // player, download and Xtream clients.
          return (T) new CustomDns(singletonCImpl.dnsPreferenceStoreProvider.get());

          case 11: // com.eltarex.stream.data.preferences.DnsPreferenceStore 
          // This store is also handed to DashboardViewModel, ProfileSelectionViewModel,
          // ProfileViewModel and SettingsViewModel; it is the same object CustomDns holds.
          return (T) new DnsPreferenceStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // kotlinx.serialization.json.Json 
          return (T) NetworkModule_ProvideJsonFactory.provideJson();

          case 13: // okhttp3.OkHttpClient 
          // The player client is built from CustomDns and PlayerIdentityInterceptor. Unlike the
          // backend call factory, it is not given AuthInterceptor or the logging interceptor.
          return (T) NetworkModule_ProvidePlayerOkHttpClientFactory.providePlayerOkHttpClient(singletonCImpl.customDnsProvider.get(), singletonCImpl.playerIdentityInterceptorProvider.get());

          case 14: // com.eltarex.stream.data.network.PlayerIdentityInterceptor 
          // Takes AuthTokenStore, the same instance AuthInterceptor holds, plus
          // DeviceInfoProvider.
          return (T) new PlayerIdentityInterceptor(singletonCImpl.authTokenStoreProvider.get(), singletonCImpl.deviceInfoProvider.get());

          case 15: // com.eltarex.stream.data.device.DeviceInfoProvider 
          // Shared by PlayerIdentityInterceptor, MonitoringReporter, DeviceRegistrar and
          // SettingsViewModel.
          return (T) new DeviceInfoProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 16: // com.eltarex.stream.data.update.InstallEventBus 
          // Has a no-argument constructor. One bus links UpdateInstallActivity, AppUpdateViewModel
          // and the installEventBus() entry point.
          return (T) new InstallEventBus();

          case 17: // com.eltarex.stream.data.watchnext.WatchNextRepository 
          return (T) new WatchNextRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // com.eltarex.stream.data.navigation.LastClickedTracker 
          return (T) new LastClickedTracker();

          case 19: // com.eltarex.stream.data.monitoring.MonitoringReporter 
          // MonitoringReporter depends on EltarexApi. Calling monitoringReporter() before
          // anything else builds the whole API chain first.
          return (T) new MonitoringReporter(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.authTokenStoreProvider.get(), singletonCImpl.deviceInfoProvider.get());

          // MovieRepositoryImpl is the most widely injected object. Every ViewModel taking it gets
          // this one instance, built over the same EltarexApi, favourites, watch-history and
          // selected-profile stores.
          case 20: // com.eltarex.stream.data.repositories.MovieRepositoryImpl 
          return (T) new MovieRepositoryImpl(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.favouritesStoreProvider.get(), singletonCImpl.watchHistoryStoreProvider.get(), singletonCImpl.selectedProfileStoreProvider.get());

          case 21: // com.eltarex.stream.data.favourites.FavouritesStore 
          // FavouritesStore is a constructor argument only of MovieRepositoryImpl in this graph.
          return (T) new FavouritesStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 22: // com.eltarex.stream.data.watchhistory.WatchHistoryStore 
          // Held by MovieRepositoryImpl and AppViewModel, so both work on one store.
          return (T) new WatchHistoryStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 23: // com.eltarex.stream.data.update.AppUpdater 
          // On a fresh graph, evaluating these arguments builds the whole EltarexApi chain first
          // and then the download client, which needs only CustomDns.
          return (T) new AppUpdater(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.provideDownloadOkHttpClientProvider.get());

          case 24: // okhttp3.OkHttpClient 
          // The download client takes only CustomDns, with neither interceptor from the backend
          // chain.
          return (T) NetworkModule_ProvideDownloadOkHttpClientFactory.provideDownloadOkHttpClient(singletonCImpl.customDnsProvider.get());

          case 25: // com.eltarex.stream.data.update.LastSeenVersionStore 
          return (T) new LastSeenVersionStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 26: // com.eltarex.stream.data.device.DeviceRegistrar 
          // Built over the one EltarexApi plus AuthTokenStore and DeviceInfoProvider. It is shared
          // by AppViewModel, IptvCodeLoginViewModel and LoginScreenViewModel.
          return (T) new DeviceRegistrar(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.authTokenStoreProvider.get(), singletonCImpl.deviceInfoProvider.get());

          case 27: // com.eltarex.stream.data.profile.ProfileRepository 
          // Shares the API and both profile stores with the rest of the graph. Five ViewModels
          // receive this instance: AppViewModel, CreateProfile, IptvCodeLogin, ProfileSelection
          // and ProfileViewModel.
          return (T) new ProfileRepository(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.userProfilesStoreProvider.get(), singletonCImpl.selectedProfileStoreProvider.get());

          case 28: // com.eltarex.stream.data.profile.NavFlags 
          // Has a no-argument constructor. One instance serves AppViewModel,
          // CreateProfileViewModel, DashboardViewModel, IptvCodeLoginViewModel and
          // MatchAlertViewModel.
          return (T) new NavFlags();

          case 29: // com.eltarex.stream.data.profile.AvatarImageStore 
          // Takes only the API, and is shared by AppViewModel and ProfileSelectionViewModel.
          return (T) new AvatarImageStore(singletonCImpl.provideEltarexApiProvider.get());

          case 30: // com.eltarex.stream.data.network.HostConfigStore 
          // Needs EltarexApi, so giving it to anything inside the API's own chain would make that
          // chain depend on itself. Only AppViewModel receives it.
          return (T) new HostConfigStore(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.hostPreferenceStoreProvider.get());

          case 31: // com.eltarex.stream.data.preferences.HostPreferenceStore 
          return (T) new HostPreferenceStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 32: // com.eltarex.stream.data.preferences.SelectedIptvLineStore 
          // One instance serves six ViewModels: dashboard, home, live TV, live zapper, my lines
          // and profile.
          return (T) new SelectedIptvLineStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 33: // com.eltarex.stream.data.preferences.HomeLayoutStore 
          return (T) new HomeLayoutStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 34: // okhttp3.OkHttpClient 
          // Built from the shared call factory rather than from CustomDns directly.
          // HomeScreeViewModel and SpeedTester hold this client.
          return (T) NetworkModule_ProvideBackendOkHttpClientFactory.provideBackendOkHttpClient(singletonCImpl.provideBackendCallFactoryProvider.get());

          case 35: // com.eltarex.stream.data.api.XtreamDirectClient 
          // Wraps XtreamDirectApi. HomeScreeViewModel, LiveTvViewModel and LiveZapperViewModel
          // share this one client.
          return (T) new XtreamDirectClient(singletonCImpl.provideXtreamDirectApiProvider.get());

          case 36: // com.eltarex.stream.data.api.XtreamDirectApi 
          // Made from the Xtream OkHttpClient and the shared Json, not from the backend Retrofit.
          return (T) NetworkModule_ProvideXtreamDirectApiFactory.provideXtreamDirectApi(singletonCImpl.provideXtreamOkHttpClientProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 37: // okhttp3.OkHttpClient 
          // The Xtream client takes the logging interceptor and CustomDns but is not given
          // AuthInterceptor.
          return (T) NetworkModule_ProvideXtreamOkHttpClientFactory.provideXtreamOkHttpClient(singletonCImpl.provideHttpLoggingInterceptorProvider.get(), singletonCImpl.customDnsProvider.get());

          case 38: // com.eltarex.stream.data.preferences.WelcomePopupStore 
          return (T) new WelcomePopupStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 39: // com.eltarex.stream.data.livetv.LiveChannelHistoryStore 
          return (T) new LiveChannelHistoryStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 40: // com.eltarex.stream.data.search.SearchHistoryStore 
          return (T) new SearchHistoryStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 41: // com.eltarex.stream.data.preferences.LocalePreferenceStore 
          return (T) new LocalePreferenceStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 42: // com.eltarex.stream.data.network.SpeedTester 
          // Built on the backend OkHttpClient (34), not on the player or download client.
          return (T) new SpeedTester(singletonCImpl.provideBackendOkHttpClientProvider.get());

          case 43: // com.eltarex.stream.data.subtitles.SubtitleOffsetStore 
          return (T) new SubtitleOffsetStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Reached only for an id outside 0 to 43; every field in initialize uses an id inside
          // that range.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
