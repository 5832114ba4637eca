/*
 * Builds SectionViewModel instances for the dependency graph. Each get call pulls a
 * MovieRepository from the stored provider and hands it to newInstance, which is the single place
 * the constructor is called.
 */
package com.eltarex.stream.presentation.screens.section;

import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SectionViewModel_Factory implements Factory<SectionViewModel> {
    /**
     * Asked again on every get, so whether view models share one repository depends on this
     * provider's scope, not on this class.
     */
    private final Provider<MovieRepository> repositoryProvider;

    public SectionViewModel_Factory(
            Provider<MovieRepository> repositoryProvider
    ) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SectionViewModel get() {
        return newInstance(repositoryProvider.get());
    }

    /**
     * Wraps a javax.inject provider in Dagger's Provider type, then delegates to the same
     * constructor as the other overload.
     */
    public static SectionViewModel_Factory create(
            javax.inject.Provider<MovieRepository> repositoryProvider
    ) {
        return new SectionViewModel_Factory(Providers.asDaggerProvider(repositoryProvider));
    }

    public static SectionViewModel_Factory create(
            Provider<MovieRepository> repositoryProvider
    ) {
        return new SectionViewModel_Factory(repositoryProvider);
    }

    public static SectionViewModel newInstance(MovieRepository repository) {
        return new SectionViewModel(repository);
    }
}
