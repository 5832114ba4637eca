/*
 * Builds AppViewModel instances for the dependency-injection graph from ten dependency providers.
 * The providers are captured once at construction. Each get() call asks every provider for its
 * current value in a fixed order and passes the values to newInstance, which calls the
 * AppViewModel constructor. Two create overloads accept either javax.inject or Dagger provider
 * types and wrap the former, so the fields always hold one type. Callers that already hold the
 * dependencies can call newInstance directly and skip the providers.
 */
package com.eltarex.stream.presentation;

import com.eltarex.stream.data.auth.AuthEventBus;
import com.eltarex.stream.data.auth.AuthTokenStore;
import com.eltarex.stream.data.device.DeviceRegistrar;
import com.eltarex.stream.data.network.HostConfigStore;
import com.eltarex.stream.data.profile.AvatarImageStore;
import com.eltarex.stream.data.profile.NavFlags;
import com.eltarex.stream.data.profile.ProfileRepository;
import com.eltarex.stream.data.profile.SelectedProfileStore;
import com.eltarex.stream.data.profile.UserProfilesStore;
import com.eltarex.stream.data.watchhistory.WatchHistoryStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppViewModel_Factory implements Factory<AppViewModel> {
  // These fields are only read and never reassigned, so a factory keeps the same ten providers for
  // its lifetime. Whether provider.get() returns a shared object or a fresh one depends on how
  // that provider was bound, not on this class.
  private final Provider<AuthTokenStore> tokenStoreProvider;

  private final Provider<SelectedProfileStore> profileStoreProvider;

  private final Provider<UserProfilesStore> profilesListStoreProvider;

  private final Provider<AuthEventBus> authEventBusProvider;

  private final Provider<DeviceRegistrar> deviceRegistrarProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<NavFlags> navFlagsProvider;

  private final Provider<WatchHistoryStore> watchHistoryStoreProvider;

  private final Provider<AvatarImageStore> avatarImageStoreProvider;

  private final Provider<HostConfigStore> hostConfigStoreProvider;

  // No null checks are made. A null provider is stored as-is and only fails, with a
  // NullPointerException, when get() dereferences it.
  public AppViewModel_Factory(Provider<AuthTokenStore> tokenStoreProvider,
      Provider<SelectedProfileStore> profileStoreProvider,
      Provider<UserProfilesStore> profilesListStoreProvider,
      Provider<AuthEventBus> authEventBusProvider,
      Provider<DeviceRegistrar> deviceRegistrarProvider,
      Provider<ProfileRepository> profileRepositoryProvider, Provider<NavFlags> navFlagsProvider,
      Provider<WatchHistoryStore> watchHistoryStoreProvider,
      Provider<AvatarImageStore> avatarImageStoreProvider,
      Provider<HostConfigStore> hostConfigStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.profileStoreProvider = profileStoreProvider;
    this.profilesListStoreProvider = profilesListStoreProvider;
    this.authEventBusProvider = authEventBusProvider;
    this.deviceRegistrarProvider = deviceRegistrarProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.navFlagsProvider = navFlagsProvider;
    this.watchHistoryStoreProvider = watchHistoryStoreProvider;
    this.avatarImageStoreProvider = avatarImageStoreProvider;
    this.hostConfigStoreProvider = hostConfigStoreProvider;
  }

  @Override
  public AppViewModel get() {
    // Every call yields a new AppViewModel, because newInstance uses new. The ten providers are
    // queried left to right, so any provider that creates objects does so in this order each time.
    return newInstance(tokenStoreProvider.get(), profileStoreProvider.get(), profilesListStoreProvider.get(), authEventBusProvider.get(), deviceRegistrarProvider.get(), profileRepositoryProvider.get(), navFlagsProvider.get(), watchHistoryStoreProvider.get(), avatarImageStoreProvider.get(), hostConfigStoreProvider.get());
  }

  // Adapts plain javax.inject providers by wrapping each one with Providers.asDaggerProvider
  // before passing them to the constructor. Callers holding either provider type end up with the
  // same kind of factory.
  public static AppViewModel_Factory create(
      javax.inject.Provider<AuthTokenStore> tokenStoreProvider,
      javax.inject.Provider<SelectedProfileStore> profileStoreProvider,
      javax.inject.Provider<UserProfilesStore> profilesListStoreProvider,
      javax.inject.Provider<AuthEventBus> authEventBusProvider,
      javax.inject.Provider<DeviceRegistrar> deviceRegistrarProvider,
      javax.inject.Provider<ProfileRepository> profileRepositoryProvider,
      javax.inject.Provider<NavFlags> navFlagsProvider,
      javax.inject.Provider<WatchHistoryStore> watchHistoryStoreProvider,
      javax.inject.Provider<AvatarImageStore> avatarImageStoreProvider,
      javax.inject.Provider<HostConfigStore> hostConfigStoreProvider) {
    return new AppViewModel_Factory(Providers.asDaggerProvider(tokenStoreProvider), Providers.asDaggerProvider(profileStoreProvider), Providers.asDaggerProvider(profilesListStoreProvider), Providers.asDaggerProvider(authEventBusProvider), Providers.asDaggerProvider(deviceRegistrarProvider), Providers.asDaggerProvider(profileRepositoryProvider), Providers.asDaggerProvider(navFlagsProvider), Providers.asDaggerProvider(watchHistoryStoreProvider), Providers.asDaggerProvider(avatarImageStoreProvider), Providers.asDaggerProvider(hostConfigStoreProvider));
  }

  // Overload for callers that already hold Dagger providers; they are passed through without
  // wrapping.
  public static AppViewModel_Factory create(Provider<AuthTokenStore> tokenStoreProvider,
      Provider<SelectedProfileStore> profileStoreProvider,
      Provider<UserProfilesStore> profilesListStoreProvider,
      Provider<AuthEventBus> authEventBusProvider,
      Provider<DeviceRegistrar> deviceRegistrarProvider,
      Provider<ProfileRepository> profileRepositoryProvider, Provider<NavFlags> navFlagsProvider,
      Provider<WatchHistoryStore> watchHistoryStoreProvider,
      Provider<AvatarImageStore> avatarImageStoreProvider,
      Provider<HostConfigStore> hostConfigStoreProvider) {
    return new AppViewModel_Factory(tokenStoreProvider, profileStoreProvider, profilesListStoreProvider, authEventBusProvider, deviceRegistrarProvider, profileRepositoryProvider, navFlagsProvider, watchHistoryStoreProvider, avatarImageStoreProvider, hostConfigStoreProvider);
  }

  // Argument order must match the AppViewModel constructor parameters one for one.
  public static AppViewModel newInstance(AuthTokenStore tokenStore,
      SelectedProfileStore profileStore, UserProfilesStore profilesListStore,
      AuthEventBus authEventBus, DeviceRegistrar deviceRegistrar,
      ProfileRepository profileRepository, NavFlags navFlags, WatchHistoryStore watchHistoryStore,
      AvatarImageStore avatarImageStore, HostConfigStore hostConfigStore) {
    return new AppViewModel(tokenStore, profileStore, profilesListStore, authEventBus, deviceRegistrar, profileRepository, navFlags, watchHistoryStore, avatarImageStore, hostConfigStore);
  }
}
