/*
 * Produces a new BackdropSlideshowViewModel on every get() call by reading the stored API provider
 * and passing its value to newInstance, which invokes the constructor.
 */
package com.eltarex.stream.presentation.common;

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
public final class BackdropSlideshowViewModel_Factory implements Factory<BackdropSlideshowViewModel> {
  private final Provider<EltarexApi> apiProvider;

  // The provider is stored, not called, so nothing is fetched until get() runs.
  public BackdropSlideshowViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BackdropSlideshowViewModel get() {
    return newInstance(apiProvider.get());
  }

  // Wraps a javax.inject provider with Providers.asDaggerProvider so the field always holds a
  // Dagger provider; the overload below passes one through as is.
  public static BackdropSlideshowViewModel_Factory create(
      javax.inject.Provider<EltarexApi> apiProvider) {
    return new BackdropSlideshowViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static BackdropSlideshowViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new BackdropSlideshowViewModel_Factory(apiProvider);
  }

  public static BackdropSlideshowViewModel newInstance(EltarexApi api) {
    return new BackdropSlideshowViewModel(api);
  }
}
