package paris.aveine.labs.androidapp

import java.nio.file.Paths
import standin.StandInServer

/**
 * The stand-in server of stubs/server, started once on the port Maven reserved; BuildConfig's hosts
 * point at it through the system properties the pom sets. Each Robolectric sandbox has its own
 * instance; the one in use answers on the port.
 */
object StandIns {
    private val instance: StandInServer by lazy {
        StandInServer.start(Integer.getInteger("standin.port"), Paths.get(System.getProperty("app.seed")))
    }
    val server: StandInServer get() = instance.claim()
}
