/*
 * Builds the single Retrofit instance for the consumer API. Every call goes through one OkHttp
 * interceptor, which adds the JSON:API headers and the stored authorization value. The interceptor
 * also triggers a redirect to login on a 401 and saves rotated tokens from successful responses.
 * Converters are chosen by method annotation: Annotations.Json uses plain Gson, and
 * Annotations.JsonApi uses CustomJsonapiConverter over the listed model classes. The JSON:API
 * converter fetches relationship URLs through the same client, so those fetches also get the
 * headers and token handling.
 */
package paris.aveine.labs.androidapp.services

import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory
import com.google.gson.GsonBuilder

import java.net.URL

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import paris.aveine.labs.androidapp.AveineApplication
import paris.aveine.labs.androidapp.BuildConfig
import paris.aveine.labs.androidapp.data.CustomJsonapiConverter
import paris.aveine.labs.androidapp.data.models.Address
import paris.aveine.labs.androidapp.data.models.Ambassador
import paris.aveine.labs.androidapp.data.models.Announcement
import paris.aveine.labs.androidapp.data.models.Appellation
import paris.aveine.labs.androidapp.data.models.Badges
import paris.aveine.labs.androidapp.data.models.BootloaderVersion
import paris.aveine.labs.androidapp.data.models.Changelog
import paris.aveine.labs.androidapp.data.models.Country
import paris.aveine.labs.androidapp.data.models.DFUPackage
import paris.aveine.labs.androidapp.data.models.Domain
import paris.aveine.labs.androidapp.data.models.FirmwareVersion
import paris.aveine.labs.androidapp.data.models.Grape
import paris.aveine.labs.androidapp.data.models.GrapeVariety
import paris.aveine.labs.androidapp.data.models.GrapesComposesWine
import paris.aveine.labs.androidapp.data.models.GrapesComposesWineForm
import paris.aveine.labs.androidapp.data.models.GrapesComposesWineTemplate
import paris.aveine.labs.androidapp.data.models.HardwareVersion
import paris.aveine.labs.androidapp.data.models.NewsFeedEntry
import paris.aveine.labs.androidapp.data.models.Notification
import paris.aveine.labs.androidapp.data.models.OpeningHour
import paris.aveine.labs.androidapp.data.models.Region
import paris.aveine.labs.androidapp.data.models.Scan
import paris.aveine.labs.androidapp.data.models.SpatialInformation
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

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

object ConsumerRetrofit {

    /**
     * Built when the object is first initialized, and shared by the Retrofit instance and the
     * relationship resolver below.
     */
    private val client: OkHttpClient = run {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request: Request = chain.request()
                val newRequest: Request.Builder = request.newBuilder()

                // The URL is rebuilt with no changes, so the request keeps its original address.
                val url = request.url.newBuilder()
                    .build()

                    // addHeader appends rather than replaces, so a service method that sets one of
                    // these headers itself sends both values. If no decryptedAuthorization is
                    // stored, toString on the null result sends the text "null".
                    newRequest
                    .addHeader("User-Agent", "Android - 3.0.0 (73)")
                    .addHeader("Accept", "application/vnd.api+json")
                    .addHeader("Content-Type", "application/vnd.api+json")
                    .addHeader(
                        "Authorization",
                        AveineApplication.mLocalStorage.header?.get("decryptedAuthorization").toString()
                    )
                    .addHeader("X-Case-Convention", "kebab")

                // assign the new url
                newRequest.url(url)
                val updatedRequest = newRequest.build()
                // log without headers so the authorization token stays out of the logs
                Timber.d("${updatedRequest.method} ${updatedRequest.url}")

                // proceed sends the request on down the chain; the response is inspected below and
                // then handed back to the caller.
                val response: Response = chain.proceed(updatedRequest)
                val headers = response.headers

                // 401 unauthorized: send the user back to login
                if (response.code == 401) {
                    // The redirect doesn't stop the call: the 401 response is still returned
                    // unchanged to whoever made the request.
                    AveineApplication.redirectUserToLogin()
                }

                // Tokens are stored only from a successful response carrying both authorization
                // and refreshToken. OkHttp header lookup ignores case. A response without idToken
                // keeps the stored one.
                if (response.isSuccessful && (headers["authorization"] != null) && (headers["refreshToken"] != null)) {
                    AveineApplication.mLocalStorage.saveHeader(
                        headers["authorization"]!!,
                        headers["refreshToken"]!!,
                        headers["idToken"] ?: AveineApplication.mLocalStorage.header["userIdToken"].orEmpty()
                    )
                }

                response
            }
            .build()
    }

    /**
     * Created on first access, so the base URL and converters are read once. Order matters:
     * Retrofit asks the Gson-backed factory first, and only when the method lacks Annotations.Json
     * does it move on to the JSON:API factory.
     */
    val retrofit by lazy {
        Retrofit
            .Builder()
            .addConverterFactory(gsonConverter())
            .addConverterFactory(consumerConverter())
            .baseUrl(BuildConfig.CONSUMER_API_URL)
            .client(client)
            .build()
    }


    private fun gsonConverter(): AnnotatedConverterFactory {
        val gson = GsonBuilder().create()
        val factory = AnnotatedConverterFactory()
        val gsonFactory = GsonConverterFactory.create(gson)
        // Only methods annotated with Annotations.Json reach this converter, which uses default
        // Gson settings.
        factory.registerConverter(Annotations.Json::class.java, gsonFactory)

        return factory
    }

    private fun consumerConverter(): AnnotatedConverterFactory {
        val converter = CustomJsonapiConverter(// Register classes that are used
            Address::class.java,
            Appellation::class.java,
            Wine::class.java,
            Region::class.java,
            Country::class.java,
            Domain::class.java,
            Ambassador::class.java,
            OpeningHour::class.java,
            SpatialInformation::class.java,
            Grape::class.java,
            GrapesComposesWine::class.java,
            GrapesComposesWineForm::class.java,
            GrapesComposesWineTemplate::class.java,
            GrapeVariety::class.java,
            WineLabel::class.java,
            WineForm::class.java,
            WineTemplate::class.java,
            Scan::class.java,
            DFUPackage::class.java,
            FirmwareVersion::class.java,
            BootloaderVersion::class.java,
            HardwareVersion::class.java,
            TastingProfile::class.java,
            TastingProfileAppellation::class.java,
            TastingProfileRegion::class.java,
            TastingProfileGrape::class.java,
            User::class.java,
            UserProfile::class.java,
            Notification::class.java,
            WineUserComment::class.java,
            UserSettings::class.java,
            Changelog::class.java,
            WineUserSettings::class.java,
            NewsFeedEntry::class.java,
            Badges::class.java,
            Announcement::class.java
        )

        // The resolver fetches a link synchronously through the same client, so the interceptor's
        // headers and token saving apply. Any failure, including a malformed URL or a missing body
        // hitting the !!, is logged and returns an empty byte array instead of throwing.
        converter.setGlobalResolver { url ->
            runCatching {
                client.newCall(
                    Request.Builder().url(URL(url)).build()
                ).execute().body!!.bytes()
            }.onFailure {
                Timber.e(it)
            }.getOrDefault(byteArrayOf())
        }

        val factory = AnnotatedConverterFactory()
        // JSONAPIConverterFactory wraps the configured converter and is reached only by methods
        // carrying Annotations.JsonApi.
        factory.registerConverter(Annotations.JsonApi::class.java, JSONAPIConverterFactory(converter))

        return factory
    }

}
