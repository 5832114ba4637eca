/*
 * Decodes the detailed JSON record of one media title into a single value with
 * kotlinx.serialization, covering its text, images, view and review counts, streams, cast, TMDB
 * metadata, studio and tracks. Nested objects and lists decode through their own DTO types.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, videoboxId and title have no default, so JSON missing any of them fails to decode.
 * Every other key may be absent and then falls back to null, zero or an empty list. SerialName
 * maps snake_case keys, for example poster_url to posterUrl. Year, tmdbRating and rating stay
 * strings, so callers must parse them before numeric use. introStartSec and introEndSec are
 * separate nullable fields, so either may arrive without the other.
 */
@Serializable
data class VodDetailDto(
    val id: Long,
    @SerialName("videobox_id") val videoboxId: Long,
    val title: String,
    @SerialName("original_title") val originalTitle: String? = null,
    val description: String? = null,
    val category: CategorySummaryDto? = null,
    @SerialName("category_name") val categoryName: String? = null,
    val prefix: String? = null,
    val tags: List<String>? = null,
    val genres: List<String>? = null,
    val year: String? = null,
    val runtime: Int? = null,
    @SerialName("tmdb_rating") val tmdbRating: String? = null,
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("backdrop_url") val backdropUrl: String? = null,
    @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("featured_url") val featuredUrl: String? = null,
    val views: Int = 0,
    val rating: String? = null,
    @SerialName("comments_count") val commentsCount: Int = 0,
    @SerialName("reviews_count") val reviewsCount: Int = 0,
    val author: AuthorDto? = null,
    @SerialName("posted_at") val postedAt: String? = null,
    val streams: List<StreamDto> = emptyList(),
    val cast: List<CastMemberDto> = emptyList(),
    val director: String? = null,
    @SerialName("original_language") val originalLanguage: String? = null,
    @SerialName("trailer_url") val trailerUrl: String? = null,
    @SerialName("tmdb_id") val tmdbId: Long? = null,
    @SerialName("tmdb_type") val tmdbType: String? = null,
    @SerialName("tmdb_episodes") val tmdbEpisodes: List<TmdbEpisodeDto> = emptyList(),
    @SerialName("tmdb_seasons") val tmdbSeasons: List<TmdbSeasonSplitDto> = emptyList(),
    @SerialName("intro_start_sec") val introStartSec: Int? = null,
    @SerialName("intro_end_sec") val introEndSec: Int? = null,
    @SerialName("tmdb_logo_url") val tmdbLogoUrl: String? = null,
    @SerialName("tmdb_videos") val tmdbVideos: List<TmdbVideoDto> = emptyList(),
    @SerialName("tmdb_reviews") val tmdbReviews: List<TmdbReviewDto> = emptyList(),
    @SerialName("tmdb_recommendations") val tmdbRecommendations: List<VodCardDto> = emptyList(),
    val studio: StudioDto? = null,
    val tracks: TracksDto? = null,
)
