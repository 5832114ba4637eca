/*
 * Creates AvatarImageStore instances that depend on EltarexApi. The factory stores an api
 * provider. Each get() resolves it and passes the api to newInstance, which calls the constructor.
 * The create overloads accept either provider type.
 */
package com.eltarex.stream.data.profile;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton is metadata only; this factory keeps no instance and builds a new store on each get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AvatarImageStore_Factory implements Factory<AvatarImageStore> {
  private final Provider<EltarexApi> apiProvider;

  public AvatarImageStore_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AvatarImageStore get() {
    // The api is fetched at call time, not when the factory is built.
    return newInstance(apiProvider.get());
  }

  public static AvatarImageStore_Factory create(javax.inject.Provider<EltarexApi> apiProvider) {
    return new AvatarImageStore_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static AvatarImageStore_Factory create(Provider<EltarexApi> apiProvider) {
    return new AvatarImageStore_Factory(apiProvider);
  }

  public static AvatarImageStore newInstance(EltarexApi api) {
    return new AvatarImageStore(api);
  }
}
