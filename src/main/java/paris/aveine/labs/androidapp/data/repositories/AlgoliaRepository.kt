/*
 * Runs text and geographic searches against several Algolia indices and publishes the parsed hits
 * into LiveData supplied by the caller. One client backs one Index per entity type, and each Index
 * is paired with a Query object that is built once in init and reused on every call. Each search
 * method writes its text, filters or coordinates into that shared Query, reports the search
 * through LogAPI and awaits the index search. It then turns every hit's JSON into an org.json
 * JSONObject for the matching model constructor and assigns the list to the LiveData, or an empty
 * list when nothing matched.
 */
package paris.aveine.labs.androidapp.data.repositories

import androidx.lifecycle.MutableLiveData
import com.algolia.search.client.ClientSearch
import com.algolia.search.configuration.ConfigurationSearch
import com.algolia.search.configuration.RetryableHost
import com.algolia.search.client.Index
import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import com.algolia.search.model.IndexName
import com.algolia.search.model.search.AroundRadius
import com.algolia.search.model.search.Point
import com.algolia.search.model.search.Query
import io.ktor.client.engine.okhttp.OkHttp
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import paris.aveine.labs.androidapp.BuildConfig
import paris.aveine.labs.androidapp.data.models.Ambassador
import paris.aveine.labs.androidapp.data.models.Appellation
import paris.aveine.labs.androidapp.data.models.Country
import paris.aveine.labs.androidapp.data.models.Domain
import paris.aveine.labs.androidapp.data.models.Grape
import paris.aveine.labs.androidapp.data.models.Region
import paris.aveine.labs.androidapp.data.models.Wine
import timber.log.Timber

/**
 * As a Kotlin object, the client, indices and queries are created once, on first access, and every
 * caller shares them.
 */
object AlgoliaRepository {

    private const val TAG = "AlgoliaRepository"

