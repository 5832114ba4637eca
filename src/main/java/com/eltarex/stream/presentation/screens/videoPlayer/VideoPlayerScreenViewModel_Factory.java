/*
 * Builds VideoPlayerScreenViewModel instances for Dagger from five providers. Each get call pulls
 * one fresh value from every provider and passes them to the constructor in a fixed order. Nothing
 * is cached, so every call returns a new view model. The two static create overloads only wrap the
 * providers. newInstance is the single place that calls the constructor, so get and any direct
 * caller share the same argument order.
 */
package com.eltarex.stream.presentation.screens.videoPlayer;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

/**
 * The qualifier metadata records that two constructor dependencies are qualified with PlayerClient
 * and ApplicationContext, so only bindings carrying those qualifiers can satisfy them. The empty
 * scope metadata means the view model itself is unscoped.
 */
@ScopeMetadata
@QualifierMetadata({
    "com.eltarex.stream.data.network.PlayerClient",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class VideoPlayerScreenViewModel_Factory implements Factory<VideoPlayerScreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MovieRepository> repositoryProvider;

  private final Provider<EltarexApi> apiProvider;

  private final Provider<OkHttpClient> playerClientProvider;

  private final Provider<Context> appContextProvider;

  public VideoPlayerScreenViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> repositoryProvider, Provider<EltarexApi> apiProvider,
      Provider<OkHttpClient> playerClientProvider, Provider<Context> appContextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
    this.playerClientProvider = playerClientProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public VideoPlayerScreenViewModel get() {
    // Providers are read left to right in constructor-argument order. If any provider throws,
    // creation stops before the constructor runs and no view model is returned.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), apiProvider.get(), playerClientProvider.get(), appContextProvider.get());
  }

  // Accepts javax.inject providers and adapts each one through Providers.asDaggerProvider, so
  // callers holding either provider type can build the same factory.
  public static VideoPlayerScreenViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<MovieRepository> repositoryProvider,
      javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<OkHttpClient> playerClientProvider,
      javax.inject.Provider<Context> appContextProvider) {
    return new VideoPlayerScreenViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(repositoryProvider), Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(playerClientProvider), Providers.asDaggerProvider(appContextProvider));
  }

  public static VideoPlayerScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> repositoryProvider, Provider<EltarexApi> apiProvider,
      Provider<OkHttpClient> playerClientProvider, Provider<Context> appContextProvider) {
    return new VideoPlayerScreenViewModel_Factory(savedStateHandleProvider, repositoryProvider, apiProvider, playerClientProvider, appContextProvider);
  }

  public static VideoPlayerScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      MovieRepository repository, EltarexApi api, OkHttpClient playerClient, Context appContext) {
    return new VideoPlayerScreenViewModel(savedStateHandle, repository, api, playerClient, appContext);
  }
}
