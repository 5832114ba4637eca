/*
 * Names every navigation destination and turns each into a route string. An entry's optional
 * argument names become path placeholders when the entry is invoked, giving the route pattern.
 * withArgs fills those positions with concrete values, giving the route to navigate to. Each entry
 * also carries tab metadata, a flag plus an optional icon and label resource, so one enum
 * describes both the routes and the tab entries.
 */
package com.eltarex.stream.presentation.screens

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector
import com.eltarex.stream.R

/**
 * args holds the names that become placeholders, in order; isTabItem and labelRes are set together
 * on the six entries from Home to Search.
 */
enum class Screens(
    private val args: List<String>? = null,
    val isTabItem: Boolean = false,
    val tabIcon: ImageVector? = null,
    @StringRes val labelRes: Int? = null
) {

    // ── Auth (no tab bar) ──────────────────────────────────────────────────
    Login,
    Profile,

    // ── Top-level tabs ─────────────────────────────────────────────────────
    Home(isTabItem = true, labelRes = R.string.tab_home),
    Categories(isTabItem = true, labelRes = R.string.tab_categories),
    Movies(isTabItem = true, labelRes = R.string.tab_movies),
    Shows(isTabItem = true, labelRes = R.string.tab_shows),
    Favourites(isTabItem = true, labelRes = R.string.tab_favourites),
    /**
     * Search is the only entry given a tabIcon; the other tab entries leave it null.
     */
    Search(isTabItem = true, tabIcon = Icons.Default.Search, labelRes = R.string.tab_search),

    // ── Category grid ──────────────────────────────────────────────────────
    CategoryMovieList(args = listOf("categoryId")),
    ContinueWatchingAll,
    CategoryBrowse(args = listOf("categoryId")),

    // ── Actor detail ───────────────────────────────────────────────────────
    ActorMovies(args = listOf("actorName")),

    // ── Details ────────────────────────────────────────────────────────────
    MovieDetails(args = listOf("movieId")),

    // ── Dashboard ──────────────────────────────────────────────────────────
    Dashboard,

    // ── Player ─────────────────────────────────────────────────────────────
    VideoPlayer(args = listOf("movieId")),

    // ── IPTV auth screens ──────────────────────────────────────────────────
    DeviceLogin,
    PinLogin,
    IptvCodeLogin,

    // ── IPTV catalog screens ───────────────────────────────────────────────
    LiveTv,
    DaznGo,
    Anime,
    Kids,

    // ── Platform browse ────────────────────────────────────────────────────
    Platforms,
    PlatformDetail(args = listOf("platformSlug")),

    // ── Mood picker ────────────────────────────────────────────────────────
    MoodCinema,

    // ── IPTV account requests ──────────────────────────────────────────────
    MyRequests,

    // ── Collections ────────────────────────────────────────────────────────
    CollectionDetail(args = listOf("collectionSlug")),

    // ── Profile picker ─────────────────────────────────────────────────────
    ProfileSelection,

    // ── Create a new sub-profile ───────────────────────────────────────────
    CreateProfile;

    /**
     * Builds the route pattern by appending "/{name}" for each argument name, so MovieDetails()
     * returns "MovieDetails/{movieId}".
     */
    operator fun invoke(): String {
        val builder = StringBuilder()
        // Entries declared without args skip the loop, so Login() returns just "Login".
        if (args != null) {
            for (arg in args) {
                builder.append("/{$arg}")
            }
        }
        return name + builder
    }

    /**
     * Builds a concrete route by appending each value's string form in the order passed, so
     * MovieDetails.withArgs(42) returns "MovieDetails/42". Values must be passed in the same order
     * as the placeholders produced by invoke.
     */
    fun withArgs(vararg args: Any): String {
        val builder = StringBuilder()
        for (arg in args) {
            builder.append("/${arg}")
        }
        return name + builder
    }
}
