/*
 * Declares the backend's HTTP contract for Retrofit, which builds the implementation at runtime.
 * Each method binds one endpoint, given as a path relative to the client's base URL, and turns its
 * @Path, @Query and @Body arguments into the request. Every method is a suspend function, so calls
 * run inside coroutines and the converted response body comes back as the result. Methods that
 * declare a plain type throw on a non-2xx status, while those returning Response<Unit> hand the
 * status back to the caller instead. The interface holds no state: a nullable query argument left
 * null is dropped from the URL, but a non-null default is always sent.
 */
package com.eltarex.stream.data.api

import com.eltarex.stream.data.api.dto.AccessCodeRedeemRequest
import com.eltarex.stream.data.api.dto.AccessCodeRedeemResponse
import com.eltarex.stream.data.api.dto.AppBrandResponse
import com.eltarex.stream.data.api.dto.AppVersionDto
import com.eltarex.stream.data.api.dto.AutoSyncRequestDto
import com.eltarex.stream.data.api.dto.AutoSyncResponseDto
import com.eltarex.stream.data.api.dto.BackdropsResponseDto
import com.eltarex.stream.data.api.dto.CategoriesResponseDto
import com.eltarex.stream.data.api.dto.CategoryDetailResponseDto
import com.eltarex.stream.data.api.dto.CollectionsListDto
import com.eltarex.stream.data.api.dto.ContinuePathsDto
import com.eltarex.stream.data.api.dto.DaznConfigDto
import com.eltarex.stream.data.api.dto.DaznEventsDto
import com.eltarex.stream.data.api.dto.DaznStandingsDto
import com.eltarex.stream.data.api.dto.DeviceCodeResponse
import com.eltarex.stream.data.api.dto.DeviceDtoWrapper
import com.eltarex.stream.data.api.dto.DevicePollResponse
import com.eltarex.stream.data.api.dto.DeviceRegisterRequest
import com.eltarex.stream.data.api.dto.DevicesListDto
import com.eltarex.stream.data.api.dto.EpgGridResponseDto
import com.eltarex.stream.data.api.dto.EpisodeProgressResponse
import com.eltarex.stream.data.api.dto.FavouriteAddRequest
import com.eltarex.stream.data.api.dto.FavouritesResponseDto
import com.eltarex.stream.data.api.dto.HideVodResponse
import com.eltarex.stream.data.api.dto.HomeResponseDto
import com.eltarex.stream.data.api.dto.HostsConfigDto
import com.eltarex.stream.data.api.dto.IptvCodeLoginRequest
import com.eltarex.stream.data.api.dto.IptvCodeLoginResponse
import com.eltarex.stream.data.api.dto.LiveCategoriesResponseDto
import com.eltarex.stream.data.api.dto.LiveChannelsResponseDto
import com.eltarex.stream.data.api.dto.LiveEpgResponseDto
import com.eltarex.stream.data.api.dto.LiveStreamUrlDto
import com.eltarex.stream.data.api.dto.LoginRequest
import com.eltarex.stream.data.api.dto.LoginResponse
import com.eltarex.stream.data.api.dto.MarkWatchedRequest
import com.eltarex.stream.data.api.dto.MarkWatchedResponse
import com.eltarex.stream.data.api.dto.MonitoringConfigDto
import com.eltarex.stream.data.api.dto.MoodExplainRequest
import com.eltarex.stream.data.api.dto.MoodExplainResponse
import com.eltarex.stream.data.api.dto.MoodRecommendDto
import com.eltarex.stream.data.api.dto.MoodRequest
import com.eltarex.stream.data.api.dto.MyIptvCredsDto
import com.eltarex.stream.data.api.dto.MyIptvLinesResponseDto
import com.eltarex.stream.data.api.dto.MyRequestsResponseDto
import com.eltarex.stream.data.api.dto.NaturalSearchDto
import com.eltarex.stream.data.api.dto.NaturalSearchRequest
import com.eltarex.stream.data.api.dto.NotificationListDto
import com.eltarex.stream.data.api.dto.OpenSubtitlesImportDto
import com.eltarex.stream.data.api.dto.PersonMoviesDto
import com.eltarex.stream.data.api.dto.PinLoginRequest
import com.eltarex.stream.data.api.dto.PlatformDetailDto
import com.eltarex.stream.data.api.dto.PlatformsListDto
import com.eltarex.stream.data.api.dto.ProfileDto
import com.eltarex.stream.data.api.dto.ProfileListDto
import com.eltarex.stream.data.api.dto.ProfilePinRequest
import com.eltarex.stream.data.api.dto.ProfilePinVerifyRequest
import com.eltarex.stream.data.api.dto.ProfileUpsertRequest
import com.eltarex.stream.data.api.dto.ReactionRequest
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.api.dto.RepairBody
import com.eltarex.stream.data.api.dto.RepairDto
import com.eltarex.stream.data.api.dto.RequestSeasonsResponseDto
import com.eltarex.stream.data.api.dto.RequestStatusResponseDto
import com.eltarex.stream.data.api.dto.RequestTitleBody
import com.eltarex.stream.data.api.dto.RequestableResponseDto
import com.eltarex.stream.data.api.dto.SearchResponseDto
import com.eltarex.stream.data.api.dto.SectionResponseDto
import com.eltarex.stream.data.api.dto.SeriesGroupResponseDto
import com.eltarex.stream.data.api.dto.SkipSegmentsDto
import com.eltarex.stream.data.api.dto.StoryDto
import com.eltarex.stream.data.api.dto.SubtitleCandidatesListDto
import com.eltarex.stream.data.api.dto.SubtitleImportByFileIdRequestDto
import com.eltarex.stream.data.api.dto.SubtitleImportByFileIdResponseDto
import com.eltarex.stream.data.api.dto.SubtitleRequestDto
import com.eltarex.stream.data.api.dto.SubtitleRequestResponseDto
import com.eltarex.stream.data.api.dto.SubtitleStatusDto
import com.eltarex.stream.data.api.dto.SubtitlesListDto
import com.eltarex.stream.data.api.dto.SystemAvatarsResponse
import com.eltarex.stream.data.api.dto.TeamHubDto
import com.eltarex.stream.data.api.dto.ThemeSongDto
import com.eltarex.stream.data.api.dto.TmdbDetailResponseDto
import com.eltarex.stream.data.api.dto.TrailerStreamsDto
import com.eltarex.stream.data.api.dto.TrendingResponseDto
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.api.dto.ViewHistoryDeleteDto
import com.eltarex.stream.data.api.dto.ViewHistoryListDto
import com.eltarex.stream.data.api.dto.ViewHistoryRecordRequest
import com.eltarex.stream.data.api.dto.VodDetailDto
import com.eltarex.stream.data.api.dto.VodListResponseDto
import com.eltarex.stream.data.api.dto.WatchProgressListDto
import com.eltarex.stream.data.api.dto.WatchProgressUpsertRequest
import com.eltarex.stream.data.api.dto.WatchProgressUpsertResponse

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Client Retrofit per le API del backend Eltarex.
 */
