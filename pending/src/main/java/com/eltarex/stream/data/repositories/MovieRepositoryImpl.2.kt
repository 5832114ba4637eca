package com.eltarex.stream.data.repositories

import android.util.Log
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.entities.Movie
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Singleton
class MovieRepositoryImpl @Inject constructor(
    private val api: EltarexApi
) : MovieRepository {

    // First: the actor's available titles, second: titles that can only be requested
    override suspend fun getActorCredits(name: String): Pair<List<Movie>, List<Movie>> {
        val dto = api.getMoviesByActor(name)
        return toMovieList(dto.movies) to dto.requestable.map { toRequestableMovie(it) }
    }

    // Recent titles, falling back to the featured row when there are none
    override fun getFeaturedMovies(): Flow<List<Movie>> = flow {
        val recent = home().recent
        // Calls home() again only when recent is empty; an empty featured list still emits an
        // empty list.
        emit(toMovieList(recent.ifEmpty { home().featured }))
    }

    /**
     * Cold flow: home() runs again for every collector.
     */
    override fun getTrendingMovies(): Flow<List<Movie>> = flow {
        emit(toMovieList(home().trending))
    }

    override fun getTop10Movies(): Flow<List<Movie>> = flow {
        val trending = home().trending
        // take(10) emits every title when fewer than ten are trending.
        emit(toMovieList(trending.take(10)))
    }

    override suspend fun getWorldTrending(): List<Movie> = runCatching {
        toMovieList(api.getTrending().data)
    }.getOrElse {
        Log.w("MugiRepo", "getWorldTrending failed: ${it.message}")
        // Failure and an empty result look the same to callers.
        emptyList() // graceful degrade — never crash
    }

    override fun getNowPlayingMovies(): Flow<List<Movie>> = flow {
        emit(toMovieList(home().recent))
    }

}
