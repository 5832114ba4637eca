/*
 * Builds ProfileViewModel instances from eight dependencies: auth tokens, the API, the auth event
 * bus, the profile stores and repository, the selected IPTV line and DNS preferences. The
 * container builds the factory once, with one provider per dependency. Each get() then reads all
 * eight providers and passes their values to newInstance, which calls the constructor in the same
 * order. Nothing is cached, so each get() returns a new view model.
 */
package com.eltarex.stream.presentation.screens.profile;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.auth.AuthEventBus;
import com.eltarex.stream.data.auth.AuthTokenStore;
import com.eltarex.stream.data.preferences.DnsPreferenceStore;
import com.eltarex.stream.data.preferences.SelectedIptvLineStore;
import com.eltarex.stream.data.profile.ProfileRepository;
import com.eltarex.stream.data.profile.SelectedProfileStore;
import com.eltarex.stream.data.profile.UserProfilesStore;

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
    "KotlinInternalInJava"
})
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  // Each field feeds one constructor argument, and all of them are final and set only in the
  // constructor.
  private final Provider<AuthTokenStore> tokenStoreProvider;

  private final Provider<EltarexApi> apiProvider;

  private final Provider<AuthEventBus> authEventBusProvider;

  private final Provider<UserProfilesStore> profilesStoreProvider;

  private final Provider<SelectedProfileStore> selectedStoreProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<SelectedIptvLineStore> lineStoreProvider;

  private final Provider<DnsPreferenceStore> dnsPrefsProvider;

  // Providers are stored unchecked, so a null provider surfaces as a NullPointerException on the
  // first get() rather than here.
  public ProfileViewModel_Factory(Provider<AuthTokenStore> tokenStoreProvider,
      Provider<EltarexApi> apiProvider, Provider<AuthEventBus> authEventBusProvider,
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider,
      Provider<DnsPreferenceStore> dnsPrefsProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.apiProvider = apiProvider;
    this.authEventBusProvider = authEventBusProvider;
    this.profilesStoreProvider = profilesStoreProvider;
    this.selectedStoreProvider = selectedStoreProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.lineStoreProvider = lineStoreProvider;
    this.dnsPrefsProvider = dnsPrefsProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Every provider is read on each call. Whether view models share a store or get their own
    // therefore depends on how each store is bound, not on this factory.
    return newInstance(tokenStoreProvider.get(), apiProvider.get(), authEventBusProvider.get(), profilesStoreProvider.get(), selectedStoreProvider.get(), profileRepositoryProvider.get(), lineStoreProvider.get(), dnsPrefsProvider.get());
  }

  // Entry point for standard javax.inject providers. Each is adapted with
  // Providers.asDaggerProvider before it reaches the constructor, so get() works with one provider
  // type.
  public static ProfileViewModel_Factory create(
      javax.inject.Provider<AuthTokenStore> tokenStoreProvider,
      javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<AuthEventBus> authEventBusProvider,
      javax.inject.Provider<UserProfilesStore> profilesStoreProvider,
      javax.inject.Provider<SelectedProfileStore> selectedStoreProvider,
      javax.inject.Provider<ProfileRepository> profileRepositoryProvider,
      javax.inject.Provider<SelectedIptvLineStore> lineStoreProvider,
      javax.inject.Provider<DnsPreferenceStore> dnsPrefsProvider) {
    return new ProfileViewModel_Factory(Providers.asDaggerProvider(tokenStoreProvider), Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(authEventBusProvider), Providers.asDaggerProvider(profilesStoreProvider), Providers.asDaggerProvider(selectedStoreProvider), Providers.asDaggerProvider(profileRepositoryProvider), Providers.asDaggerProvider(lineStoreProvider), Providers.asDaggerProvider(dnsPrefsProvider));
  }

  // Does the same for callers that already hold Dagger providers, with no adaptation.
  public static ProfileViewModel_Factory create(Provider<AuthTokenStore> tokenStoreProvider,
      Provider<EltarexApi> apiProvider, Provider<AuthEventBus> authEventBusProvider,
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider,
      Provider<DnsPreferenceStore> dnsPrefsProvider) {
    return new ProfileViewModel_Factory(tokenStoreProvider, apiProvider, authEventBusProvider, profilesStoreProvider, selectedStoreProvider, profileRepositoryProvider, lineStoreProvider, dnsPrefsProvider);
  }

  // Plain constructor call, for use where all eight dependencies are already in hand.
  public static ProfileViewModel newInstance(AuthTokenStore tokenStore, EltarexApi api,
      AuthEventBus authEventBus, UserProfilesStore profilesStore,
      SelectedProfileStore selectedStore, ProfileRepository profileRepository,
      SelectedIptvLineStore lineStore, DnsPreferenceStore dnsPrefs) {
    return new ProfileViewModel(tokenStore, api, authEventBus, profilesStore, selectedStore, profileRepository, lineStore, dnsPrefs);
  }
}