interface EltarexApi {

    // ---- Auth ----

    @POST("api/auth/login")
    suspend fun login(@Body body: LoginRequest): LoginResponse

    /**
     * The return type is Unit, so any success body is thrown away, while a non-2xx status still
     * surfaces as an exception.
     */
    @POST("api/auth/logout")
    suspend fun logout()

    /** Carica l'utente corrente. */
    @GET("api/me")
    suspend fun getMe(@Query("refresh") refresh: Int? = null): UserDto

    // ---- Auth device-flow ----

    /** Apre una sessione di login device-flow. */
    @POST("api/auth/device")
    suspend fun createDeviceCode(): DeviceCodeResponse

    /** Polling dello stato del codice dispositivo. */
    @GET("api/auth/device/poll/{code}")
    suspend fun pollDeviceCode(@Path("code") code: String): DevicePollResponse

    // ---- Auth PIN ----

    @POST("api/auth/pin")
    suspend fun loginWithPin(@Body body: PinLoginRequest): LoginResponse

    // ---- Accesso con codice accesso ----

    @POST("api/auth/access-code")
    suspend fun redeemAccessCode(@Body body: AccessCodeRedeemRequest): AccessCodeRedeemResponse

    // ---- Auth IPTV-code ----

    @POST("api/auth/iptv-code")
    suspend fun loginWithIptvCode(@Body body: IptvCodeLoginRequest): IptvCodeLoginResponse

