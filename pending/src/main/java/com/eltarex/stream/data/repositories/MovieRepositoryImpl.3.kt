package com.eltarex.stream.data.repositories

import android.util.LruCache
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.entities.MovieCategory
import com.eltarex.stream.data.entities.MovieCategoryDetails
import com.eltarex.stream.data.entities.MovieDetails
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Singleton
class MovieRepositoryImpl @Inject constructor(
    private val api: EltarexApi,
    private val movieDetailsCache: LruCache<String, MovieDetails>,
    private val movieDetailsCachedAt: ConcurrentHashMap<String, Long>
) : MovieRepository {

    override fun getMovieCategories(type: String?): Flow<Pair<List<MovieCategory>, BrowseLayout>> = flow {
        val response = api.getCategories(type)
        val categories = response.data.map { dto ->
            MovieCategory(
                id = dto.id.toString(),
                name = dto.name,
                slug = dto.slug,
                totalItems = dto.itemsCount,
                movieCount = dto.moviesCount,
                seriesCount = dto.seriesCount,
                sampleBackdrop = dto.sampleBackdropUrl,
                samplePoster = dto.samplePosterUrl
            )
        }
        // A missing layout falls back to BrowseLayout defaults.
        val layout = response.layout?.let { BrowseLayout(it.columns, it.backdropWeight) }
            ?: BrowseLayout()
        emit(categories to layout)
    }

    override suspend fun getCategoryPage(
        categoryId: String,
        page: Int,
        perPage: Int,
        type: String?,
        filters: BrowseFilters,
        allCategoryIds: List<String>
    ): CategoryPage {
        // A non-numeric id skips the request and returns an empty page whose last page equals the
        // requested page, so paging stops there.
        val catLong = categoryId.toLongOrNull() ?: return CategoryPage(emptyList(), page, page, 0)
        // A sort of "recent" is sent as null, and an empty id list joins to "" and is sent as
        // null, so neither reaches the request.
        val response = api.getCategoryDetail(
            id = catLong,
            page = page,
            perPage = perPage,
            type = type,
            sort = filters.sort.takeIf { it != "recent" },
            yearFrom = filters.yearFrom,
            yearTo = filters.yearTo,
            minRating = filters.minRating,
            // Category 0 queries across all the given category ids.
            allCategoryIds = if (catLong == 0L) allCategoryIds.joinToString(",").takeIf { it.isNotBlank() } else null
        )
        // Without pagination, the requested page counts as both current and last, and the count is
        // just this page's items.
        val pag = response.pagination
        return CategoryPage(
            items = response.items.toMovieList(),
            currentPage = pag?.currentPage ?: page,
            lastPage = pag?.lastPage ?: page,
            itemsCount = pag?.total ?: response.items.size
        )
    }

    override suspend fun getMovieCategoryDetails(categoryId: String): MovieCategoryDetails {
        // A non-numeric id yields an "Unknown" placeholder without a request.
        val catLong = categoryId.toLongOrNull()
            ?: return MovieCategoryDetails(categoryId, "Unknown", emptyList())
        val response = api.getCategoryDetail(catLong)
        return MovieCategoryDetails(
            id = response.category.id.toString(),
            name = response.category.name,
            movies = response.items.toMovieList()
        )
    }

    /**
     * The entry and its timestamp share the movie id as key and are removed together.
     */
    override fun forgetMovieDetails(movieId: String) {
        movieDetailsCache.remove(movieId)
        movieDetailsCachedAt.remove(movieId)
    }

}
