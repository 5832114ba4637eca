/*
 * Builds AssetsReader objects from an application Context. get() pulls a Context from the stored
 * provider and calls newInstance, which invokes the reader's constructor.
 */
package com.eltarex.stream.data.util;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unlike the store factories, this scope metadata is empty, so the binding is unscoped and get()
 * returns a new reader on every call.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AssetsReader_Factory implements Factory<AssetsReader> {
  private final Provider<Context> contextProvider;

  public AssetsReader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AssetsReader get() {
    return newInstance(contextProvider.get());
  }

  // Adapts a javax.inject provider to the field's provider type.
  public static AssetsReader_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new AssetsReader_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static AssetsReader_Factory create(Provider<Context> contextProvider) {
    return new AssetsReader_Factory(contextProvider);
  }

  public static AssetsReader newInstance(Context context) {
    return new AssetsReader(context);
  }
}