    // ---- Profilo live + device ----

    @GET("api/live/me")
    suspend fun getMyIptvCreds(@Query("line_id") lineId: Int? = null): MyIptvCredsDto

    /**
     * Lists the live lines. getMyIptvCreds above takes an optional line_id, and when that id is
     * null the parameter is left out of the URL entirely.
     */
    @GET("api/live/lines")
    suspend fun getMyIptvLines(): MyIptvLinesResponseDto

    /**
     * Reads the account's device list. The same path also takes a POST to register a device and a
     * DELETE with an id segment to remove one.
     */
    @GET("api/me/devices")
    suspend fun getDevices(): DevicesListDto

    /**
     * Registers a device and returns the result wrapped in DeviceDtoWrapper rather than as a bare
     * device object.
     */
    @POST("api/me/devices")
    suspend fun registerDevice(@Body body: DeviceRegisterRequest): DeviceDtoWrapper

    /**
     * deviceId is a String path segment that Retrofit URL-encodes, so a '/' inside the id is sent
     * as %2F and does not split the path.
     */
    @DELETE("api/me/devices/{deviceId}")
    suspend fun deleteDevice(@Path("deviceId") deviceId: String)

    // ---- Home + sezioni + liste ----

    @GET("api/vod/home")
    suspend fun getHome(): HomeResponseDto

    /**
     * count is always sent, defaulting to 8, while type, platform and recent are added only when
     * non-null. For example, getBackdrops() requests api/vod/backdrops?count=8, and
     * getBackdrops(recent = 1) requests api/vod/backdrops?count=8&recent=1.
     */
    @GET("api/vod/backdrops")
    suspend fun getBackdrops(
        @Query("count") count: Int = 8,
        @Query("type") type: String? = null,
        @Query("platform") platform: String? = null,
        @Query("recent") recent: Int? = null,
    ): BackdropsResponseDto

    @GET("api/vod/section/{slug}")
    suspend fun getSection(@Path("slug") slug: String): SectionResponseDto

    /**
     * page and per_page are always sent. A call that passes only type requests page=1&per_page=60,
     * so later pages need an explicit page value.
     */
    @GET("api/vod/list/{type}")
    suspend fun getListByType(
        @Path("type") type: String,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 60,
    ): VodListResponseDto

    /**
     * Pass the query text raw, because Retrofit encodes spaces and reserved characters such as '&'
     * into the q value.
     */
    @GET("api/vod/search")
    suspend fun search(@Query("q") query: String): SearchResponseDto

    // ---- Categorie + dettaglio categoria ----

    /** Lista categorie VOD; `type` per filtrare, null = tutte. */
    @GET("api/vod/categories")
    suspend fun getCategories(@Query("type") type: String? = null): CategoriesResponseDto

    /** Dettaglio categoria: items paginati con filtri opzionali. */
    @GET("api/vod/categories/{id}")
    suspend fun getCategoryDetail(
        @Path("id") id: Long,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 100,
        @Query("type") type: String? = null,
        @Query("sort") sort: String? = null,
        @Query("year_from") yearFrom: Int? = null,
        @Query("year_to") yearTo: Int? = null,
        @Query("min_rating") minRating: Double? = null,
        @Query("categories") categories: String? = null,
    ): CategoryDetailResponseDto

    /** Catalogo piattaforme. */
    @GET("api/vod/platforms")
    suspend fun getPlatforms(): PlatformsListDto

    /** Griglia dei titoli di una piattaforma. */
    @GET("api/vod/platform/{slug}")
    suspend fun getPlatformDetail(
        @Path("slug") slug: String,
        @Query("type") type: String? = null,
        @Query("per_page") perPage: Int = 100,
        @Query("sort") sort: String? = null,
        @Query("genre") genre: String? = null,
        @Query("year_from") yearFrom: Int? = null,
        @Query("year_to") yearTo: Int? = null,
        @Query("min_rating") minRating: Double? = null,
    ): PlatformDetailDto

