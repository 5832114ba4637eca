/*
 * Builds the Retrofit used for backend calls from a RebuildableCallFactory and the shared Json.
 * Both arrive through providers, and get() resolves them on each call. Keeping a single instance
 * is left to the component's singleton scope.
 */
package com.eltarex.stream.data.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.serialization.json.Json;

import retrofit2.Retrofit;

/**
 * The BackendClient qualifier means this Retrofit is injected only where that qualifier is
 * requested.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.eltarex.stream.data.network.BackendClient")
@DaggerGenerated
public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<RebuildableCallFactory> callFactoryProvider;

  private final Provider<Json> jsonProvider;

  public NetworkModule_ProvideRetrofitFactory(Provider<RebuildableCallFactory> callFactoryProvider,
      Provider<Json> jsonProvider) {
    this.callFactoryProvider = callFactoryProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(callFactoryProvider.get(), jsonProvider.get());
  }

  /**
   * Wraps javax.inject providers as Dagger providers so both kinds of caller reach the same
   * constructor.
   */
  public static NetworkModule_ProvideRetrofitFactory create(
      javax.inject.Provider<RebuildableCallFactory> callFactoryProvider,
      javax.inject.Provider<Json> jsonProvider) {
    return new NetworkModule_ProvideRetrofitFactory(Providers.asDaggerProvider(callFactoryProvider), Providers.asDaggerProvider(jsonProvider));
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      Provider<RebuildableCallFactory> callFactoryProvider, Provider<Json> jsonProvider) {
    return new NetworkModule_ProvideRetrofitFactory(callFactoryProvider, jsonProvider);
  }

  /**
   * Static so the component can call the module directly; throws if provideRetrofit returns null.
   */
  public static Retrofit provideRetrofit(RebuildableCallFactory callFactory, Json json) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(callFactory, json));
  }
}
