/*
 * Builds MatchAlertViewModel instances for the dependency graph. The factory keeps one provider
 * for EltarexApi and one for NavFlags. Each get() asks both providers for a value and hands the
 * pair to newInstance, which calls the constructor with the API first and the flags second.
 */
package com.eltarex.stream.presentation.common;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.profile.NavFlags;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MatchAlertViewModel_Factory implements Factory<MatchAlertViewModel> {
  /**
   * Source of the API argument; it is read on every get() rather than once at construction.
   */
  private final Provider<EltarexApi> apiProvider;

  private final Provider<NavFlags> navFlagsProvider;

  public MatchAlertViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<NavFlags> navFlagsProvider) {
    this.apiProvider = apiProvider;
    this.navFlagsProvider = navFlagsProvider;
  }

  @Override
  public MatchAlertViewModel get() {
    // The argument order here must match the constructor's parameter order in newInstance.
    return newInstance(apiProvider.get(), navFlagsProvider.get());
  }

  /**
   * Converts both javax.inject providers to Dagger's Provider type, so this overload and the next
   * build the same kind of factory.
   */
  public static MatchAlertViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<NavFlags> navFlagsProvider) {
    return new MatchAlertViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(navFlagsProvider));
  }

  public static MatchAlertViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<NavFlags> navFlagsProvider) {
    return new MatchAlertViewModel_Factory(apiProvider, navFlagsProvider);
  }

  /**
   * Direct constructor call, usable without any providers when both values are already at hand.
   */
  public static MatchAlertViewModel newInstance(EltarexApi api, NavFlags navFlags) {
    return new MatchAlertViewModel(api, navFlags);
  }
}
