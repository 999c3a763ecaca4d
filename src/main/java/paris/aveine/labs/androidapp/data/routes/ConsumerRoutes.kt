/*
 * Declares the Retrofit endpoints the app calls for announcements, following and blocking,
 * histories, notifications, profiles, settings, aerator updates, tasting profiles, wines, comments
 * and wine forms. Retrofit builds the implementation from these annotations. Most methods are
 * suspend functions that return the parsed body; the few returning Call are not suspend, so the
 * caller must execute or enqueue them. Results come back as JSONAPIDocument wrappers, raw Gson
 * values, or Response/ResponseBody when only the status or unparsed body matters. Request bodies
 * arrive as prebuilt RequestBody values, so callers serialize before calling.
 */
package paris.aveine.labs.androidapp.data.routes

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import paris.aveine.labs.androidapp.data.models.Ambassador
import paris.aveine.labs.androidapp.data.models.Announcement
import paris.aveine.labs.androidapp.data.models.Changelog
import paris.aveine.labs.androidapp.data.models.Country
import paris.aveine.labs.androidapp.data.models.DFUPackage
import paris.aveine.labs.androidapp.data.models.Domain
import paris.aveine.labs.androidapp.data.models.GrapesComposesWineForm
import paris.aveine.labs.androidapp.data.models.NewsFeedEntry
import paris.aveine.labs.androidapp.data.models.Notification
import paris.aveine.labs.androidapp.data.models.TastingProfile
import paris.aveine.labs.androidapp.data.models.TastingProfileAppellation
import paris.aveine.labs.androidapp.data.models.TastingProfileGrape
import paris.aveine.labs.androidapp.data.models.TastingProfileRegion
import paris.aveine.labs.androidapp.data.models.User
import paris.aveine.labs.androidapp.data.models.UserProfile
import paris.aveine.labs.androidapp.data.models.UserSettings
import paris.aveine.labs.androidapp.data.models.Wine
import paris.aveine.labs.androidapp.data.models.WineForm
import paris.aveine.labs.androidapp.data.models.WineLabel
import paris.aveine.labs.androidapp.data.models.WineTemplate
import paris.aveine.labs.androidapp.data.models.WineUserComment
import paris.aveine.labs.androidapp.data.models.WineUserSettings
import paris.aveine.labs.androidapp.utils.Annotations
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Interface listing routes for web consumption.
 */
interface ConsumerRoutes {

    /* Announcements */
    @Annotations.JsonApi
    @GET("announcements/{id}")
    suspend fun announcement(@Path("id") id: String): JSONAPIDocument<Announcement>

    /**
     * Takes no paging parameters, so the whole announcement list comes back in one response.
     */
    @Annotations.JsonApi
    @GET("announcements")
    suspend fun announcements(): JSONAPIDocument<List<Announcement>>

    /* Changelogs */
    @Annotations.JsonApi
    @GET("changelogs?sort=-created-at&filter=component=in=(aerator_original,aerator_estl,android)")
    suspend fun changelogs(): JSONAPIDocument<List<Changelog>>

    /* Countries */
    @Annotations.JsonApi
    @GET("countries/{id}")
    suspend fun countryShow(@Path("id") id: String): JSONAPIDocument<Country>

    /* Favorites */
    @Annotations.Json
    @GET("users/self/wine-settings/count?filter=favorite==true")
    suspend fun favoritesCount(): JsonElement

    /**
     * Retrofit keeps the include in the URL and appends filter and paging. A null filter or
     * pageNumber is left out of the query, while pageSize defaults to 50. For example, pageNumber
     * = 2 with no filter requests include=...&page[number]=2&page[size]=50.
     */
    @Annotations.JsonApi
    @GET("users/self/favorites/wines?include=template.domain,user-settings")
    suspend fun favoritesIndexWines(
        @Query("filter") filters: String? = null,
        @Query("page[number]") pageNumber: Int?,
        @Query("page[size]") pageSize: Int = 50 // page[size]
    ): JSONAPIDocument<List<Wine>>

    /**
     * Same paging and includes as the self variant, but for the user in the path, and with no
     * filter parameter.
     */
    @Annotations.JsonApi
    @GET("users/{id}/favorites/wines?include=template.domain,user-settings")
    suspend fun favoritesForId(
        @Path("id") id: String,
        @Query("page[number]") pageNumber: Int?,
        @Query("page[size]") pageSize: Int = 50 // page[size]
    ): JSONAPIDocument<List<Wine>>