    // ---- Live TV ----

    @GET("api/live/categories")
    suspend fun getLiveCategories(): LiveCategoriesResponseDto

    /**
     * category_id is a String here, while the stream endpoints below use a Long id. With the
     * default null the parameter is omitted and the request has no category filter.
     */
    @GET("api/live/channels")
    suspend fun getLiveChannels(@Query("category_id") categoryId: String? = null): LiveChannelsResponseDto

    /**
     * Fetches the EPG of a single channel. getEpgGrid below covers a whole category in one request
     * and always sends hours=8, offset=0 and limit=60 unless the caller overrides them.
     */
    @GET("api/live/epg/{streamId}")
    suspend fun getLiveEpg(@Path("streamId") streamId: Long): LiveEpgResponseDto

    /** Griglia EPG di un'intera categoria in una chiamata. */
    @GET("api/live/epg-grid")
    suspend fun getEpgGrid(
        @Query("category_id") categoryId: String,
        @Query("hours") hours: Int = 8,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 60,
    ): EpgGridResponseDto

    /**
     * Resolves a playable URL for one live stream id. The result is a DTO, not a raw string, so
     * the caller reads the URL from its fields.
     */
    @GET("api/live/stream-url/{streamId}")
    suspend fun getLiveStreamUrl(@Path("streamId") streamId: Long): LiveStreamUrlDto

    /** Colori brand correnti. */
    @GET("api/system/app-brand")
    suspend fun getAppBrand(): AppBrandResponse

    // ---- Runtime config ----

    /** Host resi dal server. */
    @GET("api/config/hosts")
    suspend fun getHosts(): HostsConfigDto

    /** Configurazione della diagnostica. */
    @GET("api/app/monitoring")
    suspend fun getMonitoringConfig(): MonitoringConfigDto

    // ---- Reactions ----

    @GET("api/vod/{id}/reactions")
    suspend fun getReactions(@Path("id") id: Long): ReactionsState

    /**
     * The write path is singular ("reaction") while the read path is plural. The call returns the
     * same ReactionsState type as getReactions, so the state after the toggle arrives without a
     * second request.
     */
    @POST("api/vod/{id}/reaction")
    suspend fun toggleReaction(@Path("id") id: Long, @Body body: ReactionRequest): ReactionsState

    /**
     * type is required and always sent. The result reuses FavouritesResponseDto, the same shape
     * that getFavourites returns.
     */
    @GET("api/me/reactions")
    suspend fun getMyReactions(@Query("type") type: String): FavouritesResponseDto

    // ---- Favourites ----

    @GET("api/me/favourites")
    suspend fun getFavourites(): FavouritesResponseDto

    /**
     * Returns Response<Unit>, so a 4xx or 5xx does not throw. The caller must check isSuccessful
     * or the status code to learn whether the add worked.
     */
    @POST("api/me/favourites")
    suspend fun addFavourite(@Body body: FavouriteAddRequest): Response<Unit>

    /**
     * Like addFavourite, the outcome is a status to inspect rather than an exception.
     */
    @DELETE("api/me/favourites/{vodId}")
    suspend fun removeFavourite(@Path("vodId") vodId: Long): Response<Unit>

    // ---- Watched ----

    @GET("api/me/watched")
    suspend fun getWatched(@Query("limit") limit: Int = 100): WatchProgressListDto

    /**
     * Marks a title as watched and returns a MarkWatchedResponse body, unlike the undo call below,
     * which returns nothing.
     */
    @POST("api/me/mark-watched")
    suspend fun markWatched(@Body body: MarkWatchedRequest): MarkWatchedResponse

    /**
     * Unlike removeFavourite, this returns plain Unit, so a non-2xx status here is thrown as an
     * exception.
     */
    @DELETE("api/me/mark-watched/{vodId}")
    suspend fun unmarkWatched(@Path("vodId") vodId: Long)

    // ---- Watch-progress + view history ----

    @GET("api/me/watch-progress")
    suspend fun getWatchProgress(@Query("limit") limit: Int = 20): WatchProgressListDto

