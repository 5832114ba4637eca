/*
 * Builds MoodCinemaViewModel instances for Dagger from a provider of EltarexApi. get() asks the
 * provider for an api on every call and passes it to newInstance, so each get() returns a new view
 * model. The two create overloads differ only in the provider type they accept.
 */
package com.eltarex.stream.presentation.screens.mood;

import com.eltarex.stream.data.api.EltarexApi;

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
public final class MoodCinemaViewModel_Factory implements Factory<MoodCinemaViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public MoodCinemaViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MoodCinemaViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static MoodCinemaViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider) {
    // Adapts the javax.inject provider to Dagger's Provider type before storing it.
    return new MoodCinemaViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static MoodCinemaViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new MoodCinemaViewModel_Factory(apiProvider);
  }

  public static MoodCinemaViewModel newInstance(EltarexApi api) {
    return new MoodCinemaViewModel(api);
  }
}