    /* Follow Routes */
    @POST("users/{id}/follow")
    suspend fun followUser(@Path("id") id: String): Response<Unit>

    /**
     * Blocking is a POST, while unblocking is a DELETE on a separate path. Response<Unit> gives
     * the caller the status code without parsing a body.
     */
    @POST("users/{id}/block")
    suspend fun followerBlock(@Path("id") id: String): Response<Unit>

    /**
     * Removes the user in the path as a follower, which differs from unfollowUser below.
     */
    @DELETE("users/{id}/follower")
    suspend fun followerUndo(@Path("id") id: String): Response<Unit>

    /**
     * Pairs with followerBlock above; the caller checks isSuccessful on the returned Response.
     */
    @DELETE("users/{id}/unblock")
    suspend fun followerUnblock(@Path("id") id: String): Response<Unit>

    /**
     * Reverses followUser, using DELETE on its own unfollow path rather than on the follow path.
     */
    @DELETE("users/{id}/unfollow")
    suspend fun unfollowUser(@Path("id") id: String): Response<Unit>


    /* Followeable */
    @Annotations.JsonApi
    @GET("users/self/followers")
    suspend fun followers(): JSONAPIDocument<List<User>>

    /**
     * Returns the raw ResponseBody, so the caller must read the status or body to decide whether
     * the user can be followed.
     */
    @GET("users/{id}/followable")
    suspend fun isFollowable(@Path("id") id: String): Response<ResponseBody>

    /**
     * Raw ResponseBody as well, left for the caller to interpret.
     */
    @GET("users/{id}/followed")
    suspend fun isFollowed(@Path("id") id: String): Response<ResponseBody>

    /**
     * The self user's own follows, unpaged, in contrast to followers above.
     */
    @Annotations.JsonApi
    @GET("users/self/follows")
    suspend fun follows(): JSONAPIDocument<List<User>>

    /* History */
    @Annotations.JsonApi
    @GET("users/self/history/wines?include=template.domain,user-settings")
    suspend fun historyIndex(
        @Query("filter") filters: String? = null,
        @Query("page[number]") pageNumber: Int?,
        @Query("page[size]") pageSize: Int = 50 // page[size]
    ): JSONAPIDocument<List<Wine>>

    /* Newsfeed */
    @Annotations.JsonApi
    @GET("newsfeed")
    suspend fun newsFeed(
        @Query("page[number]") pageNumber: Int?,
        @Query("page[size]") pageSize: Int?,
        @Query("newsfeed-token") token: String? = null,
        @Query("options") options: String? = null,
        @Query("changelogs") logKind: String = "android,aerator_original,aerator_estl"
    ): JSONAPIDocument<List<NewsFeedEntry>>

    /* Notification */
    @Annotations.JsonApi
    @GET("users/self/notifications")
    suspend fun notifications(): JSONAPIDocument<List<Notification>>

    /**
     * Response<Unit> reports only whether the delete succeeded.
     */
    @DELETE("notifications/{id}")
    suspend fun deleteNotification(@Path("id") id: String): Response<Unit>

    /**
     * PATCH with no body; the seen path segment alone marks the notification.
     */
    @PATCH("notifications/{id}/seen")
    suspend fun setNotificationToSeen(@Path("id") id: String): Response<Unit>


    /* Scan history */
    @Annotations.JsonApi
    @GET("users/self/scans/wines?include=template.domain,user-settings")
    suspend fun scanHistoryIndex(
        @Query("filter") filters: String? = null,
        @Query("page[number]") pageNumber: Int?,
        @Query("page[size]") pageSize: Int = 50 // page[size]
    ): JSONAPIDocument<List<Wine>>

    /**
     * Another user's scans with the same include and 50-item default page size, but no filter
     * parameter.
     */
    @Annotations.JsonApi
    @GET("users/{id}/scans/wines?include=template.domain,user-settings")
    suspend fun scanHistoryForId(
        @Path("id") id: String,
        @Query("page[number]") pageNumber: Int?,
        @Query("page[size]") pageSize: Int = 50 // page[size]
    ): JSONAPIDocument<List<Wine>>

