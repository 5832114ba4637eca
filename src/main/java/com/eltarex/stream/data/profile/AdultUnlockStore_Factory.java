/*
 * Builds AdultUnlockStore objects from a Context provider. get() resolves the provider and hands
 * the context to newInstance, which calls the store's constructor. The qualifier metadata marks
 * that context as Hilt's ApplicationContext, so the binding that feeds this factory is the
 * application-context one.
 */
package com.eltarex.stream.data.profile;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is only recorded as metadata here; get() itself still constructs a new store
 * every time it is called.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AdultUnlockStore_Factory implements Factory<AdultUnlockStore> {
  private final Provider<Context> contextProvider;

  public AdultUnlockStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AdultUnlockStore get() {
    return newInstance(contextProvider.get());
  }

  public static AdultUnlockStore_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    // Wraps a javax.inject provider so it fits the Dagger Provider field.
    return new AdultUnlockStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static AdultUnlockStore_Factory create(Provider<Context> contextProvider) {
    return new AdultUnlockStore_Factory(contextProvider);
  }

  public static AdultUnlockStore newInstance(Context context) {
    return new AdultUnlockStore(context);
  }
}
