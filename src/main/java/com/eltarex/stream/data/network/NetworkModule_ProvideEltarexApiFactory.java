/*
 * Supplies an EltarexApi by taking a Retrofit from retrofitProvider and passing it to
 * NetworkModule.INSTANCE.provideEltarexApi, then rejecting a null result. The static create
 * overloads build the factory, and the static provideEltarexApi lets a caller that already holds a
 * Retrofit skip the factory.
 */
package com.eltarex.stream.data.network;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

/**
 * Singleton scope is only recorded here. get() builds a new EltarexApi on every call, so one
 * shared instance depends on the component caching it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideEltarexApiFactory implements Factory<EltarexApi> {
  /**
   * Which Retrofit this yields, and whether it is shared, is decided by the component that passes
   * the provider in.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideEltarexApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EltarexApi get() {
    return provideEltarexApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideEltarexApiFactory create(
      javax.inject.Provider<Retrofit> retrofitProvider) {
    // Wraps the javax.inject provider so both create overloads reach the same constructor.
    return new NetworkModule_ProvideEltarexApiFactory(Providers.asDaggerProvider(retrofitProvider));
  }

  public static NetworkModule_ProvideEltarexApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideEltarexApiFactory(retrofitProvider);
  }

  public static EltarexApi provideEltarexApi(Retrofit retrofit) {
    // If the module method returns null, this throws instead of letting null reach the injection
    // site.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideEltarexApi(retrofit));
  }
}