    /**
     * Comes back as a raw JsonElement rather than a JSON:API document, so the caller extracts the
     * count field.
     */
    @Annotations.Json
    @GET("users/self/scans/count")
    suspend fun scansCount(): JsonElement

    /**
     * Not a suspend function, so the Call must be executed or enqueued. The token is sent as a
     * prebuilt RequestBody.
     */
    @POST("users/self/notifications/register")
    fun sendRegistrationToken(@Body registrationToken: RequestBody): Call<ResponseBody>

    /**
     * Also returns a Call, and carries no body because the endpoint acts on the self user.
     */
    @DELETE("users/self/notifications/unregister")
    fun delRegistrationToken(): Call<ResponseBody>

    /* User Search */
    @Annotations.JsonApi
    @GET("users")
    suspend fun searchUser(@Query("query") name: String): JSONAPIDocument<List<User>>

    /* Users Profil */
    @Annotations.JsonApi
    @PATCH("users/self/profile")
    suspend fun updateProfile(@Body profil: RequestBody): JSONAPIDocument<UserProfile>

    /**
     * The picture goes as a prebuilt RequestBody, and the reply is read as a plain JsonObject
     * instead of a JSON:API document.
     */
    @Annotations.Json
    @POST("users/self/profile/picture")
    suspend fun userPictureCreate(@Body picture: RequestBody): JsonObject

    /**
     * Fetches any user's profile by id, with no included relationships.
     */
    @Annotations.JsonApi
    @GET("users/{id}/profile")
    suspend fun userProfile(@Path("id") id: String): JSONAPIDocument<UserProfile>

    /**
     * Differs from userSelfProfile only by include=badge, so badge resources come back in the
     * document's included data.
     */
    @Annotations.JsonApi
    @GET("users/self/profile?include=badge")
    suspend fun userSelfProfileWithBadges(): JSONAPIDocument<UserProfile>

    /**
     * Plain self profile, without badges.
     */
    @Annotations.JsonApi
    @GET("users/self/profile")
    suspend fun userSelfProfile(): JSONAPIDocument<UserProfile>


    /* Users Settings */
    @Annotations.JsonApi
    @PATCH("users/self/settings")
    suspend fun userSettings(@Body settings: RequestBody): JSONAPIDocument<UserSettings>

    /**
     * GET counterpart of the PATCH userSettings above, on the same path.
     */
    @Annotations.JsonApi
    @GET("users/self/settings")
    suspend fun userSelfSettings(): JSONAPIDocument<UserSettings>

    /**
     * Users the self user has blocked, unpaged.
     */
    @Annotations.JsonApi
    @GET("users/self/blockeds")
    suspend fun blockedsList(): JSONAPIDocument<List<User>>

    /**
     * Deletes the self account and hands back the raw response for the caller to inspect.
     */
    @DELETE("users/self")
    suspend fun deleteSelf(): Response<ResponseBody>

    /**
     * The self user resource, as opposed to the separate profile and settings resources.
     */
    @Annotations.JsonApi
    @GET("users/self")
    suspend fun userSelf(): JSONAPIDocument<User>

    /* Aerator Update */
    @Annotations.JsonApi
    @GET("aerators/updates")
    suspend fun availablePackages(
        @Query("serial") serial: String,
        @Query("mac-address") address: String,
        @Query("hardware-model") model: String,
        @Query("hardware-version") hardware: String,
        @Query("firmware-version") firmware: String,
        @Query("name") name: String? = null
    ): JSONAPIDocument<List<DFUPackage>>

    /**
     * Not a suspend function, and the leading slash makes Retrofit resolve the path against the
     * host root instead of any path in the base URL. The action is a free path segment chosen by
     * the caller.
     */
    @Annotations.JsonApi
    @POST("/aerators/{serial}/updates/{package_id}/{action}")
    fun notifyUpdate(
        @Path("serial") serial: String,
        @Path("package_id") packageId: String,
        @Path("action") action: String
    ): Call<ResponseBody>

    /* Ambassadors and domains */
    @Annotations.JsonApi
    @GET("ambassadors?include=address.spatial-information,address.country")
    suspend fun ambassadorsIndex(
        @Query("page[number]")
        pageNumber: Int?,
        @Query("page[size]")
        pageSize: Int?
    ): JSONAPIDocument<List<Ambassador>>

