/*
 * Builds AppUpdateViewModel instances for the dependency graph. get asks three providers, for the
 * updater, the last-seen version store and the install event bus, for a value each, then hands
 * them in that order to newInstance, which calls the constructor. The two create overloads differ
 * only in provider type: javax.inject providers are wrapped first.
 */
package com.eltarex.stream.presentation.screens.update;

import com.eltarex.stream.data.update.AppUpdater;
import com.eltarex.stream.data.update.InstallEventBus;
import com.eltarex.stream.data.update.LastSeenVersionStore;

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
public final class AppUpdateViewModel_Factory implements Factory<AppUpdateViewModel> {
  // Each of the three providers is queried on every get, so whether instances are shared rests on
  // the providers' own scopes.
  private final Provider<AppUpdater> updaterProvider;

  private final Provider<LastSeenVersionStore> lastSeenProvider;

  private final Provider<InstallEventBus> installEventBusProvider;

  public AppUpdateViewModel_Factory(Provider<AppUpdater> updaterProvider,
      Provider<LastSeenVersionStore> lastSeenProvider,
      Provider<InstallEventBus> installEventBusProvider) {
    this.updaterProvider = updaterProvider;
    this.lastSeenProvider = lastSeenProvider;
    this.installEventBusProvider = installEventBusProvider;
  }

  @Override
  public AppUpdateViewModel get() {
    // Arguments follow the constructor's order: updater, last-seen store, event bus. Since all
    // three types differ, a swap would not compile.
    return newInstance(updaterProvider.get(), lastSeenProvider.get(), installEventBusProvider.get());
  }

  public static AppUpdateViewModel_Factory create(
      javax.inject.Provider<AppUpdater> updaterProvider,
      javax.inject.Provider<LastSeenVersionStore> lastSeenProvider,
      javax.inject.Provider<InstallEventBus> installEventBusProvider) {
    // Each javax.inject provider is converted on its own before the constructor runs.
    return new AppUpdateViewModel_Factory(Providers.asDaggerProvider(updaterProvider), Providers.asDaggerProvider(lastSeenProvider), Providers.asDaggerProvider(installEventBusProvider));
  }

  public static AppUpdateViewModel_Factory create(Provider<AppUpdater> updaterProvider,
      Provider<LastSeenVersionStore> lastSeenProvider,
      Provider<InstallEventBus> installEventBusProvider) {
    return new AppUpdateViewModel_Factory(updaterProvider, lastSeenProvider, installEventBusProvider);
  }

  public static AppUpdateViewModel newInstance(AppUpdater updater, LastSeenVersionStore lastSeen,
      InstallEventBus installEventBus) {
    return new AppUpdateViewModel(updater, lastSeen, installEventBus);
  }
}
