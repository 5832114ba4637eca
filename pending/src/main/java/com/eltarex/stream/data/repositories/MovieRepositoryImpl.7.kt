package com.eltarex.stream.data.repositories

import android.util.Log
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.favourites.FavouritesStore
import com.eltarex.stream.data.api.dto.VodCardDto
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

@Singleton
class MovieRepositoryImpl @Inject constructor(
    private val api: EltarexApi,
    private val favouritesStore: FavouritesStore,
    private val hasBackendProfileFlow: Flow<Boolean>
) : MovieRepository {

    companion object {
        private const val TAG = "MugiRepo"
    }

    // Validità della cache delle righe categoria, in millisecondi
    private val typeListTtlMs: Long

    // Cache per tipo delle righe categoria
    private val categoryRowsByTypeCache = mutableMapOf<String, List<Pair<String, List<Movie>>>>()

    // Preferiti restituiti dal backend
    private val _favouritesCache = MutableStateFlow<List<VodCardDto>>(emptyList())

    // Cache in-memory delle righe categoria, valida per typeListTtlMs
    @Volatile private var categoryRowsCache: List<Pair<String, List<Movie>>>? = null
    @Volatile private var categoryRowsCachedAt: Long = 0L

    // Una riga per ogni categoria con almeno un contenuto.
    // Le categorie vuote vengono silenziosamente escluse.
    override fun getCategoryRows(): Flow<List<Pair<String, List<Movie>>>> = flow {
        // Ritorna subito la cache se valida
        val cached = categoryRowsCache
        // The cache is used only while it is younger than typeListTtlMs and non-null; with the
        // initial timestamp of 0 the first call always loads.
        if (System.currentTimeMillis() - categoryRowsCachedAt < typeListTtlMs && cached != null) {
            emit(cached)
            return@flow
        }

        val categories = runCatching { api.getCategories().data }.getOrElse { emptyList() }
        // A failed or empty category fetch emits an empty list without caching it, so the next
        // collection retries.
        if (categories.isEmpty()) { emit(emptyList()); return@flow }

        val rows = coroutineScope {
            categories.map { category ->
                async {
                    // A failing category becomes an empty list and is dropped, so one bad category
                    // never fails the whole result.
                    val items = runCatching { api.getCategoryItems(category.slug).data.toMovieList() }
                        .getOrElse { emptyList() }
                    if (items.isEmpty()) null else category.name to items
                }
            }.awaitAll().filterNotNull()
        }

        Log.d(TAG, "getCategoryRows: ${rows.size} righe caricate con contenuti")
        // Rows are cached only after a completed load, even when every category turned out empty.
        categoryRowsCache = rows
        categoryRowsCachedAt = System.currentTimeMillis()
        emit(rows)
    }

    // Carica una sezione: contenuti recenti, righe categoria non vuote e sotto-sezioni.
    override suspend fun getSection(slug: String): Triple<List<Movie>, List<SectionCategoryRow>, List<HomeSection>> {
        val dto = try {
            api.getSection(slug)
        } catch (e: Throwable) {
            // Qualsiasi errore → degradazione silenziosa
            Log.w(TAG, "getSection($slug) failed: ${e.message}")
            // Every failure returns three empty lists, so callers cannot tell a failed load from
            // an empty section.
            return Triple(emptyList(), emptyList(), emptyList())
        }
        val recent = dto.recent.toMovieList()
        val categoryRows = dto.categoryRows.mapNotNull { cr ->
            val items = cr.items.toMovieList()
            // Only category rows with no items are dropped; recent items and sub-sections pass
            // through as returned.
            if (items.isEmpty()) null
            else SectionCategoryRow(cr.category.name, cr.category.slug, items)
        }
        val sections = dto.sections.map { sec -> sec.toHomeSection() }
        return Triple(recent, categoryRows, sections)
    }

    // Righe categoria per tipo (movie/series).
    // Stessa logica di getCategoryRows ma filtra per tipo e usa la cache separata.
    override fun getCategoryRowsByType(type: String): Flow<List<Pair<String, List<Movie>>>> = flow {
        val cached = categoryRowsByTypeCache[type]

        // Entries per type have no expiry and stay for the lifetime of this instance.
        if (cached != null) { emit(cached); return@flow }

        val categories = runCatching { api.getCategories().data }.getOrElse { emptyList() }

        // As in getCategoryRows, an empty category list is emitted but not cached.
        if (categories.isEmpty()) { emit(emptyList()); return@flow }

        Log.d(TAG, "getCategoryRowsByType($type): ${categories.size} cat. totali")

        val rows = coroutineScope {
            categories.map { category ->
                async {
                    val items = runCatching { api.getCategoryItems(category.slug, type).data.toMovieList() }
                        .getOrElse { emptyList() }
                    if (items.isEmpty()) null else category.name to items
                }
            }.awaitAll().filterNotNull()
        }

        Log.d(TAG, "getCategoryRowsByType($type): ${rows.size} righe caricate")
        categoryRowsByTypeCache[type] = rows
        emit(rows)
    }

    // Recupera i preferiti dal backend (se loggato) oppure dallo store locale
    override fun getFavouriteMovies(): Flow<List<Movie>> =
        kotlinx.coroutines.flow.combine(_favouritesCache, favouritesStore.getFavouritesFlow(), hasBackendProfileFlow) { backendFavs, localFavs, hasProfile ->
            // Con profilo backend attivo o preferiti backend non vuoti usa il backend, altrimenti lo store locale
            if (hasProfile || backendFavs.isNotEmpty()) backendFavs.map { it.toMovie() } else localFavs
        }

}
