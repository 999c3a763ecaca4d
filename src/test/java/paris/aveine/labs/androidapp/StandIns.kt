package paris.aveine.labs.androidapp

import java.nio.file.Paths
import standin.StandInServer

/**
 * The stand-in server of stubs/server, started once on the port Maven reserved; BuildConfig's hosts
 * point at it through the system properties the pom sets.
 */
object StandIns {
    val server: StandInServer by lazy {
        StandInServer.start(Integer.getInteger("standin.port"), Paths.get(System.getProperty("app.seed")))
    }
}
