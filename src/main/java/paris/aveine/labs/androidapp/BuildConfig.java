package paris.aveine.labs.androidapp;

/**
 * Build settings (no Gradle generates this class here). The hosts are read from JVM system
 * properties, the real hosts being the defaults: tests and the start point them at the stand-in
 * server of stubs/server.
 */
public final class BuildConfig {

    private BuildConfig() {
    }

    /** Password of the key that LocalStorage derives to encrypt the stored credentials. */
    public static final char[] SEKRIT = System.getProperty("app.localStorageSecret", "aveine-local-storage").toCharArray();

    /** The consumer API (ConsumerRetrofit). */
    public static final String CONSUMER_API_URL = System.getProperty("app.consumerApi", "https://v4.consumer.api.winery.example");

    /** The log API (LogAPI posts to /log and /logs under it). */
    public static final String LOG_API_URL = System.getProperty("app.logApi", "https://v1.log.api.vendor.example");

    /** The sign-in service (Auth0ViewModel). */
    public static final String AUTH_DOMAIN = System.getProperty("app.authDomain", "login.winery.example");
    public static final String AUTH_CLIENT_ID = System.getProperty("app.authClientId", "android-app");

    /** The search API (AlgoliaRepository): application id, key and, when set, the URL (scheme, host, port) that replaces the client's own hosts. */
    public static final String SEARCH_APP_ID = System.getProperty("app.searchAppId", "YOUR_ALGOLIA_APP_ID");
    public static final String SEARCH_API_KEY = System.getProperty("app.searchApiKey", "YOUR_ALGOLIA_API_KEY");
    public static final String SEARCH_HOST = System.getProperty("app.searchHost");
}