    /**
     * A single POST both creates and updates progress for a title, with the request body carrying
     * the values.
     */
    @POST("api/me/watch-progress")
    suspend fun upsertWatchProgress(@Body body: WatchProgressUpsertRequest): WatchProgressUpsertResponse

    /**
     * Removes the progress entry for vodId and returns Unit, so a failure status throws.
     */
    @DELETE("api/me/watch-progress/{vodId}")
    suspend fun deleteWatchProgress(@Path("vodId") vodId: Long)

    /** Progresso per episodio. */
    @GET("api/me/episode-progress")
    suspend fun getEpisodeProgress(@Query("vod_ids") vodIds: String): EpisodeProgressResponse

    /**
     * The default limit of 100 differs from getWatchProgress, which defaults to 20. A caller
     * relying on the defaults gets different sizes from the two lists.
     */
    @GET("api/me/view-history")
    suspend fun getViewHistory(@Query("limit") limit: Int = 100): ViewHistoryListDto

    /**
     * Records a view and returns Unit, so the response body is ignored.
     */
    @POST("api/me/view-history")
    suspend fun recordView(@Body body: ViewHistoryRecordRequest)

    /**
     * Deletes the view-history entry for one vodId. It returns the same ViewHistoryDeleteDto as
     * clearViewHistory.
     */
    @DELETE("api/me/view-history/{vodId}")
    suspend fun deleteViewHistory(@Path("vodId") vodId: Long): ViewHistoryDeleteDto

    /**
     * Targets the same path as the single delete, but without the id segment, and clears the whole
     * history.
     */
    @DELETE("api/me/view-history")
    suspend fun clearViewHistory(): ViewHistoryDeleteDto

    // ---- Profili ----

    @GET("api/me/profiles")
    suspend fun getProfiles(): ProfileListDto

    /**
     * Creates a profile from the same ProfileUpsertRequest type that updateProfile sends.
     */
    @POST("api/me/profiles")
    suspend fun createProfile(@Body body: ProfileUpsertRequest): ProfileDto

    /**
     * updateProfile and updateProfilePin PATCH the same path and differ only in the body type.
     * Which fields change depends on which request object is serialized.
     */
    @PATCH("api/me/profiles/{id}")
    suspend fun updateProfile(
        @Path("id") id: Long,
        @Body body: ProfileUpsertRequest,
    ): ProfileDto

    /**
     * Changes the PIN through the shared profile PATCH path using a ProfilePinRequest body.
     */
    @PATCH("api/me/profiles/{id}")
    suspend fun updateProfilePin(
        @Path("id") id: Long,
        @Body body: ProfilePinRequest,
    ): ProfileDto

    /**
     * Returns Response<Unit>, so a rejected verification arrives as a non-2xx response for the
     * caller to inspect, not as an exception.
     */
    @POST("api/me/profiles/{id}/verify-pin")
    suspend fun verifyProfilePin(
        @Path("id") id: Long,
        @Body body: ProfilePinVerifyRequest,
    ): Response<Unit>

    /**
     * The delete outcome is returned as a status rather than thrown.
     */
    @DELETE("api/me/profiles/{id}")
    suspend fun deleteProfile(@Path("id") id: Long): Response<Unit>

    // ---- TMDB metadata ----

    @GET("api/vod/tmdb/{type}/{tmdbId}")
    @Headers("Cache-Control: no-cache")
    suspend fun getTmdbDetail(
        @Path("type") type: String,
        @Path("tmdbId") tmdbId: Long,
    ): TmdbDetailResponseDto

    /**
     * Like getTmdbDetail above, this sends Cache-Control: no-cache. Any HTTP cache must then
     * revalidate with the server instead of serving a stored copy.
     */
    @GET("api/vod/movie/{id}")
    @Headers("Cache-Control: no-cache")
    suspend fun getMovieDetail(@Path("id") id: Long): VodDetailDto

    /**
     * Carries no no-cache header, so a configured HTTP cache may answer this request from storage.
     */
    @GET("api/vod/series/{tmdbId}")
    suspend fun getSeriesGroup(@Path("tmdbId") tmdbId: Long): SeriesGroupResponseDto

