/*
 * Builds DashboardViewModel instances for Dagger: the component hands in one provider per
 * dependency, and each get() call pulls a value from all nine providers and passes them to the
 * constructor through newInstance. The two create overloads accept either javax.inject or Dagger
 * providers, wrapping the former, so callers on either provider API reach the same constructor.
 * The factory's only state is the nine provider references, which are set once in the constructor
 * and never reassigned.
 */
package com.eltarex.stream.presentation.screens.dashboard;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.auth.AuthEventBus;
import com.eltarex.stream.data.auth.AuthTokenStore;
import com.eltarex.stream.data.monitoring.MonitoringReporter;
import com.eltarex.stream.data.preferences.DnsPreferenceStore;
import com.eltarex.stream.data.preferences.SelectedIptvLineStore;
import com.eltarex.stream.data.profile.NavFlags;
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
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  // Providers rather than resolved values are stored, so nothing is looked up when the factory is
  // built; each dependency is requested only when get() runs, and every run asks again.
  private final Provider<EltarexApi> apiProvider;

  private final Provider<AuthTokenStore> tokenStoreProvider;

  private final Provider<SelectedProfileStore> profileStoreProvider;

  private final Provider<UserProfilesStore> profilesListStoreProvider;

  private final Provider<AuthEventBus> authEventBusProvider;

  private final Provider<NavFlags> navFlagsProvider;

  private final Provider<SelectedIptvLineStore> lineStoreProvider;

  private final Provider<DnsPreferenceStore> dnsPrefsProvider;

  private final Provider<MonitoringReporter> monitoringReporterProvider;

  // Stores the providers exactly as given with no null checks, so a null provider only shows up
  // later, as a NullPointerException on the first get().
  public DashboardViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<SelectedProfileStore> profileStoreProvider,
      Provider<UserProfilesStore> profilesListStoreProvider,
      Provider<AuthEventBus> authEventBusProvider, Provider<NavFlags> navFlagsProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider,
      Provider<DnsPreferenceStore> dnsPrefsProvider,
      Provider<MonitoringReporter> monitoringReporterProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.profileStoreProvider = profileStoreProvider;
    this.profilesListStoreProvider = profilesListStoreProvider;
    this.authEventBusProvider = authEventBusProvider;
    this.navFlagsProvider = navFlagsProvider;
    this.lineStoreProvider = lineStoreProvider;
    this.dnsPrefsProvider = dnsPrefsProvider;
    this.monitoringReporterProvider = monitoringReporterProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Every call builds a new DashboardViewModel, since newInstance always uses new; providers are
    // read left to right in constructor order, so a provider that throws stops construction before
    // any later provider is asked.
    return newInstance(apiProvider.get(), tokenStoreProvider.get(), profileStoreProvider.get(), profilesListStoreProvider.get(), authEventBusProvider.get(), navFlagsProvider.get(), lineStoreProvider.get(), dnsPrefsProvider.get(), monitoringReporterProvider.get());
  }

  // Overload for callers holding javax.inject providers: each one is wrapped with
  // Providers.asDaggerProvider so the stored fields share a single Dagger provider type.
  public static DashboardViewModel_Factory create(
      javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<AuthTokenStore> tokenStoreProvider,
      javax.inject.Provider<SelectedProfileStore> profileStoreProvider,
      javax.inject.Provider<UserProfilesStore> profilesListStoreProvider,
      javax.inject.Provider<AuthEventBus> authEventBusProvider,
      javax.inject.Provider<NavFlags> navFlagsProvider,
      javax.inject.Provider<SelectedIptvLineStore> lineStoreProvider,
      javax.inject.Provider<DnsPreferenceStore> dnsPrefsProvider,
      javax.inject.Provider<MonitoringReporter> monitoringReporterProvider) {
    return new DashboardViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(tokenStoreProvider), Providers.asDaggerProvider(profileStoreProvider), Providers.asDaggerProvider(profilesListStoreProvider), Providers.asDaggerProvider(authEventBusProvider), Providers.asDaggerProvider(navFlagsProvider), Providers.asDaggerProvider(lineStoreProvider), Providers.asDaggerProvider(dnsPrefsProvider), Providers.asDaggerProvider(monitoringReporterProvider));
  }

  // Overload for providers that are already Dagger providers; they are passed through unwrapped.
  public static DashboardViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<SelectedProfileStore> profileStoreProvider,
      Provider<UserProfilesStore> profilesListStoreProvider,
      Provider<AuthEventBus> authEventBusProvider, Provider<NavFlags> navFlagsProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider,
      Provider<DnsPreferenceStore> dnsPrefsProvider,
      Provider<MonitoringReporter> monitoringReporterProvider) {
    return new DashboardViewModel_Factory(apiProvider, tokenStoreProvider, profileStoreProvider, profilesListStoreProvider, authEventBusProvider, navFlagsProvider, lineStoreProvider, dnsPrefsProvider, monitoringReporterProvider);
  }

  // Direct construction entry point, also used by get(); the argument order mirrors the
  // DashboardViewModel constructor, and it can be called with plain instances when no providers
  // are involved.
  public static DashboardViewModel newInstance(EltarexApi api, AuthTokenStore tokenStore,
      SelectedProfileStore profileStore, UserProfilesStore profilesListStore,
      AuthEventBus authEventBus, NavFlags navFlags, SelectedIptvLineStore lineStore,
      DnsPreferenceStore dnsPrefs, MonitoringReporter monitoringReporter) {
    return new DashboardViewModel(api, tokenStore, profileStore, profilesListStore, authEventBus, navFlags, lineStore, dnsPrefs, monitoringReporter);
  }
}