    /**
     * Uses the same address includes as ambassadorsIndex, so one ambassador carries its spatial
     * information and country.
     */
    @Annotations.JsonApi
    @GET("ambassadors/{id}?include=address.spatial-information,address.country")
    suspend fun ambassadorsShow(@Path("id") id: String): JSONAPIDocument<Ambassador>

    /**
     * Creates a form entry from a prebuilt JSON:API body and returns the created resource.
     */
    @Annotations.JsonApi
    @POST("grapes-composes-wine-form")
    suspend fun grapesComposeWineFormCreate(@Body grapesComposesWineForm: RequestBody): JSONAPIDocument<GrapesComposesWineForm>

    /**
     * Deep include that pulls in the domain's wine templates with their wines, its region and
     * country, and its address, all in one response.
     */
    @Annotations.JsonApi
    @GET("domains/{id}?include=wine-templates.wines,region.country,address.spatial-information,address.country")
    suspend fun domainsShow(@Path("id") id: String): JSONAPIDocument<Domain>

    /* Tasting Profile */
    @Annotations.JsonApi
    @POST("users/self/tasting-profile/appellations")
    suspend fun tastingAppellation(@Body tastingProfileAppellation: RequestBody): JSONAPIDocument<TastingProfileAppellation>

    /**
     * Each tasting-profile POST creates one resource under users/self/tasting-profile and returns
     * it parsed.
     */
    @Annotations.JsonApi
    @POST("users/self/tasting-profile/grapes")
    suspend fun tastingGrapes(@Body tastingProfileGrape: RequestBody): JSONAPIDocument<TastingProfileGrape>

    /**
     * Creates the tasting profile itself; the appellation, grape and region routes post to
     * subpaths of it.
     */
    @Annotations.JsonApi
    @POST("users/self/tasting-profile")
    suspend fun tastingProfileCreate(@Body tastingProfile: RequestBody): JSONAPIDocument<TastingProfile>

    /**
     * Region entries follow the same prebuilt-body pattern as appellations and grapes.
     */
    @Annotations.JsonApi
    @POST("users/self/tasting-profile/regions")
    suspend fun tastingRegion(@Body tastingProfileRegion: RequestBody): JSONAPIDocument<TastingProfileRegion>

    /* Template Wine */
    @Annotations.JsonApi
    @GET("wine-templates/{id}?include=appellation,wines,domain.region.country,region.country,country")
    suspend fun templateShow(@Path("id") id: String): JSONAPIDocument<WineTemplate>

    /**
     * Lists the template's wines with only their appellation included, lighter than templateShow.
     */
    @Annotations.JsonApi
    @GET("wine-templates/{id}/wines?include=appellation")
    suspend fun templateWineList(@Path("id") id: String): JSONAPIDocument<List<Wine>>

    /* Wine comments */
    @DELETE("users/self/comments/{id}")
    suspend fun commentDelete(@Path("id") id: String): Response<Unit>

    /**
     * POST with no body; the target path segment is the language for the translation, and the
     * translated comment is returned.
     */
    @Annotations.JsonApi
    @POST("wine-user-comments/{id}/translate/{target}")
    suspend fun commentTranslate(
        @Path("id") id: String,
        @Path("target") target: String
    ): JSONAPIDocument<WineUserComment>

    /**
     * Creates a comment on the wine in the path and returns the created comment.
     */
    @Annotations.JsonApi
    @POST("wines/{id}/comments")
    suspend fun commentsCreate(
        @Path("id") id: String,
        @Body comment: RequestBody
    ): JSONAPIDocument<WineUserComment>

    /**
     * Edits go through the self user's comment path, not the wine's path.
     */
    @Annotations.JsonApi
    @PATCH("users/self/comments/{id}")
    suspend fun commentsPatch(
        @Path("id") id: String,
        @Body comment: RequestBody
    ): JSONAPIDocument<WineUserComment>

    /* Wine */
    @Annotations.JsonApi
    @GET("wines/{id}?include=primary-wine-label,user-settings,appellation,grapes-composes-wine.grape.grape-variety")
    suspend fun wineShow(
        @Path("id") id: String,
        @Query("origin") origin: String? = null
    ): JSONAPIDocument<Wine>

    /**
     * The path segment is named wine, while the Kotlin parameter is wineId.
     */
    @Annotations.JsonApi
    @GET("wines/{wine}/main-wine-label")
    suspend fun wineLabelShowByWineId(@Path("wine") wineId: String): JSONAPIDocument<WineLabel>

