/*
 * Calls one panel endpoint through Retrofit suspend functions. Each call passes the full URL via
 * @Url and the line's credentials as query parameters. The action query value picks the response
 * type, and each method has its own action as a default.
 */
package com.eltarex.stream.data.api

import com.eltarex.stream.data.api.dto.LiveCategoryDto
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.data.api.dto.LiveEpgResponseDto
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Xtream Codes `player_api.php` of an IPTV panel, called directly; [url] is the full
 * `{base}/player_api.php` of the line (see [XtreamDirectClient]).
 */
interface XtreamDirectApi {

    /** Without an action the panel answers with the account (`user_info`). */
    @GET
    suspend fun getAccountInfo(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String,
    ): XtreamAccountInfoDto

    /**
     * The action default matches the return type; passing another action would make the body fail
     * to decode as a category list.
     */
    @GET
    suspend fun getLiveCategories(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_live_categories",
    ): List<LiveCategoryDto>

    /**
     * A null categoryId is left out of the query by Retrofit, so the request then carries no
     * category filter.
     */
    @GET
    suspend fun getLiveStreams(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String? = null,
        @Query("action") action: String = "get_live_streams",
    ): List<LiveChannelDto>

    /**
     * Sends limit=4 unless the caller passes another count; the programmes come back wrapped in a
     * LiveEpgResponseDto.
     */
    @GET
    suspend fun getShortEpg(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("stream_id") streamId: Long,
        @Query("limit") limit: Int = 4,
        @Query("action") action: String = "get_short_epg",
    ): LiveEpgResponseDto
}
