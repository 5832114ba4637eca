/*
 * Creates SelectedProfileStore instances from a Context provider. get() resolves the context and
 * hands it to newInstance, which calls the constructor. The qualifier metadata records that the
 * context is the Hilt ApplicationContext binding. The two create overloads differ only in the
 * provider type they accept.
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
 * The Singleton annotation is recorded as metadata only; get() builds a new store on each call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SelectedProfileStore_Factory implements Factory<SelectedProfileStore> {
  private final Provider<Context> contextProvider;

  public SelectedProfileStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SelectedProfileStore get() {
    return newInstance(contextProvider.get());
  }

  public static SelectedProfileStore_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    // The javax.inject provider is adapted so it fits the Dagger Provider field.
    return new SelectedProfileStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static SelectedProfileStore_Factory create(Provider<Context> contextProvider) {
    return new SelectedProfileStore_Factory(contextProvider);
  }

  public static SelectedProfileStore newInstance(Context context) {
    return new SelectedProfileStore(context);
  }
}