    /**
     * Includes only template.domain, so it returns fewer related resources than wineShow.
     */
    @Annotations.JsonApi
    @GET("wines/{id}?include=template.domain")
    suspend fun wineNoInclude(@Path("id") id: String): JSONAPIDocument<Wine>

    /* Wine Comments */
    @Annotations.JsonApi
    @GET("wines/{id}/comments")
    suspend fun wineComments(@Path("id") id: String): JSONAPIDocument<List<WineUserComment>>

    /**
     * Includes each comment's wine and upvotes for the user in the path.
     */
    @Annotations.JsonApi
    @GET("users/{id}/comments?include=wine,upvotes")
    suspend fun userComments(@Path("id") id: String): JSONAPIDocument<List<WineUserComment>>

    /**
     * Self variant with the same includes.
     */
    @Annotations.JsonApi
    @GET("users/self/comments?include=wine,upvotes")
    suspend fun userSelfComments(): JSONAPIDocument<List<WineUserComment>>

    /* Wine Forms */
    @Annotations.JsonApi
    @POST("wines/{id}/edit")
    suspend fun wineEdit(
        @Path("id") id: String,
        @Body wineForm: RequestBody
    ): JSONAPIDocument<WineForm>

    /**
     * Shares its include list with wineFormEdit, so creating and editing return the same related
     * resources.
     */
    @Annotations.JsonApi
    @POST("users/self/wine-forms?include=appellation,grapes-composes-wine-form.grape.grape-variety,domain.region.country,region.country,country,scan")
    suspend fun wineFormCreate(@Body wineForm: RequestBody): JSONAPIDocument<WineForm>

    /**
     * Response<Unit> reports only success or failure.
     */
    @DELETE("users/self/wine-forms/{id}")
    suspend fun wineFormDelete(@Path("id") id: String): Response<Unit>

    /**
     * PATCH on the form id with the same deep include as creation.
     */
    @Annotations.JsonApi
    @PATCH("users/self/wine-forms/{id}?include=appellation,grapes-composes-wine-form.grape.grape-variety,domain.region.country,region.country,country,scan")
    suspend fun wineFormEdit(
        @Path("id") id: String,
        @Body wineForm: RequestBody
    ): JSONAPIDocument<WineForm>

    /**
     * The static newest-first order and includes stay in the URL, while filter and paging are
     * appended. A null filter is omitted and pageSize defaults to 50.
     */
    @Annotations.JsonApi
    @GET("users/self/wine-forms?include=edited-wine.primary-wine-label,edited-wine.template.domain,edited-wine.appellation,scan,domain&order[created-at]=desc")
    suspend fun wineFormList(
        @Query("filter") filters: String? = null,
        @Query("page[number]") pageNumber: Int?,
        @Query("page[size]") pageSize: Int = 50 // page[size]
    ): JSONAPIDocument<List<WineForm>>

    /**
     * The include list matches create and edit in content, though in a different order.
     */
    @Annotations.JsonApi
    @GET("users/self/wine-forms/{id}?include=appellation,scan,domain.region.country,region.country,country,grapes-composes-wine-form.grape.grape-variety")
    suspend fun wineFormShow(@Path("id") wineFormId: String): JSONAPIDocument<WineForm>

    /* Wine User Settings */
    @Annotations.JsonApi
    @PATCH("wines/{id}/user-settings")
    suspend fun updateWineUserSetting(
        @Path("id") wineId: String,
        @Body userSettings: RequestBody
    ): JSONAPIDocument<WineUserSettings>

    /* Up votes */
    @POST("comments/{id}/upvotes")
    suspend fun upVoteCreate(@Path("id") id: String): Response<Unit>

    /**
     * Same path as upVoteCreate; the DELETE method alone removes the upvote.
     */
    @DELETE("comments/{id}/upvotes")
    suspend fun upVoteDelete(@Path("id") id: String): Response<Unit>

    /**
     * Sends the image as one multipart part. It returns a Call rather than suspending, so the
     * caller must execute or enqueue it to get the recognized wine.
     */
    @Annotations.JsonApi
    @Multipart
    @POST("wines/recognize")
    fun recognize(@Part image: MultipartBody.Part): Call<JSONAPIDocument<Wine>>
}
