package com.eltarex.stream

import com.eltarex.stream.data.repositories.MovieRepository
import com.eltarex.stream.data.repositories.MovieRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Dagger module binding the [com.eltarex.stream.data.repositories.MovieRepository]
 * interface to its concrete [com.eltarex.stream.data.repositories.MovieRepositoryImpl]
 * implementation, installed in the application-scoped (SingletonComponent) graph.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class MovieRepositoryModule {
    /**
     * Every MovieRepository request resolves to MovieRepositoryImpl, which must itself be
     * injectable or the graph fails to build.
     */
    @Binds
    abstract fun bindMovieRepository(impl: MovieRepositoryImpl): MovieRepository
}