    /**
     * When BuildConfig.SEARCH_HOST is set, it is parsed as a URL, and toHttpUrl throws on a
     * malformed value; its host becomes the only retryable host. Otherwise the client uses the
     * library's default hosts for the application ID.
     */
    private val sClient = BuildConfig.SEARCH_HOST?.toHttpUrl()?.let { host ->
        // The client asks https on port 443 of its hosts: its engine sends the requests to the
        // scheme and port of the set host.
        ClientSearch(ConfigurationSearch(ApplicationID(BuildConfig.SEARCH_APP_ID),
            APIKey(BuildConfig.SEARCH_API_KEY), hosts = listOf(RetryableHost(host.host)),
            engine = OkHttp.create { addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().url(chain.request().url.newBuilder().scheme(host.scheme).port(host.port).build()).build())
            } }))
    } ?: ClientSearch(applicationID =
        ApplicationID(BuildConfig.SEARCH_APP_ID),
            apiKey = APIKey(BuildConfig.SEARCH_API_KEY))

    /**
     * Each Query below is mutated in place by its search method before each search, so a call
     * overwrites whatever the previous call on the same method stored.
     */
    private val mWineIndex : Index
    private val mWineQuery : Query

    private val mDomainIndex : Index
    private val mDomainQuery : Query

    private val mGrapesIndex : Index
    private val mGrapesQuery : Query

    private val mRegionIndex : Index
    private val mRegionQuery : Query

    private val mAppellationsIndex : Index
    private val mAppellationsQuery : Query

    private val mCountriesIndex : Index
    private val mCountriesQuery : Query

    private val mAmbassadorIndex : Index
    private val mAmbassadorsQuery : Query
    /**
     * The two LatLng queries serve the coordinate overloads of searchAmbassadors and
     * searchDomains; they set no hitsPerPage, so the engine's default page size applies to them.
     */
    private val mAmbassadorsQueryLatLng : Query

    private val mDomainQueryLatLng : Query


    init {
        Timber.tag(TAG)

        mWineIndex = sClient.initIndex(IndexName("prod_wines"))
        mWineQuery = Query().apply {
            // Only the first page of up to 30 hits is ever requested; no method here sets a page
            // number.
            hitsPerPage = 30
        }

        mDomainIndex = sClient.initIndex(IndexName("prod_domains"))
        mDomainQuery = Query().apply {
            hitsPerPage = 30
        }

        mGrapesIndex = sClient.initIndex(IndexName("prod_grapes"))
        mGrapesQuery = Query().apply {
            hitsPerPage = 30
        }

        mRegionIndex = sClient.initIndex(IndexName("prod_regions"))
        mRegionQuery = Query().apply {
            hitsPerPage = 30
        }

        mAppellationsIndex = sClient.initIndex(IndexName("prod_appellations"))
        mAppellationsQuery = Query().apply {
            hitsPerPage = 30
        }

        mCountriesIndex = sClient.initIndex(IndexName("prod_countries"))
        mCountriesQuery = Query().apply {
            hitsPerPage = 30
        }

        mAmbassadorIndex = sClient.initIndex(IndexName("prod_ambassadors"))
        mAmbassadorsQuery = Query().apply {
            hitsPerPage = 30
        }

        mAmbassadorsQueryLatLng = Query().apply {
            // 200000 meters limits hits to 200 km around the point that the coordinate method
            // stores in aroundLatLng.
            aroundRadius = AroundRadius.InMeters(200000)
        }

        mDomainQueryLatLng = Query().apply {
            aroundRadius = AroundRadius.InMeters(200000)
        }
    }

    /**
     * Assigns live.value directly, and LiveData only accepts that on the main thread, so it must
     * be called from a coroutine running there; passing null filters clears any filter left by an
     * earlier call.
     */
    suspend fun searchWines(live: MutableLiveData<List<Wine>>, query: String, filters:String? = null) {
        mWineQuery.query = query
        mWineQuery.filters = filters

        LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED, mapOf("category" to "WINE", "query" to query, "filters" to filters))
        // This suspends until the engine answers; an exception from the network or the API
        // propagates to the caller, and live is left unchanged.
        val result = mWineIndex.search(mWineQuery)

        if(!result.hits.isEmpty()) {
            val tmpList: MutableList<Wine> = arrayListOf()
            for (search in result.hits) {
                // Each hit's JSON is serialized back to text and parsed into an org.json
                // JSONObject, the form the model constructors take.
                val obj = JSONObject(search.json.toString())
                tmpList.add(Wine(obj))
            }

            live.value = tmpList

        } else {
            // Zero hits are reported as a failed search but still publish an empty list, so
            // observers are cleared instead of keeping the previous results.
            LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED_FAILED, mapOf("category" to "WINE", "query" to query, "filters" to filters))
            Timber.i("Empty result for wines")
            live.value = emptyList()
        }
    }

    /**
     * This follows the same flow as searchWines against prod_domains and is overloaded by the
     * coordinate version further down.
     */
    suspend fun searchDomains(live: MutableLiveData<List<Domain>>, query: String, filters:String? = null) {
        mDomainQuery.query = query
        mDomainQuery.filters = filters

        LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED, mapOf("category" to "DOMAIN", "query" to query, "filters" to filters))
        val result = mDomainIndex.search(mDomainQuery)

        if(!result.hits.isEmpty()) {
            val tmpList: MutableList<Domain> = arrayListOf()
            for (search in result.hits) {
                val obj = JSONObject(search.json.toString())
                tmpList.add(Domain(obj))
            }

            live.value = tmpList

        } else {
            LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED_FAILED, mapOf("category" to "DOMAIN", "query" to query, "filters" to filters))
            Timber.i("Empty result for domains")
            live.value = emptyList()
        }
    }

    /**
     * This follows the same flow as searchWines against prod_regions, with optional filters.
     */
    suspend fun searchRegions(live: MutableLiveData<List<Region>>, query: String, filters:String? = null) {
        mRegionQuery.query = query
        mRegionQuery.filters = filters

        LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED, mapOf("category" to "REGION", "query" to query, "filters" to filters))
        val result = mRegionIndex.search(mRegionQuery)

        if(!result.hits.isEmpty()) {
            val tmpList: MutableList<Region> = arrayListOf()
            for (search in result.hits) {
                val obj = JSONObject(search.json.toString())
                tmpList.add(Region(obj))
            }

            live.value = tmpList

        } else {
            LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED_FAILED, mapOf("category" to "REGION", "query" to query, "filters" to filters))
            Timber.i("Empty result for regions")
            live.value = emptyList()
        }
    }

    /**
     * Grapes take no filters: mGrapesQuery.filters is never assigned, so it stays null and only
     * the text narrows the results.
     */
    suspend fun searchGrapes(live: MutableLiveData<List<Grape>>, query: String) {
        mGrapesQuery.query = query

        // The event logs filters as an empty string, whereas the filter-taking methods log the
        // caller's value, which may be null.
        LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED, mapOf("category" to "GRAPE", "query" to query, "filters" to ""))
        val result = mGrapesIndex.search(mGrapesQuery)

        if(!result.hits.isEmpty()) {
            val tmpList: MutableList<Grape> = arrayListOf()
            for (search in result.hits) {
                val obj = JSONObject(search.json.toString())
                tmpList.add(Grape(obj))
            }

            live.value = tmpList

        } else {
            LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED_FAILED, mapOf("category" to "GRAPE", "query" to query, "filters" to ""))
            Timber.i("Empty result for grapes")
            live.value = emptyList()
        }
    }

    /**
     * This follows the same flow as searchWines against prod_appellations, with optional filters.
     */
    suspend fun searchAppellations(live: MutableLiveData<List<Appellation>>, query: String, filters:String? = null) {
        mAppellationsQuery.query = query
        mAppellationsQuery.filters = filters

        LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED, mapOf("category" to "APPELLATION", "query" to query, "filters" to filters))
        val result = mAppellationsIndex.search(mAppellationsQuery)

        if(!result.hits.isEmpty()) {
            val tmpList: MutableList<Appellation> = arrayListOf()
            for (search in result.hits) {
                val obj = JSONObject(search.json.toString())
                tmpList.add(Appellation(obj))
            }

            live.value = tmpList

        } else {
            LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED_FAILED, mapOf("category" to "APPELLATION", "query" to query, "filters" to filters))
            Timber.i("Empty result for appellations")
            live.value = emptyList()
        }
    }

    /**
     * Like searchGrapes, this sends only text, because mCountriesQuery.filters is never assigned.
     */
    suspend fun searchCountries(live: MutableLiveData<List<Country>>, query: String) {
        mCountriesQuery.query = query

        LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED, mapOf("category" to "COUNTRY", "query" to query, "filters" to ""))
        val result = mCountriesIndex.search(mCountriesQuery)

        if(!result.hits.isEmpty()) {
            val tmpList: MutableList<Country> = arrayListOf()
            for (search in result.hits) {
                val obj = JSONObject(search.json.toString())
                tmpList.add(Country(obj))
            }

            live.value = tmpList

        } else {
            LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED_FAILED, mapOf("category" to "COUNTRY", "query" to query, "filters" to ""))
            Timber.i("Empty result for countries")
            live.value = emptyList()
        }
    }

    /**
     * The caller's filters are joined to the visibility condition before the search, so the index
     * always receives a non-empty filter string.
     */
    suspend fun searchAmbassadors(live: MutableLiveData<List<Ambassador>>, query: String, filters:String? = null) {
        mAmbassadorsQuery.query = query
        // Hidden ambassadors are always excluded
        if(!filters.isNullOrEmpty())
            // For example, filters "city:Paris" becomes "city:Paris AND hidden:false", while null
            // or "" gives just "hidden:false".
            mAmbassadorsQuery.filters = filters + " AND hidden:false"
        else
            mAmbassadorsQuery.filters = "hidden:false"

        // The event records the caller's filters, not the combined string that is sent to the
        // index.
        LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED, mapOf("category" to "AMBASSADOR", "query" to query, "filters" to filters))
        val result = mAmbassadorIndex.search(mAmbassadorsQuery)

        if(!result.hits.isEmpty()) {
            val tmpList: MutableList<Ambassador> = arrayListOf()
            for (search in result.hits) {
                val obj = JSONObject(search.json.toString())
                tmpList.add(Ambassador(obj))
            }

            live.value = tmpList

        } else {
            LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED_FAILED, mapOf("category" to "AMBASSADOR", "query" to query, "filters" to filters))
            Timber.i("Empty result for ambassadors")
            live.value = emptyList()
        }
    }

    /**
     * This geographic overload takes no text query: it searches prod_ambassadors around the given
     * point within 200 km and always filters out hidden entries.
     */
    suspend fun searchAmbassadors(live: MutableLiveData<List<Ambassador>>, lat: Float, lng : Float) {
        mAmbassadorsQueryLatLng.aroundLatLng = Point(lat, lng)
        mAmbassadorsQueryLatLng.filters = "hidden:false"

        // The coordinates are logged as text in the query field; for example, lat 48.8 and lng 2.3
        // give "lat:48.8, lng:2.3".
        LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED, mapOf("category" to "AMBASSADOR LATLNG", "query" to "lat:$lat, lng:$lng", "filters" to ""))
        val result = mAmbassadorIndex.search(mAmbassadorsQueryLatLng)

        if(!result.hits.isEmpty()) {
            val tmpList: MutableList<Ambassador> = arrayListOf()
            for (search in result.hits) {
                val obj = JSONObject(search.json.toString())
                tmpList.add(Ambassador(obj))
            }

            live.value = tmpList

        } else {
            LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED_FAILED, mapOf("category" to "AMBASSADOR LATLNG", "query" to "lat:$lat, lng:$lng", "filters" to ""))
            Timber.i("Empty result for ambassadors")
            live.value = emptyList()
        }
    }

    /**
     * Unlike the ambassador version, this geographic overload sets no filters, so any domain
     * within 200 km of the point can match.
     */
    suspend fun searchDomains(live: MutableLiveData<List<Domain>>, lat: Float, lng : Float) {
        mDomainQueryLatLng.aroundLatLng = Point(lat, lng)
        LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED, mapOf("category" to "DOMAIN LATLNG", "query" to "lat:$lat, lng:$lng", "filters" to ""))
        // It uses the same prod_domains index as the text search but a separate Query, so the text
        // and filters stored by the other searchDomains do not apply here.
        val result = mDomainIndex.search(mDomainQueryLatLng)

        if(!result.hits.isEmpty()) {
            val tmpList: MutableList<Domain> = arrayListOf()
            for (search in result.hits) {
                val obj = JSONObject(search.json.toString())
                tmpList.add(Domain(obj))
            }

            live.value = tmpList

        } else {
            LogAPI.send(LogAPI.KEYS.SEARCH_EXECUTED_FAILED, mapOf("category" to "DOMAIN LATLNG", "query" to "lat:$lat, lng:$lng", "filters" to ""))
            Timber.i("Empty result for domains")
            live.value = emptyList()
        }
    }
}
