package paris.aveine.labs.androidapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Drives the app under Robolectric as its host would: starts the activities the app starts,
 * lets time and the network run, plays the user's part and writes a PNG of each screen.
 */
class AppDriver {
    val app = RuntimeEnvironment.getApplication() as AveineApplication
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    init {
        StandIns.server
    }

    /** Starts from the seed on the stand-in, online, with the seed user's tokens stored. */
    fun signIn() {
        StandIns.server.reset()
        network(true)
        AveineApplication.mLocalStorage.saveHeader("token-1", "refresh-1", "id-1")
    }

    /** Gives the active network internet access, or takes it away. */
    fun network(online: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /**
     * The manifest's launcher activity, started as the launcher starts it. It holds the system
     * splash screen on screen until it leaves (its pre-draw listener cancels every draw), so it is
     * resumed but its window is not made visible: an idle looper would redraw it for ever.
     */
    fun launcher(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, visible = false)

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent, visible: Boolean = true): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume()
        if (visible) controller.visible()
        controllers.add(controller)
        settle()
        return controller.get()
    }

    /** The controller that drives [activity]'s lifecycle (pause, resume, recreate). */
    fun controller(activity: Activity): ActivityController<out Activity> = controllers.first { it.get() === activity }

    private val callers = mutableMapOf<Activity, Pair<Activity, Intent>>()

    /** The next activity the app asked to start (from [from]), started; null when there is none. */
    fun next(from: Activity): Activity? {
        var intent = shadowOf(app).nextStartedActivity
        for (i in 0 until 10) {
            if (intent != null) break
            settle(500)
            intent = shadowOf(app).nextStartedActivity
        }
        if (intent == null) return null
        val forResult = shadowOf(from).nextStartedActivityForResult
        return start(intent).also { if (forResult != null) callers[it] = from to forResult.intent }
    }

    /**
     * The screen under a finished one: its result goes back to the activity that asked for it.
     */
    fun back(finished: Activity): Activity? {
        callers.remove(finished)?.let { (caller, intent) ->
            shadowOf(caller).receiveResult(intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
            settle()
            return caller
        }
        val index = controllers.indexOfFirst { it.get() === finished }
        return controllers.getOrNull(index - 1)?.get()
    }

    /** Runs the main looper for the given time, letting background calls (the network) land. */
    fun settle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Moves the app's clock on (delayed posts run). */
    fun advance(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        settle()
    }

    /** The clickable nodes of a Compose view: the text of each (its texts joined by spaces), with its click. */
    fun clicks(view: ComposeView): Map<String, () -> Unit> {
        val root = view.getChildAt(0) as RootForTest
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root.semanticsOwner.rootSemanticsNode)
            .filter { SemanticsActions.OnClick in it.config }
            .associate { node ->
                node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString(" ") to { node.config[SemanticsActions.OnClick].action!!.invoke(); Unit }
            }
    }

    /** Writes a PNG of the activity's window to target/screens/<name>.png. */
    fun shot(activity: Activity, name: String): File {
        val decor = activity.window.decorView
        if (decor.width == 0) {
            val metrics = activity.resources.displayMetrics
            decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, decor.measuredWidth, decor.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(maxOf(decor.width, 1), maxOf(decor.height, 1), Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.WHITE); decor.draw(this) }
        val dir = File(System.getProperty("app.screens", "target/screens")).apply { mkdirs() }
        return File(dir, "$name.png").also { file -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /**
     * Destroys the started activities and lets their last frames run: Compose's main dispatcher
     * outlives a test, and a frame it posted that the next test's reset drops would stop every
     * later composition in this sandbox.
     */
    fun finish() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
        advance(100)
    }
}