    /**
     * The name travels as a query value, so spaces in a full name are encoded automatically.
     */
    @GET("api/vod/person")
    suspend fun getMoviesByActor(@Query("name") name: String): PersonMoviesDto

    /**
     * The Kotlin parameter tmdbId is sent under the key "tmdb". type is always sent and defaults
     * to "tv".
     */
    @GET("api/vod/theme-song")
    suspend fun getThemeSong(
        @Query("tmdb") tmdbId: Long,
        @Query("type") type: String = "tv",
    ): ThemeSongDto

    /**
     * The id becomes a URL-encoded path segment.
     */
    @GET("api/vod/trailer-streams/{youtubeId}")
    suspend fun getTrailerStreams(@Path("youtubeId") youtubeId: String): TrailerStreamsDto

    /**
     * Takes no parameters, so every call asks for the same server-chosen list.
     */
    @GET("api/vod/trending")
    suspend fun getTrending(): TrendingResponseDto

    // ---- Continue paths ----

    @GET("api/vod/{id}/continue-paths")
    suspend fun getContinuePaths(@Path("id") id: Long): ContinuePathsDto

    // ---- Admin ----

    @POST("api/admin/vod/{id}/hide")
    suspend fun hideVod(@Path("id") id: Long): HideVodResponse

    /**
     * Pairs with hideVod. Both hit the admin path and return the same HideVodResponse type.
     */
    @POST("api/admin/vod/{id}/unhide")
    suspend fun unhideVod(@Path("id") id: Long): HideVodResponse

    // ---- Skip segments ----
    @GET("api/vod/{id}/segments")
    suspend fun getSkipSegments(
        @Path("id") id: Long,
        @Query("ep") ep: Int,
        @Query("dur") durationMs: Long,
    ): SkipSegmentsDto

    // ---- Storia della serie ----
    @GET("api/vod/{id}/story")
    suspend fun getStory(@Path("id") id: Long): StoryDto

    // ---- Subtitles ----

    @GET("api/subtitles/list/{movieId}")
    suspend fun getSubtitlesList(
        @Path("movieId") movieId: Long,
        @Query("episode") episodeIndex: Int? = null,
    ): SubtitlesListDto

    /**
     * importOpenSubtitles below reuses this same AutoSyncRequestDto body but posts it to a
     * different path and returns another DTO.
     */
    @POST("api/subtitles/auto-sync")
    suspend fun autoSyncSubtitle(@Body body: AutoSyncRequestDto): AutoSyncResponseDto

    /** Import da OpenSubtitles. */
    @POST("api/subtitles/opensubtitles-import")
    suspend fun importOpenSubtitles(@Body body: AutoSyncRequestDto): OpenSubtitlesImportDto

    /**
     * Imports a subtitle by file id. Request and response each have their own DTO.
     */
    @POST("api/subtitles/import-by-fileid")
    suspend fun importSubtitleByFileId(
        @Body body: SubtitleImportByFileIdRequestDto,
    ): SubtitleImportByFileIdResponseDto

    /**
     * Reads the status of one subtitle by id, with no cache header.
     */
    @GET("api/subtitles/status/{subtitleId}")
    suspend fun getSubtitleStatus(@Path("subtitleId") subtitleId: Long): SubtitleStatusDto

    /**
     * Unlike most endpoints, the query key is camelCase "movieId". lang is always sent, and
     * episode is added only when non-null.
     */
    @GET("api/subtitles/search-candidates")
    suspend fun searchSubtitleCandidates(
        @Query("movieId") movieId: Long,
        @Query("lang") lang: String,
        @Query("episode") episode: Int? = null,
    ): SubtitleCandidatesListDto

    /**
     * Submits a subtitle request and returns its own response type.
     */
    @POST("api/subtitles/request")
    suspend fun requestSubtitle(@Body body: SubtitleRequestDto): SubtitleRequestResponseDto

    // ---- Mood / AI / Natural search ----

    @POST("api/ai/mood")
    suspend fun moodRecommend(@Body body: MoodRequest): MoodRecommendDto

