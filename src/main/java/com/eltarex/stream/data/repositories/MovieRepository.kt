/*
 * Sets out the data calls the screens depend on. One-shot reads and writes are suspend functions.
 * Data that changes over time, such as home rows, favourites, reactions, continue-watching and
 * watched ids, is exposed as Flows that emit new lists. Titles arrive as Movie entities, while
 * progress, history and request status keep their DTO shapes. Some calls key a title by a String
 * movieId and others by a Long vodId, so callers convert between the two.
 */
package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.api.dto.RequestSeasonDto
import com.eltarex.stream.data.api.dto.RequestStatusDto
import com.eltarex.stream.data.api.dto.ViewHistoryItemDto
import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieCategory
import com.eltarex.stream.data.entities.MovieCategoryDetails
import com.eltarex.stream.data.entities.MovieDetails
import kotlinx.coroutines.flow.Flow

/**
 * Catalogue, details, favourites, reactions, watch progress and title requests of the
 * signed-in profile (implemented by [MovieRepositoryImpl]).
 */
interface MovieRepository {

    // Home
    suspend fun invalidateHomeCache()
    suspend fun isPremium(): Boolean
    fun <T> asPreview(items: List<T>): List<T>
    fun getFeaturedMovies(): Flow<List<Movie>>
    fun getTrendingMovies(): Flow<List<Movie>>
    fun getTop10Movies(): Flow<List<Movie>>
    suspend fun getWorldTrending(): List<Movie>
    fun getNowPlayingMovies(): Flow<List<Movie>>
    fun getMoviesWithLongThumbnail(): Flow<List<Movie>>
    fun getPopularFilmsThisWeek(): Flow<List<Movie>>
    fun getBingeWatchDramas(): Flow<List<Movie>>
    fun getRecentMovies(): Flow<List<Movie>>
    fun getHomeSections(): Flow<List<HomeSection>>
    fun getCategoryRows(): Flow<List<Pair<String, List<Movie>>>>

    // Browse
    fun getMovies(): Flow<List<Movie>>
    fun getTVShows(): Flow<List<Movie>>
    fun getCategoryRowsByType(type: String): Flow<List<Pair<String, List<Movie>>>>
    /**
     * A null type is the default; the BrowseLayout travels with the categories so the grid's
     * columns come with the data.
     */
    fun getMovieCategories(type: String? = null): Flow<Pair<List<MovieCategory>, BrowseLayout>>
    /**
     * lastPage in the returned CategoryPage tells the caller when to stop paging. The defaults ask
     * for 30 titles per page with BrowseFilters' "recent" sort and an empty allCategoryIds.
     */
    suspend fun getCategoryPage(
        categoryId: String,
        page: Int,
        perPage: Int = 30,
        tmdbType: String? = null,
        filters: BrowseFilters = BrowseFilters(),
        allCategoryIds: List<String> = emptyList(),
    ): CategoryPage
    suspend fun getMovieCategoryDetails(categoryId: String): MovieCategoryDetails
    /**
     * The Triple holds, in order, the section's titles, its category rows and its home sections.
     */
    suspend fun getSection(slug: String): Triple<List<Movie>, List<SectionCategoryRow>, List<HomeSection>>

    // Search, people, requests
    suspend fun searchMovies(query: String): List<Movie>
    suspend fun searchRequestable(query: String): List<Movie>
    suspend fun getMoviesByActor(name: String): List<Movie>
    suspend fun getActorCredits(name: String): Pair<List<Movie>, List<Movie>>
    /**
     * season defaults to null here and in getRequestStatus, so a status query without a season
     * matches a request made without one.
     */
    suspend fun requestTitle(tmdbType: String, tmdbId: Long, title: String, season: Int? = null): RequestStatusDto
    suspend fun getRequestStatus(tmdbType: String, tmdbId: Long, season: Int? = null): RequestStatusDto
    suspend fun getRequestSeasons(tmdbId: Long): List<RequestSeasonDto>

    // Details
    suspend fun getMovieDetails(movieId: String): MovieDetails
    /**
     * Not suspend, so the caller does not wait on I/O for these two calls.
     */
    fun forgetMovieDetails(movieId: String)
    fun selectEpisode(movieId: String, streamIndex: Int)

    // Favourites and reactions
    fun getFavouriteMovies(): Flow<List<Movie>>
    suspend fun toggleFavourite(movie: Movie): Boolean
    suspend fun isFavourite(movieId: String): Boolean
    suspend fun refreshFavourites()
    fun getReactionMovies(type: String): Flow<List<Movie>>
    suspend fun refreshReactions()

    // Watch progress and history
    fun getContinueWatching(): Flow<List<Movie>>
    fun getWatchedMovies(): Flow<List<Movie>>
    /**
     * Emits Long vod ids, unlike the String movieId used by the favourite and detail calls.
     */
    fun getWatchedIds(): Flow<Set<Long>>
    suspend fun getBackendProgress(vodId: Long): WatchProgressItemDto?
    suspend fun refreshWatchHistory()
    /**
     * Not suspend: it returns at once and the caller cannot await the write.
     */
    fun recordView(vodId: Long)
    /**
     * Returns at most 100 entries unless another limit is passed.
     */
    suspend fun getViewHistory(limit: Int = 100): List<ViewHistoryItemDto>
    suspend fun deleteViewHistory(vodId: Long)
    suspend fun clearViewHistory()
    suspend fun fetchContinueWatchingPage(limit: Int): List<Movie>
    /**
     * positionMs and durationMs are milliseconds, as in WatchProgressItemDto.
     */
    suspend fun saveWatchProgress(movie: Movie, positionMs: Long, durationMs: Long)
    suspend fun getSavedPosition(movieId: String): Long?
    suspend fun getSavedEpisode(movieId: String): Int?
    suspend fun getResumeProgress(vodId: Long): WatchProgressItemDto?
    suspend fun resetFinishedProgress(progressKey: String)
    suspend fun markWatched(movie: Movie, watched: Boolean)
    suspend fun markEpisodeWatched(movieId: String, episodeIndex: Int, watched: Boolean)
    /**
     * Emits a map from episode index to that episode's progress as a Float.
     */
    fun episodeProgressesFlow(movieId: String): Flow<Map<Int, Float>>
}
