/*
 * Derives the backend OkHttpClient by passing a RebuildableCallFactory to NetworkModule's
 * provideBackendOkHttpClient and null-checking the result. Its only input is that call factory,
 * which the backend call factory provider in this package produces. The client therefore depends
 * on the AuthInterceptor, logging interceptor and CustomDns given there.
 */
package com.eltarex.stream.data.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.eltarex.stream.data.network.BackendClient")
@DaggerGenerated
public final class NetworkModule_ProvideBackendOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<RebuildableCallFactory> factoryProvider;

  public NetworkModule_ProvideBackendOkHttpClientFactory(
      Provider<RebuildableCallFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public OkHttpClient get() {
    // Pulls a call factory from the provider on each call and asks the module for a client;
    // nothing is cached here.
    return provideBackendOkHttpClient(factoryProvider.get());
  }

  public static NetworkModule_ProvideBackendOkHttpClientFactory create(
      javax.inject.Provider<RebuildableCallFactory> factoryProvider) {
    return new NetworkModule_ProvideBackendOkHttpClientFactory(Providers.asDaggerProvider(factoryProvider));
  }

  public static NetworkModule_ProvideBackendOkHttpClientFactory create(
      Provider<RebuildableCallFactory> factoryProvider) {
    return new NetworkModule_ProvideBackendOkHttpClientFactory(factoryProvider);
  }

  public static OkHttpClient provideBackendOkHttpClient(RebuildableCallFactory factory) {
    // A null from the module method raises NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBackendOkHttpClient(factory));
  }
}