    /**
     * Posts a MoodExplainRequest body and returns a MoodExplainResponse.
     */
    @POST("api/ai/mood-explain")
    suspend fun moodExplain(@Body body: MoodExplainRequest): MoodExplainResponse

    /**
     * Sends the free-text query in a request body rather than as a URL parameter, unlike search
     * above.
     */
    @POST("api/ai/search-natural")
    suspend fun naturalSearch(@Body body: NaturalSearchRequest): NaturalSearchDto

    /**
     * Takes no arguments and returns the collection list.
     */
    @GET("api/ai/collections")
    suspend fun getAiCollections(): CollectionsListDto

    // ---- Requests community ----

    @GET("api/vod/requestable")
    suspend fun requestable(@Query("q") query: String): RequestableResponseDto

    /**
     * Returns the same RequestStatusResponseDto type as getRequestStatus, so the state after
     * submitting can be read straight away.
     */
    @POST("api/vod/request")
    suspend fun requestTitle(@Body body: RequestTitleBody): RequestStatusResponseDto

    /**
     * Sends no-cache so the list always reflects the server after a new request.
     */
    @GET("api/vod/my-requests")
    @Headers("Cache-Control: no-cache")
    suspend fun getMyRequests(): MyRequestsResponseDto

    /**
     * season is added only when non-null. For example, getRequestStatus("tv", 100, 2) requests
     * api/vod/request/tv/100?season=2, and leaving season null drops the query.
     */
    @GET("api/vod/request/{type}/{tmdbId}")
    @Headers("Cache-Control: no-cache")
    suspend fun getRequestStatus(
        @Path("type") type: String,
        @Path("tmdbId") tmdbId: Long,
        @Query("season") season: Int? = null,
    ): RequestStatusResponseDto

    /**
     * The "tv" segment is fixed in the path, so only a tmdbId is passed and no type argument
     * exists.
     */
    @GET("api/vod/request/tv/{tmdbId}/seasons")
    @Headers("Cache-Control: no-cache")
    suspend fun getRequestSeasons(
        @Path("tmdbId") tmdbId: Long,
    ): RequestSeasonsResponseDto

    // ---- Reports / repair ----

    @POST("api/vod/{id}/repair")
    suspend fun requestRepair(
        @Path("id") id: Long,
        @Body body: RepairBody,
    ): RepairDto

    /**
     * Uses no-cache so that repeated reads of the same rid always reach the server rather than a
     * stored response.
     */
    @GET("api/vod/repair/{rid}")
    @Headers("Cache-Control: no-cache")
    suspend fun getRepair(
        @Path("rid") rid: Long,
    ): RepairDto

    // ---- Notifications ----

    @GET("api/me/notifications")
    suspend fun getNotifications(
        @Query("limit") limit: Int = 20,
        @Query("since") since: Long = 0L,
    ): NotificationListDto

    // ---- Social ----

    @GET("api/team/{id}")
    suspend fun getTeam(
        @Path("id") id: String,
        @Query("name") name: String? = null,
    ): TeamHubDto

    // ---- SystemAvatars ----

    @GET("api/system/avatars")
    suspend fun getSystemAvatars(): SystemAvatarsResponse

    // ---- App version ----

    @GET("api/system/app-version")
    suspend fun getAppVersion(): AppVersionDto

    // ---- Speed test ----

    /** `@Streaming`: il body non viene bufferizzato in memoria. */
    @Streaming
    @Headers(
        "Cache-Control: no-store",
        "Accept-Encoding: identity", // niente gzip
    )
    @GET("speedtest.bin")
    suspend fun downloadSpeedTest(): ResponseBody

    // ---- Live-event hub (DAZN) ----

    @GET("api/dazn/config")
    suspend fun getDaznConfig(): DaznConfigDto

    /**
     * country is always sent and defaults to "it" when not given.
     */
    @GET("api/dazn/events")
    suspend fun getDaznEvents(@Query("country") country: String = "it"): DaznEventsDto

    /**
     * Uses the same country default as the events call, so both requests send it even when the
     * caller passes nothing.
     */
    @GET("api/dazn/standings")
    suspend fun getDaznStandings(@Query("country") country: String = "it"): DaznStandingsDto
}
