/*
 * Builds SearchHistoryStore objects for dependency injection. The constructor stores a Context
 * provider, and each get() pulls a Context from it and hands it to newInstance, which calls the
 * store's constructor. The two create overloads differ only in the provider type they accept.
 */
package com.eltarex.stream.data.search;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope and the application-context qualifier are recorded only as metadata. get()
 * itself makes a new store on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchHistoryStore_Factory implements Factory<SearchHistoryStore> {
  private final Provider<Context> contextProvider;

  public SearchHistoryStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchHistoryStore get() {
    return newInstance(contextProvider.get());
  }

  public static SearchHistoryStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new SearchHistoryStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static SearchHistoryStore_Factory create(Provider<Context> contextProvider) {
    return new SearchHistoryStore_Factory(contextProvider);
  }

  public static SearchHistoryStore newInstance(Context context) {
    return new SearchHistoryStore(context);
  }
}
